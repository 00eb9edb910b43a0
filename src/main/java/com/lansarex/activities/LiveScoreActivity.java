/*
 * Fetches one cricket match's live score from a server and shows it on a single screen with team
 * flags, the current innings line, run rates, batsmen stats and, in a later innings, the previous
 * innings. onCreate reads the match id and team names from the launching Intent, wires the views
 * and starts a LiveScoreOperation; a swipe-to-refresh starts another. Each LiveScoreOperation
 * posts the id in doInBackground and parses the reply into the activity's String fields.
 * onPostExecute then reads those same fields on the UI thread, so the fields act as the hand-off
 * between the two phases. An interstitial ad is requested at creation and shown as soon as it
 * finishes loading.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreActivity extends AppCompatActivity {

    Toolbar toolbar_live_score;
    TextView toolbar_title;
    ImageView img_homeasup, img_filter;
    private ProgressDialog prgDialog;

    ImageView img_live_score_teamflag1, img_live_score_teamflag2;

    TextView txt_live_score_title, txt_live_match_type, txt_live_score_timer, txt_live_score_team1_score, txt_live_score_current_runrate,
            txt_live_score_required_runrate,
            txt_live_score_player1_name, txt_live_score_player2_name, txt_live_score_player1_run, txt_live_score_player1_ball,
            txt_live_score_player1_4s, txt_live_score_player1_6s, txt_live_score_player1_SR,
            txt_live_score_player2_run, txt_live_score_player2_ball, txt_live_score_player2_4s, txt_live_score_player2_6s, txt_live_score_player2_SR,
            txt_live_score_past_team_score,txt_live_score__past_inning;
   LinearLayout ll_pastTeamDetail,ll_player2_Detail;
    SwipeRefreshLayout swipe_live_score;

    InterstitialAd mInterstitialAd;
    private NetworkConnection nw;
    /**
     * Written by doInBackground and read by onPostExecute: false means the device reported no
     * connectivity, so the request was never sent and the offline snackbar is shown.
     */
    private Boolean netConnection = false;
    /**
     * Set to true when the request or JSON parsing throws, which makes onPostExecute show a
     * snackbar instead of reading the score fields.
     */
    private Boolean noData = false;
    /**
     * True when the current innings' player array holds exactly one entry; onPostExecute then
     * hides the second batsman row.
     */
    private Boolean isOne=false;

    Dialog loading;

    /**
     * Filled from Intent extras in onCreate; match_lid is the only one sent to the server, and the
     * others only label the header.
     */
    String match_lid, match_type_title, team1name, team2name;


    /**
     * Raw strings copied from the current innings, score[0], and shown without numeric conversion;
     * rrCurrent, r_runCurrent and r_overCurrent are filled only when the inning is not "1".
     */
    String   inningCurrent, inningTeamnameCurrent, runCurrent, wicketCurrent, overCurrent,
            crCurrent, rrCurrent, r_overCurrent, r_runCurrent, player1name,
            player1run, player1ball, player1four, player1six, player1SR,
            player2name, player2run, player2ball, player2four, player2six, player2SR;

    /**
     * Copied from score[1], the earlier innings, only when the current inning is not "1"; each
     * refresh overwrites them.
     */
    String inningPast, inningTeamnamePast, runPast, wicketPast, overPast,
            crPast, r_overPast, r_runPast;
/**
 * Team names and flag image URLs come from teamDetail entries 0 and 1, and islive and win_msg come
 * from matchResult.
 */
