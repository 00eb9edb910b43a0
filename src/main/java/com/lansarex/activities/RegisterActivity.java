/*
 * Runs the sign-up screen. It reads the form, checks it on the UI thread in a fixed order, and
 * only then starts RegistrationOperation. That task posts the fields as JSON to the signup
 * endpoint, copies the returned customer profile into shared preferences, and on success replaces
 * the task with VerifyAccountActivity. The str_* fields carry the form values from registerMethod
 * to the background thread. The netConnection flag and the task's status and msg carry the outcome
 * back to onPostExecute. The type and photos extras from the launching intent are only passed on
 * to the login or verification screen.
 */
package com.lansarex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utility.ValidateUser;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the sign-up, login and terms views, and onClick routes
 * all three by view id.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * et_referral is visible only while cb_referral is checked, but its text is read and sent
     * either way.
     */
    EditText et_name, et_email, et_mobile, et_pwd, et_confirm_pwd, et_referral;
    TextView txt_Agreement, txt_Login, txt_signup;
    /**
     * registerMethod fills the str_* fields on the UI thread and doInBackground reads them later,
     * so they must be set before execute() is called.
     */
    String customer_team_name, str_name, str_email, str_mobile, str_password, str_c_password, str_referCode, type, photos;
    CheckBox cb_referral;
    Dialog loading;
    NetworkConnection nw;
    /**
     * doInBackground writes these flags, and netConnection then picks the first branch taken in
     * onPostExecute.
     */
    Boolean netConnection = false, noData = false;
    ProgressDialog prgDialog;
    private CallbackManager callbackManager;
    String fb_profileUrl, name, f_email, f_id, userId, accessToken, first_name, last_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the layout is set and before the callback manager below is
        // created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_register);
        // getStringExtra returns null when the launching intent lacks the extra, so type and
        // photos can be null; they are only forwarded, never checked.
        type = getIntent().getStringExtra("type");
        photos = getIntent().getStringExtra("photos");
        callbackManager = CallbackManager.Factory.create();
        nw = new NetworkConnection(getApplicationContext());
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        // initUI creates nw and prgDialog again, replacing the instances made just above.
        initUI();
    }

    @Override
    public void onBackPressed() {
        // The base implementation finishes this activity, and SplashActivity is then opened, so
        // pressing back lands on the splash screen.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(intent);
        finish();
    }

    private void dismissProgressDialog(){
        // The null and isShowing checks make the call a no-op when no dialog is visible.
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
    }

    private void initUI() {
        nw = new NetworkConnection(getApplicationContext());
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        et_referral = (EditText) findViewById(R.id.et_referral);
        txt_signup = (TextView) findViewById(R.id.txt_signup);
        txt_Agreement = (TextView) findViewById(R.id.txt_tc);
        txt_Login = (TextView) findViewById(R.id.txt_log_in);
        cb_referral = (CheckBox) findViewById(R.id.cb_referral);
        txt_signup.setOnClickListener(this);
        txt_Agreement.setOnClickListener(this);
        txt_Login.setOnClickListener(this);
        // The keyboard stays hidden when the window first appears, so it does not pop up for the
        // first field on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Unchecking sets the field to GONE, which removes it from the layout but keeps its text,
        // and registerMethod still reads that text.
        cb_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    et_referral.setVisibility(View.VISIBLE);
                } else {
                    et_referral.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks run in this order: network, all required fields non-empty, email, mobile, matching
     * passwords, then ValidateUser.isMax6. The first failure shows its own snackbar and stops, and
     * the request starts only when every check passes. For example, a form with a bad email and
     * mismatched passwords reports only the email.
     */
    private void registerMethod() {
        // get text from the editText
        str_name = et_name.getText().toString().trim();
        str_email = et_email.getText().toString().trim();
        str_mobile = et_mobile.getText().toString().trim();
        str_password = et_pwd.getText().toString().trim();
        str_c_password = et_confirm_pwd.getText().toString().trim();
        // The referral code is left out of the required-field check below, so an empty code still
        // lets registration proceed.
        str_referCode = et_referral.getText().toString().trim();


        // The network is checked before any field, so offline users see only the connection
        // message whatever the form holds.
        if (nw.isConnectingToInternet()) {
            try {
                // Check if all strings are null or not
                if ((ValidateUser.isNotNull(str_name)) && (ValidateUser.isNotNull(str_email))
                        && (ValidateUser.isNotNull(str_mobile)) && (ValidateUser.isNotNull(str_password))
                        && (ValidateUser.isNotNull(str_c_password))) {

                    //if check email
                    if (ValidateUser.validate(str_email) == true) {

                        if (ValidateUser.validateMobile(str_mobile) == true) {

                            //check password and confirm password
                            if (str_password.equals(str_c_password)) {
                                //check password length
                                if (ValidateUser.isMax6(str_password)) {
                                    // make HTTP call
                                    new RegistrationOperation().execute();
                                } else {
                                    // This is reached when the trimmed passwords are equal but
                                    // ValidateUser.isMax6 rejects the password.
                                    Snackbar snackbar = Snackbar.make(et_name, "Password must be of 6 characters", Snackbar.LENGTH_LONG);
                                    snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                    snackbar.show();
                                }
                            } else {
                                // Both passwords were trimmed before comparing, so surrounding
                                // spaces are ignored, while case still matters.
                                Snackbar snackbar = Snackbar.make(et_name, "Password doesn't match", Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(et_name, "Please enter valid mobile number", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(et_name, "Please enter valid email address", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                } else {
                    // If values are null
                    Snackbar snackbar = Snackbar.make(et_name, "Please fill the entire form", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            } catch (Exception e) {
            }
        } else {
            // The same text is shown again by onPostExecute if the network drops before the
            // background request runs.
            Snackbar snackbar = Snackbar.make(et_name, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundResource(R.color.colorPrimary);
            snackbar.show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_log_in:
                // The login screen gets the same type and photos extras, and this activity
                // finishes so it is not left beneath it.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("photos", photos);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_signup:
                // The request runs asynchronously, so the keyboard is hidden right away without
                // waiting for the server.
                registerMethod();
                hideKeyboard(view);
                break;

            case R.id.txt_tc:
                // This opens the terms page in whatever app handles ACTION_VIEW for that URI, and
                // this activity stays open.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fantasy-league.example/terms/"));
                startActivity(browserIntent);
                break;
            default:
                break;
        }

    }

    public void hideKeyboard(View view) {
        // The token comes from the clicked view, so any view attached to this window can be
        // passed.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Sends the sign-up request, stores the returned customer data and shows the result in a snackbar
    private class RegistrationOperation extends AsyncTask<String, Void, Void> {
        /**
         * status starts as "" and a failed request sets it back to "", so that the failure falls
         * through to the last branch of onPostExecute with the default message.
         */
        String response = null;
        /**
         * msg holds the server's responseMsg, or the fallback text set in the catch block, and
         * onPostExecute shows it in both the success and failure branches.
         */
        String status = "", msg;

        @Override
        protected void onPreExecute() {
            // show the loading dialog
            Dialog_Loading();
        }

        /**
         * The network is checked again here because it can change between validation and
         * execution. If the check fails, nothing is sent and netConnection tells onPostExecute to
         * show the offline message.
         */
        @Override
        protected Void doInBackground(String... f_url) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    // The client key and secret from Constant_store go in the same JSON body as
                    // the form fields.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("fname", str_name);
                    json_main.put("email", str_email);
                    json_main.put("password", str_password);
                    json_main.put("phone", str_mobile);
                    json_main.put("refcode", str_referCode);
                    ServiceHandler sh = new ServiceHandler();
                    // The response body is expected to hold a "response" object with "type",
                    // "responseMsg" and, on success, "responseData".
                    response = sh.callToServer(Constant_store.API_URL + "signup.php", ServiceHandler.POST,
                            json_main);
                    JSONObject jsMain = new JSONObject(response).getJSONObject("response");
                    // type is read as text. Only the exact string "false" skips storing the
                    // profile here, while onPostExecute treats only "true", in any case, as
                    // success.
                    status = jsMain.getString("type");
                    msg = jsMain.getString("responseMsg");
                    if (!(status.equals("false"))) {
                        // getString throws JSONException for any missing key, which lands in the
                        // catch and resets status. Preferences written before that key stay
                        // stored, but the attempt is reported as a failure.
                        JSONObject jsFinal = jsMain.getJSONObject("responseData");
                        // Each profile value is looked up in responseData under the same
                        // Constant_store key it is stored under.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_ID, "" + jsFinal.getString(Constant_store.CUSTOMER_ID));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_FNAME, "" + jsFinal.getString(Constant_store.CUSTOMER_FNAME));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_LNAME, "" + jsFinal.getString(Constant_store.CUSTOMER_LNAME));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_EMAIL, "" + jsFinal.getString(Constant_store.CUSTOMER_EMAIL));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME, "" + jsFinal.getString(Constant_store.CUSTOMER_TEAMNAME));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_PHONE,
                                "" + jsFinal.getString(Constant_store.CUSTOMER_PHONE));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_DOB, "" + jsFinal.getString(Constant_store.CUSTOMER_DOB));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_VERIFYCODE, "" + jsFinal.getString(Constant_store.CUSTOMER_VERIFYCODE));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_PHONEVERIFY, "" + jsFinal.getString(Constant_store.CUSTOMER_PHONEVERIFY));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_EMAILVERIFY, "" + jsFinal.getString(Constant_store.CUSTOMER_EMAILVERIFY));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_CREDIT, "" + jsFinal.getString(Constant_store.CUSTOMER_CREDIT));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_ADDRESS, "" + jsFinal.getString(Constant_store.CUSTOMER_ADDRESS));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_CITY, "" + jsFinal.getString(Constant_store.CUSTOMER_CITY));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_STATE, "" + jsFinal.getString(Constant_store.CUSTOMER_STATE));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_COUNTRY, "" + jsFinal.getString(Constant_store.CUSTOMER_COUNTRY));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_PINCODE, "" + jsFinal.getString(Constant_store.CUSTOMER_PINCODE));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_STATUS, "" + jsFinal.getString(Constant_store.CUSTOMER_STATUS));
                        // These three values come from literal response keys and are stored under
                        // differently named preference keys.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.MIN_WITHDRAW, jsFinal.getString("withdraw_min_amount"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.MAX_WITHDRAW, jsFinal.getString("withdraw_max_amount"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_AVATAR, jsFinal.getString("customer_profile_picture"));
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                    // Resetting status to "" steers onPostExecute into its last branch, which
                    // shows the fallback msg.
                    status = "";
                    msg = "Something went wrong..!!";
                }
                // This is true whenever the network check passed, even if the request then failed;
                // in that case status, not this flag, tells success from failure.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // dismiss the loading dialog
            if (loading != null && loading.isShowing()) {
                // The loading dialog cannot be cancelled by the user, so this is where it normally
                // closes.
                loading.dismiss();
            }
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(et_name, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                Snackbar snackbar = Snackbar.make(et_name, msg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
                // NEW_TASK together with CLEAR_TASK starts VerifyAccountActivity as the root of a
                // fresh task, so back from verification does not return to sign-up. type and
                // photos are forwarded.
                Intent nextActivity = new Intent(getApplicationContext(), VerifyAccountActivity.class);
                nextActivity.putExtra("type", type);
                nextActivity.putExtra("photos", photos);
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextActivity);
                finish();

            } else {
                // This covers server replies whose type is not "true", including "false", and
                // failures caught in doInBackground.
                Snackbar snackbar = Snackbar.make(et_name, msg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Each call builds a new untitled dialog that fills the width, is centred and has a
     * transparent background. The field is overwritten, so only the most recent dialog can be
     * dismissed later.
     */
    private void Dialog_Loading() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // Back presses cannot close the dialog; only onPostExecute or onDestroy dismisses it.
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
     * Both dialogs are dismissed if still showing, for example when the activity is destroyed
     * while the request runs, so neither stays attached to a window that is going away.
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
}
