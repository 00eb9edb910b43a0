/*
 * Shows the leagues the current customer joined for one match, with rank, points and winnings,
 * fetched from the server and listed in a ListView. onCreate reads the match details from the
 * launching Intent, sets up the toolbar, banner and interstitial ads, and starts
 * LeagueDetailOperation. That task builds a fresh list, POSTs the match and customer data, and
 * parses the reply off the UI thread. It then reports the outcome on the UI thread through the
 * shared netConnection, noData, status and responseMsg values. On success it binds
 * JoinedLeagueLiveAdapter, whose rows open the leaderboard screen for active leagues.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.JoinedLeaguePojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is shared between onCreate, the background task and the adapter, so each fetch
 * overwrites the same list, progress text and flags.
 */
public class JoinedLeagueLiveMatch extends AppCompatActivity {

    private ProgressDialog prgDialog;

    /**
     * All but match_progress are read from the launching Intent in onCreate; match_progress is
     * filled by each successful fetch and forwarded to the leaderboard screen.
     */
    String match_id,match_progress,match_lid,match_type_title,team1name,team2name,team1Id,team2Id,tour_type,fromWhere,isLeagueJoined;

    /**
     * Holds only the most recently created loading dialog, which onPostExecute and onDestroy
     * dismiss.
     */
    Dialog loading;
    ArrayList<JoinedLeaguePojo> arrayList_joinedleague_live;

    ImageView img_homeasup,img_filter;
    ListView listview_joinedleague_live;
    SwipeRefreshLayout swipe_joined_league_live;
    JoinedLeagueLiveAdapter joinedLeagueLiveAdapter;
    TextView txt_timer,toolbar_title,txt_joined_league_match_title;
    Toolbar toolbar;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;


