/*
 * Shows the public leagues for one match and lets the user open a league's prize breakdown, a
 * confirm/multiple dialog, or the join screen. newInstance packs the match details into the
 * fragment arguments, onCreate reads them back, and the click handlers forward them as extras to
 * the invite and join screens. Each onResume starts PublicLeagueOperation, which posts the match
 * id, customer id and contest type to the league-list endpoint on a worker thread and turns the
 * "public" array into LeagueDetailPojo rows. On the main thread, onPostExecute uses the shared
 * flags netConnection and noData, then status, to choose between a connectivity message, an error
 * message, or binding the rows to PublicLeagueAdapter.
 */
package com.lansarex.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.JoinLeagueActivity;
import com.lansarex.activities.LeagueInviteActivity;
import com.lansarex.adapter.WinningInfoDialogAdapter;
import com.lansarex.model.LeagueDetailPojo;
import com.lansarex.model.WinnerlistPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicLeagueFragment extends Fragment {

    ListView listview_public_league;
    private String match_id;
    private String tour_id;
    private String tour_type;
    /**
     * Copied from the arguments in onCreate and passed on unchanged as extras to
     * LeagueInviteActivity and JoinLeagueActivity.
     */
    private String team1name, team2name, team1Id, team2Id, startTime, match_type_title;

    NetworkConnection nw;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * netConnection is also true after a failed request or parse, so noData is what marks that
     * failure.
     */
    Boolean netConnection = false, noData = false;
    ProgressDialog prgDialog;
    //////ArrayList declare here///
    ArrayList<LeagueDetailPojo> arrayList_Leagues;
    //////////adapter declare here///
    PublicLeagueAdapter publicLeagueAdapter;
    //////////////////////////////winner list////////////////
    ArrayList<WinnerlistPojo> winnerlist;

    /**
     * Set by a row's winner click just before Dialog_Winning_Info runs, because that dialog reads
     * total_prize for its heading.
     */
    String total_prize,total_winner;
    /**
     * Filled from totalCteam on a load whose type is true.
     */
    String total_c_team;

    /**
     * Holds only the most recent loading dialog; Dialog_Loading replaces it, and onPostExecute and
     * onDestroy close it if it is showing.
     */
    Dialog loading;
    /**
     * Looked up in the hosting activity's layout, not in this fragment's view, so the header tabs
     * follow the activity's pager_leagues.
     */
    ViewPager mViewPager;

    /**
     * Anchor view for every Snackbar the load task shows.
     */
    RelativeLayout rl_public_frag_main;

    /**
     * Made visible only after a successful load that returns zero public leagues, and hidden after
     * one that returns rows.
     */
    LinearLayout ll__no_public_leagues;

    /**
     * Stores the nine match values under the same keys onCreate reads back; fragment arguments are
     * kept by the framework when it recreates the fragment, so the values survive recreation.
     */
    public static PublicLeagueFragment newInstance(String match_id,String tour_id,String tour_type,String team1name,String team2name,String team1Id,String team2Id,String startTime,String match_type_title) {
        PublicLeagueFragment home = new PublicLeagueFragment();
        Bundle args = new Bundle();
        args.putString("match_id",match_id);
        args.putString("tour_id",tour_id);
        args.putString("tour_type",tour_type);
        args.putString("team1name",team1name);
        args.putString("team2name",team2name);
        args.putString("team1Id",team1Id);
        args.putString("team2Id",team2Id);
        args.putString("startTime",startTime);
        args.putString("match_type_title",match_type_title);

        home.setArguments(args);
        return home;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so the match
     * values have to come through the arguments set in newInstance.
     */
    public PublicLeagueFragment() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nw=new NetworkConnection(getActivity());
        prgDialog=new ProgressDialog(getActivity());
        prgDialog.setCancelable(false);
        // getArguments() is null for a fragment not built through newInstance, and these reads
        // would then throw NullPointerException.
        match_id=getArguments().getString("match_id");
        tour_id=getArguments().getString("tour_id");
        tour_type=getArguments().getString("tour_type");
        team1name=getArguments().getString("team1name");
        team2name=getArguments().getString("team2name");
        team1Id=getArguments().getString("team1Id");
        team2Id=getArguments().getString("team2Id");
        startTime=getArguments().getString("startTime");
        match_type_title=getArguments().getString("match_type_title");

    }

    @Override
    public void onResume() {
        super.onResume();
       // A new load starts on every resume, so coming back from the join or invite screen fetches
       // the list again and replaces the adapter.
       new PublicLeagueOperation().execute();
    }

    private void dismissProgressDialog() {
        if (prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_public_league, container, false);
        listview_public_league=(ListView)rootView.findViewById( R.id.listview_public_league);
        rl_public_frag_main=(RelativeLayout)rootView.findViewById(R.id.rl_public_frag_main);
        ll__no_public_leagues=(LinearLayout)rootView.findViewById(R.id.ll__no_public_leagues);
        ///////////////////header view///////
        ViewGroup   myHeader = (ViewGroup)inflater.inflate(R.layout.header_listview_leagues, listview_public_league, false);
        LinearLayout ll_league_invite=(LinearLayout)myHeader.findViewById( R.id.ll_league_invite);
        LinearLayout ll_make_league=(LinearLayout)myHeader.findViewById( R.id.ll_make_league);
        TabLayout tab_leagues=(TabLayout)myHeader.findViewById( R.id.tab_leagues);

        ////////////////////ll_league_invite///////////
        ll_league_invite.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forwards the same nine match extras this fragment received.
                Intent intent =new Intent(getActivity(),LeagueInviteActivity.class);
                intent.putExtra("match_id",match_id);
                intent.putExtra("tour_id",tour_id);
                intent.putExtra("tour_type",tour_type);
                intent.putExtra("team1name",team1name);
                intent.putExtra("team2name",team2name);
                intent.putExtra("team1Id",team1Id);
                intent.putExtra("team2Id",team2Id);
                intent.putExtra("startTime",startTime);
                intent.putExtra("match_type_title",match_type_title);
                startActivity(intent);


            }
        } );

        // The header is added here, before onPostExecute sets any adapter; older platform versions
        // only accept header views before setAdapter.
        listview_public_league.addHeaderView(myHeader);

        mViewPager = (ViewPager) getActivity().findViewById(R.id.pager_leagues);
        tab_leagues.setupWithViewPager(mViewPager);

        return rootView;
    }

    ///////////////////////////public league winner info dialog //////////////////
    private  void Dialog_Winning_Info(final ArrayList<WinnerlistPojo> winnerlist){
        // Builds a title-less dialog that lists the given winner positions and prizes, with
        // total_prize as its heading, so the caller has to set total_prize first.
        final Dialog dialog_winning_info;
        dialog_winning_info=new Dialog(getActivity());
        dialog_winning_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_winning_info.setContentView(R.layout.dialog_winning_info);
        dialog_winning_info.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        ///////////////////initialization of dialog_winning_info components
        TextView txt_winning_info_dialog_total_prize_money=(TextView)dialog_winning_info.findViewById( R.id.txt_winning_info_dialog_total_prize_money);
        TextView txt_winning_info_dialog_ok=(TextView)dialog_winning_info.findViewById( R.id.txt_winning_info_dialog_ok);
        ListView listview_winning_info_dialog=(ListView)dialog_winning_info.findViewById( R.id.listview_winning_info_dialog);
/////////////////////////////////////initialize adapter
        WinningInfoDialogAdapter winningInfoDialogAdapter=new WinningInfoDialogAdapter(getActivity(),winnerlist);
        listview_winning_info_dialog.setAdapter(winningInfoDialogAdapter);

        txt_winning_info_dialog_total_prize_money.setText(total_prize);
////////////////////////////////txt_winning_info_dialog_ok ok ////////////////////
        txt_winning_info_dialog_ok.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_winning_info.dismiss();

            }
        } );
        ////////////////////////////for resize dialog box/////////////
        Window window = dialog_winning_info.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Full screen width and only as tall as the content, centred on the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog_winning_info.show();
    }

    /////////////////////////////confirm and multiple dialog///////
    private void C_M_Dialog(){
        // Shows the dialog_c_m layout as it is; nothing from the clicked row is bound into it, so
        // it looks the same for every league.
        final Dialog c_m_dialog;
        c_m_dialog=new Dialog(getActivity());
        c_m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        c_m_dialog.setContentView(R.layout.dialog_c_m);
        c_m_dialog.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = c_m_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        c_m_dialog.show();
    }


    //////////////dialog for loading////////////
    private void Dialog_Loading(){
        // A dialog still showing from an earlier load is closed before the field loses it.
        if (loading != null && loading.isShowing())
            loading.dismiss();
        // Not cancelable, so it stays up until onPostExecute or onDestroy closes it.
        loading=new Dialog(getActivity());
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed here so neither dialog window outlives the fragment's activity.
        if (prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }


    /////////////////////////  async task to get public league details/////
    private class PublicLeagueOperation extends AsyncTask<String, Void, Void> {
        /**
         * status stays null when the request or parse fails before the type field is read, which
         * is why onPostExecute checks noData before it uses status.
         */
        String response = null,status;
        /**
         * Shown when the request or parse fails; replaced by the server's responseMsg only when
         * type does not contain true.
         */
        String responseMsg = "Something went wrong..!!";
        // Taken while the fragment is attached: getActivity() is null in the background once the
        // user has left the screen.
        Context context = getActivity().getApplicationContext();
        // This load's own rows: a load started while this one runs puts a new list in the field.
        ArrayList<LeagueDetailPojo> rows;


        /**
         * Runs on the main thread before doInBackground: it shows the loading dialog and clears
         * noData left by a previous run, while netConnection is set again by every doInBackground.
         */
        protected void onPreExecute() {
            Dialog_Loading();
            noData = false;
            // The field and rows share one new list; the adapter is built from rows, so a load
            // started later cannot add its items to this load's list.
            rows=arrayList_Leagues=new ArrayList<LeagueDetailPojo>();
        }

        @Override
        protected Void doInBackground(String... urls) {
            // /////////for internet connectivity check///////////////
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    //////////////creating json object/////////
                    json_main.put( "c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put( "match_id", match_id);
                    // The customer id and contest type are read from shared preferences through
                    // the application context taken when the task was created.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_ID));
                    //// type is the contest type, coin or cash
                    json_main.put( "type", Utility.getStringSharedPreferences(context, Constant_store.CONTEST_TYPE));
                    ServiceHandler sh = new ServiceHandler();
                    // Blocking POST on the worker thread; the reply is parsed as an object whose
                    // response member carries type, responseMsg and responseData.
                    response = sh.callToServer(Constant_store.API_URL + "upcommingmatchleaguellist.php", ServiceHandler.POST, json_main);
                    JSONObject js=new JSONObject(response);
                    JSONObject jsmain=js.getJSONObject("response");
                    status=jsmain.getString( "type" );
////////////////////////data is in the json only when status is true
                    if(status.contains( "true" )){
                        // Only the first responseData element is read, and its public array holds
                        // the leagues.
                        JSONArray jsFinal=jsmain.getJSONArray("responseData").getJSONObject(0).getJSONArray("public");
                        // The value is not kept, but a missing cteamDetail array still throws
                        // JSONException and ends in noData.
                        jsmain.getJSONArray("responseData").getJSONObject(0).getJSONArray("cteamDetail");
                      total_c_team=jsmain.getJSONArray("responseData").getJSONObject(0).getString("totalCteam");

                        // An empty public array leaves rows empty, which onPostExecute shows as
                        // the no-leagues layout.
                        if(jsFinal.length()!=0){
                            for(int i=0;i<jsFinal.length();i++){
                                JSONObject jFinal=jsFinal.getJSONObject(i);

                                //////////pojo object declare here//////
                                LeagueDetailPojo leagueDetailPojo=new LeagueDetailPojo(jFinal.getString("league_id"),
                                                                                       jFinal.getString("league_match"),
                                                                                       jFinal.getString("league_win_text"),
                                                                                       jFinal.getString("league_pay"),
                                                                                       jFinal.getString("league_teamsize"),
                                                                                       jFinal.getString("league_totaljoined"),
                                                                                       jFinal.getString("league_winners"),
                                                                                       jFinal.getString("league_isconfirm"),
                                                                                       jFinal.getString("league_ismultiple"),
                                                                                       jFinal.getString("league_isjoined"),
                                                                                       jFinal.getString("league_refcode"),
                                                                                       jFinal.getString("league_status"),
                                                                                       jFinal.getString("league_ismegacontest"),
                                                                                       jFinal.getJSONArray("priceDetails")
                                                                                       );
                                //////////////adding data in array list///////
                                rows.add(leagueDetailPojo);

                            }
                        }

                    } else

                    {
                        responseMsg=jsmain.getString("responseMsg");
                    }


                } catch (JSONException e) {
                    // Both kinds of failure are handled alike: noData is set and the message keeps
                    // its default unless responseMsg was already read.
                    e.printStackTrace();
                    noData = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Reached after success and after a caught failure alike, so true only means the
                // device reported a connection.
                netConnection = true;
            } else {
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (loading != null && loading.isShowing())
                loading.dismiss();
            // Branch order matters: the connection message first, then noData, and only then
            // status, which can be null when noData is set.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(rl_public_frag_main, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if (noData) {
                // After a parse or IO failure this is normally the default "Something went
                // wrong..!!" text.
                Snackbar snackbar = Snackbar.make(rl_public_frag_main,responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();


            } else if (status.equalsIgnoreCase("true")) {
                // With zero rows the empty-state layout shows, and the list still gets an adapter
                // over the empty rows so leagues from an earlier load disappear.
                if(rows.size()==0){
                    ll__no_public_leagues.setVisibility(View.VISIBLE);
                   //////////set adapter
                    publicLeagueAdapter=new PublicLeagueAdapter(rows);
                    listview_public_league.setAdapter(publicLeagueAdapter);

                } else {
                    ll__no_public_leagues.setVisibility(View.GONE);
                }
                //////////set adapter
                publicLeagueAdapter=new PublicLeagueAdapter(rows);
                listview_public_league.setAdapter(publicLeagueAdapter);

            }
            //////////////////////for when status is false ///////////
            else {
                // Reached when type is not exactly true, ignoring case; shows the responseMsg read
                // in doInBackground, or the default if it was not read.
                Snackbar snackbar = Snackbar.make(rl_public_frag_main, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }



            super.onPostExecute(result);
        }
    }

    ///////////////////adapter for public league detail//
    public class PublicLeagueAdapter  extends BaseAdapter {
        /**
         * The list passed in by onPostExecute; every adapter method reads it directly.
         */
        ArrayList<LeagueDetailPojo> arrayList;
        public PublicLeagueAdapter(ArrayList<LeagueDetailPojo> arrayList){
            this.arrayList=arrayList;

        }
        public int getCount() {
            return arrayList.size();
        }

        public Object getItem(int position) {
            return arrayList.get(position);
        }

        /**
         * The row position doubles as the id.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so the ListView only hands back a recycled row
            // for that same position; row state set in one direction, such as the disabled join
            // button, stays with its own league.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs at least one view type, so an empty list reports 1; otherwise there
            // is one type per row, e.g. 5 leagues give 5 types.
            return getCount()==0 ? 1 : getCount();
        }
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;

            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout parameters on the row layout's root
                // are not applied through the list.
                v = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_public_league, null);
                holder = new ViewHolder();

                ////////////////initialisation of variables///

                holder.img_c_m=(ImageView)v.findViewById( R.id.img_c_m);
                holder.img_coin=(ImageView)v.findViewById( R.id.img_coin);
                holder.mega_contest=(ImageView)v.findViewById( R.id.mega_contest);

                holder.txt_win_text=(TextView)v.findViewById( R.id.txt_win_text);
                holder.txt_top_winner=(TextView)v.findViewById( R.id.txt_top_winner);
                holder.txt_total_join=(TextView)v.findViewById( R.id.txt_total_join);
                holder.txt_join_amount=(TextView)v.findViewById( R.id.txt_join_amount);
                holder.customProgress=(ProgressBar)v.findViewById( R.id.customProgress);
                holder.rl_winner_dialog=(RelativeLayout)v.findViewById( R.id.rl_winner_dialog);
                holder.rl_join_league=(RelativeLayout)v.findViewById( R.id.rl_join_league);

                // The holder rides in the row's tag, so a reused row skips the findViewById
                // lookups.
                v.setTag(holder);
            }
            else {
                holder = (ViewHolder) v.getTag();
            }

            final LeagueDetailPojo pojo = arrayList.get(position);
/////////////////////mega contest////////////////////////

            if(pojo.getLeague_ismegacontest().equals( "1" )){
                holder.mega_contest.setVisibility(View.VISIBLE);

            }else{
                holder.mega_contest.setVisibility(View.GONE);
            }
/////////////////////c and m//////////
            if(pojo.getLeague_isconfirm().equals( "1" )&&pojo.getLeague_ismultiple().equals( "1" )){
                holder.img_c_m.setImageResource(R.drawable.ic_c_m);

            }
            else if(pojo.getLeague_isconfirm().equalsIgnoreCase( "1" )){
                holder.img_c_m.setImageResource(R.drawable.ic_c_full);
            }
            else if(pojo.getLeague_ismultiple().equalsIgnoreCase( "1" )){
                holder.img_c_m.setImageResource(R.drawable.ic_m_full);
            }
            else{
                holder.img_c_m.setImageResource(R.drawable.ic_n_c);
            }
            /////////////if the league is full, disable the join button///
            if(pojo.getLeague_teamsize().equals( pojo.getLeague_totaljoined() )){

                holder.rl_join_league.setEnabled(false);
                holder.rl_join_league.setAlpha(0.5f);
            }
            /////////////setting values///
            holder.customProgress.setMax( Integer.parseInt( pojo.getLeague_teamsize()) );
            holder.customProgress.setProgress(  Integer.parseInt( pojo.getLeague_totaljoined() )  );

            holder.txt_win_text.setText( "Win "+pojo.getLeague_win_text() );
            holder.txt_total_join.setText( pojo.getLeague_totaljoined()+"/"+pojo.getLeague_teamsize());
            // E.g. league_winners 3 reads "Top 3 Win".
            holder.txt_top_winner.setText( "Top "+pojo.getLeague_winners()+" "+"Win");

            holder.txt_join_amount.setText( pojo.getLeague_pay() );

            // Only a contest type other than coin swaps the icon to rs_coin; for coin the icon
            // from the row layout stays.
            if(!Utility.getStringSharedPreferences( getActivity(), Constant_store.CONTEST_TYPE).equalsIgnoreCase( "coin" )){
                holder.img_coin.setImageResource( R.drawable.rs_coin);
            }
////////////////////click on rl_winner_dialog to open dialog////
            holder.rl_winner_dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ///////////////parsing json /////////////
                    winnerlist =new ArrayList<WinnerlistPojo>();
                    JSONArray jsonArray = pojo.getPriceDetails();
                    for(int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            WinnerlistPojo winnerlistPojo =new WinnerlistPojo(jsonObject.getString("winning_position"),
                                    jsonObject.getString("winning_price"));
                            winnerlist.add(winnerlistPojo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Must be set before Dialog_Winning_Info, which copies total_prize into its
                    // heading.
                    total_prize=pojo.getLeague_win_text();
                    total_winner=pojo.getLeague_winners();


                    Dialog_Winning_Info(winnerlist);
                }
            } );
            ////////////////click on img_c_m to open dialog///////////
            holder.img_c_m.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same confirm/multiple dialog opens whatever this row's flags are.
                    C_M_Dialog();
                }
            } );
            /////////////////click rl_join_league to open JoinLeagueActivity with match and league details////////
            holder.rl_join_league.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Carries the nine match extras plus this league's id, prize text, winner count,
                // fee, team size and joined count.
                Intent intent=new Intent(getActivity(),JoinLeagueActivity.class);

                    intent.putExtra("startTime",startTime);
                    intent.putExtra("team2name",team2name);
                    intent.putExtra("team1name",team1name);
                    intent.putExtra("team1Id",team1Id);
                    intent.putExtra("team2Id",team2Id);
                    intent.putExtra("tour_id",tour_id);
                    intent.putExtra("tour_type",tour_type);
                    intent.putExtra("match_id",match_id);
                    intent.putExtra("match_type_title",match_type_title);
                    intent.putExtra("league_id",pojo.getLeague_id());
                    intent.putExtra("league_win_text",pojo.getLeague_win_text());
                    intent.putExtra("league_winners",pojo.getLeague_winners());
                    intent.putExtra("league_pay",pojo.getLeague_pay());
                    intent.putExtra("league_teamsize",pojo.getLeague_teamsize());
                    intent.putExtra("league_totaljoined",pojo.getLeague_totaljoined());
                startActivity(intent);
                }
            } );

            return v;
        }


        /**
         * Row views found once when the row is inflated and reused on every later bind of that
         * row.
         */
        public class ViewHolder{

            ImageView img_c_m,img_coin,mega_contest;
            TextView txt_win_text,txt_top_winner,txt_total_join,txt_join_amount;
            ProgressBar customProgress;
            RelativeLayout rl_winner_dialog, rl_join_league;
        }


    }

}
