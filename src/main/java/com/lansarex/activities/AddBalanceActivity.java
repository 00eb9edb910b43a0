/*
 * Shows the cached customer credit, reads an amount and hands it to PaymentService.checkout. When
 * the listener reports PAID it starts AddBalanceOperation, which does the network call on a worker
 * thread. The click handler writes amount and payment_id into activity fields before execute(),
 * because the task reads them from there rather than taking arguments. The task shows a
 * non-cancelable loading dialog first. When the call ends it dismisses the dialog, reports the
 * outcome in a Snackbar and, on success, writes the returned total to both the screen and
 * CUSTOMER_CREDIT. onDestroy dismisses a dialog that is still showing.
 */
package com.lansarex.activities;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.payment.PaymentService;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utility.ValidateUser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds money to the cash wallet. The entered amount is paid through the payment service first;
 * only a paid payment is sent to addbalance.php, which credits the balance.
 */
public class AddBalanceActivity extends AppCompatActivity {

    Toolbar toolbar_add_balance;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title, txt_add_balance_current, txt_add_balance_btn;
    EditText et_add_balance_amount;
    /**
     * amount and payment_id are written on the main thread by the click and payment callbacks and
     * read by AddBalanceOperation on its worker thread; total_balance is written by the worker and
     * read in onPostExecute.
     */
    String amount, payment_id, total_balance;
    private NetworkConnection nw;
    /**
     * netConnection records whether the last task found a network; noData is set to true when the
     * request or the reply parsing threw, and onPostExecute checks it before trusting status.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;
    Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_balance);

        nw = new NetworkConnection(this);

        toolbar_add_balance = (Toolbar) findViewById(R.id.toolbar_add_balance);
        img_homeasup = (ImageView) toolbar_add_balance.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_add_balance.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_add_balance.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Add Balance");
        img_homeasup.setVisibility(View.VISIBLE);
        txt_add_balance_current = (TextView) findViewById(R.id.txt_add_balance_current);
        et_add_balance_amount = (EditText) findViewById(R.id.et_add_balance_amount);
        txt_add_balance_btn = (TextView) findViewById(R.id.txt_add_balance_btn);

        // The starting figure is the value cached under CUSTOMER_CREDIT, not a fresh server read,
        // so it is only as recent as the last code that stored that key.
        txt_add_balance_current.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_CREDIT));

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_add_balance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before both the check and the send, so " 50 " is validated and posted as
                // "50".
                amount = et_add_balance_amount.getText().toString().trim();
                if (ValidateUser.isNotNull(amount)) {
                    // The amount goes to checkout as the typed string; no numeric parsing or range
                    // check happens in this class.
                    PaymentService.checkout(AddBalanceActivity.this, "Add balance", amount, new PaymentService.PaymentListener() {
                        @Override
                        public void onPaymentResult(String status, String paymentId) {
                            if (status.equals(PaymentService.PAID)) {
                                // Kept in a field because AddBalanceOperation has no constructor
                                // arguments and reads payment_id and amount from the activity.
                                payment_id = paymentId;
                                new AddBalanceOperation().execute();
                            } else {
                                // Every status other than PAID ends here, and nothing is posted to
                                // the server.
                                Snackbar snackbar = Snackbar.make(txt_add_balance_btn, "Payment was not completed.", Snackbar.LENGTH_LONG);
                                View snackbarView = snackbar.getView();
                                snackbarView.setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                            }
                        }
                    });
                } else {
                    Snackbar snackbar = Snackbar.make(txt_add_balance_btn, "Please enter amount to add", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Builds a new full-width, centered, untitled dialog on each call and keeps it in loading, so
     * onPostExecute and onDestroy can dismiss it; setCancelable(false) stops the back key from
     * closing it while a request runs.
     */
    private void Dialog_Loading() {
        loading = new Dialog(AddBalanceActivity.this);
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
        // A task can still be running when the activity is destroyed, so its dialog may still be
        // attached to the activity's window and is dismissed here.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Sends the paid amount and its payment id to addbalance.php; on success the new balance is
     * shown and stored as the customer's credit.
     */
    private class AddBalanceOperation extends AsyncTask<String, Void, Void> {
        /**
         * This default is what the user sees when the failure happens before the server's
         * responseMsg has been read.
         */
        String response = null;
        String responseMsg = "Something went wrong..!!";
        String status;

        @Override
        protected void onPreExecute() {
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {
            // Checked again on the worker thread; without a connection no request is made, and
            // onPostExecute shows the offline message.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("amount", amount);
                    json_main.put("payment_id", payment_id);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "addbalance.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    // The reply must hold a "response" object with "type" and "responseMsg"; a
                    // missing key throws JSONException, which sets noData.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");
                    responseMsg = jsmain.getString("responseMsg");
                    // Only a successful reply carries responseData.total_balance, so it is read
                    // only in this case.
                    if (status.contains("true")) {
                        total_balance = jsmain.getJSONObject("responseData").getString("total_balance");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set to true even after a parse failure, so a failed call is reported through
                // noData and not as being offline.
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
            // Checks run in order: offline, then a thrown failure, then the server's status. The
            // last branch also shows the server's message when the status is false.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_add_balance_btn, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(txt_add_balance_btn, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                // On success the amount field is cleared, and the new total replaces both the
                // shown credit and the cached CUSTOMER_CREDIT that other screens read.
                if (status.equalsIgnoreCase("true")) {
                    et_add_balance_amount.setText("");
                    txt_add_balance_current.setText(total_balance);
                    Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_CREDIT, total_balance);
                }
                Snackbar snackbar = Snackbar.make(txt_add_balance_btn, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }
}