String team_name1,team_name2,team_image1,team_image2,win_msg,islive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score);

        // Queried at the start of every background load to decide whether to call the server at
        // all.
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        // Non-cancelable, so a back press cannot dismiss it while it is showing.
        prgDialog.setCancelable(false);

        toolbar_live_score = (Toolbar) findViewById(R.id.toolbar_live_score);
        img_homeasup = (ImageView) toolbar_live_score.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_live_score.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_live_score.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Live Score");

        img_homeasup.setVisibility(View.VISIBLE);

        // The listener shows the ad from onAdLoaded, so the interstitial appears over the score
        // screen once the request completes, not at a chosen moment.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        img_live_score_teamflag1 = (ImageView) findViewById(R.id.img_live_score_teamflag1);
        img_live_score_teamflag2 = (ImageView) findViewById(R.id.img_live_score_teamflag2);

        txt_live_score_title = (TextView) findViewById(R.id.txt_live_score_title);
        txt_live_match_type = (TextView) findViewById(R.id.txt_live_match_type);
        txt_live_score_timer = (TextView) findViewById(R.id.txt_live_score_timer);
        txt_live_score_team1_score = (TextView) findViewById(R.id.txt_live_score_team1_score);
        txt_live_score_current_runrate = (TextView) findViewById(R.id.txt_live_score_current_runrate);
        txt_live_score_required_runrate = (TextView) findViewById(R.id.txt_live_score_required_runrate);
        txt_live_score_player1_name = (TextView) findViewById(R.id.txt_live_score_player1_name);
        txt_live_score_player2_name = (TextView) findViewById(R.id.txt_live_score_player2_name);
        txt_live_score_player1_run = (TextView) findViewById(R.id.txt_live_score_player1_run);
        txt_live_score_player1_ball = (TextView) findViewById(R.id.txt_live_score_player1_ball);
        txt_live_score_player1_4s = (TextView) findViewById(R.id.txt_live_score_player1_4s);
        txt_live_score_player1_6s = (TextView) findViewById(R.id.txt_live_score_player1_6s);
        txt_live_score_player1_SR = (TextView) findViewById(R.id.txt_live_score_player1_SR);
        txt_live_score_player1_run = (TextView) findViewById(R.id.txt_live_score_player1_run);
        txt_live_score_player2_run = (TextView) findViewById(R.id.txt_live_score_player2_run);
        txt_live_score_player2_ball = (TextView) findViewById(R.id.txt_live_score_player2_ball);
        txt_live_score_player2_4s = (TextView) findViewById(R.id.txt_live_score_player2_4s);
        txt_live_score_player2_6s = (TextView) findViewById(R.id.txt_live_score_player2_6s);
        txt_live_score_player2_SR = (TextView) findViewById(R.id.txt_live_score_player2_SR);
        txt_live_score_player2_run = (TextView) findViewById(R.id.txt_live_score_player2_run);
        txt_live_score_past_team_score=(TextView)findViewById(R.id.txt_live_score_past_team_score);
        txt_live_score__past_inning=(TextView)findViewById(R.id.txt_live_score__past_inning);
        ll_pastTeamDetail=(LinearLayout)findViewById(R.id.ll_pastTeamDetail);
        ll_player2_Detail=(LinearLayout)findViewById(R.id.ll_player2_Detail);
        swipe_live_score = (SwipeRefreshLayout) findViewById(R.id.swipe_live_score);

        // getStringExtra returns null for a missing key, and string concatenation then prints the
        // word null in the title and match type.
        match_lid = getIntent().getStringExtra("match_lid");
        match_type_title = getIntent().getStringExtra("match_type_title");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");

        txt_live_score_title.setText(team1name + " vs " + team2name);
        txt_live_match_type.setText("(" + match_type_title + ")");


        // Initial load; onPreExecute puts up the loading dialog before the request runs.
        new LiveScoreOperation().execute();

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each pull starts a new LiveScoreOperation that overwrites the shared score fields.
        // setRefreshing(false) hides the swipe spinner at once, and the loading dialog from
        // onPreExecute covers the wait instead.
        swipe_live_score.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LiveScoreOperation().execute();
                swipe_live_score.setRefreshing(false);

            }
        });
    }



    /**
     * The isLoaded check guards show(), which should only run on a completed ad load.
     */
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Checks for null and for isShowing, so calling it when the dialog was never created or is
     * already dismissed does nothing.
     */
    private void dismissProgressDialog() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
    }
    /**
     * The toolbar home icon calls this as well, so both the system back key and the icon close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Builds a new title-less, non-cancelable dialog on every call and stores it in loading, which
     * is the reference onPostExecute and onDestroy dismiss. The window is stretched to full width
     * with a transparent background and centred, so only the dialog_loading layout is visible.
     */
    private void Dialog_Loading() {
        loading = new Dialog(LiveScoreActivity.this);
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
     * Dismisses any dialog still showing so that no dialog window stays attached to the destroyed
     * activity, for example when it is closed mid-load.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();

        if (loading != null && loading.isShowing())
            loading.dismiss();
    }
    /**
     * One request/response cycle. onPreExecute shows the loading dialog, doInBackground does
     * network and parsing off the UI thread and fills the activity's fields, and onPostExecute
     * dismisses the dialog and renders the fields or a snackbar.
     */
    private class LiveScoreOperation extends AsyncTask<String, Void, Void> {
        /**
         * Raw server body; it is replaced by the parsed JSON objects and kept only during
         * doInBackground.
         */
        String response = null;
        /**
         * The reply's response.type value, which stays null if the request or parsing throws
         * before it is read.
         */
        String status;
        /**
         * Default snackbar text. It is also what the noData path shows after a thrown exception,
         * because only a non-true reply replaces it.
         */
        String responseMsg = "Match has not started yet, Please come back later.";

        @Override
        protected void onPreExecute() {
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {
            if (nw.isConnectingToInternet()) {
                // clear the error flag left by an earlier failed load
                noData = false;
                // The request body carries the client key and secret from Constant_store together
                // with the match id received through the Intent.
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_lid", match_lid);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "livescore.php", ServiceHandler.POST, json_main);

                    // Expected shape is {"response":{"type":...,"responseData":{...}}} for a
                    // score, or {"response":{"type":...,"responseMsg":...}} otherwise. A missing
                    // key makes getJSONObject or getString throw JSONException, which is handled
                    // below.
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");
                    // A type of "true" (any case) is parsed as a score here and rendered by
                    // onPostExecute. Otherwise it shows responseMsg instead.
                    if (status.equalsIgnoreCase("true")) {
                        JSONObject jsonObject = jsmain.getJSONObject("responseData");

                        // Entries 0 and 1 of teamDetail are read without a length check, so a
                        // reply with fewer than two teams throws and ends up as noData.
                        JSONArray jArrayteamDetail=jsonObject.getJSONArray("teamDetail");
                        JSONObject jobj_match_result=jsonObject.getJSONObject("matchResult");
                        islive=jobj_match_result.getString("islive");
                         win_msg=jobj_match_result.getString("win_message");
                        JSONObject jobjteam1=jArrayteamDetail.getJSONObject(0);
                        JSONObject jobjteam2=jArrayteamDetail.getJSONObject(1);
                        team_name1=jobjteam1.getString("team_name");
                        team_name2=jobjteam2.getString("team_name");
                        team_image1=jobjteam1.getString("team_image");
                        team_image2=jobjteam2.getString("team_image");

                        // score[0] is always treated as the innings in progress, and score[1] as
                        // the earlier innings when there is one.
                        JSONArray jArrayScore = jsonObject.getJSONArray("score");
                        JSONObject jobjCurrent = jArrayScore.getJSONObject(0);

                        // An inning of "1" has no target, so only run, wicket, over and cr are
                        // read. Any other inning value takes the else branch, which also needs rr,
                        // rrun, rover and a second score entry.
                        if (jobjCurrent.getString("inning").equalsIgnoreCase("1")) {

                            inningCurrent = jobjCurrent.getString("inning");
                            inningTeamnameCurrent = jobjCurrent.getString("teamname");
                            runCurrent = jobjCurrent.getString("run");
                            wicketCurrent = jobjCurrent.getString("wicket");
                            overCurrent = jobjCurrent.getString("over");
                            crCurrent =  jobjCurrent.getString("cr");

                            // Length 1 means one batsman and fills only player1. Any other length
                            // reads entries 0 and 1. An empty array throws at getJSONObject(0),
                            // and the whole load becomes noData.
                            JSONArray jArrayPlayer = jobjCurrent.getJSONArray("player");
                            if (jArrayPlayer.length() == 1) {
                                isOne=true;
                                JSONObject jPlayerDetail = jArrayPlayer.getJSONObject(0);
                                player1name = jPlayerDetail.getString("name");
                                player1run = jPlayerDetail.getString("run");
                                player1ball = jPlayerDetail.getString("ball");
                                player1four = jPlayerDetail.getString("four");
                                player1six = jPlayerDetail.getString("six");
                                player1SR = jPlayerDetail.getString("sr");

                            } else {
                                isOne=false;
                                JSONObject jPlayer1Detail = jArrayPlayer.getJSONObject(0);
                                player1name = jPlayer1Detail.getString("name");
                                player1run = jPlayer1Detail.getString("run");
                                player1ball = jPlayer1Detail.getString("ball");
                                player1four = jPlayer1Detail.getString("four");
                                player1six = jPlayer1Detail.getString("six");
                                player1SR = jPlayer1Detail.getString("sr");

                                JSONObject jPlayer2Detail = jArrayPlayer.getJSONObject(1);
                                player2name = jPlayer2Detail.getString("name");
                                player2run = jPlayer2Detail.getString("run");
                                player2ball = jPlayer2Detail.getString("ball");
                                player2four = jPlayer2Detail.getString("four");
                                player2six = jPlayer2Detail.getString("six");
                                player2SR = jPlayer2Detail.getString("sr");
                            }
                        }
                        else {
                            // Besides the fields read in the first-innings branch, this branch
                            // reads the required rate (rr) and the remaining runs and overs (rrun,
                            // rover) for the chase.
                            inningCurrent = jobjCurrent.getString("inning");
                            inningTeamnameCurrent = jobjCurrent.getString("teamname");
                            runCurrent = jobjCurrent.getString("run");
                            wicketCurrent = jobjCurrent.getString("wicket");
                            overCurrent = jobjCurrent.getString("over");
                            crCurrent =  jobjCurrent.getString("cr");
                             rrCurrent = jobjCurrent.getString("rr");
                            r_runCurrent=jobjCurrent.getString("rrun");
                            r_overCurrent= jobjCurrent.getString("rover");

                            JSONArray jArrayPlayer = jobjCurrent.getJSONArray("player");

                            // As in the first innings, isOne tells onPostExecute whether to show
                            // the player-2 row.
                            if (jArrayPlayer.length() == 1) {
                                isOne=true;
                                JSONObject jPlayerDetail = jArrayPlayer.getJSONObject(0);
                                player1name = jPlayerDetail.getString("name");
                                player1run = jPlayerDetail.getString("run");
                                player1ball = jPlayerDetail.getString("ball");
                                player1four = jPlayerDetail.getString("four");
                                player1six = jPlayerDetail.getString("six");
                                player1SR = jPlayerDetail.getString("sr");

                            } else {
                                isOne=false;
                                JSONObject jPlayer1Detail = jArrayPlayer.getJSONObject(0);
                                player1name = jPlayer1Detail.getString("name");
                                player1run = jPlayer1Detail.getString("run");
                                player1ball = jPlayer1Detail.getString("ball");
                                player1four = jPlayer1Detail.getString("four");
                                player1six = jPlayer1Detail.getString("six");
                                player1SR = jPlayer1Detail.getString("sr");

                                JSONObject jPlayer2Detail = jArrayPlayer.getJSONObject(1);
                                player2name = jPlayer2Detail.getString("name");
                                player2run = jPlayer2Detail.getString("run");
                                player2ball = jPlayer2Detail.getString("ball");
                                player2four = jPlayer2Detail.getString("four");
                                player2six = jPlayer2Detail.getString("six");
                                player2SR = jPlayer2Detail.getString("sr");
                            }

                            // Score index 1 must exist here, or JSONException sends the load down
                            // the noData path.
                            JSONObject jobjPast = jArrayScore.getJSONObject(1);

                            inningPast = jobjPast.getString("inning");
                            inningTeamnamePast = jobjPast.getString("teamname");
                            runPast = jobjPast.getString("run");
                            wicketPast = jobjPast.getString("wicket");
                            overPast = jobjPast.getString("over");
                            crPast =  jobjPast.getString("cr");
                        }
                    } else {

                        // A reply whose type is not "true" carries its own message, which replaces
                        // the default text and is shown by onPostExecute's final else.
                        responseMsg = jsmain.getString("responseMsg");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    noData = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Means only that a connection was available. A failed request still sets this to
                // true, and noData tells the two apart.
                netConnection = true;
            } else {
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before any branch so the dialog closes on success, failure and
            // no-connection alike.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // The snackbar is anchored to the timer TextView because Snackbar needs a view from
            // the layout to find its parent.
            if (!netConnection) {

                Snackbar snackbar = Snackbar
                        .make(txt_live_score_timer, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if (noData) {

                Snackbar snackbar = Snackbar
                        .make(txt_live_score_timer, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {

                // Status is non-null here because noData is false only when the reply parsed far
                // enough to read type.
                if (status.equalsIgnoreCase("true")) {
                    // Picasso loads the URLs from teamDetail asynchronously into the two flag
                    // views; the order of team 1 and team 2 follows the teamDetail array, not the
                    // Intent names.
                    Picasso.with(getApplicationContext()).
                            load(team_image1)
                            .into(img_live_score_teamflag1);
                    Picasso.with(getApplicationContext()).
                            load(team_image2)
                            .into(img_live_score_teamflag2);

                    // For teamname "A", run "120", wicket "3" and over "15.2", the score line
                    // reads "A 120/3 (15.2 Over)", and the timer view shows "Inning - 2" for
                    // inning "2".
                    txt_live_score_timer.setText("Inning - " + inningCurrent);
                    txt_live_score_team1_score.setText(inningTeamnameCurrent + " " + runCurrent + "/" + wicketCurrent + " (" + overCurrent + " Over)");
                    // Only inning "2" reveals the required-rate view. Any other value leaves it as
                    // it was from the layout or an earlier load.
                    if (inningCurrent.equalsIgnoreCase("2")) {
                        txt_live_score_required_runrate.setVisibility(View.VISIBLE);
                        txt_live_score_required_runrate.setText("Req. Run Rate: " + rrCurrent);
                    }

                    txt_live_score_current_runrate.setText("Curr. Run Rate: " + crCurrent);

                    txt_live_score_player1_name.setText(player1name);
                    txt_live_score_player1_run.setText(player1run);
                    txt_live_score_player1_ball.setText(player1ball);
                    txt_live_score_player1_4s.setText(player1four);
                    txt_live_score_player1_6s.setText(player1six);
                    txt_live_score_player1_SR.setText(player1SR);
                // This runs after the run-rate and required-rate text is set, so for a finished
                // match ("0") the required rate is hidden and the current-rate view is overwritten
                // with the win message.
                if(islive.equals("0"))
                {
                    txt_live_score_required_runrate.setVisibility(View.GONE);
                   txt_live_score_current_runrate.setText(win_msg);


                }
                    // The player-2 row is shown for two batsmen and hidden again when a later
                    // load returns one.
                    if(!isOne){
                        ll_player2_Detail.setVisibility(View.VISIBLE);
                    txt_live_score_player2_name.setText(player2name);
                    txt_live_score_player2_run.setText(player2run);
                    txt_live_score_player2_ball.setText(player2ball);
                    txt_live_score_player2_4s.setText(player2four);
                    txt_live_score_player2_6s.setText(player2six);
                    txt_live_score_player2_SR.setText(player2SR);
                    } else {
                        ll_player2_Detail.setVisibility(View.GONE);
                    }
                    // The previous-innings panel is shown only for inning "2" and reuses the same
                    // score format; for example, "B 180/7 (20 Over)".
                    if(inningCurrent.equalsIgnoreCase("2")){
                        ll_pastTeamDetail.setVisibility(View.VISIBLE);

                        txt_live_score__past_inning.setText("Inning - " + inningPast);
                        txt_live_score_past_team_score.setText(inningTeamnamePast + " " + runPast + "/" + wicketPast + " (" + overPast + " Over)");
                    }


                } else {
                    // Reached when type is anything but "true" (case-insensitive), so the server's
                    // responseMsg is shown instead of a score.
                    Snackbar snackbar = Snackbar
                            .make(txt_live_score_timer, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }


            }
            super.onPostExecute(result);
        }
    }
}
