/*
 * Shows the leagues the current customer has joined for one match, reloading them from the server
 * each time the fragment starts. newInstance packs the match details into arguments, onCreate
 * reads them back into fields, and onCreateView builds the list with a header whose tab strip is
 * bound to the hosting activity's league pager and whose invite row opens LeagueInviteActivity.
 * onStart launches JoinedLeagueOperation, which shows a blocking loading dialog and posts the
 * match and customer to the league-list endpoint off the UI thread. It parses each joined league
 * into a row object, then on the UI thread either installs a fresh JoinedLeagueAdapter or shows a
 * snackbar. Taps on a row open the leaderboard, an invite-code share dialog, a prize breakdown
 * dialog or the dialog_c_m dialog.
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
import com.lansarex.activities.JoinedLeagueLeaderboard;
import com.lansarex.activities.LeagueInviteActivity;
import com.lansarex.adapter.WinningInfoDialogAdapter;
import com.lansarex.model.UpcomingJoinedPojo;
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

/**
 * Fields hold the match arguments and the state shared by the row click handlers, the loading task
 * and the dialogs; netConnection, noData, total_c_team and the rows list are written on the task's
 * worker thread and read back on the UI thread.
 */
public class JoinedLeagueFragment extends Fragment {
    RelativeLayout rl_main_frag_joined;
    ListView listview_joined_league;
    NetworkConnection nw;
    JoinedLeagueAdapter joinedLeagueAdapter;
    /**
     * Copied from the arguments in onCreate and forwarded unchanged into the invite, leaderboard
     * and share intents.
     */
    String match_id, team1name, team2name, team1Id, team2Id, startTime, match_type_title, tour_id, tour_type;

    /**
     * Written by the task's background step and read in onPostExecute; false means the
     * connectivity check failed and no request was sent.
     */
    Boolean netConnection = false;

    ProgressDialog prgDialog;
    /**
     * The dialog that blocks the screen during a load; each Dialog_Loading call replaces it with a
     * new one.
     */
    Dialog loading;
    ArrayList<UpcomingJoinedPojo> arrayList_joined_league;
    /**
     * Holds the totalCteam value from the latest successful response.
     */
    String total_c_team;
    /**
     * Heading for the prize dialog, set by the prize tap handler just before it opens the dialog.
     */
    String total_prize;
    LinearLayout ll_live_matches_no_matches;
    ViewPager mViewPager;
    /**
     * True when the request or its parsing threw; onPreExecute resets it for every load.
     */
    Boolean noData = false;

    /**
     * Each value is stored under a key equal to its parameter name, and onCreate reads the same
     * keys, so a renamed key must change in both places.
     */
    public static JoinedLeagueFragment newInstance(String match_id, String tour_id, String tour_type, String team1name, String team2name,
                                                   String team1Id, String team2Id, String startTime, String match_type_title) {

        JoinedLeagueFragment home = new JoinedLeagueFragment();

        Bundle args = new Bundle();
        args.putString("match_id", match_id);
        args.putString("tour_id", tour_id);
        args.putString("tour_type", tour_type);
        args.putString("team1name", team1name);
        args.putString("team2name", team2name);
        args.putString("team1Id", team1Id);
        args.putString("team2Id", team2Id);
        args.putString("startTime", startTime);
        args.putString("match_type_title", match_type_title);
        home.setArguments(args);

        return home;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the activity, so it is created here, once the fragment is attached, rather than in
        // a field initializer where getActivity() would still be null.
        nw = new NetworkConnection(getActivity());

        prgDialog = new ProgressDialog(getActivity());
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        // Expects arguments set by newInstance; without them getArguments() returns null and these
        // reads throw.
        match_id = getArguments().getString("match_id");
        tour_id=getArguments().getString("tour_id");
        tour_type = getArguments().getString("tour_type");
        team1name = getArguments().getString("team1name");
        team2name = getArguments().getString("team2name");
        team1Id = getArguments().getString("team1Id");
        team2Id = getArguments().getString("team2Id");
        startTime = getArguments().getString("startTime");
        match_type_title = getArguments().getString("match_type_title");


    }

    /**
     * Runs after onCreateView, so the list, header and snackbar anchor exist by the time the
     * task's onPostExecute uses them; it runs again on every restart of the fragment, reloading
     * the list each time.
     */
    public void onStart() {
        super.onStart();

        new JoinedLeagueOperation().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_joined_league, container, false);
        listview_joined_league = (ListView) rootView.findViewById(R.id.listview_joined_league);
        rl_main_frag_joined = (RelativeLayout) rootView.findViewById(R.id.rl_main_frag_joined);
        ll_live_matches_no_matches = (LinearLayout) rootView.findViewById(R.id.ll_live_matches_no_matches);

