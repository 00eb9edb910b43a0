/*
 * Shows the customer's cash wallet. After wiring the toolbar and buttons, it runs one background
 * request that posts the customer and contest type to the wallet endpoint. The parsed balance,
 * winnings and won totals are stored as strings in the activity's fields. The worker thread writes
 * those fields and onPostExecute reads them on the UI thread, so the text views fill only after
 * that callback. The transaction-history and withdraw buttons read the same fields, so until the
 * request succeeds the first shows a snackbar and the second passes a null amount. Back navigation
 * finishes this screen and opens the upcoming-matches screen.
 */
package com.lansarex.drawer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.AddBalanceActivity;
import com.lansarex.activities.TransactionHistoryActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.activities.WithdrawActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletCashActivity extends AppCompatActivity{
    Toolbar toolbar_my_wallet;
    TextView txt_my_wallet_cash_total_balance,txt_my_wallet_cash_add_balance,txt_my_wallet_cash_winnings,txt_my_wallet_cash_withdraw,
    txt_my_wallet_cash_total_won,txt_my_wallet_cash_league_won,toolbar_title;
    RelativeLayout rl_transation_history_cash;
    ImageView img_filter,img_homeasup;
    Dialog loading;
    /**
     * Raw strings copied from responseData; all stay null until the background task parses a
     * successful response, and recent_transaction holds whatever getString returned, so a JSON
     * null arrives as the text "null".
     */
    String recent_transaction,total_cash_balance,total_won,total_league_won,your_winnings;
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Written by doInBackground and read by onPostExecute to choose between the internet message,
     * the error message and filling the views.
     */
    private Boolean netConnection = false;
    /**
     * Turns true only when the request or JSON parsing throws.
     */
    private Boolean noData = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_cash);
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        txt_my_wallet_cash_total_balance = (TextView)findViewById(R.id.txt_my_wallet_cash_total_balance);
        txt_my_wallet_cash_add_balance = (TextView)findViewById(R.id.txt_my_wallet_cash_add_balance);
        txt_my_wallet_cash_winnings = (TextView)findViewById(R.id.txt_my_wallet_cash_winnings);
        txt_my_wallet_cash_withdraw = (TextView)findViewById(R.id.txt_my_wallet_cash_withdraw);
        txt_my_wallet_cash_total_won = (TextView)findViewById(R.id.txt_my_wallet_cash_total_won);
        txt_my_wallet_cash_league_won = (TextView)findViewById(R.id.txt_my_wallet_cash_league_won);
        rl_transation_history_cash = (RelativeLayout)findViewById(R.id.rl_transation_history_cash);
        toolbar_my_wallet = (Toolbar)findViewById(R.id.toolbar_my_wallet_cash);
        img_homeasup =(ImageView)toolbar_my_wallet.findViewById(R.id.img_homeasup);
        img_filter =(ImageView)toolbar_my_wallet.findViewById(R.id.img_filter);
        toolbar_title =(TextView)toolbar_my_wallet.findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Wallet");
        img_homeasup.setVisibility(View.VISIBLE);
        txt_my_wallet_cash_add_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWalletCashActivity.this,AddBalanceActivity.class));
            }
        });
        rl_transation_history_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wallet details may not be loaded yet
                if(recent_transaction == null || recent_transaction.equalsIgnoreCase("null")){
                    // Covers both the not-yet-loaded case and a wallet whose recent_transaction
                    // came back as JSON null, matched without regard to case.
                    Snackbar snackbar = Snackbar.make(rl_transation_history_cash, "You don't have any transactions.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }else {
                    startActivity(new Intent(MyWalletCashActivity.this, TransactionHistoryActivity.class));
                }
            }
        });
        txt_my_wallet_cash_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletCashActivity.this,WithdrawActivity.class);
                // your_winnings is the response's withdraw_amount as text; it is still null if the
                // wallet request has not completed or failed.
                intent.putExtra("w_amount",your_winnings);
                startActivity(intent);
            }
        });
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // Started once per creation; until it finishes the balance views keep whatever text the
        // layout gives them.
        new CashWalletDetailOperation().execute();
    }
    /**
     * Fetches the wallet off the UI thread and hands results back through the activity's fields;
     * the String parameters are not used.
     */
    private class CashWalletDetailOperation extends AsyncTask<String,Void,Void> {
        String status,response=null;
        /**
         * Shown when the request or parsing throws, and replaced by the server's responseMsg when
         * type does not contain "true".
         */
        String responseMsg = "Something went wrong..!!";
        @Override
        protected void onPreExecute() {
            // The overlay is non-cancelable, so it stays until onPostExecute or onDestroy
            // dismisses it.
            Dialog_Loading();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Without connectivity no request is sent and netConnection becomes false, so
            // onPostExecute shows the internet message.
            if(nw.isConnectingToInternet()){

                JSONObject json_main=new JSONObject();
                try {

                    // The body carries the stored client key and secret, plus the contest type and
                    // customer id read from shared preferences.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("type",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();

                    response = sh.callToServer(Constant_store.API_URL +"wallet.php",ServiceHandler.POST,json_main);
                    Log.d("response", response);
                    // Expects an object with a response member holding type and, on success,
                    // responseData; a missing key or a non-JSON body throws JSONException and
                    // lands in the catch below.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");

                    // contains is case-sensitive and matches any text holding "true", while
                    // onPostExecute compares with equalsIgnoreCase; a type of exactly "true"
                    // passes both.
                    if(status.contains("true")) {

                        JSONObject jsFinal = jsmain.getJSONObject("responseData");
                        total_cash_balance = jsFinal.getString("total_balance");
                        total_won = jsFinal.getString("total_cash_won");
                        total_league_won = jsFinal.getString("total_league_won");
                        your_winnings = jsFinal.getString("withdraw_amount");
                        // If any of these keys is missing, the fields read before it keep their
                        // new values, but the views stay unfilled because the catch sets noData.
                        recent_transaction = jsFinal.getString("recent_transaction");

                    }else {

                        responseMsg = jsmain.getString("responseMsg");
                    }

                }catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // onPostExecute then shows responseMsg, which is the default text unless the
                    // server's message was already read.
                    noData = true;
                }
                // Set after the try, so a failed request still counts as connected and its failure
                // is reported through noData.
                netConnection=true;

            }else{
                netConnection=false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissed before any outcome is shown, so snackbars and values appear without the
            // overlay.
            if(loading !=null && loading.isShowing()){
                loading.dismiss();
            }

            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_my_wallet_cash_add_balance, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if (noData){
                Snackbar snackbar = Snackbar.make(txt_my_wallet_cash_add_balance, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else {
                // Reached only when parsing finished without error, so status has been read.
                if(status.equalsIgnoreCase("true")) {
                    txt_my_wallet_cash_total_balance.setText(total_cash_balance);
                    txt_my_wallet_cash_winnings.setText(your_winnings);
                    txt_my_wallet_cash_total_won.setText(total_won);
                    txt_my_wallet_cash_league_won.setText(total_league_won);
                    // Also stores the balance string in shared preferences under CUSTOMER_CREDIT.
                    Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_CREDIT, total_cash_balance);
                }else {
                    Snackbar snackbar = Snackbar.make(txt_my_wallet_cash_add_balance, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; a new upcoming-matches screen is then started with the
        // match type and image saved in preferences.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.match_image));
        startActivity(i);
    }
    /**
     * Builds a new title-less, non-cancelable dialog on each call, full width, centred and with a
     * transparent background, and keeps it in loading so onPostExecute and onDestroy can dismiss
     * it.
     */
    private void Dialog_Loading() {

        loading = new Dialog(MyWalletCashActivity.this);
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
        // Dismissing here keeps a showing dialog from outliving the activity's window when it is
        // destroyed while the request is running.
        if(prgDialog!=null && prgDialog.isShowing()){
            prgDialog.dismiss();
        }
        if(loading !=null && loading.isShowing()){
            loading.dismiss();
        }
    }
}
