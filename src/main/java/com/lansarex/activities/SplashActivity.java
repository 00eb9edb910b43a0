/*
 * Shows the splash layout, then fetches start-up settings and the game list from the server on a
 * background thread, and opens the next screen based on the result and on saved login state.
 * onCreate posts a delayed Runnable that starts SplashOperation. onPreExecute shows a blocking
 * progress dialog and resets the shared game list. doInBackground posts the customer id to the
 * splash endpoint, saves the returned flags and limits to shared preferences, and sets fields such
 * as netConnection, noData, status and responseMsg. onPostExecute reads those fields on the UI
 * thread and either shows a Snackbar or starts LoginActivity, VerifyAccountActivity or
 * InviteFriendsActivity.
 */
package com.lansarex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lansarex.R;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.model.GameModel;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private ProgressDialog prgDialog;
    /**
     * These flags are written in doInBackground and read in onPostExecute. noData becomes true
     * only on a JSON or IO exception. netConnection is true whenever the connectivity check
     * passed, even if the request then failed.
     */
    private Boolean netConnection = false, noData = false;
    LinearLayout ll_spalsh_main;
    private static int SPLASH_TIME_OUT = 1000;
    private NetworkConnection internetChecker;
    /**
     * These hold the first game's type and image from the latest response. They stay null when the
     * games array is empty or parsing stopped early, and the null values are then passed as intent
     * extras.
     */
    String matchType, matchImage;
    /**
     * The handler is built with the activity on the main thread, so the posted Runnable also runs
     * there, which is where AsyncTask.execute must be called.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        internetChecker = new NetworkConnection(SplashActivity.this);

        prgDialog = new ProgressDialog(SplashActivity.this);
        // Because the dialog can't be cancelled, the user can't dismiss it with back; it stays
        // until the task finishes or the activity is destroyed.
        prgDialog.setCancelable(false);
        ll_spalsh_main = (LinearLayout) findViewById(R.id.ll_spalsh_main);

        // The request starts only after SPLASH_TIME_OUT milliseconds (1000, so one second), which
        // keeps the splash layout on screen at least that long before the progress dialog.
        // onDestroy drops the request if it has not started yet.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new SplashOperation().execute();
            }
        }, SPLASH_TIME_OUT);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable and message on this handler, not only the
        // splash Runnable.
        handler.removeCallbacksAndMessages(null);
        // A dialog still showing when its activity is destroyed would leak its window.
        if(prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();
    }



    private class SplashOperation extends AsyncTask<String, Void, Void> {
        String response = null,status;
        /**
         * This default text is shown after an exception. It is replaced only when the server
         * answers with a non-success type.
         */
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            prgDialog.setMessage("Please wait...");
            prgDialog.show();

            // Each run assigns a fresh shared list, so games from an earlier run are not kept;
            // doInBackground then fills it from the worker thread.
            Constant_store.arrayList_Game = new ArrayList<GameModel>();
            Constant_store.arrayList_Game.clear();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // If the device is offline, no request is sent and netConnection is set to false.
            if (internetChecker.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();

                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // Sends the JSON object by POST to API_URL plus "splash.php". It carries the
                    // client key and secret fields and the saved customer id.
                    response = sh.callToServer(Constant_store.API_URL + "splash.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);

                    // The expected response shape is
                    // {"response":{"type":...,"responseData":{...,"games":[...]},"responseMsg":...}}.
                    JSONObject jsmain = new JSONObject(response)
                            .getJSONObject("response");
                    status = jsmain.getString("type");
                    // Any type string that contains "true" counts as success here. onPostExecute
                    // later compares the same status with equalsIgnoreCase("true").
                    if (status.contains("true")) {
                        JSONObject jsFinal;
                        jsFinal = jsmain.getJSONObject("responseData");
                        JSONArray gamesArray = jsmain.getJSONObject("responseData").getJSONArray("games");

                        // Each getString throws JSONException if its key is absent. For example,
                        // if AD_BANNER2 is missing, the seven preferences before it are already
                        // saved, the rest are skipped and noData becomes true.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_EMAILVERIFY, jsFinal.getString("customer_email_verified"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_PHONEVERIFY, jsFinal.getString("customer_phone_verified"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.MIN_WITHDRAW, jsFinal.getString("withdraw_min_amount"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.MAX_WITHDRAW, jsFinal.getString("withdraw_max_amount"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.IS_COIN_OPTION, jsFinal.getString("isCoinOption"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.IS_REAL_OPTION, jsFinal.getString("isRealOption"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.AD_REWARD, jsFinal.getString("AD_REWARD"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.AD_BANNER1, jsFinal.getString("AD_BANNER1"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.AD_BANNER2, jsFinal.getString("AD_BANNER2"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.APP_ID, jsFinal.getString("APP_ID"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.INVITE_TEXT, jsFinal.getString("INVITE_TEXT"));


                        if (gamesArray.length() != 0) {
                            // Each game becomes a GameModel appended to the shared list in server
                            // order. A game missing either field aborts the loop through the
                            // exception path.
                            for (int i = 0; i < gamesArray.length(); i++) {
                                JSONObject jFinal = gamesArray.getJSONObject(i);
                                GameModel gameModel = new GameModel(jFinal.getString("match_type"), jFinal.getString("match_image") );
                                Constant_store.arrayList_Game.add(gameModel);
                                System.out.println(gamesArray.get(0));
                            }

                            // The first game is kept as the default match type and image. The
                            // final navigation uses them when no match type was saved earlier.
                            if (gamesArray.length() > 0) {
                                JSONObject jFinal = gamesArray.getJSONObject(0);
                                 matchType = jFinal.getString("match_type");
                                 matchImage = jFinal.getString("match_image");
                                System.out.println(gamesArray.get(0));
                                Utility.setStringSharedPreference(getApplicationContext(),Constant_store.t,matchType);
                                Utility.setStringSharedPreference(getApplicationContext(),Constant_store.p,matchImage);

                            } else {

                                JSONObject jFinal = gamesArray.getJSONObject(0);
                                jFinal.getString("match_type");
                                jFinal.getString("match_image");
                                System.out.println(gamesArray.get(0));
                            }


                        }

                    } else {
                        // The server's message replaces the default. noData stays false, so
                        // onPostExecute shows this text through its last branch.
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // This is set even after an exception, so onPostExecute goes on to test noData
                // next.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(prgDialog != null && prgDialog.isShowing())
                prgDialog.dismiss();

            // Branches are checked in this order: offline, exception, success status, then any
            // other status.
            if(!netConnection){
                Snackbar snack = Snackbar.make(ll_spalsh_main, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                view.setBackgroundResource(R.color.colorPrimary);
                snack.show();
            } else {
                if (noData) {
                    Snackbar snack = Snackbar.make(ll_spalsh_main, responseMsg, Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    view.setBackgroundResource(R.color.colorPrimary);
                    snack.show();

                } else if (status.equalsIgnoreCase("true")) {
                    // IS_LOGIN must equal "true", ignoring case. Otherwise LoginActivity opens
                    // with the first game from this response.
                    if(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.IS_LOGIN).equalsIgnoreCase("true")){
                        // A non-empty saved Match_type means a game was chosen before. In that
                        // case the extras come from the saved Match_type and match_image
                        // preferences, not from this response.
                        if(!Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.Match_type).equals("")){
                            // Both verification flags must be exactly "1". They were saved from
                            // this response's customer_email_verified and customer_phone_verified
                            // fields.
                            if(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_EMAILVERIFY).equals("1") && Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_PHONEVERIFY).equals("1")) {
                                Intent i = new Intent(SplashActivity.this, InviteFriendsActivity.class);
                                i.putExtra("type",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.Match_type));
                                i.putExtra("photos",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.match_image));
                                startActivity(i);
                                finish();
                            }else{
                                // "0" is written under value and then read back as the "next"
                                // extra for VerifyAccountActivity.
                                Utility.setStringSharedPreference(getApplicationContext(),Constant_store.value,"0");
                                Intent nextActivity = new Intent(getApplicationContext(), VerifyAccountActivity.class);
                                nextActivity.putExtra("next",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.value));
                                nextActivity.putExtra("type",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.t));
                                nextActivity.putExtra("photos",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.p));
                                nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                nextActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // CLEAR_TASK together with NEW_TASK empties the current task, so
                                // VerifyAccountActivity becomes its root and back cannot return
                                // here.
                                nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(nextActivity);
                                finish();

                            }

                        }else{
                            // No saved match type, so the first game from this response is passed.
                            Intent i = new Intent(SplashActivity.this, InviteFriendsActivity.class);
                            i.putExtra("type",matchType);
                            i.putExtra("photos",matchImage);
                            startActivity(i);
                            finish();
                        }




                    } else {
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        i.putExtra("type",matchType);
                        i.putExtra("photos",matchImage);
                        startActivity(i);
                        finish();

                    }
                } else {
                    // Success status not matched: shows the server's responseMsg, and the user
                    // stays on the splash screen.
                    Snackbar snack = Snackbar.make(ll_spalsh_main, responseMsg, Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    view.setBackgroundResource(R.color.colorPrimary);
                    snack.show();
                }

            }
            super.onPostExecute(result);
        }

    }

}
