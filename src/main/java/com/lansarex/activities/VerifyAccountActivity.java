/*
 * The verify button hides the keyboard, checks the network and that a code was entered, and then
 * runs VerifyOperation. That task sends the stored CUSTOMER_ID together with the code. It writes
 * the two verify flags from the reply into shared preferences, where LoginActivity's routing reads
 * them on a later log-in. onPostExecute then picks the next screen from the stored value key. type
 * and photos are kept only to be passed on.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utility.ValidateUser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the verification code the customer was sent, checks it with verifyaccount.php and, on
 * success, stores both verify flags. It then goes back to the main screen when that screen opened it
 * (the stored "value" is "7"), else on to TeamNameActivity with the "type" and "photos" extras.
 */
public class VerifyAccountActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView title, txt_verify;
    EditText et_verify_code;
    NetworkConnection nw;
    Dialog loading;
    /**
     * str_code is set by the click handler before the task starts and is read on the worker
     * thread; type and photos are taken from the intent unchanged.
     */
    String str_code, type, photos;
    Boolean netConnection = false, noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        nw = new NetworkConnection(getApplicationContext());

        type = getIntent().getStringExtra("type");
        photos = getIntent().getStringExtra("photos");

        toolbar = (Toolbar) findViewById(R.id.toolbar_verify);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Verify Account");

        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        txt_verify = (TextView) findViewById(R.id.txt_verify);

        txt_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_code = et_verify_code.getText().toString().trim();

                // getCurrentFocus() can return null when no view has focus, and the catch swallows
                // the resulting exception so the click still goes on to the checks below.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                // The network is checked before the code, so offline users see that message even
                // with an empty field.
                if (!nw.isConnectingToInternet()) {
                    showSnackbar("Internet is not available. Please turn on and try again.");
                } else if (ValidateUser.isNotNull(str_code)) {
                    new VerifyOperation().execute();
                } else {
                    showSnackbar("Please enter the verification code");
                }
            }
        });
    }

    private void showSnackbar(String text) {
        // The message is anchored to the code field, since Snackbar needs a view in the layout.
        Snackbar snackbar = Snackbar.make(et_verify_code, text, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundResource(R.color.colorPrimary);
        snackbar.show();
    }

    /**
     * Creates a new non-cancelable, centered dialog and stores it in loading, where the task and
     * onDestroy can dismiss it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(VerifyAccountActivity.this);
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
        // Dismisses a dialog still showing if the activity is destroyed during a request.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private class VerifyOperation extends AsyncTask<String, Void, Void> {
        /**
         * status is null until "type" is read. onPostExecute reads it only when noData is false,
         * and in that case the whole parse ran, so status has been set.
         */
        String response = null, status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Cleared for each attempt, so an earlier failed attempt doesn't keep reporting
            // failure.
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    // The customer id is the one saved in shared preferences under CUSTOMER_ID.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("verification_code", str_code);
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "verifyaccount.php", ServiceHandler.POST, json_main);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");
                    responseMsg = jsmain.getString("responseMsg");
                    // The flags are stored exactly as the server returns them; LoginActivity
                    // treats only "1" as verified.
                    if (status.equalsIgnoreCase("true")) {
                        JSONObject jsFinal = jsmain.getJSONObject("responseData");
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_EMAILVERIFY, jsFinal.getString("customer_email_verified"));
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_PHONEVERIFY, jsFinal.getString("customer_phone_verified"));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // True even after a parse failure, so failures are reported with responseMsg
                // rather than the offline text.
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
                // Any stored value other than "7" leads to TeamNameActivity; in both cases this
                // screen is finished, so back does not return to it.
                if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.value).equals("7")) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), TeamNameActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("photos", photos);
                    startActivity(intent);
                    finish();
                }
            } else {
                // Shown both for a false status and for a thrown failure; in the failure case it
                // is the default text unless the server's message was already read.
                showSnackbar(responseMsg);
            }
            super.onPostExecute(result);
        }
    }
}
