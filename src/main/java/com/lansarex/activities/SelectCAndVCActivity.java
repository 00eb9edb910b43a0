/*
 * Lets the user pick a captain and a vice captain from the players already held in the shared
 * Constant_store lists, then sends the team to the server to create it or, when editing, to update
 * it. onCreate reads match and league details from the launching Intent, starts a countdown to the
 * match start, and builds a list of the chosen players grouped by role. SelectCAndVCAdapter shows
 * that list with a captain and a vice captain radio button on each row, and writes the picks into
 * captain_id and vice_captain_id. Tapping the add-team view starts CreateTeamOperation or
 * UpdateTeamOperation, which post those ids with Constant_store.allPlayers and, on success, open
 * the next screen. Both tasks share the loading dialog and the netConnection and noData flags,
 * which onPreExecute and doInBackground set before onPostExecute reads them.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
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
 * The fromWhere extra chooses the flow: "fromEditTeam" updates an existing team, "fromJoinLeague"
 * creates a team and then returns to the league with its details, "fromMyTeams" creates and
 * returns to the team list, and any other value creates and opens the leagues screen.
 */
public class SelectCAndVCActivity extends AppCompatActivity {

    Toolbar toolbar_select_cap_vicecap;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    ListView listview_select_cap_vicecap;
    RelativeLayout rl_select_c_vc_main;
    TextView txt_select_cap_vicecap_match_title, txt_select_cap_vicecap_match_timer, txt_add_team;
    TextView txt_select_cap_vicecap_desc;
    SelectCAndVCAdapter selectCAndVCAdapter;
    /**
     * Rows shown by the adapter, in role order: batsmen, then bowlers, all-rounders and
     * wicket-keepers, because onCreate fills it in that order and the adapter's section headings
     * rely on it.
     */
    ArrayList<JSONObject> arrayList_selectcap_vicecap = new ArrayList<>();

    Dialog loading;
    /**
     * Most of these are copied from the Intent extras and forwarded to the next screen; captain_id
     * and vice_captain_id are set by the adapter, and total_C_team comes from the server reply.
     */
    String C_team_id, total_C_team, captain_id, vice_captain_id, match_id,
            tour_id, tour_type, fromWhere, team1name, team2name,startTime,team1Id ,team2Id, match_type_title, league_id, league_win_text, league_winners, league_pay, league_teamsize, league_totaljoined;
    /**
     * r1 and r2 hold the list positions of the captain and vice captain rows, and a tap is
     * rejected when they would be equal; r1temp and r2temp keep the last accepted positions so a
     * rejected tap can put r1 or r2 back.
     */
    int r1, r2, r1temp, r2temp;

