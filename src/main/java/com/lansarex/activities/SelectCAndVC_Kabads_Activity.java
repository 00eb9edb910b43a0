/*
 * Lets the user pick a captain and a vice captain for a kabaddi fantasy team, then saves the team
 * to the server. onCreate reads the match details from the Intent and starts a countdown to the
 * match start. It builds the player list from the shared Constant_store lists and puts them in a
 * list whose adapter tracks both picks. The adapter writes the picks into captain_id and
 * vice_captain_id, which a background task reads when the submit button is tapped:
 * UpdateTeamOperation when editing a team, CreateTeamOperation otherwise. On success the task
 * opens the next screen, chosen by the fromWhere extra.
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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
 * Most fields are shared between onCreate, the adapter and the two AsyncTasks, so they live on the
 * activity instead of being passed around.
 */
public class SelectCAndVC_Kabads_Activity extends AppCompatActivity {
    Toolbar toolbar_select_cap_vicecap_kabads;
    TextView toolbar_title,txt_select_cap_vicecap_desc,txt_select_cap_vicecap_kabads_match_timer,
            txt_select_cap_vicecap_kabads_match_title,txt_add_kabads_team;
    ImageView img_homeasup, img_filter;
    ListView listview_select_cap_vicecap_kabads;
    private NetworkConnection nw;
    SelectCAndVC_Kabads_Adapter selectCAndVCAdapter;
    /**
     * Players shown as rows, in the order the three loops in onCreate add them: defenders first,
     * then raiders, then all-rounders.
     */
    ArrayList<JSONObject> arrayList_selectcap_vicecap = new ArrayList<JSONObject>();

    /**
     * Values copied from the launching Intent. Both save tasks pass them on to the next screen, so
     * a missing extra arrives there as null.
     */
    String fromWhere,match_id,tour_id,tour_type,team1name,team2name,team1Id,team2Id,startTime,match_type_title,
            league_id,league_win_text,league_winners,league_pay,league_teamsize,league_totaljoined;
    /**
     * captain_id and vice_captain_id are written by the adapter when a pick changes and read by
     * the save tasks. total_C_team is filled from a successful server reply.
     */
    String C_team_id,captain_id,vice_captain_id,total_C_team;

