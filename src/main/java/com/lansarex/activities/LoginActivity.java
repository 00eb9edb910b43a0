/*
 * Handles log-in. The click handler validates input on the main thread and leaves the trimmed
 * str_email and str_password in fields for LoginOperation, which makes the request in the
 * background. That background step writes the profile to shared preferences before onPostExecute
 * runs, so the routing there reads the verify flags of the account that has just logged in.
 * netConnection and noData are activity fields that the task both sets and reads. noData is
 * cleared in onPreExecute, so a failed earlier attempt does not block a later one. The single
 * loading dialog field is shared by the task and onDestroy.
 */
package com.lansarex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

/**
 * Log-in screen. It checks the form locally, posts it to login.php, stores the returned profile
 * under the keys RegisterActivity uses, sets the login flag and routes as SplashActivity routes a
 * logged-in user. The "type" and "photos" extras are passed on unchanged.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    EditText et_email, et_pwd;
    TextView txt_Login, txt_signup;
    /**
     * type and photos come from the launching intent and are only passed to the next screen;
     * str_email and str_password hold the trimmed form values that the task sends.
     */
    String str_email, str_password, type, photos;
    Dialog loading;
    NetworkConnection nw;
    Boolean netConnection = false, noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // getStringExtra returns null for a missing extra, and that null is passed on as it is.
        type = getIntent().getStringExtra("type");
        photos = getIntent().getStringExtra("photos");
        nw = new NetworkConnection(getApplicationContext());
        et_email = (EditText) findViewById(R.id.et_email);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        txt_Login = (TextView) findViewById(R.id.txt_log_in);
        txt_signup = (TextView) findViewById(R.id.txt_signup);
        txt_Login.setOnClickListener(this);
        txt_signup.setOnClickListener(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen starts on
        // an edit field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The checks run in RegisterActivity's order: both fields filled, then the email, then the
     * password length. Only the first failing check shows its message.
     */
    private void loginMethod() {
        // Both values are trimmed, the password too, so " abc123 " is validated and sent as
        // "abc123".
        str_email = et_email.getText().toString().trim();
        str_password = et_pwd.getText().toString().trim();

        // The network check runs first, so an offline user sees that message even when the form is
        // empty.
        if (nw.isConnectingToInternet()) {
            if (ValidateUser.isNotNull(str_email) && ValidateUser.isNotNull(str_password)) {
                if (ValidateUser.validate(str_email)) {
                    if (ValidateUser.isMax6(str_password)) {
                        // Reached only after every check passes; the task reads the fields set
                        // above.
                        new LoginOperation().execute();
                    } else {
                        showSnackbar("Password must be of 6 characters");
                    }
                } else {
                    showSnackbar("Please enter valid email address");
                }
            } else {
                showSnackbar("Please fill the entire form");
            }
        } else {
            showSnackbar("Internet is not available. Please turn on and try again.");
        }
    }

    /**
     * The message is anchored to the email field, since Snackbar needs a view to find its parent
     * layout.
     */
    private void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(et_email, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundResource(R.color.colorPrimary);
        snackbar.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_signup:
                // Sign-up receives the same extras, and finish() removes this screen, so going
                // back from sign-up does not return here.
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("photos", photos);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_log_in:
                // loginMethod only starts the task and then returns, so the keyboard is hidden at
                // once whether or not a check failed.
                loginMethod();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    // Sends the log-in request, stores the returned customer data and routes on the verify flags
    private class LoginOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        /**
         * status starts empty, not null, so onPostExecute's equalsIgnoreCase stays callable when a
         * failure happens before "type" is read.
         */
        String status = "", msg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Cleared for each attempt, so an earlier failure doesn't hide this one's result.
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... f_url) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("email", str_email);
                    json_main.put("password", str_password);
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "login.php", ServiceHandler.POST, json_main);
                    JSONObject jsMain = new JSONObject(response).getJSONObject("response");
                    status = jsMain.getString("type");
                    msg = jsMain.getString("responseMsg");
                    if (status.equalsIgnoreCase("true")) {
                        JSONObject jsFinal = jsMain.getJSONObject("responseData");
                        // Each constant serves as both the JSON key and the preference key, so the
                        // reply has to use those names. A missing key throws, sets noData and ends
                        // the loop with the earlier keys already written.
                        for (String key : new String[]{Constant_store.CUSTOMER_ID, Constant_store.CUSTOMER_FNAME, Constant_store.CUSTOMER_LNAME,
                                Constant_store.CUSTOMER_EMAIL, Constant_store.CUSTOMER_TEAMNAME, Constant_store.CUSTOMER_PHONE,
                                Constant_store.CUSTOMER_DOB, Constant_store.CUSTOMER_VERIFYCODE, Constant_store.CUSTOMER_PHONEVERIFY,
                                Constant_store.CUSTOMER_EMAILVERIFY, Constant_store.CUSTOMER_CREDIT, Constant_store.CUSTOMER_ADDRESS,
                                Constant_store.CUSTOMER_CITY, Constant_store.CUSTOMER_STATE, Constant_store.CUSTOMER_COUNTRY,
                                Constant_store.CUSTOMER_PINCODE, Constant_store.CUSTOMER_STATUS, Constant_store.CUSTOMER_REFRE_CODE}) {
                            Utility.setStringSharedPreference(getApplicationContext(), key, "" + jsFinal.getString(key));
                        }
                        // These three reply fields have names that differ from their preference
                        // keys, so they are copied one at a time.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.MIN_WITHDRAW, jsFinal.getString("withdraw_min_amount"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.MAX_WITHDRAW, jsFinal.getString("withdraw_max_amount"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_AVATAR, jsFinal.getString("customer_profile_picture"));
                        // IS_LOGIN is written last, so it is set only when every field above was
                        // read without an exception.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.IS_LOGIN, "true");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set to true even after an exception, so a failed call shows msg and not the
                // offline message.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            if (!netConnection) {
                showSnackbar("Internet is not available. Please turn on and try again.");
            } else if (!noData && status.equalsIgnoreCase("true")) {
                // Routes as SplashActivity routes a logged-in user: both verify flags "1" open
                // InviteFriendsActivity, anything else VerifyAccountActivity.
                Intent nextActivity;
                // Example: email flag "1" and phone flag "0" opens VerifyAccountActivity, and only
                // "1" and "1" opens InviteFriendsActivity.
                if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_EMAILVERIFY).equals("1") && Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_PHONEVERIFY).equals("1")) {
                    nextActivity = new Intent(getApplicationContext(), InviteFriendsActivity.class);
                } else {
                    nextActivity = new Intent(getApplicationContext(), VerifyAccountActivity.class);
                }
                nextActivity.putExtra("type", type);
                nextActivity.putExtra("photos", photos);
                startActivity(nextActivity);
                // Finishing means the back key from the next screen does not return to the log-in
                // form.
                finish();
            } else {
                // Covers both a false status, which shows the server's message, and a thrown
                // failure, which shows msg as far as it was read, else its default.
                showSnackbar(msg);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds a new centered, full-width dialog that can't be cancelled, shown for the length of
     * the log-in request.
     */
    private void Dialog_Loading() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still showing if the screen is destroyed during the request.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