    Date start_date;
    Date current_date;
    CountDownTimer cdt1;

    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Written by a background task and read in its onPostExecute; noData is reset in each
     * onPreExecute, while netConnection is overwritten on every doInBackground run.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cand_vc);

        toolbar_select_cap_vicecap = (Toolbar) findViewById(R.id.toolbar_select_cap_vicecap);
        img_homeasup = (ImageView) toolbar_select_cap_vicecap.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_select_cap_vicecap.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_select_cap_vicecap.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Select Cap & Vice Cap");
        listview_select_cap_vicecap = (ListView) findViewById(R.id.listview_select_cap_vicecap);

        rl_select_c_vc_main = (RelativeLayout) findViewById(R.id.rl_select_c_vc_main);

        txt_select_cap_vicecap_match_title = (TextView) findViewById(R.id.txt_select_cap_vicecap_match_title);
        txt_select_cap_vicecap_match_timer = (TextView) findViewById(R.id.txt_select_cap_vicecap_match_timer);
        txt_add_team = (TextView) findViewById(R.id.txt_add_team);

        img_homeasup.setVisibility(View.VISIBLE);

        nw = new NetworkConnection(SelectCAndVCActivity.this);
        prgDialog = new ProgressDialog(SelectCAndVCActivity.this);
        prgDialog.setCancelable(false);

        // fromWhere must be present in the Intent, because equalsIgnoreCase is called on it
        // directly here and in the click handler, so a missing extra throws NullPointerException.
        fromWhere = getIntent().getStringExtra("fromWhere");
        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        tour_type = getIntent().getStringExtra("tour_type");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        startTime = getIntent().getStringExtra("startTime");
        match_type_title = getIntent().getStringExtra("match_type_title");

        // The league extras are read only on this path, since only the join-league success branch
        // forwards them to JoinLeagueActivity.
        if (fromWhere.equalsIgnoreCase("fromJoinLeague")) {
            league_id = getIntent().getStringExtra("league_id");
            league_win_text = getIntent().getStringExtra("league_win_text");
            league_winners = getIntent().getStringExtra("league_winners");
            league_pay = getIntent().getStringExtra("league_pay");
            league_teamsize = getIntent().getStringExtra("league_teamsize");
            league_totaljoined = getIntent().getStringExtra("league_totaljoined");
        }
        // C_team_id is only set on the edit path, and UpdateTeamOperation is only started on that
        // same path, so the update request always carries the team id from the Intent.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
            C_team_id = getIntent().getStringExtra("C_team_id");
        }
        txt_select_cap_vicecap_match_title.setText(team1name + " vs " + team2name + " (" + match_type_title + ")");


        //Check difference between match time and current time
        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Formatting the current time and parsing it back with the same pattern drops the
        // milliseconds, so current_date has the same whole-second precision as start_date;
        // startTime must match the "dd/M/yyyy HH:mm:ss" pattern, and a ParseException is only
        // printed.
        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);

        try {
            current_date = dateFormat.parse(todaydate);
            start_date = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = Functions.printDifference(current_date, start_date);
        // The countdown ticks every second for diff milliseconds, and onFinish does nothing when
        // it reaches zero. onDestroy cancels it.
        cdt1 = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // The remaining time splits into hours, minutes within the hour and seconds within
                // the minute: for 3,725,000 ms, hours is 1, minutes is 62 minus 60, giving 2, and
                // seconds is 3725 minus 3720, giving 5, so the text reads "01 : 02 : 05".
                txt_select_cap_vicecap_match_timer.setText("" + String.format("%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            public void onFinish() {


            }
        };
        cdt1.start();

        // The header scrolls with the list; ListView still hands the adapter positions counted
        // from the first player row, so position 0 in getView is the first player and not the
        // header.
        View header = getLayoutInflater().inflate(R.layout.header_select_c_vc_listview, null);

        txt_select_cap_vicecap_desc = (TextView) header.findViewById(R.id.txt_select_cap_vicecap_desc);
        listview_select_cap_vicecap.addHeaderView(header);

        // Each span covers 0 to its own segment's length before the segment is appended, so every
        // coloured range stays on exactly its piece of text in the combined builder.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String color = "Choose Captain";
        Spannable Spannable1 = new SpannableString(color);
        Spannable1.setSpan(new ForegroundColorSpan(Color.parseColor("#7c7c7c")), 0, color.length(), 0);
        builder.append(Spannable1);

        String color1 = "(C)";
        Spannable Spannable2 = new SpannableString(color1);
        Spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, color1.length(), 0);
        builder.append(Spannable2);

        String color2 = " & Vice Captain";
        Spannable Spannable3 = new SpannableString(color2);
        Spannable3.setSpan(new ForegroundColorSpan(Color.parseColor("#7c7c7c")), 0, color2.length(), 0);
        builder.append(Spannable3);

        String color3 = "(VC)";
        Spannable Spannable4 = new SpannableString(color3);
        Spannable4.setSpan(new ForegroundColorSpan(Color.parseColor("#6396b1")), 0, color3.length(), 0);
        builder.append(Spannable4);

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_select_cap_vicecap_desc.setText(builder, TextView.BufferType.SPANNABLE);

        // Each role list from Constant_store is filtered to the players whose player_id is in
        // allPlayers; a row without player_id throws JSONException and is skipped, so it never
        // reaches the list.
        for (int i = 0; i < Constant_store.batsman.size(); i++) {
            try {
                if (Constant_store.allPlayers.contains(Constant_store.batsman.get(i).getString("player_id"))) {
                    arrayList_selectcap_vicecap.add(Constant_store.batsman.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        for (int i = 0; i < Constant_store.bowler.size(); i++) {
            try {
                if (Constant_store.allPlayers.contains(Constant_store.bowler.get(i).getString("player_id"))) {
                    arrayList_selectcap_vicecap.add(Constant_store.bowler.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        for (int i = 0; i < Constant_store.all_rounder.size(); i++) {
            try {
                if (Constant_store.allPlayers.contains(Constant_store.all_rounder.get(i).getString("player_id"))) {
                    arrayList_selectcap_vicecap.add(Constant_store.all_rounder.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        for (int i = 0; i < Constant_store.wicket_keeper.size(); i++) {
            try {
                if (Constant_store.allPlayers.contains(Constant_store.wicket_keeper.get(i).getString("player_id"))) {
                    arrayList_selectcap_vicecap.add(Constant_store.wicket_keeper.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The adapter keeps this same list object, so it must be fully filled before the list is
        // drawn.
        selectCAndVCAdapter = new SelectCAndVCAdapter(arrayList_selectcap_vicecap);
        listview_select_cap_vicecap.setAdapter(selectCAndVCAdapter);

        txt_add_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disable the button at once so repeated taps don't start a second request while
                // one is running. A failed request enables it again.
                txt_add_team.setEnabled(false);

                // The same button creates or updates depending on fromWhere; both tasks read
                // captain_id and vice_captain_id as they stand at the moment of the tap.
                if(fromWhere.equalsIgnoreCase("fromEditTeam"))
                {
                    new UpdateTeamOperation().execute();
                }
                else
                {
                    new CreateTeamOperation().execute();

                }


            }
        });
    }


    /**
     * Builds a fresh dialog on each call and stores it in loading, which onPostExecute and
     * onDestroy dismiss; setCancelable(false) keeps the user from closing it while a request runs,
     * and the window is set to full width, content height and centred.
     */
    private void Dialog_Loading() {
        loading = new Dialog(SelectCAndVCActivity.this);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer prevents onTick from writing to the timer text after the screen is
        // gone.
        cdt1.cancel();
        // Any dialog still showing is dismissed so its window is not left attached to a finished
        // activity.
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Holds the selection state for the whole list: the radio buttons and badge images currently
     * marked as captain and vice captain, and which role headings have already been shown.
     */
    public class SelectCAndVCAdapter extends BaseAdapter {
        ArrayList<JSONObject> arrayList;

        /**
         * selected and selected2 are the captain and vice captain radio buttons now checked, so a
         * new pick can uncheck the old one, since the buttons sit in different rows and cannot
         * share a RadioGroup.
         */
        private RadioButton selected = null;
        private RadioButton selected2 = null;
        /**
         * The badge views now showing the captain and vice captain marks, hidden when the pick
         * moves to another row.
         */
        private ImageView cap_temp_x = null;
        private ImageView vicecap_temp_x = null;
        /**
         * Each flag turns true at the first row of its player_type, so only that row shows the
         * section heading.
         */
        boolean bat = false, bowl = false, all = false, wk = false;

        public SelectCAndVCAdapter(ArrayList<JSONObject> arrayList_selectcap_vicecap) {
            this.arrayList = arrayList_selectcap_vicecap;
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
            return position;
        }

        /**
         * Giving every position its own view type means a recycled view only comes back for the
         * same position, so each row keeps its own radio state and heading instead of showing
         * another row's.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Set-up runs only when a row view is first made; with one view type per position,
            // this happens once per row.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(SelectCAndVCActivity.this).inflate(R.layout.listrow_select_cap_vicecap, null);
                holder = new ViewHolder();
                holder.img_select_cap_vicecap_teamflag = (ImageView) convertView.findViewById(R.id.img_select_cap_vicecap_teamflag);
                holder.txt_select_cap_vicecap_player_type = (TextView) convertView.findViewById(R.id.txt_select_cap_vicecap_player_type);
                holder.txt_select_cap_vice_cap_player_name = (TextView) convertView.findViewById(R.id.txt_select_cap_vice_cap_player_name);
                holder.txt_select_cap_vicecap_player_points = (TextView) convertView.findViewById(R.id.txt_select_cap_vicecap_player_points);

                holder.img_1_5x_2x = (ImageView) convertView.findViewById(R.id.img_1_5x_2x);

                holder.rb_captain = (RadioButton) convertView.findViewById(R.id.rb_captain);
                holder.rb_vice_captain = (RadioButton) convertView.findViewById(R.id.rb_vice_captain);

                // With nothing chosen yet, the first row becomes captain and the second vice
                // captain, so both ids are filled even if the user taps nothing.
                if (position == 0 && selected == null) {

                    holder.rb_captain.setChecked(true);
                    selected = holder.rb_captain;
                    try {
                        captain_id = arrayList.get(position).getString("player_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    r1 = position;
                    r1temp = position;
                }
                if (position == 1 && selected2 == null) {

                    holder.rb_vice_captain.setChecked(true);
                    selected2 = holder.rb_vice_captain;
                    try {
                        vice_captain_id = arrayList.get(position).getString("player_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    r2 = position;
                    r2temp = position;
                }


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The heading text is made visible only for the first row of each player type; later
            // rows leave it as set in the layout.
            try {
                if (arrayList.get(position).getString("player_type").equalsIgnoreCase("Bat") && !bat) {
                    bat = true;
                    holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                    holder.txt_select_cap_vicecap_player_type.setText("Batsmen");
                }
                if (arrayList.get(position).getString("player_type").equalsIgnoreCase("Bowl") && !bowl) {
                    bowl = true;
                    holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                    holder.txt_select_cap_vicecap_player_type.setText("Bowlers");
                }
                if (arrayList.get(position).getString("player_type").equalsIgnoreCase("AR") && !all) {
                    all = true;
                    holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                    holder.txt_select_cap_vicecap_player_type.setText("All-Rounder");
                }
                if (arrayList.get(position).getString("player_type").equalsIgnoreCase("WK") && !wk) {
                    wk = true;
                    holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                    holder.txt_select_cap_vicecap_player_type.setText("Wicket-Keeper");
                }


                holder.txt_select_cap_vice_cap_player_name.setText(arrayList.get(position).getString("player_name"));
                holder.txt_select_cap_vicecap_player_points.setText(arrayList.get(position).getString("player_points"));
                // Picasso loads the team_flag URL in the background and puts the image into the
                // row when it arrives.
                Picasso.with(getApplicationContext()).load(arrayList.get(position).getString("team_flag")).into(holder.img_select_cap_vicecap_teamflag);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Listeners are attached again on every getView call so they capture this call's
            // position and holder.
            holder.rb_captain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    r1 = position;
                    // If the vice captain is on row 1 and the user taps captain on row 1, r1
                    // becomes 1, equal to r2, so the tap is rejected, r1 goes back to r1temp, and
                    // this button is unchecked again.
                    if (r1 == r2) {
                        Snackbar snackbar = Snackbar
                                .make(rl_select_c_vc_main, "You can't select same player.", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                        r1=r1temp;
                        holder.rb_captain.setChecked(false);

                    } else {
                        // Unchecking the previous captain button keeps exactly one captain; r1temp
                        // records the accepted row for later rejections.
                        if (selected != null) {
                            selected.setChecked(false);
                        }
                        holder.rb_captain.setChecked(true);
                        selected = holder.rb_captain;

                        r1temp = position;
                        try {
                            captain_id = arrayList.get(position).getString("player_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The captain badge moves: the previous badge view is hidden, then this
                        // row's badge shows the captain mark and becomes the one to hide next
                        // time.
                        if (cap_temp_x != null) {
                            cap_temp_x.setVisibility(View.GONE);
                        }
                        if(holder.rb_captain.isChecked()) {
                            holder.img_1_5x_2x.setVisibility(View.VISIBLE);
                            holder.img_1_5x_2x.setImageResource(R.drawable.cap_x);
                            cap_temp_x = holder.img_1_5x_2x;
                        }
                    }
                }
            });

            // Same rule as the captain button with the roles swapped: r2 is rejected and restored
            // from r2temp when it would equal r1.
            holder.rb_vice_captain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    r2 = position;
                    if (r2 == r1) {
                        Snackbar snackbar = Snackbar
                                .make(rl_select_c_vc_main, "You can't select same player.", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                        holder.rb_vice_captain.setChecked(false);
                        r2=r2temp;
                    } else {
                        // The previous vice captain button is unchecked, then this row's id and
                        // badge take over as vice captain.
                        if (selected2 != null) {
                            selected2.setChecked(false);
                        }
                        holder.rb_vice_captain.setChecked(true);
                        selected2 = holder.rb_vice_captain;

                        r2temp = position;

                        try {
                            vice_captain_id = arrayList.get(position).getString("player_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (vicecap_temp_x != null) {
                            vicecap_temp_x.setVisibility(View.GONE);
                        }
                        if(holder.rb_vice_captain.isChecked()) {
                            holder.img_1_5x_2x.setVisibility(View.VISIBLE);
                            holder.img_1_5x_2x.setImageResource(R.drawable.vice_cap_x);
                            vicecap_temp_x = holder.img_1_5x_2x;
                        }
                    }

                }
            });

            // When a row is drawn again, its badge is set from its radio state, and the view is
            // recorded as the current badge so a later pick hides it; a row can't be both captain
            // and vice captain, so only one of these blocks applies.
            if (holder.rb_captain.isChecked()) {
                holder.img_1_5x_2x.setVisibility(View.VISIBLE);
                holder.img_1_5x_2x.setImageResource(R.drawable.cap_x);
                cap_temp_x = holder.img_1_5x_2x;
            }
            if (holder.rb_vice_captain.isChecked()) {
                holder.img_1_5x_2x.setVisibility(View.VISIBLE);
                holder.img_1_5x_2x.setImageResource(R.drawable.vice_cap_x);
                vicecap_temp_x = holder.img_1_5x_2x;
            }

            return convertView;
        }

        /**
         * Caches the row's views in the row's tag so redraws skip findViewById.
         */
        public class ViewHolder {
            ImageView img_select_cap_vicecap_teamflag, img_1_5x_2x;
            TextView txt_select_cap_vicecap_player_type, txt_select_cap_vicecap_player_points, txt_select_cap_vice_cap_player_name;
            RadioButton rb_captain, rb_vice_captain;
        }
    }

    /**
     * Creates a team: runs the POST in the background, then in onPostExecute either shows an error
     * and enables the button again, or opens the screen chosen by fromWhere.
     */
    private class CreateTeamOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        String status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // noData is cleared before each run so an earlier failure does not decide this one.
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // The request carries the app credentials from Constant_store, the match, the customer
            // id from shared preferences, every chosen player id, both picks and the tour type.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("player_id", Constant_store.allPlayers);
                    json_main.put("capt", captain_id);
                    json_main.put("type", tour_type);
                    json_main.put("vccapt", vice_captain_id);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "createteam.php",
                            ServiceHandler.POST, json_main);
                    // The reply must be an object with a "response" object holding "type"; a
                    // missing key or a bad body throws and is handled as no data.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");
                    // On success, responseData must hold both a teamDetail array and totalTeam, or
                    // a JSONException marks the run as failed; otherwise the server's responseMsg
                    // replaces the default text.
                    if (status.contains("true")) {
                        JSONObject jsonObject = jsmain.getJSONObject("responseData");
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");

                        total_C_team = jsonObject.getString("totalTeam");

                        int lenArray = jsFinal.length();
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // Any JSON or IO failure ends up as noData, and onPostExecute then shows
                    // responseMsg, which is still the default text unless the server's message was
                    // already read.
                    noData = true;
                }
                // netConnection only records that a connection was available, so a failed request
                // still reaches the noData check in onPostExecute.
                netConnection = true;
            } else {
                netConnection = false;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismiss the loading dialog
            if (loading != null) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
            // Three outcomes are checked in order: no connection, failed request, then the
            // server's status; every failure path enables the button again so the user can retry.
            if (!netConnection) {
                txt_add_team.setEnabled(true);
                Snackbar snackbar = Snackbar
                        .make(txt_select_cap_vicecap_match_title, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();

            } else if (noData) {

                txt_add_team.setEnabled(true);
                Snackbar snackbar = Snackbar
                        .make(txt_select_cap_vicecap_match_title, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();
            } else {

                // Success here needs the type to equal "true" ignoring case; any other value shows
                // responseMsg and enables the button.
                if (status.equalsIgnoreCase("true")) {


                    // The join-league path returns to JoinLeagueActivity with the league details
                    // read in onCreate so that league can continue with the new team.
                    if (fromWhere.equalsIgnoreCase("fromJoinLeague")) {
                        Intent intent = new Intent(getApplicationContext(), JoinLeagueActivity.class);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("team2name", team2name);
                        intent.putExtra("team1name", team1name);
                        intent.putExtra("team1Id", team1Id);
                        intent.putExtra("team2Id", team2Id);
                        intent.putExtra("tour_id", tour_id);
                        intent.putExtra("tour_type", tour_type);
                        intent.putExtra("match_id", match_id);
                        intent.putExtra("match_type_title", match_type_title);
                        intent.putExtra("league_id", league_id);
                        intent.putExtra("league_win_text", league_win_text);
                        intent.putExtra("league_winners", league_winners);
                        intent.putExtra("league_pay", league_pay);
                        intent.putExtra("league_teamsize", league_teamsize);
                        intent.putExtra("league_totaljoined", league_totaljoined);
                        // CLEAR_TOP brings an existing instance of the target back to the front
                        // and closes the activities above it in the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (fromWhere.equalsIgnoreCase("fromMyTeams")) {
                        Intent intent = new Intent(getApplicationContext(), MyTeamsActivity.class);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("team2name", team2name);
                        intent.putExtra("team1name", team1name);
                        intent.putExtra("team1Id", team1Id);
                        intent.putExtra("team2Id", team2Id);
                        intent.putExtra("tour_id", tour_id);
                        intent.putExtra("tour_type", tour_type);
                        intent.putExtra("match_id", match_id);
                        intent.putExtra("match_type_title", match_type_title);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // On the default path total_C_team from the reply is passed along, and
                        // fromWhere tells LeaguesActivity where the user came from; only this
                        // branch calls finish.
                        Intent intent = new Intent(SelectCAndVCActivity.this, LeaguesActivity.class);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("team1name", team1name);
                        intent.putExtra("team2name", team2name);
                        intent.putExtra("match_id", match_id);
                        intent.putExtra("tour_id", tour_id);
                        intent.putExtra("tour_type", tour_type);
                        intent.putExtra("team1Id", team1Id);
                        intent.putExtra("team2Id", team2Id);
                        intent.putExtra("match_type_title", match_type_title);
                        intent.putExtra("total_C_team", total_C_team);
                        intent.putExtra("fromWhere","fromSelectCandVc");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {

                    // The server answered but did not report success, so its message is shown and
                    // the button works again.
                    txt_add_team.setEnabled(true);
                    Snackbar snackbar = Snackbar
                            .make(txt_select_cap_vicecap_match_title, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }

            }
            super.onPostExecute(result);
        }

    }

    /**
     * Updates the team given by C_team_id with the same flow as CreateTeamOperation; the request
     * adds cteam_id and has no type field, and success always opens MyTeamsActivity.
     */
    private class UpdateTeamOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        String status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Resets the shared failure flag and shows the loading dialog before the background
            // work starts.
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("player_id", Constant_store.allPlayers);
                    json_main.put("capt", captain_id);
                    json_main.put("vccapt", vice_captain_id);
                    // C_team_id comes from the Intent on the edit path, the only path that starts
                    // this task.
                    json_main.put("cteam_id", C_team_id);
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "updateteam.php",
                            ServiceHandler.POST, json_main);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");
                    // The success reply must carry responseData with teamDetail and totalTeam, as
                    // for creation; a missing key is reported through noData.
                    if (status.contains("true")) {
                        JSONObject jsonObject = jsmain.getJSONObject("responseData");
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");

                        total_C_team = jsonObject.getString("totalTeam");

                        int lenArray = jsFinal.length();
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // A JSON or IO failure leaves responseMsg as the default text unless the
                    // server's message was already read.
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
            // Dismiss the loading dialog
            if (loading != null) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
            // Same three-way handling as creation: no connection, failed request, then the
            // server's status.
            if (!netConnection) {
                txt_add_team.setEnabled(true);
                Snackbar snackbar = Snackbar
                        .make(txt_select_cap_vicecap_match_title, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();

            } else if (noData) {

                txt_add_team.setEnabled(true);
                Snackbar snackbar = Snackbar
                        .make(txt_select_cap_vicecap_match_title, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);

                snackbar.show();
            } else {

                // Any type other than "true", ignoring case, shows responseMsg and enables the
                // button again.
                if (status.equalsIgnoreCase("true")) {


                    // After an update the user always returns to MyTeamsActivity with the match
                    // details; this activity is not finished here.
                    Intent intent = new Intent(getApplicationContext(), MyTeamsActivity.class);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("team2name", team2name);
                    intent.putExtra("team1name", team1name);
                    intent.putExtra("team1Id", team1Id);
                    intent.putExtra("team2Id", team2Id);
                    intent.putExtra("tour_id", tour_id);
                    intent.putExtra("tour_type", tour_type);
                    intent.putExtra("match_id", match_id);
                    intent.putExtra("match_type_title", match_type_title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {

                    txt_add_team.setEnabled(true);
                    Snackbar snackbar = Snackbar
                            .make(txt_select_cap_vicecap_match_title, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }

            }
            super.onPostExecute(result);
        }

    }
}