    /**
     * Set by doInBackground and read in onPostExecute. AsyncTask publishes the background thread's
     * writes to onPostExecute.
     */
    private Boolean netConnection = false;
    /**
     * Reset to false in onPreExecute so a failure from an earlier submit does not carry over into
     * the next one.
     */
    private Boolean noData = false;
    RelativeLayout rl_select_c_vc_kabads_main;
    /**
     * Parsed from the same "dd/M/yyyy HH:mm:ss" pattern, so the countdown length is measured at
     * one-second precision.
     */
    Date current_date,start_date;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    CountDownTimer timer;
    /**
     * r1 and r2 hold the adapter positions of the captain row and the vice-captain row being
     * tried. r1temp and r2temp hold the last accepted positions, which are restored when a tap is
     * refused.
     */
    int r1,r2,r1temp,r2temp;
    /**
     * Replaced each time Dialog_Loading runs. onPostExecute and onDestroy dismiss whichever
     * instance is current.
     */
    Dialog loading;
    private ProgressDialog prgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cand_vc__kabads_);

        toolbar_select_cap_vicecap_kabads = (Toolbar)findViewById(R.id.toolbar_select_cap_vicecap_kabads);
        img_homeasup = (ImageView) toolbar_select_cap_vicecap_kabads.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_select_cap_vicecap_kabads.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_select_cap_vicecap_kabads.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Select Cap & Vice Cap");

        listview_select_cap_vicecap_kabads = (ListView)findViewById(R.id.listview_select_cap_vicecap_kabads);
        rl_select_c_vc_kabads_main = (RelativeLayout)findViewById(R.id.rl_select_c_vc_kabads_main);
        txt_select_cap_vicecap_kabads_match_title = (TextView)findViewById(R.id.txt_select_cap_vicecap_kabads_match_title);
        txt_select_cap_vicecap_kabads_match_timer = (TextView)findViewById(R.id.txt_select_cap_vicecap_kabads_match_timer);
        txt_add_kabads_team = (TextView)findViewById(R.id.txt_add_kabads_team);

        img_homeasup.setVisibility(View.VISIBLE);
        nw = new NetworkConnection(SelectCAndVC_Kabads_Activity.this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        // fromWhere must be present: each equalsIgnoreCase call on it below and in the click
        // handler would throw NullPointerException if it were null.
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

        // The league extras are read only for the join-league path, because only
        // CreateTeamOperation's fromJoinLeague branch forwards them.
        if (fromWhere.equalsIgnoreCase("fromJoinLeague")){
            league_id = getIntent().getStringExtra("league_id");
            league_win_text = getIntent().getStringExtra("league_win_text");
            league_winners = getIntent().getStringExtra("league_winners");
            league_pay = getIntent().getStringExtra("league_pay");
            league_teamsize = getIntent().getStringExtra("league_teamsize");
            league_totaljoined = getIntent().getStringExtra("league_totaljoined");
        }

        // Only the edit path has an existing team id. UpdateTeamOperation sends it as cteam_id.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")){
            C_team_id = getIntent().getStringExtra("C_team_id");
        }

        txt_select_cap_vicecap_kabads_match_title.setText(team1name+" vs "+team2name+" ("+match_type_title+")");

        // Formats the current time and parses it back, which drops the milliseconds so both dates
        // use the same precision. startTime must use the same pattern. If either parse fails, the
        // stack trace is printed and that date stays null.
        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            current_date = dateFormat.parse(todaydate);
            start_date = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Countdown length in milliseconds; the timer below ticks once a second until onDestroy
        // cancels it.
        long diff =  Functions.printDifference(current_date,start_date);
        timer = new CountDownTimer(diff, 1000) {
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into hours, minutes and seconds. For example,
                // 3,725,000 ms gives 1 h, then 62 − 60 = 2 min, then 3725 − 3720 = 5 s, shown as
                // "01 : 02 : 05". Hours are not wrapped at 24, so 90,000,000 ms shows "25 : 00 :
                // 00".
                txt_select_cap_vicecap_kabads_match_timer.setText(""+String.format("%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }
            public void onFinish() {
            }
        }.start();

        // The header is added before setAdapter is called, which older Android versions require.
        // It scrolls with the list rather than staying fixed.
        View header = getLayoutInflater().inflate(R.layout.header_select_c_vc_listview, null);
        txt_select_cap_vicecap_desc = (TextView) header.findViewById(R.id.txt_select_cap_vicecap_desc);
        listview_select_cap_vicecap_kabads.addHeaderView(header);

        // Builds the header line "Choose Captain(C) & Vice Captain(VC)". Each part has its own
        // foreground color span, so the (C) and (VC) tags stand out from the grey text.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String color1 = "Choose Captain";
        SpannableString Spannable1= new SpannableString(color1);
        Spannable1.setSpan(new ForegroundColorSpan(Color.parseColor("#7c7c7c")),0,color1.length(),0);
        builder.append(Spannable1);

        String color2 = "(C)";
        SpannableString Spannable2= new SpannableString(color2);
        Spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),0,color2.length(),0);
        builder.append(Spannable2);

        String color3 = " & Vice Captain";
        SpannableString Spannable3= new SpannableString(color3);
        Spannable3.setSpan(new ForegroundColorSpan(Color.parseColor("#7c7c7c")),0,color3.length(),0);
        builder.append(Spannable3);

        String color4 = "(VC)";
        SpannableString Spannable4= new SpannableString(color4);
        Spannable4.setSpan(new ForegroundColorSpan(Color.parseColor("#6396b1")),0,color4.length(),0);
        builder.append(Spannable4);

        // The toolbar's home icon acts the same as the system back button.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_select_cap_vicecap_desc.setText(builder, TextView.BufferType.SPANNABLE);

        // Keeps only the defenders whose player_id is in the chosen squad,
        // Constant_store.allPlayers_kabads. A player without a player_id is skipped after its
        // stack trace is printed.
        for (int i = 0; i < Constant_store.defenders.size(); i++) {
            try {
                if (Constant_store.allPlayers_kabads.contains(Constant_store.defenders.get(i).getString("player_id")))
                    arrayList_selectcap_vicecap.add(Constant_store.defenders.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same squad filter for raiders. They are appended after the defenders, so the
        // adapter's section labels appear in that order.
        for (int i = 0; i < Constant_store.raiders.size(); i++) {
            try {
                if (Constant_store.allPlayers_kabads.contains(Constant_store.raiders.get(i).getString("player_id")))
                    arrayList_selectcap_vicecap.add(Constant_store.raiders.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same squad filter for all-rounders, which form the last section of the list.
        for (int i = 0; i < Constant_store.all_round_kabads.size(); i++) {
            try {
                if (Constant_store.allPlayers_kabads.contains(Constant_store.all_round_kabads.get(i).getString("player_id")))
                    arrayList_selectcap_vicecap.add(Constant_store.all_round_kabads.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter keeps a reference to arrayList_selectcap_vicecap itself. Any later change to
        // that list would need notifyDataSetChanged.
        selectCAndVCAdapter = new SelectCAndVC_Kabads_Adapter(arrayList_selectcap_vicecap);
        listview_select_cap_vicecap_kabads.setAdapter(selectCAndVCAdapter);

        txt_add_kabads_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request starts so a second tap cannot submit the team twice.
                // A failed request enables it again.
                txt_add_kabads_team.setEnabled(false);
                // Whichever task runs reads captain_id and vice_captain_id as the adapter last set
                // them, so the picks made on screen are what gets sent.
                if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
                    new UpdateTeamOperation().execute();
                }else {
                    new CreateTeamOperation().execute();
                }
            }
        });

    }

    /**
     * Adapter for the player rows with two radio buttons per row. The buttons in different rows
     * are not in a RadioGroup, so the adapter itself keeps only one captain and one vice captain
     * checked across the whole list, and marks each picked row with an icon.
     */
    public class SelectCAndVC_Kabads_Adapter extends BaseAdapter {
        ArrayList<JSONObject> arrayList;
        /**
         * The captain and vice-captain buttons checked at the moment, so the previous one can be
         * unchecked when the user picks another row.
         */
        private RadioButton selected = null;
        private RadioButton selected2 = null;
        /**
         * The icon views now showing the captain and vice-captain markers, kept so a marker can be
         * hidden when its pick moves to another row.
         */
        private ImageView cap_temp_x = null;
        private ImageView vicecap_temp_x = null;

        /**
         * Adapter-wide flags that each section label is shown once. They are never reset, so a
         * label is set only on the first row of its type that getView binds.
         */
        boolean def = false;
        boolean rai = false;
        boolean all = false;

        public SelectCAndVC_Kabads_Adapter(ArrayList<JSONObject> arrayList){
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
            return position;
        }

        /**
         * One view type per row, so a recycled view is only ever handed back to its own position.
         * That keeps each row's checked state, marker and section label in place, at the cost of
         * never sharing views between rows.
         */
        @Override
        public int getViewTypeCount() {

            return getCount();
        }

        /**
         * Returns the position as the type, which matches getViewTypeCount returning getCount.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }

        /**
         * Inflates a row only the first time its position is shown. It then fills the row from the
         * JSON, attaches the tap handlers for that position and redraws the marker icon from the
         * checked state of the radio buttons.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Because every position has its own view type, this branch runs once per row, so the
            // default picks below are made only on first inflation.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.from(SelectCAndVC_Kabads_Activity.this).inflate(R.layout.listrow_select_cap_vicecap, null);
                holder = new ViewHolder();
                holder.img_select_cap_vicecap_teamflag = (ImageView) convertView.findViewById(R.id.img_select_cap_vicecap_teamflag);
                holder.txt_select_cap_vicecap_player_type = (TextView) convertView.findViewById(R.id.txt_select_cap_vicecap_player_type);
                holder.txt_select_cap_vice_cap_player_name = (TextView) convertView.findViewById(R.id.txt_select_cap_vice_cap_player_name);
                holder.txt_select_cap_vicecap_player_points = (TextView) convertView.findViewById(R.id.txt_select_cap_vicecap_player_points);
                holder.img_1_5x_2x = (ImageView) convertView.findViewById(R.id.img_1_5x_2x);
                holder.rb_captain = (RadioButton) convertView.findViewById(R.id.rb_captain);
                holder.rb_vice_captain = (RadioButton) convertView.findViewById(R.id.rb_vice_captain);

                // The first row becomes captain by default, and the second row vice captain by
                // default, so a save always has a pick even if the user taps nothing. If the list
                // has fewer than two rows, no vice captain is preselected and vice_captain_id
                // stays null until a tap.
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

                // r2 and r2temp start at 1 so that the first captain tap on row 1 is already
                // refused as the same player.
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

                // getString throws if a key is missing. The catch then stops the rest of this
                // row's text and image from being filled, but the row is still returned.
                try {
                    // player_type picks the section label: "DEF", "RAI" or "ALL", in any case.
                    // Other values get no label.
                    if (arrayList.get(position).getString("player_type").equalsIgnoreCase("DEF")) {
                        if (def == false) {
                            def = true;
                            holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                            holder.txt_select_cap_vicecap_player_type.setText("Defenders");
                        }
                    }

                    if (arrayList.get(position).getString("player_type").equalsIgnoreCase("RAI")) {
                        if (rai == false) {
                            rai = true;
                            holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                            holder.txt_select_cap_vicecap_player_type.setText("Raiders");
                        }
                    }

                    if (arrayList.get(position).getString("player_type").equalsIgnoreCase("ALL")) {
                        if (all == false) {
                            all = true;
                            holder.txt_select_cap_vicecap_player_type.setVisibility(View.VISIBLE);
                            holder.txt_select_cap_vicecap_player_type.setText("All-Rounders");
                        }
                    }

                    // Name and points are shown as the raw strings from the player JSON.
                    holder.txt_select_cap_vice_cap_player_name.setText(arrayList.get(position).getString("player_name"));
                    holder.txt_select_cap_vicecap_player_points.setText(arrayList.get(position).getString("player_points"));
                    // Picasso loads the team_flag URL asynchronously into the row's flag image.
                    Picasso.with(SelectCAndVC_Kabads_Activity.this.getApplicationContext()).load(arrayList.get(position).getString("team_flag")).into(holder.img_select_cap_vicecap_teamflag);

                }catch (JSONException e){
                    e.printStackTrace();
                }

            final ViewHolder holder1 = holder;
            // The listener is replaced on every bind and captures this row's position, so each tap
            // acts on the row that was tapped.
            holder.rb_captain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row is tried as captain first, then compared with the
                    // vice-captain row. For example, with captain at 0 and vice captain at 1, a
                    // captain tap on row 1 gives r1 = r2 = 1, so the tap is refused and r1 goes
                    // back to 0.
                    r1 = position;

                    // Refused: the same player can't be both captain and vice captain.
                    if (r1 == r2){
                        Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, "You can't select same player.", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                        // Restores the last accepted captain row and unchecks the button that the
                        // tap had just checked.
                        r1 = r1temp;
                        holder1.rb_captain.setChecked(false);
                    }else {
                        // Accepted: the old captain button is unchecked before the new one is
                        // checked and stored, so exactly one captain button stays checked.
                        if (selected != null) {
                            selected.setChecked(false);
                        }
                        holder1.rb_captain.setChecked(true);
                        selected = holder1.rb_captain;
                        r1temp = position;
                        try {
                            captain_id = arrayList.get(position).getString("player_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Hides the marker on the previous captain row before showing it on the
                        // new row. Both rows' icon views are kept alive by the one-view-per-row
                        // scheme.
                        if (cap_temp_x != null) {
                            cap_temp_x.setVisibility(View.GONE);
                        }

                        // Each row has a single icon view that shows either the captain marker or
                        // the vice-captain marker. Captain and vice captain are always on
                        // different rows, so they never compete for it.
                        if (holder1.rb_captain.isChecked()) {
                            holder1.img_1_5x_2x.setVisibility(View.VISIBLE);
                            holder1.img_1_5x_2x.setImageResource(R.drawable.cap_x);
                            cap_temp_x = holder1.img_1_5x_2x;
                        }
                    }
                }
            });

            // Mirrors the captain handler for the vice-captain button, using r2, r2temp, selected2
            // and vicecap_temp_x.
            holder.rb_vice_captain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    r2 = position;
                    // Refused when the tapped row is the captain row: the button is unchecked and
                    // r2 goes back to the last accepted vice-captain row.
                    if (r2 == r1){
                        Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, "You can't select same player.", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                        holder1.rb_vice_captain.setChecked(false);
                        r2 = r2temp;
                    }else {
                        if (selected2 != null) {
                            selected2.setChecked(false);
                        }
                        holder1.rb_vice_captain.setChecked(true);
                        selected2 = holder1.rb_vice_captain;
                        r2temp = position;
                        try {
                            vice_captain_id = arrayList.get(position).getString("player_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (vicecap_temp_x != null) {
                            vicecap_temp_x.setVisibility(View.GONE);
                        }
                        if (holder1.rb_vice_captain.isChecked()) {
                            holder1.img_1_5x_2x.setVisibility(View.VISIBLE);
                            holder1.img_1_5x_2x.setImageResource(R.drawable.vice_cap_x);
                            vicecap_temp_x = holder1.img_1_5x_2x;
                        }
                    }
                }
            });

            // On every bind, the marker is redrawn from the checked state of the buttons. This is
            // how the default picks made during inflation get their icons on first display.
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

        public class ViewHolder{
            ImageView img_select_cap_vicecap_teamflag;
            TextView txt_select_cap_vicecap_player_type,
                    txt_select_cap_vice_cap_player_name,
                    txt_select_cap_vicecap_player_points;
            ImageView img_1_5x_2x;
            RadioButton rb_captain;
            RadioButton rb_vice_captain;
        }

    }

    /**
     * Shows a full-width, non-cancelable loading dialog centered on screen with a transparent
     * background. Each save task calls it from onPreExecute and dismisses it in onPostExecute.
     */
    private void Dialog_Loading() {
        loading = new Dialog(SelectCAndVC_Kabads_Activity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        // The transparent background lets only the dialog_loading layout show over the screen.
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow(); // Get the created dialog window

        WindowManager.LayoutParams wlp = window.getAttributes(); // Get the current window attributes
        // setLayout sets the width and height, then the gravity is set through the window
        // attributes.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT); // Set the width and height
        wlp.gravity = Gravity.CENTER; // Set the position
        window.setAttributes(wlp); // Set the modified window attributes
        loading.show();
    }

    /**
     * Stops the countdown so onTick no longer writes to the views of a destroyed activity, and
     * dismisses any open dialog so no dialog window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (prgDialog!= null && prgDialog.isShowing()) prgDialog.dismiss();
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    /**
     * Saves changes to an existing team through updateteam.php. It runs only when fromWhere is
     * "fromEditTeam".
     */
    private class UpdateTeamOperation extends AsyncTask<String, Void, Void> {
        String response = null,status;
        /**
         * Shown when the request or parsing fails, or when the server refuses and sends no
         * responseMsg of its own.
         */
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Clears the failure flag left by any earlier submit before the loading dialog is
            // shown.
            noData = false;
            Dialog_Loading();
        }

        /**
         * Runs off the main thread. It posts the team as JSON and reads response.type from the
         * reply. On success it keeps totalTeam; otherwise it keeps the server's responseMsg.
         */
        @Override
        protected Void doInBackground(String... arg0) {
            // When offline, no request is made and netConnection = false tells onPostExecute to
            // show the internet message.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id",match_id);
                    json_main.put("type",tour_type);
                    json_main.put("customer_id",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CUSTOMER_ID));
                    // The whole squad list is put under player_id. captain_id and vice_captain_id
                    // must be ids from that list, which the adapter ensures because its rows come
                    // from it.
                    json_main.put("player_id", Constant_store.allPlayers_kabads);
                    json_main.put("capt", captain_id);
                    json_main.put("vccapt", vice_captain_id);
                    // cteam_id tells the server which existing team to update. It is the only
                    // field the create request lacks.
                    json_main.put("cteam_id", C_team_id);
                    Log.e("Json Object", "" + Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    // A network failure throws IOException, and bad JSON or a missing key throws
                    // JSONException. Both land in the catch, which sets noData.
                    response = sh.callToServer(Constant_store.API_URL + "updateteam.php", ServiceHandler.POST, json_main);
                    JSONObject jsonObject_main = new JSONObject(response);
                    JSONObject jsmain = jsonObject_main.getJSONObject("response");
                        status = jsmain.getString("type");
                       // On success, the reply must have responseData with teamDetail and
                       // totalTeam. If either is missing, JSONException sets noData.
                       if (status.contains("true")) {
                           JSONObject jsonObject = jsmain.getJSONObject("responseData");
                           JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");
                           total_C_team = jsonObject.getString("totalTeam");
                           int size = jsFinal.length();
                       } else {
                            // A refusal from the server stores its message, which onPostExecute
                            // then shows.
                            responseMsg = jsmain.getString("responseMsg");
                        }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // true means only that a request was attempted. Whether it succeeded is told by
                // noData and status.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        /**
         * Runs on the main thread. It removes the loading dialog, then either re-enables the
         * submit button and shows a message, or on success opens MyTeamsActivity.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (loading != null && loading.isShowing()) loading.dismiss();

            // Every failure branch enables the submit button again, which undoes the disable done
            // in the click handler. The success branch leaves it disabled while navigating away.
            if (netConnection == false) {
                txt_add_kabads_team.setEnabled(true);
                Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else {
                if (noData == true) {
                    txt_add_kabads_team.setEnabled(true);
                    Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // An exact, case-insensitive match on "true" is needed to navigate. Any other
                    // status shows responseMsg.
                    if (status.equalsIgnoreCase("true")) {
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
                        // CLEAR_TOP removes the activities above MyTeamsActivity in the task if it
                        // is already there, so this screen is not left on the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else {
                        txt_add_kabads_team.setEnabled(true);
                        Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Saves a new team through createteam.php. It sends the same payload as the update task but
     * without cteam_id. On success it picks the next screen from fromWhere.
     */
    private class CreateTeamOperation extends AsyncTask<String, Void, Void> {
        String response = null,status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            noData = false;
            Dialog_Loading();
        }

        /**
         * Works as UpdateTeamOperation.doInBackground does, but posts to createteam.php. The
         * totalTeam it stores is forwarded only on the LeaguesActivity path.
         */
        @Override
        protected Void doInBackground(String... arg0) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id",match_id);
                    json_main.put("customer_id",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CUSTOMER_ID));
                    json_main.put("player_id", Constant_store.allPlayers_kabads);
                    json_main.put("capt", captain_id);
                    json_main.put("type",tour_type);
                    json_main.put("vccapt", vice_captain_id);
                    ServiceHandler sh = new ServiceHandler();
                    // Network and parse failures end in the catch below, which sets noData.
                    // onPostExecute then shows responseMsg.
                    response = sh.callToServer(Constant_store.API_URL + "createteam.php", ServiceHandler.POST, json_main);
                    JSONObject jsonObject_main = new JSONObject(response);
                    JSONObject jsmain = jsonObject_main.getJSONObject("response");
                    status = jsmain.getString("type");
                    // Only a status containing "true" reads responseData. Any other status falls
                    // through to the server's responseMsg.
                    if (status.contains("true")) {
                        JSONObject jsonObject = jsmain.getJSONObject("responseData");
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");
                        total_C_team = jsonObject.getString("totalTeam");
                        int size = jsFinal.length();
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        /**
         * Removes the loading dialog, then reports the outcome. For example, with fromWhere
         * "fromJoinLeague" and status "true" the user returns to JoinLeagueActivity with the
         * league extras. With fromWhere "fromEditTeam" this task never runs.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (loading != null && loading.isShowing()) loading.dismiss();

            if (netConnection == false) {
                txt_add_kabads_team.setEnabled(true);
                Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else {
                if (noData == true) {
                    txt_add_kabads_team.setEnabled(true);
                    Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // As in the update task, navigation needs an exact, case-insensitive "true"
                    // status.
                    if (status.equalsIgnoreCase("true")) {
                        // Returns to the league being joined. It passes back the league extras
                        // that onCreate read for this path only.
                        if(fromWhere.equalsIgnoreCase("fromJoinLeague")) {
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
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else  if(fromWhere.equalsIgnoreCase("fromMyTeams")){
                            Intent intent = new Intent(getApplicationContext(),MyTeamsActivity.class);
                            intent.putExtra("startTime",startTime);
                            intent.putExtra("team2name",team2name);
                            intent.putExtra("team1name",team1name);
                            intent.putExtra("team1Id",team1Id);
                            intent.putExtra("team2Id",team2Id);
                            intent.putExtra("tour_id",tour_id);
                            intent.putExtra("tour_type",tour_type);
                            intent.putExtra("match_id",match_id);
                            intent.putExtra("match_type_title",match_type_title);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            // Any other fromWhere value leads to LeaguesActivity, which gets the
                            // new team count and a fromWhere marker naming this screen.
                            Intent intent = new Intent(getApplicationContext(), LeaguesActivity.class);
                            intent.putExtra("startTime", startTime);
                            intent.putExtra("team1name", team1name);
                            intent.putExtra("team2name", team2name);
                            intent.putExtra("match_id", match_id);
                            intent.putExtra("tour_id", tour_id);
                            intent.putExtra("tour_type", tour_type);
                            intent.putExtra("team1Id", team1Id);
                            intent.putExtra("team2Id", team2Id);
                            intent.putExtra("match_type_title", match_type_title);
                            // total_C_team is the totalTeam value from this reply.
                            intent.putExtra("total_C_team", total_C_team);
                            intent.putExtra("fromWhere", "fromSelectCandVc");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Only this branch calls finish(). The others rely on CLEAR_TOP to
                            // clear this screen when the target is already in the task.
                            finish();
                        }
                    }
                    else {
                        // A refusal from the server enables the submit button again and shows the
                        // server's message.
                        txt_add_kabads_team.setEnabled(true);
                        Snackbar snackbar = Snackbar.make(rl_select_c_vc_kabads_main, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }
}