        // Placeholder until the first load's onPreExecute puts a new list in this field.
        arrayList_joined_league = new ArrayList<UpcomingJoinedPojo>();


        // Passing the list as parent lets the header's layout params resolve against it, while
        // false for attachToRoot keeps it detached until addHeaderView.
        ViewGroup myHeader = (ViewGroup) inflater.inflate(R.layout.header_listview_leagues, listview_joined_league, false);
        LinearLayout ll_league_invite = (LinearLayout) myHeader.findViewById(R.id.ll_league_invite);
        LinearLayout layout = (LinearLayout) myHeader.findViewById(R.id.ll_make_league);
        TabLayout tab_leagues = (TabLayout) myHeader.findViewById(R.id.tab_leagues);


        // Opens the invite screen with the same match details this fragment received.
        ll_league_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), LeagueInviteActivity.class);
                intent.putExtra("match_id", match_id);
                intent.putExtra("tour_id",tour_id);
                intent.putExtra("tour_type",tour_type);
                intent.putExtra("team1name", team1name);
                intent.putExtra("team2name", team2name);
                intent.putExtra("team1Id", team1Id);
                intent.putExtra("team2Id", team2Id);
                intent.putExtra("startTime", startTime);
                intent.putExtra("match_type_title", match_type_title);
                startActivity(intent);
            }
        });

        // Added here, before any adapter exists; the adapter is only set later in onPostExecute.
        // With the header in place, adapter position 0 is the list's second child.
        listview_joined_league.addHeaderView(myHeader);



        // Looked up in the hosting activity rather than rootView, so the activity layout must
        // contain pager_leagues; setupWithViewPager builds the header's tabs from that pager's
        // adapter.
        mViewPager = (ViewPager) getActivity().findViewById(R.id.pager_leagues);
        tab_leagues.setupWithViewPager(mViewPager);

        return rootView;
    }
    /**
     * Wraps one load's rows; every successful load builds a new instance rather than updating an
     * existing one.
     */
    public class JoinedLeagueAdapter extends BaseAdapter {

        ArrayList<UpcomingJoinedPojo> arrayList;

        public JoinedLeagueAdapter(ArrayList<UpcomingJoinedPojo> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Both branches return the list size; zero rows leave only the header showing.
         */
        public int getCount() {
            if (arrayList.size() <= 0)
                return arrayList.size();
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position is its own view type, so ListView only passes getView a recycled row that
         * was built for that same position.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }

        /**
         * One type per row, matching getItemViewType, with a floor of 1 because ListView rejects a
         * type count below one. ListView reads it when the adapter is set, and a new adapter is
         * set on every load.
         */
        @Override
        public int getViewTypeCount() {

            if (getCount() == 0)
                return 1;
            return getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A newly inflated row gets a ViewHolder stored as its tag, so later binds of that row
            // skip the findViewById lookups.
            if (convertView == null) {

                LayoutInflater viewInflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.listrow_joined_league, null);

                holder = new ViewHolder();


                holder.img_c_m_joined = (ImageView) convertView.findViewById(R.id.img_c_m_joined);
                holder.mega_contest = (ImageView) convertView.findViewById(R.id.mega_contest);
                holder.txt_win_text_joined = (TextView) convertView.findViewById(R.id.txt_win_text_joined);
                holder.txt_top_winner_joined = (TextView) convertView.findViewById(R.id.txt_top_winner_joined);
                holder.txt_total_join_joined = (TextView) convertView.findViewById(R.id.txt_total_join_joined);
                holder.txt_invite_joined = (TextView) convertView.findViewById(R.id.txt_invite_joined);

                holder.customProgress_joined = (ProgressBar) convertView.findViewById(R.id.customProgress_joined);

                holder.rl_open_leaderboard = (RelativeLayout) convertView.findViewById(R.id.rl_open_leaderboard);
                holder.rl_open_cm_dialog = (RelativeLayout) convertView.findViewById(R.id.rl_open_cm_dialog);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            final UpcomingJoinedPojo pojo = arrayList.get(position);

            // For win text "1000", 3 winners and 7 joined out of a team size of 10, the row shows
            // "Win 1000", "Top 3 Win" and "7/10".
            holder.txt_win_text_joined.setText("Win " + pojo.getLeague_win_text());
            holder.txt_top_winner_joined.setText("Top " + pojo.getLeague_winners()+" Win");
            holder.txt_total_join_joined.setText(pojo.getLeague_totaljoined() + "/" + pojo.getLeague_teamsize());

            // Both values must be decimal integer strings or parseInt throws
            // NumberFormatException; with 10 and 7 the bar shows 7 of 10. Max is set first so the
            // new progress is not clamped to the previous row's max.
            holder.customProgress_joined.setMax(Integer.parseInt(pojo.getLeague_teamsize()));
            holder.customProgress_joined.setProgress(Integer.parseInt(pojo.getLeague_totaljoined()));

            // Only the exact string "1" shows the badge; any other value, such as "0" or "true",
            // hides it.
            if (pojo.getLeague_ismegacontest().equals("1")) {
                holder.mega_contest.setVisibility(View.VISIBLE);
            } else {
                holder.mega_contest.setVisibility(View.GONE);
            }


            // Checked in this order so that both flags set picks the combined icon; isconfirm "1"
            // with ismultiple "0" falls through to the second branch and shows ic_c_full.
            if (pojo.getLeague_isconfirm().equals("1") && pojo.getLeague_ismultiple().equals("1")) { //both

                holder.img_c_m_joined.setImageResource(R.drawable.ic_c_m);

            } else if (pojo.getLeague_isconfirm().equalsIgnoreCase("1")) { //confirm only

                holder.img_c_m_joined.setImageResource(R.drawable.ic_c_full);

            } else if (pojo.getLeague_ismultiple().equalsIgnoreCase("1")) { //multiple only

                holder.img_c_m_joined.setImageResource(R.drawable.ic_m_full);

            } else { //no c m

                holder.img_c_m_joined.setImageResource(R.drawable.ic_n_c);

            }

            // Listeners are reattached on every bind, so each handler captures the pojo for the
            // row's current position.
            holder.rl_open_leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), JoinedLeagueLeaderboard.class);
                    intent.putExtra("match_id", match_id);
                    intent.putExtra("league_id", pojo.getLeague_id());

                    intent.putExtra("team1name", team1name);
                    intent.putExtra("team2name", team2name);
                    intent.putExtra("start_time", startTime);
                    intent.putExtra("match_type_title", match_type_title);

                    //For League Price Info
                    intent.putExtra("league_win_text", pojo.getLeague_win_text());
                    intent.putExtra("invite_code", pojo.getLeague_refcode());
                    intent.putExtra("league_winners", pojo.getLeague_winners());
                    intent.putExtra("league_pay", pojo.getLeague_pay());
                    intent.putExtra("league_cteam_id", pojo.getLeague_cteam_id());
                    intent.putExtra("league_cteam_name", pojo.getLeague_cteam_name());
                    intent.putExtra("league_totaljoined", pojo.getLeague_totaljoined());
                    // Intent has no JSONArray extra, so the price details travel as their JSON
                    // text and the leaderboard must parse them back.
                    intent.putExtra("price_details", pojo.getPriceDetails().toString());

                    startActivity(intent);

                }
            });

            holder.rl_open_cm_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    C_M_Dialog();
                }
            });

            holder.txt_invite_joined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invite_dialog_joinedleague(pojo.getLeague_refcode());
                }
            });

            holder.txt_top_winner_joined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilt from priceDetails on every tap into the shared winnerlist field. An
                    // entry missing winning_position or winning_price throws inside the try and is
                    // skipped while the rest still load, so three entries with the second
                    // malformed give a two-row list.
                    winnerlist = new ArrayList<WinnerlistPojo>();
                    JSONArray jsonArray = pojo.getPriceDetails();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            WinnerlistPojo winnerlistPojo = new WinnerlistPojo(
                                    jsonObject.getString("winning_position"),
                                    jsonObject.getString("winning_price"));

                            winnerlist.add(winnerlistPojo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Must be set before the call, because Dialog_Winning_Info reads the heading
                    // from this field rather than from a parameter.
                    total_prize = pojo.getLeague_win_text();
                    Dialog_Winning_Info(winnerlist);
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views; one is made per inflated row and kept as that row's tag.
         */
        public class ViewHolder {
            ImageView img_c_m_joined, mega_contest;
            TextView txt_win_text_joined, txt_top_winner_joined, txt_total_join_joined, txt_invite_joined;
            ProgressBar customProgress_joined;
            RelativeLayout rl_open_leaderboard, rl_open_cm_dialog;

        }
    }
    /**
     * Shows the league's invite code with a share action. Sharing builds a plain-text ACTION_SEND
     * whose body carries the two team names and the code, routes it through a chooser, and then
     * closes the dialog.
     */
    private void invite_dialog_joinedleague(String invite_code) {
        final String invitation_code = invite_code;
        final Dialog dialog_invite_league = new Dialog(getActivity());
        dialog_invite_league.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_invite_league.setContentView(R.layout.dialog_league_invite);
        dialog_invite_league.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        TextView txt_invitecode = (TextView) dialog_invite_league.findViewById(R.id.txt_invitecode);
        TextView txt_share_via = (TextView) dialog_invite_league.findViewById(R.id.txt_share_via);


        txt_invitecode.setText(invitation_code);

        txt_share_via.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "CrickIt 11");
                String sAux = "\nHere is my league code for " + team1name + " vs " + team2name + " match : " + invite_code + "\n\n";
                sAux = sAux + "You can join me here, lets see who is the champ here :), below given is the link to download LansaRex app .\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.crick11 \n\n";
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                // createChooser shows the app picker even when the user has set a default app for
                // sharing text.
                startActivity(Intent.createChooser(i, "choose one"));
                dialog_invite_league.dismiss();
            }
        });


        // Sized after setContentView so the window spans the screen width, wraps its content
        // height and sits centred; each dialog below repeats the same sizing.
        Window window = dialog_invite_league.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        dialog_invite_league.show();
    }

    /**
     * The prize list built by the most recent tap; only the dialog that tap opens reads it.
     */
    ArrayList<WinnerlistPojo> winnerlist;

    /**
     * Lists prize positions through WinningInfoDialogAdapter under the total_prize heading; the OK
     * text only dismisses the dialog.
     */
    private void Dialog_Winning_Info(ArrayList<WinnerlistPojo> arrayList) {
        final Dialog dialog_winning_info = new Dialog(getActivity());
        dialog_winning_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_winning_info.setContentView(R.layout.dialog_winning_info);
        dialog_winning_info.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);


        TextView txt_winning_info_dialog_total_prize_money = (TextView) dialog_winning_info.findViewById(R.id.txt_winning_info_dialog_total_prize_money);
        TextView txt_winning_info_dialog_ok = (TextView) dialog_winning_info.findViewById(R.id.txt_winning_info_dialog_ok);
        ListView listview_winning_info_dialog = (ListView) dialog_winning_info.findViewById(R.id.listview_winning_info_dialog);

        WinningInfoDialogAdapter winningInfoDialogAdapter=new WinningInfoDialogAdapter(getActivity(),arrayList);
        listview_winning_info_dialog.setAdapter(winningInfoDialogAdapter);

        txt_winning_info_dialog_total_prize_money.setText(total_prize);

        txt_winning_info_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_winning_info.dismiss();
            }
        });

        Window window = dialog_winning_info.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        dialog_winning_info.show();

    }
    /**
     * Shows the dialog_c_m layout with no listeners attached, so it closes only through the
     * dialog's default cancel, such as Back.
     */
    private void C_M_Dialog() {

        final Dialog c_m_dialog = new Dialog(getActivity());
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

    /**
     * Non-cancelable, so the user cannot dismiss it; it stays up until onPostExecute or onDestroy
     * closes it. One still showing from a load that has not finished is closed first, as the field
     * is about to lose it.
     */
    private void Dialog_Loading() {
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = new Dialog(getActivity());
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

    /**
     * Closes any dialog still showing, so that none outlives the activity window it was attached
     * to, which Android reports as a leaked window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();

        if (loading != null && loading.isShowing())
            loading.dismiss();
    }

    /**
     * Started through execute() with no arguments, publishes no progress and returns nothing; the
     * result reaches onPostExecute through the fields netConnection, noData, status, responseMsg
     * and rows.
     */
    private class JoinedLeagueOperation extends AsyncTask<String, Void, Void> {

        /**
         * responseMsg changes only when the server returns a non-true type with its own message,
         * so the noData snackbar always shows this default text.
         */
        String response = null, status, responseMsg = "Something went wrong..!!";
        // Taken while the fragment is attached: getActivity() is null in the background once the
        // fragment has been detached.
        Context context = getActivity().getApplicationContext();
        // This load's own rows: a load started while this one runs puts a new list in the field.
        ArrayList<UpcomingJoinedPojo> rows;

        @Override
        protected void onPreExecute() {
            Dialog_Loading();
            // An earlier load's failure must not decide how this one ends.
            noData = false;
            rows = arrayList_joined_league = new ArrayList<UpcomingJoinedPojo>();
        }

        @Override
        protected Void doInBackground(String... params) {
            // This only checks connectivity; failures that callToServer reports as IOException are
            // caught below.
            if (nw.isConnectingToInternet()) {
                // The request carries the client key and secret constants, the match, and two
                // values from shared preferences.
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    // Read through the application context captured in the field, so these reads
                    // do not need the fragment to still be attached.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_ID));
                    json_main.put("type", Utility.getStringSharedPreferences(context, Constant_store.CONTEST_TYPE));

                    ServiceHandler sh = new ServiceHandler();
                    // Blocking POST on the worker thread; a reply that is not a JSON object makes
                    // the next line throw JSONException.
                    response = sh.callToServer(Constant_store.API_URL + "upcommingmatchleaguellist.php", ServiceHandler.POST, json_main);

                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");

                    status = jsmain.getString("type");
                    // Any type value containing "true" takes the parsing path.
                    if (status.contains("true")) {

                        JSONArray jsFinal;

                        // Only the first responseData element is read, and its joined array
                        // becomes the rows.
                        jsFinal = jsmain.getJSONArray("responseData").getJSONObject(0).getJSONArray("joined");
                        jsmain.getJSONArray("responseData").getJSONObject(0).getJSONArray("cteamDetail");

                        total_c_team = jsmain.getJSONArray("responseData").getJSONObject(0).getString("totalCteam");


                        // An empty joined array leaves rows empty, and onPostExecute then shows
                        // the no-matches panel.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Every listed key must be present or getString throws and ends
                                // the loop; rows parsed before that stay in rows, but noData keeps
                                // them from being shown.
                                UpcomingJoinedPojo upcomingJoinedPojo = new UpcomingJoinedPojo(
                                        jFinal.getString("league_id"),
                                        jFinal.getString("league_match"),
                                        jFinal.getString("league_win_text"),
                                        jFinal.getString("league_pay"),
                                        jFinal.getString("league_teamsize"),
                                        jFinal.getString("league_totaljoined"),
                                        jFinal.getString("league_winners"),
                                        jFinal.getString("league_isconfirm"),
                                        jFinal.getString("league_ismultiple"),
                                        jFinal.getString("league_isjoined"),
                                        jFinal.getString("league_cteam_id"),
                                        jFinal.getString("league_cteam_name"),
                                        jFinal.getString("league_refcode"),
                                        jFinal.getString("league_status"),
                                        jFinal.getString("league_ismegacontest"),
                                        jFinal.getJSONArray("priceDetails"));

                                rows.add(upcomingJoinedPojo);
                            }
                        }

                    } else {

                        // Server-supplied text for the snackbar in onPostExecute's final branch.
                        responseMsg = jsmain.getString("responseMsg");

                    }


                } catch (JSONException e) {
                    noData = true;
                    e.printStackTrace();
                } catch (IOException e) {
                    noData = true;
                    e.printStackTrace();
                }

                // Set even when parsing failed, so onPostExecute tells an offline device apart
                // from a failed request by noData rather than by this flag.
                netConnection = true;
            } else {

                netConnection = false;
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {

            // Closed first, so every outcome below ends with the screen unblocked.
            if (loading != null && loading.isShowing())
                loading.dismiss();

            // Checked in this order: offline, then a thrown request or parse, then status. Status
            // is only read once both earlier checks pass, and by then it has been set, because
            // every path that skips its assignment either sets noData or leaves netConnection
            // false.
            if (!netConnection) {

                Snackbar snackbar = Snackbar
                        .make(rl_main_frag_joined, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);

                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();

            } else if (noData) {

                Snackbar snackbar = Snackbar
                        .make(rl_main_frag_joined, responseMsg, Snackbar.LENGTH_LONG);

                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();

            } else if (status.equalsIgnoreCase("true")) {
                // The no-matches panel shows only for a successful response with an empty joined
                // array.
                if (rows.size() == 0) {
                    ll_live_matches_no_matches.setVisibility(View.VISIBLE);
                } else {
                    ll_live_matches_no_matches.setVisibility(View.GONE);
                }

                // Built over this task's own rows list, so it shows exactly what this load parsed.
                joinedLeagueAdapter = new JoinedLeagueAdapter(rows);
                listview_joined_league.setAdapter(joinedLeagueAdapter);

            } else {


                // Reached when the server's type is not "true"; the snackbar shows the server's
                // responseMsg.
                Snackbar snackbar = Snackbar
                        .make(rl_main_frag_joined, responseMsg, Snackbar.LENGTH_LONG);

                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();
            }


            super.onPostExecute(result);
        }
    }

}
