/*
 * Shows a match scorecard by fetching per-player points from the server and presenting them in
 * four tabs. onCreate reads the match and team identifiers from the launching intent, fills the
 * header and starts ScoreCardOperation. That task posts the identifiers on a background thread and
 * parses each player entry into a ScorecardPojo. On the main thread it then either shows a
 * Snackbar or copies the list into Constant_store.ScorecardPlayersList and calls initUI. The
 * activity fields netConnection, noData, arrayList_scorecard, match_progerss and loading carry
 * state between the task's phases, so each run rewrites them before they are read.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.fragment.BattingFragment;
import com.lansarex.fragment.BowlingFragment;
import com.lansarex.fragment.FieldingFragment;
import com.lansarex.fragment.TotalFragment;
import com.lansarex.model.ScorecardPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScorecardActivity extends AppCompatActivity {

    /**
     * Identifiers and labels taken from intent extras in onCreate; match_progerss is instead
     * filled by ScoreCardOperation from the response's match_progress value.
     */
    String match_id, tour_id, team1Id, team2Id, team1name, team2name, match_progerss,match_type_title;
    SwipeRefreshLayout swipe_scorecard;
    ArrayList<ScorecardPojo> arrayList_scorecard;

    TextView txt_scorecard_title, txt_scorecard_match_status ;
    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    Dialog loading;
    /**
     * Result flags written in doInBackground and read in onPostExecute. netConnection is assigned
     * on every run, while noData must be reset in onPreExecute because only a caught exception
     * sets it.
     */
    private Boolean netConnection = false,noData = false;

    // Tabs
    FragmentPagerAdapter adapter_Pager;
    /**
     * Tab titles in pager order; their count also fixes the number of pages the adapter reports.
     */
    private static final String[] CONTENT = new String[]{"BATTING", "BOWLING", "FIELDING", "TOTAL"};
    TabLayout tablayout;
    ViewPager pager;

    Toolbar toolbar;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorecard);
        toolbar = (Toolbar) findViewById(R.id.toolbar_scorecard);
        img_homeasup= (ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter= (ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title= (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Lansarex Scorecard");
        img_homeasup.setVisibility(View.VISIBLE);

        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        match_type_title=getIntent().getStringExtra("match_type_title");


        nw = new NetworkConnection(this);

        // Progress dialog, not cancelable
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        txt_scorecard_title = (TextView) findViewById(R.id.txt_scorecard_title);
        txt_scorecard_match_status = (TextView) findViewById(R.id.txt_scorecard_match_status);

        txt_scorecard_title.setText(team1name + " vs " + team2name+" ("+match_type_title+")");

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // The first fetch starts only after the header views and NetworkConnection exist, because
        // the task reads nw and later writes into these views.
        new ScoreCardOperation().execute();
    }



    /**
     * Fetch pipeline: onPreExecute resets state and shows the dialog, doInBackground does the
     * request and parsing off the main thread, and onPostExecute picks one outcome. The outcomes
     * are no network, a parse or IO failure, a server-side refusal, or building the tabs.
     */
    private class ScoreCardOperation extends AsyncTask<String, Void, Void> {
        String response = null,status = null, responseMsg = "Something went wrong..!!";


        @Override
        protected void onPreExecute() {

            // A fresh list per run keeps a reload from appending to the players of an earlier
            // fetch.
            arrayList_scorecard = new ArrayList<ScorecardPojo>();
            // clear the error flag left by an earlier failed fetch
            noData = false;
            Dialog_Loading();

        }


        @Override
        protected Void doInBackground(String... urls) {

            if (nw.isConnectingToInternet()) {

                // Request body for the POST. team_id joins both team ids with a comma, so ids "12"
                // and "34" are sent as "12,34".
                JSONObject json_main = new JSONObject();

                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("team_id", team1Id+","+team2Id);
                    json_main.put("tour_id", tour_id);
                    json_main.put("match_id", match_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    // Create Service_Handler Object
                    ServiceHandler sh = new ServiceHandler();
                    // Make request to the url
                    response = sh.callToServer(Constant_store.API_URL + "getpointsbyteam.php", ServiceHandler.POST, json_main);

                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");
                    // Only a "type" of "true" (any case) leads to parsing. Any other value keeps
                    // the server's responseMsg for the Snackbar.
                    if (status.equalsIgnoreCase("true")) {
                        JSONArray jsFinal=  jsmain.getJSONObject("responseData").getJSONArray("playerpoints");
                        match_progerss=  jsmain.getJSONObject("responseData").getString("match_progress");
                        // An empty playerpoints array leaves the list empty, and onPostExecute
                        // then builds no tabs and shows no message.
                        if(jsFinal.length() !=0) {

                            for (int i=0;i<jsFinal.length();i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                ScorecardPojo scorecardPojo = new ScorecardPojo(
                                        jFinal.getString("player_id"),
                                        jFinal.getString("player_name"),
                                        jFinal.getString("player_lid"),
                                        jFinal.getString("player_image"),
                                        jFinal.getString("player_battstyle"),
                                        jFinal.getString("player_bowlstyle"),
                                        jFinal.getString("player_type"),
                                        jFinal.getString("player_country"),
                                        jFinal.getString("player_dob"),
                                        jFinal.getString("player_teams"),
                                        jFinal.getJSONObject("batting"),
                                        jFinal.getJSONObject("bowling"),
                                        jFinal.getJSONObject("fielding"),
                                        jFinal.getJSONObject("total"));
                                arrayList_scorecard.add(scorecardPojo);
                            }
                        }
                    }
                    else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set even after an exception, so a reachable network with a bad response is
                // reported through noData rather than as missing internet.
                netConnection = true;
            } else

                netConnection = false;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // to dismiss loading dialog
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_scorecard_title, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            else if(noData) {
                // Set message in Snackbar
                Snackbar snackbar = Snackbar.make(txt_scorecard_title,responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            else {

                // Reached only when no exception occurred, which means status was assigned from
                // the response.
                if (status.equalsIgnoreCase("true")) {


                    if (arrayList_scorecard.size() != 0) {

                        //to set match status name
                        txt_scorecard_match_status.setText(match_progerss);


                        // Clearing before addAll keeps the shared static list equal to this run's
                        // players, and it is filled before initUI creates the tab fragments.
                        Constant_store.ScorecardPlayersList.clear();
                        Constant_store.ScorecardPlayersList.addAll(arrayList_scorecard);


                        initUI();

                    }

                } else {
                    // Set message in Snackbar
                    Snackbar snackbar = Snackbar.make(txt_scorecard_title, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Runs the whole fetch again, with a new list, a new loading dialog and reset flags, and
     * rebuilds the pager if the new response succeeds.
     */
    public void reloadScorecard(){
        new ScoreCardOperation().execute();
    }


    /**
     * Each call builds a new adapter with new fragments and re-links the tabs, so a successful
     * reload replaces the pages rather than adding to them.
     */
    public void initUI() {
        adapter_Pager = new ProfilePagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager_scorecard);
        pager.setAdapter(adapter_Pager);
        pager.setCurrentItem(0);
        pager.setOffscreenPageLimit(0);
        tablayout = (TabLayout) findViewById(R.id.tab_scorecard);
        tablayout.setupWithViewPager(pager);
    }


    class ProfilePagerAdapter extends FragmentPagerAdapter {
        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new BattingFragment();
                    break;
                case 1:
                    fragment = new BowlingFragment();
                    break;
                case 2:
                    fragment = new FieldingFragment();
                    break;
                case 3:
                    fragment = new TotalFragment();
                    break;
                default:
                    fragment = new BattingFragment();
                    break;
            }
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the four titles, so position 5 yields CONTENT[1],
            // "BOWLING".
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }


    /**
     * Builds a new untitled, non-cancelable dialog each time, so the user cannot dismiss it while
     * a fetch runs. Its window spans the full width, wraps its content's height, sits centred and
     * has a transparent background.
     */
    private void Dialog_Loading() {
        loading = new Dialog(ScorecardActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);

        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);



        loading.show();

    }


    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing so its window does not outlive the destroyed
        // activity.
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

    }
}
