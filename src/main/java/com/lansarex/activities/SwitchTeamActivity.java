/*
 * Lets the user move their entry in a league to another of their teams for the same match.
 * onCreate reads match, league and current-team details from the launching Intent, starts a
 * countdown to the match start and runs GetTeamsOperation, which fetches the user's teams for the
 * match and lists them through SwitchTeamAdapter with the joined team pre-selected. Tapping a row
 * stores its id and title in c_team_id and c_team_name. Tapping the switch text runs
 * SwitchTeamOperation, which posts the old and new team ids and, on success, opens
 * JoinedLeagueLeaderboard with the new team and closes this screen. Both tasks share the loading
 * dialog and the netConnection and noData flags, and report failures in a Snackbar.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.C_team_Pojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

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
 * Intent extras, the current selection and the task flags are plain fields so the inner AsyncTasks
 * and the adapter can read and write them directly.
 */
public class SwitchTeamActivity extends AppCompatActivity {


    Toolbar toolbar;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;

    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    /**
     * Written by whichever AsyncTask ran last. netConnection tells onPostExecute whether the
     * device was online, and noData tells it whether the request or the JSON parsing threw.
     */
    private Boolean netConnection = false, noData = false;
    /**
     * Holds the most recently created loading dialog. Dialog_Loading replaces it on each call, and
     * each task dismisses it in onPostExecute.
     */
    Dialog loading;


    String match_id, league_id;

    ListView listview_switch_team;
    TextView txt_switch_team_name, txt_switch_team_timer, txt_switch_team;

    SwitchTeamAdapter switchTeamAdapter;
    ArrayList<C_team_Pojo> arrayList_total_c_team;

    /**
     * c_team_id and c_team_name hold the row currently selected in the list and are sent as the
     * new team by SwitchTeamOperation. league_cteam_id is the team already joined and is sent as
     * the old one.
     */
    String team1name, team2name, start_time, match_type_title, league_win_text, league_winners, league_pay, c_team_id, c_team_name, total_C_team, league_cteam_id, league_cteam_name, league_totaljoined, price_details, invite_code;


