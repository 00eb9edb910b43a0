/*
 * Lets the user pick a team name, submits it to the server and, on success, records the login
 * state and opens InviteFriendsActivity in a fresh task. The Continue click checks connectivity
 * and length, then starts TeamNameOperation. Its onPreExecute shows the loading dialog, and
 * doInBackground posts the name to updateteamname.php and fills status, responseMsg and the
 * referral and team fields. onPostExecute then picks a snackbar or the success path from
 * netConnection, noData and status, in that order. The name reaches the background thread through
 * str_Team_Name, which the click handler sets before calling execute.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utility.ValidateUser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamNameActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView title;
    ProgressDialog prgDialog;
    NetworkConnection nw;
    Dialog loading;
    EditText edt_Team_Name;
    TextView txt_Continue;
    /**
     * str_Team_Name is written by the click handler on the UI thread and read by TeamNameOperation
     * in the background; str_refer_code goes the other way, set from the server reply and saved to
     * preferences on success.
     */
    String str_Team_Name, str_refer_code;
    /**
     * Written in doInBackground and read in onPostExecute: netConnection false means there was no
     * network at request time, and noData true means the request or the JSON parsing threw.
     */
    Boolean netConnection = false, noData = false;
    String type;
    String photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_name);
        initUI();

        type = getIntent().getStringExtra("type");
        photos = getIntent().getStringExtra("photos");
    }

    private void initUI() {
        nw = new NetworkConnection(getApplicationContext());
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar_teamname);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Team Name");

        edt_Team_Name = (EditText) findViewById(R.id.et_teamname);
        txt_Continue = (TextView) findViewById(R.id.txt_save_team);

        // setFilters replaces the field's whole filter array, so the emoji filter is the only
        // filter on this input.
        edt_Team_Name.setFilters(new InputFilter[]{EMOJI_FILTER});

        txt_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that surrounding spaces do not count toward the length limit; "  abc
                // " becomes "abc", which at 3 characters is rejected.
                str_Team_Name = edt_Team_Name.getText().toString().trim();

                try {
                    // getCurrentFocus can return null when no view has focus, so hiding the
                    // keyboard sits in its own try block and a failure there does not stop the
                    // submit.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }


                if (nw.isConnectingToInternet()) {
                    try {
                        if (ValidateUser.isNotNull(str_Team_Name)) {
                            // Both bounds are inclusive: 4 and 15 characters pass, while 3 or 16
                            // show a snackbar and send no request.
                            if (str_Team_Name.length() >= 4 && str_Team_Name.length() <= 15) {
                                new TeamNameOperation().execute();
                            } else {
                                Snackbar snackbar = Snackbar.make(edt_Team_Name, "Please enter a team name between 4 to 15 characters", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                sbView.setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(edt_Team_Name, "Please enter team name", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                        }


                    } catch (Exception e) {
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(edt_Team_Name, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }

            }
        });
    }

    private void dismissProgressDialog() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

    }

    /**
     * Builds a new title-less, non-cancelable dialog on each call, full width and centred over a
     * transparent background; the loading field is what onPostExecute and onDestroy use to dismiss
     * it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(TeamNameActivity.this);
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


    /**
     * Dismisses any dialog still showing so it does not outlive the activity window, for example
     * when the activity closes while the request is running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Rejects the whole inserted chunk if any of its chars is a UTF-16 surrogate, which covers
     * emoji outside the Basic Multilingual Plane. Returning "" drops the insertion and null
     * accepts it unchanged, so pasting "ab" followed by an emoji inserts nothing.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }

            return null;
        }
    };

    private class TeamNameOperation extends AsyncTask<String, Void, Void> {
        String response = null, status, team_name;
        String responseMsg = "Something went wrong..!!";


        @Override
        protected void onPreExecute() {
            // Cleared before each run because the flag lives on the activity, and an earlier
            // failed submit would otherwise mark this one as failed too.
            noData = false;
            Dialog_Loading();
        }

        // Not in UI Thread
        @Override
        protected Void doInBackground(String... params) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {

                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("team_name", str_Team_Name);
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "updateteamname.php", ServiceHandler.POST, json_main);
                    // The reply must carry a "response" object with "type" and "responseMsg"; a
                    // missing key or a non-JSON body throws, sets noData and leaves the default
                    // message or any responseMsg already read.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");

                    status = jsmain.getString("type");
                    responseMsg = jsmain.getString("responseMsg");

                    // Only a type of "true", ignoring case, counts as success, and ref_title and
                    // team_name are read from responseData only then.
                    if (status.equalsIgnoreCase("true")) {


                        str_refer_code = jsmain.getJSONObject("responseData").getString("ref_title");
                        team_name = jsmain.getJSONObject("responseData").getString("team_name");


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


        // in UI Thread.
        @Override
        protected void onPostExecute(Void result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // Order matters: status is only read after a request that finished without an
            // exception, so the network and failure cases are tested first.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(edt_Team_Name, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(edt_Team_Name, responseMsg, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {

                Snackbar snackbar = Snackbar.make(edt_Team_Name, responseMsg, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();


                // Marks the user as logged in and stores the team name and referral code as
                // returned by the server, not the typed text.
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.IS_LOGIN, "true");
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME, team_name);
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_REFRE_CODE, str_refer_code);

                Intent intent = new Intent(getApplicationContext(), InviteFriendsActivity.class);
                intent.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.t));
                intent.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.p));
                // CLEAR_TASK together with NEW_TASK makes InviteFriendsActivity the root of a new
                // task and removes the activities beneath it, so Back cannot return to this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            } else {
                Snackbar snackbar = Snackbar.make(edt_Team_Name, responseMsg, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            super.onPostExecute(result);
        }
    }


}
