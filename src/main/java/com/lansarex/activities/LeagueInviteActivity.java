/*
 * Lets the user enter a league invite code for a match and, when the server accepts it, opens
 * JoinLeagueActivity for that league. A click on the join text stores the trimmed code in a field
 * and starts a new InviteCodeOperation, which shows the loading dialog and posts the code, match
 * id, contest type and customer id to invitedleague.php on a background thread. The parsed league
 * values and the connection and error flags are kept in activity fields, and onPostExecute reads
 * them to choose between an offline snackbar, an error snackbar and the next screen. Match details
 * arrive as intent extras and are passed on unchanged.
 */
package com.lansarex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.C_team_Pojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueInviteActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title,txt_league_invite_join;
    ImageView img_filter,img_homeasup;
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Set on the background thread and read in onPostExecute; false means no request was sent.
     */
    private Boolean netConnection = false;
    /**
     * True only when the request or the JSON parsing threw; a server reply whose type is not
     * "true" leaves it false.
     */
    private Boolean noData = false;
    /**
     * Set on the UI thread before the task starts and then read from doInBackground, so it must be
     * assigned before execute.
     */
    String invite_code;
    EditText et_invitecode;
    /**
     * Created again for each request by Dialog_Loading; this field holds only the latest dialog,
     * which onPostExecute and onDestroy dismiss.
     */
    Dialog loading;
    /**
     * Filled from intent extras in onCreate; an absent extra stays null and is sent and forwarded
     * as null.
     */
    String match_id,tour_id,tour_type, team1name,team2name,team1Id,team2Id,startTime,match_type_title;

    /**
     * Written by doInBackground from the first responseData entry; only some of them are later put
     * on the JoinLeagueActivity intent.
     */
    String league_id,league_match,league_win_text,league_pay,league_teamsize,totalCteam;
    String league_winners,league_isconfirm,league_ismultiple,league_isjoined;
    String league_refcode,league_status,league_totaljoined;

    ArrayList<C_team_Pojo> c_team_arraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_invite);

        toolbar = (Toolbar) findViewById(R.id.toolbar_league_invite);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("League invite code");
        img_homeasup.setVisibility(View.VISIBLE);

        nw = new NetworkConnection(LeagueInviteActivity.this);
        prgDialog = new ProgressDialog(LeagueInviteActivity.this);
        prgDialog.setCancelable(false);
        et_invitecode = (EditText)findViewById(R.id.et_invitecode);
        txt_league_invite_join = (TextView)findViewById(R.id.txt_league_invite_join);

        match_id = getIntent().getStringExtra("match_id");
        tour_id  = getIntent().getStringExtra("tour_id");
        tour_type = getIntent().getStringExtra("tour_type");
        team1name = getIntent().getStringExtra("team1name");
        team2name  = getIntent().getStringExtra("team2name");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        startTime = getIntent().getStringExtra("startTime");
        match_type_title = getIntent().getStringExtra("match_type_title");

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_league_invite_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite_code = et_invitecode.getText().toString().trim();

                // getCurrentFocus can return null when no view has focus; the exception is
                // swallowed so the request still starts.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                }
                // An AsyncTask instance runs only once, so each click needs a new task.
                new InviteCodeOperation().execute();
            }
        });
    }

    private class InviteCodeOperation extends AsyncTask<String, Void, Void> {
        String status;
        String response = null;
        /**
         * Shown when parsing throws, for example when the body is not JSON; a server-side
         * rejection replaces it with responseMsg.
         */
        String responseMsg = "Something went wrong..!!";
        protected void onPreExecute() {
            // Showing progress dialog before sending http request
            noData = false;
            Dialog_Loading();
            // A new list per request, so teams from an earlier code never add to this one.
            c_team_arraylist = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(String... urls) {
            // When offline, the request is skipped and netConnection is set to false below.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {
                    // The request body pairs the app's key and secret from Constant_store with the
                    // code, the match, and the contest type and customer id stored in shared
                    // preferences.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("league_ref_code", invite_code);
                    json_main.put("match_id", match_id);
                    json_main.put("type",Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id",Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // Making a request to url and getting response
                    response = sh.callToServer(Constant_store.API_URL + "invitedleague.php", ServiceHandler.POST,json_main);

                    JSONObject js = new JSONObject(response);

                    // The reply is expected as {"response": {"type", "responseMsg",
                    // "responseData": [...]}}.
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");

                    // A type that contains "true" takes this branch and only the first
                    // responseData entry is read.
                    if (status.contains("true")) {
                        JSONObject jsonObject = jsmain.getJSONArray("responseData").getJSONObject(0).getJSONObject("league");

                        league_id = jsonObject.getString("league_id");
                        league_match = jsonObject.getString("league_match");
                        league_win_text = jsonObject.getString("league_win_text");
                        league_pay = jsonObject.getString("league_pay");
                        league_teamsize = jsonObject.getString("league_teamsize");
                        league_winners = jsonObject.getString("league_winners");
                        league_isconfirm = jsonObject.getString("league_isconfirm");
                        league_ismultiple = jsonObject.getString("league_ismultiple");
                        league_isjoined = jsonObject.getString("league_isjoined");
                        league_refcode = jsonObject.getString("league_refcode");
                        league_status = jsonObject.getString("league_status");
                        league_totaljoined = jsonObject.getString("league_totaljoined");
                        // totalCteam sits next to "league" in the same first entry.
                        totalCteam = jsmain.getJSONArray("responseData").getJSONObject(0).getString("totalCteam");

                        JSONArray jsonArray = jsmain.getJSONArray("responseData").getJSONObject(0).getJSONArray("cteamDetail");
                        // An empty cteamDetail array leaves the list empty without error.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jFinal = jsonArray.getJSONObject(i);

                                // Each getString throws if its key is missing, which ends the
                                // parse and sets noData even though the league fields above are
                                // already assigned.
                                C_team_Pojo c_team_pojo = new C_team_Pojo(jFinal.getString("cteam_id"),
                                        jFinal.getString("cteam_title"),
                                        jFinal.getString("captain"),
                                        jFinal.getString("vccaptain"),
                                        jFinal.getString("wk"),
                                        jFinal.getString("bat"),
                                        jFinal.getString("ball"),
                                        jFinal.getString("all"),
                                        jFinal.getString("DEF"),
                                        jFinal.getString("ALL"),
                                        jFinal.getString("RAI")
                                );
                                c_team_arraylist.add(c_team_pojo);
                            }
                        }
                    }else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // Once parsing has failed, status may still be null, so onPostExecute must
                    // test noData before it reads status.
                    noData = true;
                }
                // Set even after a parse failure, so onPostExecute goes on to the noData branch
                // and not the offline one.
                netConnection = true;

            } else {
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismiss the progress dialog
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // Checked in order: offline, then a thrown error, then the server's type; reaching the
            // final branch means status was assigned.
            if (!netConnection){
                Snackbar snackbar = Snackbar.make(et_invitecode, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            else if (noData){
                Snackbar snackbar = Snackbar.make(et_invitecode, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            else {
                if (status.equalsIgnoreCase("true")) {

                    // Forwards the match extras plus league id, win text, winners, pay, team size
                    // and joined count; the other league fields stay here.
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
                    startActivity(intent);
                }else {
                    // Here responseMsg holds the server's own message for a rejected code.
                    Snackbar snackbar = Snackbar.make(et_invitecode, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
            super.onPostExecute(result);
        }
    }

    // ---------------------Method for show loading dialog----------------------------------------------------
    private void Dialog_Loading() {

        // A new dialog each call; the field is overwritten, so only the last one can be dismissed
        // through it.
        loading = new Dialog(LeagueInviteActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Setting layout
        loading.setContentView(R.layout.dialog_loading);

        // Not cancelable, so it stays until onPostExecute or onDestroy closes it.
        loading.setCancelable(false);

        // The transparent background and MATCH_PARENT width below let the dialog layout span the
        // screen width, centred vertically.
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        // Setting layout dimensions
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
        // Showing dialogs are closed here so that no dialog window stays attached to a destroyed
        // activity.
        super.onDestroy();
        // Dismiss the progress dialog
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

}