    Date current_date, start_date;
    CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_team);

        nw = new NetworkConnection(this);

        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        toolbar = (Toolbar)findViewById(R.id.toolbar_switch_team);

        img_homeasup = (ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Join League");
        img_homeasup.setVisibility(View.VISIBLE);


        listview_switch_team = (ListView)findViewById(R.id.listview_switch_team);

        txt_switch_team_name = (TextView)findViewById(R.id.txt_switch_team_name);
        txt_switch_team_timer = (TextView)findViewById(R.id.txt_switch_team_timer);
        txt_switch_team = (TextView)findViewById(R.id.txt_switch_team);

        // Every extra is read as a string. start_time must match the dd/M/yyyy HH:mm:ss pattern
        // parsed below, and league_cteam_id is compared with each row's id in the adapter.
        match_id = getIntent().getStringExtra("match_id");
        league_id = getIntent().getStringExtra("league_id");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        start_time = getIntent().getStringExtra("start_time");
        match_type_title = getIntent().getStringExtra("match_type_title");
        league_win_text = getIntent().getStringExtra("league_win_text");
        league_winners = getIntent().getStringExtra("league_winners");
        league_pay = getIntent().getStringExtra("league_pay");
        league_cteam_id = getIntent().getStringExtra("league_cteam_id");
        league_cteam_name = getIntent().getStringExtra("league_cteam_name");
        league_totaljoined = getIntent().getStringExtra("league_totaljoined");
        price_details = getIntent().getStringExtra("price_details");
        invite_code = getIntent().getStringExtra("invite_code");

        // With team1name "X", team2name "Y" and match_type_title "Z", the header reads "X vs Y Z".
        txt_switch_team_name.setText(team1name +" "+ "vs" +" "+ team2name +" "+ match_type_title);


        // The switch request uses whichever team is selected at tap time. Until the user taps
        // another row, the adapter's pre-selection makes that the currently joined team.
        txt_switch_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchTeamOperation switchTeamOperation = new SwitchTeamOperation();
                switchTeamOperation.execute();
            }
        });


        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Formatting the current time and parsing it back with the same pattern truncates
        // current_date to whole seconds, so both dates have the same precision. If either parse
        // throws, the stack trace is printed and that field keeps its previous value.
        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss",Locale.ENGLISH);
        try {

            current_date = dateFormat.parse(todaydate);
            start_date = dateFormat.parse(start_time);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The value Functions.printDifference returns for the two dates is passed to
        // CountDownTimer, which takes it as the countdown length in milliseconds.
        long diff = Functions.printDifference(current_date, start_date);

        // The timer ticks once a second. onFinish is empty, so the last shown value stays on
        // screen.
        countDownTimer = new CountDownTimer(diff, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Hours are not wrapped at 24. For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2
                // minutes and 3725 − 3720 = 5 seconds, shown as "01 : 02 : 05".
                txt_switch_team_timer.setText(""+String.format("%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            @Override
            public void onFinish() {

            }
        }.start();


        // Loading starts only after the views and extras are set, because the task reads match_id
        // and its onPostExecute fills listview_switch_team.
        GetTeamsOperation getTeamsOperation = new GetTeamsOperation();
        getTeamsOperation.execute();

    }


    /**
     * Loads the user's teams for match_id on a background thread and, on a "true" reply, shows
     * them in the list. Otherwise it shows the offline message or the response message.
     */
    private class GetTeamsOperation extends AsyncTask<String,Void,Void> {

        String response = null,responseMsg = "Something went wrong..!!";
        String status;
        protected void onPreExecute() {
            // A new list is created on each run, so a repeated load does not append to earlier
            // rows. The adapter later receives this same list instance.
            arrayList_total_c_team = new ArrayList<C_team_Pojo>();
            noData=false;
            Dialog_Loading();
        }
        @Override
        protected Void doInBackground(String... strings) {
            // When offline, no request is made, and netConnection set to false makes onPostExecute
            // show the internet message.
            if(nw.isConnectingToInternet()){
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL+"getteambymatch.php", ServiceHandler.POST, json_main);
                    // The reply must contain a response object with type, and either responseMsg
                    // or responseData holding teamDetail and totalTeam. A missing key or an
                    // unparseable body throws JSONException and lands in the catch.
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");

                    // Rows are parsed when type contains "true". onPostExecute separately requires
                    // type to equal "true", ignoring case, before showing them.
                    if(status.contains("true")){
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");
                        total_C_team = jsmain.getJSONObject("responseData").getString("totalTeam");
                        if(jsFinal.length()!=0){
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Each field is read with getString, so one missing key in any
                                // team throws JSONException. The loop then stops, keeping the rows
                                // already added, and noData is set.
                                C_team_Pojo c_team_pojo = new C_team_Pojo(jFinal.getString("cteam_id"), jFinal.getString("cteam_title"), jFinal.getString("captain"), jFinal.getString("vccaptain"), jFinal.getString("wk"), jFinal.getString("bat"), jFinal.getString("ball"), jFinal.getString("all"), jFinal.getString("DEF"), jFinal.getString("ALL"), jFinal.getString("RAI"));
                                arrayList_total_c_team.add(c_team_pojo);
                            }
                        }
                    }else{
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // noData makes onPostExecute show responseMsg without touching status, which
                    // may still be null after a failure.
                    noData=true;
                }
                // Set even when the request failed, so only a missing connection counts as
                // offline.
                netConnection=true;
            }else{
                netConnection=false;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if(loading!=null && loading.isShowing()){
                loading.dismiss();
            }

            // The offline and noData checks must come before status is dereferenced, because
            // status is null whenever doInBackground skipped the request or threw before reading
            // it.
            if(!netConnection){
                Snackbar snackbar = Snackbar.make(txt_switch_team_timer, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if(noData){
                Snackbar snackbar = Snackbar.make(txt_switch_team_timer, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if(status.equalsIgnoreCase("true")){
                // The adapter wraps the list filled in doInBackground. The joined team is
                // pre-selected as its row is drawn.
                switchTeamAdapter = new SwitchTeamAdapter(arrayList_total_c_team);
                listview_switch_team.setAdapter(switchTeamAdapter);
            }else{

                Snackbar snackbar = Snackbar.make(txt_switch_team_timer, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Posts the old and new team ids for this league and match. On success it opens the
     * leaderboard for the new team. On failure it shows a Snackbar anchored on the switch text.
     */
    private class SwitchTeamOperation extends AsyncTask<String,Void,Void> {

        String response = null,responseMsg = "Something went wrong..!!";
        String status, c_credit;
        protected void onPreExecute() {
            // Only noData is reset here, because netConnection is always reassigned in
            // doInBackground.
            noData=false;
            Dialog_Loading();

        }
        @Override
        protected Void doInBackground(String... strings) {
            if(nw.isConnectingToInternet()){
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);

                    json_main.put("league_id", league_id);
                    json_main.put("match_id", match_id);
                    json_main.put("oldteam_id", league_cteam_id);
                    // If no row has been drawn or tapped yet, c_team_id is null, and org.json's
                    // put removes the newteam_id key instead of storing a null.
                    json_main.put("newteam_id", c_team_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL+"switchteam.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");

                    // Both outcomes take responseMsg from the server. Success is decided later
                    // from status alone.
                    if(status.contains("true")){
                        responseMsg = jsmain.getString("responseMsg");
                    }else{
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData=true;
                }
                netConnection=true;
            }else{
                netConnection=false;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if(loading!=null && loading.isShowing()){
                loading.dismiss();
            }

            if(!netConnection){
                Snackbar snackbar = Snackbar.make(txt_switch_team_timer, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if(noData){
                Snackbar snackbar = Snackbar.make(txt_switch_team, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if(status.equalsIgnoreCase("true")){
                // The leaderboard receives the same extras this screen got, except that
                // league_cteam_id and league_cteam_name now name the selected team.
                Intent intent = new Intent(SwitchTeamActivity.this, JoinedLeagueLeaderboard.class);

                intent.putExtra("match_id", match_id);
                intent.putExtra("league_id", league_id);
                intent.putExtra("team1name", team1name);
                intent.putExtra("team2name", team2name);
                intent.putExtra("start_time", start_time);
                intent.putExtra("match_type_title", match_type_title);
                intent.putExtra("league_win_text", league_win_text);
                intent.putExtra("league_winners", league_winners);
                intent.putExtra("league_pay", league_pay);
                intent.putExtra("league_cteam_id", c_team_id);
                intent.putExtra("league_cteam_name", c_team_name);
                intent.putExtra("league_totaljoined", league_totaljoined);
                intent.putExtra("price_details", price_details);
                intent.putExtra("invite_code", invite_code);

                startActivity(intent);
                // finish removes this screen, so pressing back on the leaderboard does not return
                // to the switch screen.
                finish();
            }else{
                Snackbar snackbar = Snackbar.make(txt_switch_team, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            super.onPostExecute(result);
        }
    }


//switch team adapter

    public class SwitchTeamAdapter extends BaseAdapter {


        /**
         * The same list instance GetTeamsOperation filled, read by index.
         */
        ArrayList<C_team_Pojo> arrayList;

        /**
         * The one RadioButton currently checked, kept so a tap can uncheck it. It is null until
         * the joined team's row is drawn or a row is tapped.
         */
        private RadioButton selected = null;

        public SwitchTeamAdapter(ArrayList<C_team_Pojo> arrayList) {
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
         * With one view type per row, ListView only passes getView a recycled view built for the
         * same position. Each RadioButton therefore stays bound to one team, and the checked
         * button held in selected does not move to another row when scrolling.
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

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated with a null parent, so its root layout params are not taken
                // from the ListView.
                convertView = LayoutInflater.from(SwitchTeamActivity.this).inflate(R.layout.listrow_activity_joinleague, null);

                holder = new ViewHolder();
                holder.txt_my_teamname = (TextView) convertView.findViewById(R.id.txt_my_teamname);
                holder.txt_preview = (TextView) convertView.findViewById(R.id.txt_preview);
                holder.txt_captain_name = (TextView) convertView.findViewById(R.id.txt_captain_name);
                holder.txt_vice_captain_name = (TextView) convertView.findViewById(R.id.txt_vice_captain_name);
                holder.txt_wk = (TextView) convertView.findViewById(R.id.txt_wk);
                holder.txt_bat = (TextView) convertView.findViewById(R.id.txt_bat);
                holder.txt_ball = (TextView) convertView.findViewById(R.id.txt_ball);
                holder.txt_all = (TextView) convertView.findViewById(R.id.txt_all);
                holder.rb_team = (RadioButton) convertView.findViewById(R.id.rb_team);
                holder.ll_main_join_league = (LinearLayout) convertView.findViewById(R.id.ll_main_join_league);



                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final C_team_Pojo pojo = arrayList.get(position);

            holder.txt_my_teamname.setText(pojo.getCteam_title());
            holder.txt_captain_name.setText(pojo.getCaptain());
            holder.txt_vice_captain_name.setText(pojo.getVccaptain());
            holder.txt_wk.setText(pojo.getWk());
            holder.txt_bat.setText(pojo.getBat());
            holder.txt_ball.setText(pojo.getBall());
            holder.txt_all.setText(pojo.getAll());
            // Disabled so the button itself cannot be toggled. Selection happens only through the
            // row click set below.
            holder.rb_team.setEnabled(false);

            // Pre-select the team currently joined in this league
            if(league_cteam_id.equalsIgnoreCase(pojo.getCteam_id())  && selected==null){

                    // The selected==null check limits this to the first time a matching row is
                    // drawn, so later redraws do not re-check it after the user picks another
                    // team. Example: with league_cteam_id "12" and rows "7" and "12", row "12" is
                    // checked and c_team_id becomes "12". Tapping row "7" then sets c_team_id to
                    // "7", so the switch sends old 12 and new 7.
                    holder.rb_team.setChecked(true);
                    selected = holder.rb_team;
                    c_team_id = pojo.getCteam_id();
                    c_team_name = pojo.getCteam_title();

            }


            holder.ll_main_join_league.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The previous button is unchecked first, so at most one row shows as checked.
                    if (selected!=null)
                        selected.setChecked(false);

                    holder.rb_team.setChecked(true);

                    selected = holder.rb_team;
                    c_team_id = pojo.getCteam_id();
                    c_team_name = pojo.getCteam_title();

                }
            });




            return convertView;
        }

        /**
         * Caches the row's child views in the convertView tag, so a reused row skips the
         * findViewById lookups.
         */
        public class ViewHolder {

            LinearLayout ll_main_join_league;
            TextView txt_my_teamname, txt_preview, txt_captain_name, txt_vice_captain_name, txt_wk, txt_bat, txt_ball, txt_all;
            RadioButton rb_team;
        }
    }


    /**
     * Builds and shows a new untitled, non-cancelable dialog with a transparent background, full
     * screen width and centred, and stores it in loading for onPostExecute and onDestroy to
     * dismiss.
     */
    private void Dialog_Loading(){

        loading = new Dialog(this);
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
     * Dismisses any dialog still showing so its window does not outlive the activity, and stops
     * the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(prgDialog != null && prgDialog.isShowing()){
            prgDialog.dismiss();
        }

        if(loading!=null && loading.isShowing()){
            loading.dismiss();
        }
        // countDownTimer is assigned in onCreate, and cancelling it stops onTick from writing to
        // the timer text after the screen is destroyed.
        countDownTimer.cancel();
    }
}
