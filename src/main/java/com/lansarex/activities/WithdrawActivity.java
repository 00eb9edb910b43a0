/*
 * Lets the user ask to withdraw money from their wallet. onCreate shows the balance passed in the
 * launching intent and the min/max limits read from shared preferences. It also fills a one-entry
 * spinner that sets withdraw_type and wires the withdraw button. The button handler checks the
 * typed amount against those limits and starts WithdrawOperation, which posts the amount, type and
 * stored customer id as JSON to the withdrawrequest.php endpoint off the main thread. Results come
 * back through the fields netConnection, noData, status and responseMsg, which onPostExecute reads
 * to pick the Snackbar text; the loading dialog is shown before the request and dismissed after it
 * or in onDestroy.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utility.ValidateUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {

    Toolbar toolbar_withdraw;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    private NetworkConnection nw;
    TextView txt_withdraw_withdrawable_amount, txt_min_max_withdraw, txt_withdraw_btn;
    EditText et_withdraw_amount_to_add;
    /**
     * withdraw_amount is captured when the button is pressed and read later by the background
     * task; withdraw_type is set only by the spinner's selection callback, so it stays null until
     * that callback runs.
     */
    String withdraw_amount, wallet_amount, withdraw_type;
    /**
     * Written by doInBackground and read by onPostExecute to choose the message; false means the
     * device reported no connection and no request was sent.
     */
    private Boolean netConnection = false;
    /**
     * Set true when the request or its JSON parsing threw, so onPostExecute shows responseMsg
     * instead of reading status.
     */
    private Boolean noData = false;
    private ProgressDialog prgDialog;
    Dialog loading;
    /**
     * Holds the spinner labels; the spinner position indexes straight into this list.
     */
    List arrayList_spinner_withdraw = new ArrayList<String>();
    Spinner spinner_withdraw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Balance string supplied by the caller under the key w_amount; it is displayed as is and
        // never parsed.
        wallet_amount = getIntent().getStringExtra("w_amount");

        nw = new NetworkConnection(this);

        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        toolbar_withdraw = (Toolbar) findViewById(R.id.toolbar_withdraw);
        img_homeasup = (ImageView) toolbar_withdraw.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_withdraw.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_withdraw.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Withdraw");
        img_homeasup.setVisibility(View.VISIBLE);
        txt_withdraw_withdrawable_amount = (TextView) findViewById(R.id.txt_withdraw_withdrawable_amount);//withdrawable amount
        txt_min_max_withdraw = (TextView) findViewById(R.id.txt_min_max_withdraw);//min and max withdraw note
        txt_withdraw_btn = (TextView) findViewById(R.id.txt_withdraw_btn);//withdraw_button
        et_withdraw_amount_to_add = (EditText) findViewById(R.id.et_withdraw_amount_to_add);//withdraw_amount
        spinner_withdraw = (Spinner) findViewById(R.id.spinner_withdraw);//withdraw_type


        // The same two preference keys are parsed as ints again when the button is pressed, so the
        // note and the check use the same limits.
        txt_min_max_withdraw.setText("Note : min " + Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.MIN_WITHDRAW) + " and max " + Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.MAX_WITHDRAW) + " allowed");
        txt_withdraw_withdrawable_amount.setText(wallet_amount);

        // The only entry, so the spinner offers a single withdraw type.
        arrayList_spinner_withdraw.add("paytm");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList_spinner_withdraw);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner_withdraw.setAdapter(dataAdapter);

        spinner_withdraw.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

                // Positions match the list the adapter was built from, so position 0 yields that
                // single entry.
                withdraw_type = (String) arrayList_spinner_withdraw.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_withdraw_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces do not count; an input of only spaces becomes
                // empty and gets the "enter amount" message.
                withdraw_amount = et_withdraw_amount_to_add.getText().toString().trim();

                // getCurrentFocus() can return null when no view has focus; any failure while
                // hiding the keyboard is swallowed so validation still runs.
                try {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {

                }

                if (ValidateUser.isNotNull(withdraw_amount)) {
                    // Both bounds are inclusive: with min 100 and max 5000, the amounts 100 and
                    // 5000 pass, while 99 or 5001 show "Please enter valid amount".
                    if (Integer.parseInt(withdraw_amount) >= Integer.parseInt(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.MIN_WITHDRAW)) && Integer.parseInt(withdraw_amount) <= Integer.parseInt(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.MAX_WITHDRAW))) {
                        // A new task instance on every press, because an AsyncTask can be executed
                        // only once.
                        new WithdrawOperation().execute();
                    } else {
                        Snackbar snackbar = Snackbar.make(txt_withdraw_btn, "Please enter valid amount", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(txt_withdraw_btn, "Please enter amount to withdraw", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Builds and shows a non-cancelable, untitled dialog with a transparent background, full width
     * and wrap-content height, centred. The reference is kept in loading so onPostExecute and
     * onDestroy can dismiss it; each call creates a new Dialog and overwrites that field.
     */
    private void Dialog_Loading() {
        loading = new Dialog(WithdrawActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(
                R.color.tranparent_color);
        final WindowManager.LayoutParams wlp;
        Window window = loading.getWindow();
        wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();

    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing, so none stays attached to the window of a destroyed
        // activity.
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        if (loading != null && loading.isShowing()) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        }

    }

    /**
     * Sends the withdraw request in three steps. onPreExecute shows the loading dialog on the UI
     * thread, doInBackground does the network call on a worker thread, and onPostExecute reports
     * the outcome back on the UI thread. The varargs urls parameter is not read.
     */
    private class WithdrawOperation extends AsyncTask<String, Void, Void> {

        String response = null;
        /**
         * Stays as this text unless the server response is parsed far enough to overwrite it.
         */
        String responseMsg = "Something went wrong..!!";
        String status;

        @Override
        protected void onPreExecute() {
            // clear the error flag left by an earlier failed request
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {

            // When offline, nothing is sent, and netConnection=false routes onPostExecute to the
            // no-internet message.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("txn_amount", withdraw_amount);
                    json_main.put("withdraw_type", withdraw_type);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // Blocking POST of the JSON body to API_URL + "withdrawrequest.php"; this is
                    // allowed only because doInBackground runs off the UI thread.
                    response = sh.callToServer(Constant_store.API_URL + "withdrawrequest.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject jsmain = new JSONObject(response);
                    // The expected reply is an outer object whose "response" object carries "type"
                    // and "responseMsg"; a missing key throws JSONException, which sets noData.
                    jsmain = jsmain.getJSONObject("response");
                    status = jsmain.getString("type");
                    responseMsg = jsmain.getString("responseMsg");

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // responseMsg is the last value read, so any exception here leaves it at its
                    // default text.
                    noData = true;
                }

                // True even when the request failed; noData tells that case apart.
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
            // The checks run in this order so that status is only read after the request and
            // parsing succeeded.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_withdraw_btn, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if (noData) {
                Snackbar snackbar = Snackbar.make(txt_withdraw_btn, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if ((status).equalsIgnoreCase("true")) {
                et_withdraw_amount_to_add.setText("");
                Snackbar snackbar = Snackbar.make(txt_withdraw_btn, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                Snackbar snackbar = Snackbar.make(txt_withdraw_btn, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            super.onPostExecute(result);
        }
    }
}
