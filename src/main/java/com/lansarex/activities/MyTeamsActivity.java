/*
 * Shows the fantasy teams that the customer whose id is in shared preferences has made for one
 * match, with a live countdown to the match start, and lets the user add, edit or preview a team.
 * onCreate reads the match details from the launching Intent, starts the countdown and runs
 * C_Team_Operation, which fetches the teams on a background thread and hands the parsed list to
 * MyTeamsAdapter. Tapping preview in a row sets the team_*_for_dialog fields and runs
 * PlayerOnGroundOpertion, whose player list is drawn by Player_On_Ground or
 * Player_On_Ground_Kabaddi as a bottom-anchored dialog of player slots. Both tasks share the
 * loading Dialog and the netConnection and noData flags. The fetch also writes total_C_team, which
 * the add-team click and onBackPressed read later on the main thread.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.C_team_Pojo;
import com.lansarex.model.PlayerDataPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every screen this activity opens gets the same match extras it was started with, so the fields
 * read from the Intent in onCreate act as the context that is passed through to the create, edit
 * and leagues screens.
 */
public class MyTeamsActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * This ProgressDialog is created in onCreate and dismissed in onDestroy; the overlay shown
     * while the two tasks run is the separate loading Dialog built by Dialog_Loading.
     */
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    ListView listview_myteams;
    RelativeLayout rl_main_my_teams;
    TextView txt_team_name_my_teams, txt_timer_my_teams, txt_add_team_my_teams;



    /**
     * Each task writes these flags in doInBackground and reads them in its own onPostExecute.
     * netConnection is set to true whenever the connectivity check passed, even if the request or
     * the parsing then failed; noData is what marks that failure. Because both tasks write the
     * same fields, the values always reflect whichever task ran last.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;

    /**
     * arrayList_myteams is replaced by a new list in C_Team_Operation.onPreExecute, and
     * arrayList_Player_data in PlayerOnGroundOpertion.onPreExecute. Both are filled on the
     * background thread and are only handed to the adapter or a dialog in onPostExecute, once
     * filling is done.
     */
    ArrayList<C_team_Pojo> arrayList_myteams;
    ArrayList<PlayerDataPojo> arrayList_Player_data;
    MyTeamsAdapter myTeamsAdapter;


    AdView mAdView;

    /**
     * The three *_for_dialog strings are set by a row's preview click just before
     * PlayerOnGroundOpertion starts. They are read afterwards by the ground dialog's header and by
     * its edit button, so they describe the team that was previewed last. The remaining strings
     * come from the launching Intent and are forwarded to each screen this activity opens.
     */
    String match_id, tour_id, tour_type, team_id_for_dialog, team_title_for_dialog, team_name_for_dialog, match_type_title;
    String team1name, team1Id, team2name, team2Id;
    String startTime;
    /**
     * Holds the server's totalTeam value from the last fetch whose type contained true, and stays
     * null until such a fetch. The add-team click compares it with 4, and onBackPressed passes it
     * on to LeaguesActivity.
     */
    String total_C_team;
    Dialog loading;

    /**
     * Both dates are set only in onCreate, where they give the length of the countdown.
     */
    Date current_date;
    Date start_date;
    CountDownTimer timer;


    JSONArray edit_player_list = new JSONArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teams);


        toolbar = (Toolbar) findViewById(R.id.toolbar_myteams);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("My Teams");
        img_homeasup.setVisibility(View.VISIBLE);

        nw = new NetworkConnection(MyTeamsActivity.this);

        prgDialog = new ProgressDialog(MyTeamsActivity.this);
        prgDialog.setCancelable(false);

        listview_myteams = (ListView) findViewById(R.id.listview_myteams);
        rl_main_my_teams = (RelativeLayout) findViewById(R.id.rl_main_my_teams);
        txt_team_name_my_teams = (TextView) findViewById(R.id.txt_team_name_my_teams);
        txt_timer_my_teams = (TextView) findViewById(R.id.txt_timer_my_teams);
        txt_add_team_my_teams = (TextView) findViewById(R.id.txt_add_team_my_teams);


        // Each value is read with getStringExtra, so a missing key leaves its field null.
        // tour_type is later compared with equalsIgnoreCase and startTime is parsed below, so
        // callers have to supply both.
        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        tour_type = getIntent().getStringExtra("tour_type");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        startTime = getIntent().getStringExtra("startTime");
        match_type_title = getIntent().getStringExtra("match_type_title");


        // With team1name Lions, team2name Tigers and match_type_title Final, the header reads
        // "Lions vs Tigers (Final)"; a missing extra shows up as the text null.
        txt_team_name_my_teams.setText(team1name + " vs " + team2name + " (" + match_type_title + ")");

        // Formatting the current time and parsing it back with the same pattern drops the
        // milliseconds. This puts now in the same form as startTime, which must use a two-digit
        // day, an unpadded month, a four-digit year and 24-hour time separated as the pattern
        // shows.
        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new java.util.Date());
        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            //convert String to date time
            current_date = dateFormat.parse(todaydate);
            // If startTime does not match the pattern, the ParseException is caught here and
            // start_date keeps its earlier value, which is null on a freshly created activity.
            start_date = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // diff is the starting value of the countdown: CountDownTimer takes it as milliseconds in
        // the future and counts down to zero in one-second ticks.
        long diff = Functions.printDifference(current_date, start_date);

        // Ticks once a second on the main thread until onDestroy cancels it. onFinish does
        // nothing, so the label keeps whatever the last tick wrote.
        timer = new CountDownTimer(diff, 1000) {
            // With 3,723,000 ms left, the hours are 1, the minutes are 62 - 60 = 2 and the seconds
            // are 3,723 - 3,720 = 3, so the label shows "01 : 02 : 03". Hours are not folded into
            // days: 90,000,000 ms shows "25 : 00 : 00", and %02d only pads, so a three-digit hour
            // count widens the text.
            public void onTick(long millisUntilFinished) {
                txt_timer_my_teams.setText("" + String.format("%02d : %02d" + " : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {

            }
        }.start();


        // The team list is fetched here only; no other method in this class starts
        // C_Team_Operation.
        new C_Team_Operation().execute();


        // The toolbar arrow calls onBackPressed, so it and the system back button take the same
        // route to LeaguesActivity.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txt_add_team_my_teams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // total_C_team is only assigned from a successful team fetch; until then the
                // create screen opens and the server enforces the cap. At 4 or more, the Snackbar
                // is shown and no create screen opens.
                if (total_C_team != null && Integer.valueOf(total_C_team) >= 4) {
                    Snackbar snackbar = Snackbar.make(rl_main_my_teams, "You can create maximum 4 teams.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {

                    // A tour_type of kabaddi, in any letter case, opens the kabaddi builder; every
                    // other value opens CreateTeamActivity. Both get the same extras, with
                    // fromWhere set to fromMyTeams, while the edit paths below pass fromEditTeam.
                    if (tour_type.equalsIgnoreCase("kabaddi")) {
                        Intent intent_team = new Intent(getApplicationContext(), CreateKabaddiTeamActivity.class);
                        intent_team.putExtra("match_id", match_id);
                        intent_team.putExtra("tour_id", tour_id);
                        intent_team.putExtra("tour_type", tour_type);
                        intent_team.putExtra("team1name", team1name);
                        intent_team.putExtra("team2name", team2name);
                        intent_team.putExtra("team1Id", team1Id);
                        intent_team.putExtra("team2Id", team2Id);
                        intent_team.putExtra("startTime", startTime);
                        intent_team.putExtra("match_type_title", match_type_title);
                        intent_team.putExtra("fromWhere", "fromMyTeams");
                        startActivity(intent_team);
                    } else {

                        Intent intent_team = new Intent(getApplicationContext(), CreateTeamActivity.class);
                        intent_team.putExtra("match_id", match_id);
                        intent_team.putExtra("tour_id", tour_id);
                        intent_team.putExtra("tour_type", tour_type);
                        intent_team.putExtra("team1name", team1name);
                        intent_team.putExtra("team2name", team2name);
                        intent_team.putExtra("team1Id", team1Id);
                        intent_team.putExtra("team2Id", team2Id);
                        intent_team.putExtra("startTime", startTime);
                        intent_team.putExtra("match_type_title", match_type_title);
                        intent_team.putExtra("fromWhere", "fromMyTeams");
                        startActivity(intent_team);
                    }
                }

            }
        });

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so going back always starts LeaguesActivity with the
        // match extras plus total_C_team, which may be null if no fetch succeeded. With
        // FLAG_ACTIVITY_CLEAR_TOP, this activity leaves the stack only when a LeaguesActivity sits
        // below it in the task, because the activities above that instance are then finished.
        Intent intentToJoinLeague = new Intent(getApplicationContext(), LeaguesActivity.class);
        intentToJoinLeague.putExtra("startTime", startTime);
        intentToJoinLeague.putExtra("team1name", team1name);
        intentToJoinLeague.putExtra("team2name", team2name);
        intentToJoinLeague.putExtra("match_id", match_id);
        intentToJoinLeague.putExtra("tour_id", tour_id);
        intentToJoinLeague.putExtra("tour_type", tour_type);
        intentToJoinLeague.putExtra("team1Id", team1Id);
        intentToJoinLeague.putExtra("team2Id", team2Id);
        intentToJoinLeague.putExtra("match_type_title", match_type_title);
        intentToJoinLeague.putExtra("total_C_team", total_C_team);
        intentToJoinLeague.putExtra("fromWhere", "fromJoinLeagues");
        intentToJoinLeague.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentToJoinLeague);
    }


    /**
     * Loads the customer's teams for match_id. Its String parameters are not used; execute is
     * called with no arguments. The lifecycle runs in this order: onPreExecute shows the loading
     * dialog on the main thread, doInBackground does the POST and parsing, and onPostExecute
     * dismisses the dialog and shows the list or a Snackbar.
     */
    private class C_Team_Operation extends AsyncTask<String, Void, Void> {
        String response = null, status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // A new list on each run means a repeated run never adds rows on top of old ones. The
            // loading dialog is shown here, on the main thread, before any network work starts.
            arrayList_myteams = new ArrayList<>();
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... args) {
            // When this check fails, no request is made and netConnection = false leads
            // onPostExecute to the no-internet Snackbar.
            if (nw.isConnectingToInternet()) {
                // The request body carries the c_key and c_secret values from Constant_store, the
                // match id and the customer id read from shared preferences.
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // The reply is expected to hold a response object with a type string. It also
                    // holds responseData with a teamDetail array and a totalTeam value, or, for a
                    // negative type, a responseMsg. A missing key at any level throws
                    // JSONException, which the catch below handles.
                    response = sh.callToServer(Constant_store.API_URL + "getteambymatch.php", ServiceHandler.POST, json_main);

                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");
                    // This is a substring check, so any type value containing true takes this
                    // branch; onPostExecute later tests the same value with equalsIgnoreCase.
                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");
                        // totalTeam is the server's own count and is kept as a string. For
                        // example, "4" makes the add-team click show the four-team Snackbar,
                        // whatever the length of teamDetail.
                        total_C_team = jsmain.getJSONObject("responseData").getString("totalTeam");

                        // An empty teamDetail array leaves the list empty. onPostExecute still
                        // installs the adapter, so the ListView shows no rows and no Snackbar
                        // appears.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Each element must have all eleven keys, for both the cricket
                                // counts and the kabaddi counts. JSON keys are case-sensitive, so
                                // all and ALL are two different fields. One missing key throws
                                // JSONException and ends the loop.
                                C_team_Pojo c_team_pojo = new C_team_Pojo(jFinal.getString("cteam_id"), jFinal.getString("cteam_title"),
                                        jFinal.getString("captain"),
                                        jFinal.getString("vccaptain"), jFinal.getString("wk"),
                                        jFinal.getString("bat"), jFinal.getString("ball"),
                                        jFinal.getString("all"), jFinal.getString("DEF"),
                                        jFinal.getString("ALL"), jFinal.getString("RAI"));

                                arrayList_myteams.add(c_team_pojo);
                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // This is reached after both success and a caught failure, so netConnection only
                // records that the connectivity check passed.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Only the loading dialog made by the latest Dialog_Loading call is referenced here,
            // so this dismisses the one this task showed unless another task started in between.
            if (loading != null) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
            // The checks run in a fixed order: connectivity first, then a caught failure, then the
            // server's type. On the noData path, responseMsg still holds the default text, because
            // it is only overwritten as the last step of the non-true branch.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_timer_my_teams, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(txt_timer_my_teams, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // A new adapter is built on the list filled by this run, so the ListView always
                // shows the latest fetch.
                myTeamsAdapter = new MyTeamsAdapter(arrayList_myteams);
                listview_myteams.setAdapter(myTeamsAdapter);
            } else {
                Snackbar snackbar = Snackbar.make(txt_timer_my_teams, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Serves arrayList_myteams to the ListView. The row layout and the fields bound to it depend
     * on the activity's tour_type, and every row carries edit and preview actions for its team.
     */
    public class MyTeamsAdapter extends BaseAdapter {

        ArrayList<C_team_Pojo> arrayList;

        public MyTeamsAdapter(ArrayList<C_team_Pojo> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id; team ids from the server are only used when the row
            // actions are wired.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // tour_type is fixed for the activity's lifetime, so every recycled view passed in was
            // inflated from this same layout. That keeps the ViewHolder tag valid for the branch
            // that reads it. Only cricket, in any letter case, gets this layout; any other value
            // gets the kabaddi one.
            if (tour_type.equalsIgnoreCase("cricket")) {
                ViewHolder holder;
                if (view == null) {
                    LayoutInflater vi =
                            (LayoutInflater) getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);
                    view = LayoutInflater.from(MyTeamsActivity.this)
                            .inflate(R.layout.listrow_myteams, null);

                    // The looked-up views are cached in the tag, so a recycled row skips the
                    // findViewById calls and only rebinds text and listeners.
                    holder = new ViewHolder();
                    holder.txt_my_teamname = (TextView) view.findViewById(R.id.txt_my_teamname);
                    holder.txt_edit_team = (TextView) view.findViewById(R.id.txt_edit_team);
                    holder.txt_preview = (TextView) view.findViewById(R.id.txt_preview);
                    holder.txt_captain_name = (TextView) view.findViewById(R.id.txt_captain_name);
                    holder.txt_vice_captain_name = (TextView) view.findViewById(R.id.txt_vice_captain_name);
                    holder.txt_wk = (TextView) view.findViewById(R.id.txt_wk);
                    holder.txt_bat = (TextView) view.findViewById(R.id.txt_bat);
                    holder.txt_ball = (TextView) view.findViewById(R.id.txt_ball);
                    holder.txt_all = (TextView) view.findViewById(R.id.txt_all);
                    holder.ll_def = (LinearLayout) view.findViewById(R.id.ll_def);
                    view.setTag(holder);

                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // The C, VC, WK, BAT, BALL and ALL texts are shown exactly as the server sent
                // them; nothing here counts players.
                C_team_Pojo pojo = arrayList.get(i);
                holder.txt_my_teamname.setText(pojo.getCteam_title());
                holder.txt_captain_name.setText(pojo.getCaptain());
                holder.txt_vice_captain_name.setText(pojo.getVccaptain());
                holder.txt_wk.setText(pojo.getWk());
                holder.txt_bat.setText(pojo.getBat());
                holder.txt_ball.setText(pojo.getBall());
                holder.txt_all.setText(pojo.getAll());


                // Listeners are set again on each getView call, so a recycled row captures the
                // pojo it now shows and edits that team, not the one it showed before recycling.
                holder.txt_edit_team.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent_edit_team = new Intent(getApplicationContext(), CreateTeamActivity.class);
                        intent_edit_team.putExtra("fromWhere", "fromEditTeam");
                        intent_edit_team.putExtra("match_id", match_id);
                        intent_edit_team.putExtra("tour_id", tour_id);
                        intent_edit_team.putExtra("tour_type", tour_type);
                        intent_edit_team.putExtra("team1name", team1name);
                        intent_edit_team.putExtra("team2name", team2name);
                        intent_edit_team.putExtra("team1Id", team1Id);
                        intent_edit_team.putExtra("team2Id", team2Id);
                        intent_edit_team.putExtra("startTime", startTime);
                        intent_edit_team.putExtra("match_type_title", match_type_title);
                        intent_edit_team.putExtra("C_team_id", pojo.getCteam_id());
                        intent_edit_team.putExtra("C_team_title", pojo.getCteam_title());
                        startActivity(intent_edit_team);


                    }
                });

                holder.txt_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // These fields are set before the task starts because the dialog built in
                        // its onPostExecute reads them for its header and its edit button. The
                        // team name comes from shared preferences and the title from the row.
                        team_title_for_dialog = pojo.getCteam_title();
                        team_id_for_dialog = pojo.getCteam_id();
                        team_name_for_dialog = Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME);

                        // Each tap starts its own task and its own loading dialog; nothing here
                        // blocks a second tap while one is running.
                        new PlayerOnGroundOpertion(pojo.getCteam_id()).execute();

                    }
                });
            } else {
                // In the kabaddi branch, txt_ball and ll_def are never looked up, so they stay
                // null in this holder and must not be used on this path.
                ViewHolder holder;
                if (view == null) {
                    LayoutInflater vi =
                            (LayoutInflater) getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);
                    view = LayoutInflater.from(MyTeamsActivity.this)
                            .inflate(R.layout.listrow_myteams_kabaddi, null);
                    holder = new ViewHolder();
                    holder.txt_my_teamname = (TextView) view.findViewById(R.id.txt_my_teamname);
                    holder.txt_edit_team = (TextView) view.findViewById(R.id.txt_edit_team);
                    holder.txt_preview = (TextView) view.findViewById(R.id.txt_preview);
                    holder.txt_captain_name = (TextView) view.findViewById(R.id.txt_captain_name);
                    holder.txt_vice_captain_name = (TextView) view.findViewById(R.id.txt_vice_captain_name);
                    holder.txt_wk = (TextView) view.findViewById(R.id.txt_wk);
                    holder.txt_bat = (TextView) view.findViewById(R.id.txt_bat);
                    holder.txt_all = (TextView) view.findViewById(R.id.txt_all);
                    view.setTag(holder);

                } else {
                    holder = (ViewHolder) view.getTag();
                }

                C_team_Pojo pojo = arrayList.get(i);
                holder.txt_my_teamname.setText(pojo.getCteam_title());
                holder.txt_captain_name.setText(pojo.getCaptain());
                holder.txt_vice_captain_name.setText(pojo.getVccaptain());
                // Kabaddi rows reuse the cricket-named holder fields: txt_wk shows the DEF count,
                // txt_bat the ALL count and txt_all the RAI count. The kabaddi layout uses the
                // same view ids.
                holder.txt_wk.setText(pojo.getDEF());
                holder.txt_bat.setText(pojo.getALL());
                holder.txt_all.setText(pojo.getRAI());

                holder.txt_edit_team.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same extras as the add-team path, plus the C_team_id and C_team_title of
                        // this row's team, with fromWhere set to fromEditTeam so the kabaddi
                        // builder opens that team.
                        Intent intent_edit_team = new Intent(getApplicationContext(), CreateKabaddiTeamActivity.class);
                        intent_edit_team.putExtra("fromWhere", "fromEditTeam");
                        intent_edit_team.putExtra("match_id", match_id);
                        intent_edit_team.putExtra("tour_id", tour_id);
                        intent_edit_team.putExtra("tour_type", tour_type);
                        intent_edit_team.putExtra("team1name", team1name);
                        intent_edit_team.putExtra("team2name", team2name);
                        intent_edit_team.putExtra("team1Id", team1Id);
                        intent_edit_team.putExtra("team2Id", team2Id);
                        intent_edit_team.putExtra("startTime", startTime);
                        intent_edit_team.putExtra("match_type_title", match_type_title);
                        intent_edit_team.putExtra("C_team_id", pojo.getCteam_id());
                        intent_edit_team.putExtra("C_team_title", pojo.getCteam_title());
                        startActivity(intent_edit_team);


                    }
                });

                holder.txt_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        team_title_for_dialog = pojo.getCteam_title();
                        team_id_for_dialog = pojo.getCteam_id();
                        team_name_for_dialog = Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME);

                        new PlayerOnGroundOpertion(pojo.getCteam_id()).execute();

                    }
                });
            }

            return view;
        }

        /**
         * One holder type serves both row layouts. ll_def and txt_ball are only filled for cricket
         * rows.
         */
        public class ViewHolder {
            TextView txt_my_teamname, txt_edit_team, txt_preview, txt_captain_name, txt_vice_captain_name, txt_wk, txt_bat, txt_ball, txt_all;
            LinearLayout ll_def;


        }
    }


    /**
     * Fetches the players of one saved team, identified by the cteam_id given to the constructor,
     * and then opens the ground dialog that matches tour_type. It shares the loading dialog, the
     * netConnection and noData flags and arrayList_Player_data with the rest of the activity.
     */
    private class PlayerOnGroundOpertion extends AsyncTask<String, Void, Void> {
        String response = null, status;
        String responseMsg = "Something went wrong..!!";
        String cteam_id;


        public PlayerOnGroundOpertion(String cteam_id) {
            this.cteam_id = cteam_id;
        }

        @Override
        protected void onPreExecute() {
            // Fresh list and flag per preview, so opening a second team never shows players or a
            // failure left over from the first.
            arrayList_Player_data = new ArrayList<>();
            // This task resets noData itself because the flag may still be true from an earlier
            // run of either task.
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... args) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    // The body adds cteam_id and tour_type to the keys the team fetch sends, so
                    // the server can return the players of this one team.
                    json_main.put("cteam_id", cteam_id);
                    json_main.put("tour_type", tour_type);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));


                    ServiceHandler sh = new ServiceHandler();
                    // The expected reply has the same response/type/responseMsg shape as the team
                    // fetch, with the players under responseData.playerpoints.
                    response = sh.callToServer(Constant_store.API_URL + "getpointsbycustomerteam.php", ServiceHandler.POST, json_main);

                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("playerpoints");

                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Each player element must have all ten keys, or JSONException
                                // ends parsing. is_captain and is_vccaptain are strings that the
                                // dialogs compare with "1", and player_image_url is what Picasso
                                // loads.
                                PlayerDataPojo playerDataPojo = new PlayerDataPojo(jFinal.getString("player_id"),
                                        jFinal.getString("player_name"),
                                        jFinal.getString("player_lid"), jFinal.getString("player_image"),
                                        jFinal.getString("player_image_url"), jFinal.getString("player_type"),
                                        jFinal.getString("player_country"), jFinal.getString("is_captain"),
                                        jFinal.getString("is_vccaptain"), jFinal.getString("totalpoints"));


                                arrayList_Player_data.add(playerDataPojo);

                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // As in C_Team_Operation, a failure part way through leaves earlier players in
                    // the list, but the noData branch runs instead of opening a dialog.
                    noData = true;
                }
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (loading != null) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_timer_my_teams, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(txt_timer_my_teams, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // Only a tour_type of kabaddi, in any letter case, gets the kabaddi ground; every
                // other value gets Player_On_Ground.
                if (tour_type.equalsIgnoreCase("kabaddi")) {
                    Player_On_Ground_Kabaddi(arrayList_Player_data);
                } else {
                    Player_On_Ground(arrayList_Player_data);
                }

            } else {
                Snackbar snackbar = Snackbar.make(txt_timer_my_teams, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Builds and shows a dialog with fixed slots for four DEF, two ALL and three RAI players. Each
     * player with a non-empty id fills the next free slot of its type in list order. Each player
     * with an empty id hides a slot of its type, starting from the last one. The header and the
     * edit button use the team_*_for_dialog fields set by the preview click.
     */
    private void Player_On_Ground_Kabaddi(final ArrayList<PlayerDataPojo> arrayList) {
        final Dialog onKabaddiGround;
        onKabaddiGround = new Dialog(MyTeamsActivity.this);
        onKabaddiGround.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onKabaddiGround.setContentView(R.layout.kabaddi_player_on_ground);
        onKabaddiGround.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);


        // Each counter is the index of the next slot to fill for that type; the types count
        // independently, so the order in which types are mixed in the list does not matter.
        int temp_def_c = 0;
        int temp_all_c = 0;
        int temp_rai_c = 0;


        // Each counter is the number of empty-id entries seen so far for its type; it picks which
        // slot to hide, counting from the end.
        int hide_def_c = 0;
        int hide_all_c = 0;
        int hide_rai_c = 0;


        TextView txt_player_on_ground_close,
                txt_player_on_ground_team_name, txt_player_on_ground_edit,
                txt_total_points_preview;


        ImageView img_def_1, img_def_2, img_def_3, img_def_4;
        ImageView img_all_1, img_all_2;
        ImageView img_rai_1, img_rai_2, img_rai_3;

        TextView txt_def_1, txt_def_2, txt_def_3, txt_def_4;
        TextView txt_all_1, txt_all_2;
        TextView txt_rai_1, txt_rai_2, txt_rai_3;

        ImageView img_def_1_c_vc, img_def_2_c_vc, img_def_3_c_vc, img_def_4_c_vc;
        ImageView img_all_1_c_vc, img_all_2_c_vc;
        ImageView img_rai_1_c_vc, img_rai_2_c_vc, img_rai_3_c_vc;

        txt_player_on_ground_close = (TextView) onKabaddiGround.findViewById(R.id.txt_player_on_ground_close);
        txt_player_on_ground_team_name = (TextView) onKabaddiGround.findViewById(R.id.txt_player_on_ground_team_name);
        txt_player_on_ground_edit = (TextView) onKabaddiGround.findViewById(R.id.txt_player_on_ground_edit);
        txt_total_points_preview = (TextView) onKabaddiGround.findViewById(R.id.txt_total_points_preview);
        // The total-points label is hidden in this preview.
        txt_total_points_preview.setVisibility(View.GONE);

        // No space is added before the bracket, so team name Ace and title T1 show as "Ace(T1)".
        txt_player_on_ground_team_name.setText(team_name_for_dialog + "(" + team_title_for_dialog + ")");


        // This local AdView is final so the listener can reach it. It is made visible only in
        // onAdLoaded, so if the ad never loads the banner keeps the visibility the layout gives
        // it.
        final AdView mAdView = (AdView) onKabaddiGround.findViewById(R.id.adView);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        img_def_1 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_1);
        img_def_2 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_2);
        img_def_3 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_3);
        img_def_4 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_4);

        img_all_1 = (ImageView) onKabaddiGround.findViewById(R.id.img_all_1);
        img_all_2 = (ImageView) onKabaddiGround.findViewById(R.id.img_all_2);

        img_rai_1 = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_1);
        img_rai_2 = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_2);
        img_rai_3 = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_3);


        txt_def_1 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_1);
        txt_def_2 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_2);
        txt_def_3 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_3);
        txt_def_4 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_4);

        txt_all_1 = (TextView) onKabaddiGround.findViewById(R.id.txt_all_1);
        txt_all_2 = (TextView) onKabaddiGround.findViewById(R.id.txt_all_2);

        txt_rai_1 = (TextView) onKabaddiGround.findViewById(R.id.txt_rai_1);
        txt_rai_2 = (TextView) onKabaddiGround.findViewById(R.id.txt_rai_2);
        txt_rai_3 = (TextView) onKabaddiGround.findViewById(R.id.txt_rai_3);


        img_def_1_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_1_c_vc);
        img_def_2_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_2_c_vc);
        img_def_3_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_3_c_vc);
        img_def_4_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_4_c_vc);


        img_all_1_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_all_1_c_vc);
        img_all_2_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_all_2_c_vc);


        img_rai_1_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_1_c_vc);
        img_rai_2_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_2_c_vc);
        img_rai_3_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_3_c_vc);


        //  Set User Data

        for (int i = 0; i < arrayList.size(); i++) {

            // An empty player_id marks an unused position for that type: it goes to the hiding
            // branch below and never fills a slot.
            if (!arrayList.get(i).getPlayer_id().equalsIgnoreCase("")) {
                if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("DEF")) {
                    if (temp_def_c == 0) {
                        txt_def_1.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_1);
                        // When both flags are "1", the vice-captain check runs second, so the
                        // badge shows vc_batch; when neither is "1", the badge keeps the
                        // visibility from the layout.
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_1_c_vc.setVisibility(View.VISIBLE);
                            img_def_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_1_c_vc.setVisibility(View.VISIBLE);
                            img_def_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_def_c == 1) {
                        txt_def_2.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_2);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_2_c_vc.setVisibility(View.VISIBLE);
                            img_def_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_2_c_vc.setVisibility(View.VISIBLE);
                            img_def_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_def_c == 2) {
                        txt_def_3.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_3);

                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_3_c_vc.setVisibility(View.VISIBLE);
                            img_def_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_3_c_vc.setVisibility(View.VISIBLE);
                            img_def_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_def_c == 3) {
                        txt_def_4.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_4);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_4_c_vc.setVisibility(View.VISIBLE);
                            img_def_4_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_4_c_vc.setVisibility(View.VISIBLE);
                            img_def_4_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    }

                    // The counter goes up even after the last slot is used, so a fifth DEF player
                    // matches no branch and is not shown.
                    temp_def_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("ALL")) {
                    if (temp_all_c == 0) {
                        txt_all_1.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_1);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_all_c == 1) {
                        txt_all_2.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_2);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    }
                    temp_all_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("RAI")) {
                    if (temp_rai_c == 0) {
                        txt_rai_1.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_rai_1);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_rai_1_c_vc.setVisibility(View.VISIBLE);
                            img_rai_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_rai_1_c_vc.setVisibility(View.VISIBLE);
                            img_rai_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_rai_c == 1) {
                        txt_rai_2.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_rai_2);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_rai_2_c_vc.setVisibility(View.VISIBLE);
                            img_rai_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_rai_2_c_vc.setVisibility(View.VISIBLE);
                            img_rai_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_rai_c == 2) {
                        txt_rai_3.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_rai_3);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_rai_3_c_vc.setVisibility(View.VISIBLE);
                            img_rai_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_rai_3_c_vc.setVisibility(View.VISIBLE);
                            img_rai_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    }
                    temp_rai_c++;
                }
            } else {
                // Hiding starts from the end. With three filled DEF players and one empty one, the
                // filled ones take slots 1 to 3 and the empty one hides slot 4. A second empty DEF
                // hides slot 3, and a third or later one changes nothing.
                if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("DEF")) {
                    if (hide_def_c == 0) {
                        txt_def_4.setVisibility(View.GONE);
                        img_def_4.setVisibility(View.GONE);
                    } else if (hide_def_c == 1) {
                        txt_def_3.setVisibility(View.GONE);
                        img_def_3.setVisibility(View.GONE);
                    }
                    hide_def_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("ALL")) {
                    // ALL has two slots, so only the first empty ALL entry hides anything, namely
                    // slot 2.
                    if (hide_all_c == 0) {
                        txt_all_2.setVisibility(View.GONE);
                        img_all_2.setVisibility(View.GONE);
                    }
                    hide_all_c++;

                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("RAI")) {
                    // With two filled RAI players and one empty one, slots 1 and 2 are filled and
                    // slot 3 is hidden.
                    if (hide_rai_c == 0) {
                        txt_rai_3.setVisibility(View.GONE);
                        img_rai_3.setVisibility(View.GONE);
                    } else if (hide_rai_c == 1) {
                        txt_rai_2.setVisibility(View.GONE);
                        img_rai_2.setVisibility(View.GONE);
                    }
                    hide_rai_c++;
                }
            }
        }

        txt_player_on_ground_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKabaddiGround.dismiss();
            }
        });

        // Opens the kabaddi builder to edit the previewed team using the stored id and title. The
        // dialog itself is not dismissed here.
        txt_player_on_ground_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), CreateKabaddiTeamActivity.class);
                intent.putExtra("fromWhere", "fromEditTeam");
                intent.putExtra("match_id", match_id);
                intent.putExtra("tour_id", tour_id);
                intent.putExtra("tour_type", tour_type);
                intent.putExtra("team1name", team1name);
                intent.putExtra("team2name", team2name);
                intent.putExtra("team1Id", team1Id);
                intent.putExtra("team2Id", team2Id);
                intent.putExtra("startTime", startTime);
                intent.putExtra("match_type_title", match_type_title);
                intent.putExtra("C_team_id", team_id_for_dialog);
                intent.putExtra("C_team_title", team_title_for_dialog);
                startActivity(intent);

            }
        });


        // Attributes are set after setContentView, so the dialog spans the full width, wraps its
        // content in height and sits at the bottom of the screen.
        Window window = onKabaddiGround.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        onKabaddiGround.show();
    }

    /**
     * Cricket counterpart of Player_On_Ground_Kabaddi, with five Bat slots, five Bowl slots, three
     * AR slots and one keeper slot. Filling and hiding follow the same rule: filled entries take
     * slots from the front and empty-id entries hide slots from the back. The keeper slot is never
     * hidden.
     */
    private void Player_On_Ground(final ArrayList<PlayerDataPojo> arrayList) {
        final Dialog onGround;
        onGround = new Dialog(MyTeamsActivity.this);
        onGround.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onGround.setContentView(R.layout.player_on_ground);
        onGround.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);


        int temp_bat_c = 0;
        int temp_bowl_c = 0;
        int temp_all_c = 0;


        int hide_bat_c = 0;
        int hide_bowl_c = 0;
        int hide_all_c = 0;

        TextView txt_player_on_ground_close,
                txt_player_on_ground_team_name, txt_player_on_ground_edit,
                txt_total_points_preview;


        ImageView img_bat_1_c_vc, img_bat_2_c_vc, img_bat_3_c_vc;
        ImageView img_bat_4_c_vc, img_bat_5_c_vc;
        ImageView img_bowl_1_c_vc, img_bowl_2_c_vc, img_bowl_3_c_vc;
        ImageView img_bowl_4_c_vc, img_bowl_5_c_vc;
        ImageView img_all_1_c_vc, img_all_2_c_vc;
        ImageView img_all_3_c_vc, img_wk_c_vc;

        TextView txt_bat_1, txt_bat_2, txt_bat_3;
        TextView txt_bat_4, txt_bat_5;
        TextView txt_bowl_1, txt_bowl_2, txt_bowl_3;
        TextView txt_bowl_4, txt_bowl_5;
        TextView txt_all_1, txt_all_2;
        TextView txt_all_3, txt_wk;

        ImageView img_bat_1, img_bat_2, img_bat_3;
        ImageView img_bat_4, img_bat_5;
        ImageView img_bowl_1, img_bowl_2, img_bowl_3;
        ImageView img_bowl_4, img_bowl_5;
        ImageView img_all_1, img_all_2;
        ImageView img_all_3, img_wk;


        txt_player_on_ground_close = (TextView) onGround.findViewById(R.id.txt_player_on_ground_close);
        txt_player_on_ground_team_name = (TextView) onGround.findViewById(R.id.txt_player_on_ground_team_name);
        txt_player_on_ground_edit = (TextView) onGround.findViewById(R.id.txt_player_on_ground_edit);
        txt_total_points_preview = (TextView) onGround.findViewById(R.id.txt_total_points_preview);
        // As in the kabaddi dialog, the points label stays hidden and the header joins the team
        // name and the title with no space.
        txt_total_points_preview.setVisibility(View.GONE);

        txt_player_on_ground_team_name.setText(team_name_for_dialog + "(" + team_title_for_dialog + ")");


        final AdView mAdView = (AdView) onGround.findViewById(R.id.adView);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        img_bat_1_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_1_c_vc);
        img_bat_2_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_2_c_vc);
        img_bat_3_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_3_c_vc);
        img_bat_4_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_4_c_vc);
        img_bat_5_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_5_c_vc);
        img_bowl_1_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_1_c_vc);
        img_bowl_2_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_2_c_vc);
        img_bowl_3_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_3_c_vc);
        img_bowl_4_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_4_c_vc);
        img_bowl_5_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_5_c_vc);
        img_all_1_c_vc = (ImageView) onGround.findViewById(R.id.img_all_1_c_vc);
        img_all_2_c_vc = (ImageView) onGround.findViewById(R.id.img_all_2_c_vc);
        img_all_3_c_vc = (ImageView) onGround.findViewById(R.id.img_all_3_c_vc);
        img_wk_c_vc = (ImageView) onGround.findViewById(R.id.img_wk_c_vc);


        txt_bat_1 = (TextView) onGround.findViewById(R.id.txt_bat_1);
        txt_bat_2 = (TextView) onGround.findViewById(R.id.txt_bat_2);
        txt_bat_3 = (TextView) onGround.findViewById(R.id.txt_bat_3);
        txt_bat_4 = (TextView) onGround.findViewById(R.id.txt_bat_4);
        txt_bat_5 = (TextView) onGround.findViewById(R.id.txt_bat_5);

        txt_bowl_1 = (TextView) onGround.findViewById(R.id.txt_bowl_1);
        txt_bowl_2 = (TextView) onGround.findViewById(R.id.txt_bowl_2);
        txt_bowl_3 = (TextView) onGround.findViewById(R.id.txt_bowl_3);
        txt_bowl_4 = (TextView) onGround.findViewById(R.id.txt_bowl_4);
        txt_bowl_5 = (TextView) onGround.findViewById(R.id.txt_bowl_5);

        txt_all_1 = (TextView) onGround.findViewById(R.id.txt_all_1);
        txt_all_2 = (TextView) onGround.findViewById(R.id.txt_all_2);
        txt_all_3 = (TextView) onGround.findViewById(R.id.txt_all_3);

        txt_wk = (TextView) onGround.findViewById(R.id.txt_wk);


        img_bat_1 = (ImageView) onGround.findViewById(R.id.img_bat_1);
        img_bat_2 = (ImageView) onGround.findViewById(R.id.img_bat_2);
        img_bat_3 = (ImageView) onGround.findViewById(R.id.img_bat_3);
        img_bat_4 = (ImageView) onGround.findViewById(R.id.img_bat_4);
        img_bat_5 = (ImageView) onGround.findViewById(R.id.img_bat_5);

        img_bowl_1 = (ImageView) onGround.findViewById(R.id.img_bowl_1);
        img_bowl_2 = (ImageView) onGround.findViewById(R.id.img_bowl_2);
        img_bowl_3 = (ImageView) onGround.findViewById(R.id.img_bowl_3);
        img_bowl_4 = (ImageView) onGround.findViewById(R.id.img_bowl_4);
        img_bowl_5 = (ImageView) onGround.findViewById(R.id.img_bowl_5);

        img_all_1 = (ImageView) onGround.findViewById(R.id.img_all_1);
        img_all_2 = (ImageView) onGround.findViewById(R.id.img_all_2);
        img_all_3 = (ImageView) onGround.findViewById(R.id.img_all_3);

        img_wk = (ImageView) onGround.findViewById(R.id.img_wk);


        // Set User Data
        for (int i = 0; i < arrayList.size(); i++) {
            if (!arrayList.get(i).getPlayer_id().equalsIgnoreCase("")) {
                // Type matching ignores letter case, so Bat, BAT and bat all take the batting
                // slots.
                if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bat")) {
                    if (temp_bat_c == 0) {
                        txt_bat_1.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_1);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_1_c_vc.setVisibility(View.VISIBLE);
                            img_bat_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_1_c_vc.setVisibility(View.VISIBLE);
                            img_bat_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_bat_c == 1) {
                        txt_bat_2.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_2);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_2_c_vc.setVisibility(View.VISIBLE);
                            img_bat_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_2_c_vc.setVisibility(View.VISIBLE);
                            img_bat_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_bat_c == 2) {
                        txt_bat_3.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_3);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_3_c_vc.setVisibility(View.VISIBLE);
                            img_bat_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_3_c_vc.setVisibility(View.VISIBLE);
                            img_bat_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bat_c == 3) {
                        txt_bat_4.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_4);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_4_c_vc.setVisibility(View.VISIBLE);
                            img_bat_4_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_4_c_vc.setVisibility(View.VISIBLE);
                            img_bat_4_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bat_c == 4) {
                        txt_bat_5.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_5);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_5_c_vc.setVisibility(View.VISIBLE);
                            img_bat_5_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_5_c_vc.setVisibility(View.VISIBLE);
                            img_bat_5_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    }
                    // As with the other types, a sixth Bat player moves the counter past the last
                    // branch and is not drawn.
                    temp_bat_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bowl")) {
                    if (temp_bowl_c == 0) {
                        txt_bowl_1.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_1);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_1_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_1_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bowl_c == 1) {
                        txt_bowl_2.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_2);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_2_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_2_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bowl_c == 2) {
                        txt_bowl_3.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_3);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_3_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_3_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bowl_c == 3) {
                        txt_bowl_4.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_4);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_4_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_4_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_4_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_4_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_bowl_c == 4) {
                        txt_bowl_5.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_5);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_5_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_5_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_5_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_5_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    }
                    temp_bowl_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("AR")) {
                    if (temp_all_c == 0) {
                        txt_all_1.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_1);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_all_c == 1) {
                        txt_all_2.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_2);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_all_c == 2) {
                        txt_all_3.setText(arrayList.get(i).getPlayer_name());
                        Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_3);
                        if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_3_c_vc.setVisibility(View.VISIBLE);
                            img_all_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_3_c_vc.setVisibility(View.VISIBLE);
                            img_all_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    }
                    temp_all_c++;
                } else {
                    // Any filled player whose type is not Bat, Bowl or AR lands in the single
                    // keeper slot. If several do, the last one in list order overwrites the name
                    // and image, and a C or VC badge set by an earlier one stays visible.
                    txt_wk.setText(arrayList.get(i).getPlayer_name());
                    Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_wk);
                    if (arrayList.get(i).getIs_captain().equalsIgnoreCase("1")) {
                        img_wk_c_vc.setVisibility(View.VISIBLE);
                        img_wk_c_vc.setImageResource(R.drawable.c_batch);
                    }
                    if (arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                        img_wk_c_vc.setVisibility(View.VISIBLE);
                        img_wk_c_vc.setImageResource(R.drawable.vc_batch);
                    }
                }
            } else {
                // Empty-id entries of any type other than Bat, Bowl or AR are skipped, so the
                // keeper slot stays visible. For example, one empty Bat entry hides slot 5, and a
                // second one also hides slot 4.
                if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bat")) {
                    if (hide_bat_c == 0) {
                        txt_bat_5.setVisibility(View.GONE);
                        img_bat_5.setVisibility(View.GONE);
                    } else if (hide_bat_c == 1) {
                        txt_bat_4.setVisibility(View.GONE);
                        img_bat_4.setVisibility(View.GONE);
                    }
                    hide_bat_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bowl")) {
                    if (hide_bowl_c == 0) {
                        txt_bowl_5.setVisibility(View.GONE);
                        img_bowl_5.setVisibility(View.GONE);
                    } else if (hide_bowl_c == 1) {
                        txt_bowl_4.setVisibility(View.GONE);
                        img_bowl_4.setVisibility(View.GONE);
                    }
                    hide_bowl_c++;
                } else if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("AR")) {
                    if (hide_all_c == 0) {
                        txt_all_3.setVisibility(View.GONE);
                        img_all_3.setVisibility(View.GONE);
                    } else if (hide_all_c == 1) {
                        txt_all_2.setVisibility(View.GONE);
                        img_all_2.setVisibility(View.GONE);
                    }
                    hide_all_c++;
                }
            }
        }

        txt_player_on_ground_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGround.dismiss();
            }
        });

        txt_player_on_ground_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same edit route as a row's edit button, but it uses the id and title stored when
                // preview was tapped, so it edits the team this dialog shows.
                Intent intent = new Intent(getApplicationContext(), CreateTeamActivity.class);
                intent.putExtra("fromWhere", "fromEditTeam");
                intent.putExtra("match_id", match_id);
                intent.putExtra("tour_id", tour_id);
                intent.putExtra("tour_type", tour_type);
                intent.putExtra("team1name", team1name);
                intent.putExtra("team2name", team2name);
                intent.putExtra("team1Id", team1Id);
                intent.putExtra("team2Id", team2Id);
                intent.putExtra("startTime", startTime);
                intent.putExtra("match_type_title", match_type_title);
                intent.putExtra("C_team_id", team_id_for_dialog);
                intent.putExtra("C_team_title", team_title_for_dialog);
                startActivity(intent);
            }
        });


        Window window = onGround.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        onGround.show();
    }


    /**
     * Builds and shows a new non-cancelable, centered, full-width overlay on each call, and stores
     * it in loading. That lets onPostExecute and onDestroy reach the latest one; an earlier
     * overlay still on screen is no longer referenced by the field.
     */
    private void Dialog_Loading() {

        loading = new Dialog(MyTeamsActivity.this);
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
     * Dismissing the dialogs here keeps a showing dialog from outliving its activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((prgDialog != null) && prgDialog.isShowing())
            prgDialog.dismiss();

        if ((loading != null) && loading.isShowing())
            loading.dismiss();
        // timer is always created in onCreate, so it is non-null here. Cancelling it stops ticks
        // from writing to txt_timer_my_teams after the activity is gone.
        timer.cancel();

    }
}