    private NetworkConnection nw;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask publishes these writes to the
     * UI thread before onPostExecute runs.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_league_live_match);

        nw = new NetworkConnection(JoinedLeagueLiveMatch.this);

        // Initialize Progress Dialog properties
        prgDialog = new ProgressDialog(JoinedLeagueLiveMatch.this);
        prgDialog.setCancelable(false);

        toolbar=(Toolbar)findViewById(R.id.toolbar_join_league_live);
        img_homeasup=(ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title); toolbar_title.setText("Joined Leagues");


        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) findViewById(R.id.adView);
        // The banner is loaded here, and the listener below makes it visible only once an ad has
        // actually arrived.
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        // Set an AdListener on the AdView to wait for the ad to load.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

        });


        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        swipe_joined_league_live=(SwipeRefreshLayout)findViewById(R.id.swipe_joined_league_live);
        listview_joinedleague_live=(ListView)findViewById(R.id.listview_joined_league_live);
        txt_joined_league_match_title=(TextView)findViewById(R.id.txt_joined_league_match_title);
        txt_timer=(TextView)findViewById(R.id.txt_timer);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("");

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener shows the interstitial the moment it finishes loading, so it can appear
        // over the list while the data is still being fetched.
        mInterstitialAd.loadAd(adRequest);
        // Show the interstitial as soon as it has loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                showInterstitial();
            }

        });

        // Missing extras come back as null; fromWhere is dereferenced below and in the adapter, so
        // the caller has to supply it.
        match_id=getIntent().getStringExtra("match_id");
        match_lid=getIntent().getStringExtra("match_lid");
        match_type_title=getIntent().getStringExtra("match_type_title");
        team1name=getIntent().getStringExtra("team1name");
        team2name=getIntent().getStringExtra("team2name");
        team1Id=getIntent().getStringExtra("team1Id");
        team2Id=getIntent().getStringExtra("team2Id");
        tour_type=getIntent().getStringExtra("tour_type");
        fromWhere=getIntent().getStringExtra("fromWhere");

        // Past matches no longer change, so pull-to-refresh is switched off rather than wired to a
        // new fetch.
        if(fromWhere.equalsIgnoreCase("fromPast")){
            swipe_joined_league_live.setEnabled(false);
        }else {
            swipe_joined_league_live.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    new LeagueDetailOperation().execute();
                    // The swipe spinner is hidden straight away because the task shows its own
                    // blocking loading dialog while it runs.
                    swipe_joined_league_live.setRefreshing(false);

                }
            });
        }

        // For team1name "Lions", team2name "Tigers" and match_type_title "T20" the header reads
        // "Lions vs Tigers (T20)".
        txt_joined_league_match_title.setText(team1name+" vs "+team2name+" ("+match_type_title+")");


        new LeagueDetailOperation().execute();

    }


    ////////////////// display Interstitial Ad once it has loaded
    private void showInterstitial() {

        // Guarded by isLoaded because show has nothing to display until loading has finished.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    ///// display dialog to show loading on ui while waiting for the server
    private void Dialog_Loading() {

        // A new dialog is built on every fetch; it is not cancelable, so the user waits until
        // onPostExecute dismisses it.
        loading = new Dialog(JoinedLeagueLiveMatch.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(
                R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width and content height, centred, with a transparent window background so only the
        // layout's own content is visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismiss the progress bar when application is closed
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

    }


    //*********** Here the Operation of get data start   *****************//
    private class LeagueDetailOperation extends AsyncTask<String, Void, Void>
    {
        /**
         * Each task instance carries its own reply state; responseMsg keeps this default unless
         * the server sends an error message.
         */
        String response = null;

        String responseMsg="Something went wrong..!!";
        String status;

        @Override
        protected void onPreExecute() {

            // A fresh list is created on the UI thread before the background work fills it, so a
            // refresh never appends to the previous rows.
            arrayList_joinedleague_live = new ArrayList<JoinedLeaguePojo>();
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... params) {

            // With no connection the request is skipped entirely and only netConnection is
            // cleared, which makes onPostExecute show the offline message.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();

                try {
                    //put request values
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id",Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));


                    ServiceHandler sh = new ServiceHandler();
                    //Make a call to the url
                    response = sh.callToServer(Constant_store.API_URL+"myrank.php",ServiceHandler.POST, json_main);

                    // The reply must wrap everything in a "response" object whose "type" field
                    // holds the status string.
                    JSONObject js= new JSONObject(response);
                    JSONObject jsmain=js.getJSONObject("response");

                    status = jsmain.getString("type");

                    // Rows are parsed whenever the type contains "true"; onPostExecute separately
                    // applies a case-insensitive equality check before showing them.
                    if (status.contains("true")) {
                        JSONArray jsFinal=jsmain.getJSONObject("responseData").getJSONArray("joinedleaguedetail");

                        match_progress=jsmain.getJSONObject("responseData").getString("match_progress");

                        // An empty joinedleaguedetail array leaves the list empty, so a successful
                        // reply then binds an adapter with no rows.
                        if(jsFinal.length()!=0){
                            for(int i=0;i<jsFinal.length();i++){

                                JSONObject jFinal=jsFinal.getJSONObject(i);

                                // getString throws JSONException when any of these eleven keys is
                                // absent, which jumps to the catch below and aborts the remaining
                                // rows.
                                JoinedLeaguePojo joinedLeaguePojo=new JoinedLeaguePojo(jFinal.getString("league_id"), jFinal.getString("league_win_text"), jFinal.getString("league_winners"), jFinal.getString("league_pay"), jFinal.getString("league_team_id"), jFinal.getString("league_status"), jFinal.getString("win_amount"),jFinal.getString("team_title"), jFinal.getString("myrank"),jFinal.getString("totalTeams"), jFinal.getString("TOTALPOINTS"));

                                arrayList_joinedleague_live.add(joinedLeaguePojo);

                            }
                        }




                    }
                    else
                    {
                        // Server-supplied error text replaces the default message and is shown by
                        // the last branch of onPostExecute.
                        responseMsg=jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData=true;


                }

                // Set after the try block, so a failed request still counts as connected and falls
                // through to the noData check.
                netConnection=true;
            }
            else
            {
                netConnection=false;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog is dismissed first so every outcome below, message or list, leaves the
            // screen interactive.
            if(loading!=null&& loading.isShowing()){
                loading.dismiss();
            }

            // Checks run in priority order: no connection, then a failure, then the server status;
            // status is read only in the last case, where the request completed.
            if(!netConnection)
            {
                Snackbar snackbar = Snackbar
                        .make(txt_timer, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);

                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            }else if(noData)
            {
                Snackbar snackbar = Snackbar
                        .make(txt_timer, responseMsg, Snackbar.LENGTH_LONG);

                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else
            {
                // Only an exact case-insensitive "true" updates the progress text and binds the
                // list; anything else shows the server's responseMsg.
                if(status.equalsIgnoreCase("true")) {

                    txt_timer.setText(match_progress);

                    // A new adapter is bound on every successful fetch, pointing at the list built
                    // by that fetch.
                    joinedLeagueLiveAdapter=new JoinedLeagueLiveAdapter(arrayList_joinedleague_live);
                    listview_joinedleague_live.setAdapter(joinedLeagueLiveAdapter);


                }else
                {

                    Snackbar snackbar = Snackbar
                            .make(txt_timer, responseMsg, Snackbar.LENGTH_LONG);

                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }

            }
            super.onPostExecute(result);
        }

    }

    /**
     * Reads rows from the list passed in at construction; it holds that list itself, so a later
     * refresh does not change it until a new adapter is set.
     */
    public class JoinedLeagueLiveAdapter extends BaseAdapter
    {
        ArrayList<JoinedLeaguePojo> arrayList;

        public JoinedLeagueLiveAdapter(ArrayList<JoinedLeaguePojo> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no server-side id, so the list position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Row views are recycled: a new one is inflated and its child views cached in a
            // ViewHolder tag only when convertView is null, otherwise the cached holder is reused.
            if(convertView==null) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(JoinedLeagueLiveMatch.this).inflate(R.layout.listrow_joined_league_live, null);

                holder = new ViewHolder();


                holder.txt_total_winning=(TextView)convertView.findViewById(R.id.txt_total_winning);
                holder.txt_winning=(TextView)convertView.findViewById(R.id.txt_winning);
                holder.txt_total_winner=(TextView)convertView.findViewById(R.id.txt_total_winner);
                holder.txt_entry_fee=(TextView)convertView.findViewById(R.id.txt_entry_fee);
                holder.txt_joinedwith_team=(TextView)convertView.findViewById(R.id.txt_joinedwith_team);
                holder.txt_points=(TextView)convertView.findViewById(R.id.txt_points);
                holder.txt_rank=(TextView)convertView.findViewById(R.id.txt_rank);
                holder.txt_your_winning=(TextView)convertView.findViewById(R.id.txt_your_winning);
                holder.img_show_leaderboard=(ImageView)convertView.findViewById(R.id.img_show_leaderboard);

                holder.rl_at_leaderboard=(RelativeLayout)convertView.findViewById(R.id.rl_at_leaderboard);


                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();

            }


            // Every text field is rewritten on each bind so a recycled row never shows data from
            // its previous position.
            final JoinedLeaguePojo pojo=arrayList.get(position);

            holder.txt_total_winning.setText(pojo.getLeague_win_text());
            holder.txt_total_winner.setText(pojo.getLeague_winners());
            holder.txt_entry_fee.setText(pojo.getLeague_pay());
            holder.txt_joinedwith_team.setText(pojo.getTeam_title());
            holder.txt_points.setText(pojo.getTOTALPOINTS());

            holder.txt_rank.setText(pojo.getMyrank());
            holder.txt_your_winning.setText(pojo.getWin_amount());


            // The listener is replaced on every bind because it captures this position's pojo;
            // keeping the old one on a recycled row would open the wrong league.
            holder.rl_at_leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A league_status of "1" opens the leaderboard; any other value shows the
                    // cancellation and refund message instead.
                    if(pojo.getLeague_status().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(getApplicationContext(), LeaderBoardLiveActivity.class);
                        intent.putExtra("match_id", match_id);
                        intent.putExtra("tour_type", tour_type);
                        intent.putExtra("league_id", pojo.getLeague_id());
                        intent.putExtra("league_team_id", pojo.getLeague_team_id());
                        intent.putExtra("team1name", team1name);
                        intent.putExtra("team2name", team2name);
                        intent.putExtra("match_type_title", match_type_title);
                        intent.putExtra("league_win_text", pojo.getLeague_win_text());
                        intent.putExtra("league_winners", pojo.getLeague_winners());
                        intent.putExtra("league_pay", pojo.getLeague_pay());
                        intent.putExtra("match_progress", match_progress);
                        // The same league_team_id is sent under both "league_team_id" and
                        // "C_team_id".
                        intent.putExtra("C_team_id", pojo.getLeague_team_id());
                        intent.putExtra("total_teams", pojo.getTotalTeams());
                        intent.putExtra("fromWhere", fromWhere);
                        startActivity(intent);
                    }
                    else
                    {
                        Snackbar snackbar = Snackbar
                                .make(txt_timer, "This league is cancled and your joining amount of this league has been refunded to your Lansarex Account.", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }

                }
            });


            // Only past matches override this label; for other matches it keeps the layout's own
            // text, and since fromWhere is fixed for the activity recycled rows stay consistent.
            if(fromWhere.equalsIgnoreCase("fromPast")){
                holder.txt_winning.setText("Your Winnings : ");
            }


            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row rather than on
         * every bind.
         */
        public class ViewHolder {

            TextView txt_total_winning, txt_winning,txt_total_winner,txt_entry_fee,txt_joinedwith_team,txt_points,txt_rank,txt_your_winning;
            ImageView img_show_leaderboard;

            RelativeLayout rl_at_leaderboard;

        }


    }

}
