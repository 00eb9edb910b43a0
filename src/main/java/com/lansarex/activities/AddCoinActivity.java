/*
 * When the screen starts it shows the cached credit and runs CoinPackOperation, which posts to
 * coinpack.php, fills arrayList_coins and binds that list through AddCoinAdapter. Each row's price
 * view calls buy with that row's model. buy goes through PaymentService.checkout and, on PAID,
 * runs AddCoinOperation with the pack id and the payment id. These per-purchase values travel in
 * the task's constructor, not in activity fields. Both tasks share netConnection, noData and the
 * single loading dialog field, and each shows the dialog before its work and dismisses it
 * afterwards.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.AddCoinsModel;
import com.lansarex.payment.PaymentService;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the coin packs from coinpack.php. Tapping a pack's price pays for it through the payment
 * service; only a paid pack is sent to addcoin.php, which credits its coins.
 */
public class AddCoinActivity extends AppCompatActivity {

    Toolbar toolbar_add_coin;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title, txt_add_coin_balance;
    ListView listview_add_coin;
    /**
     * Replaced by a new list in CoinPackOperation.onPreExecute and filled on the worker thread. It
     * reaches the adapter only after the task has finished.
     */
    ArrayList<AddCoinsModel> arrayList_coins;
    AddCoinAdapter addCoinAdapter;
    private NetworkConnection nw;
    /**
     * Shared by both tasks; whichever task hits an exception sets noData to true.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;
    Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coin);

        nw = new NetworkConnection(this);

        toolbar_add_coin = (Toolbar) findViewById(R.id.toolbar_add_coin);
        img_homeasup = (ImageView) toolbar_add_coin.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_add_coin.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_add_coin.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Add Coins");
        img_homeasup.setVisibility(View.VISIBLE);
        txt_add_coin_balance = (TextView) findViewById(R.id.txt_add_coin_balance);
        listview_add_coin = (ListView) findViewById(R.id.listview_add_coin);

        // Shows the cached CUSTOMER_CREDIT value until AddCoinOperation overwrites it with the
        // server's total_balance.
        txt_add_coin_balance.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_CREDIT));

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs on every onCreate, so the pack list is fetched again whenever the activity is
        // recreated.
        new CoinPackOperation().execute();
    }

    /**
     * model is final so the anonymous payment listener can still read it when checkout reports its
     * result.
     */
    private void buy(final AddCoinsModel model) {
        // The pack's title labels the payment and its price string is the amount checked out, so a
        // pack priced "99" is charged as "99".
        PaymentService.checkout(AddCoinActivity.this, model.getCoins_title(), model.getCoins_price(), new PaymentService.PaymentListener() {
            @Override
            public void onPaymentResult(String status, String paymentId) {
                if (status.equals(PaymentService.PAID)) {
                    // The pack id and payment id go into the constructor, so two purchases made
                    // one after the other each keep their own values.
                    new AddCoinOperation(model.getCoins_id(), paymentId).execute();
                } else {
                    Snackbar snackbar = Snackbar.make(listview_add_coin, "Payment was not completed.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Creates a new centered, full-width, non-cancelable dialog and stores it in loading, which
     * the task that called it later dismisses.
     */
    private void Dialog_Loading() {
        loading = new Dialog(AddCoinActivity.this);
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
        // Dismisses a dialog left open when the activity is destroyed during a request.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Loads the coin packs into the list.
     */
    private class CoinPackOperation extends AsyncTask<String, Void, Void> {
        /**
         * responseMsg keeps its default when an exception comes before the server's message is
         * read.
         */
        String response = null, responseMsg = "Something went wrong..!!";
        String status;

        @Override
        protected void onPreExecute() {
            Dialog_Loading();
            // A new list on every run, so loading again never appends to the rows of an earlier
            // load.
            arrayList_coins = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(String... urls) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "coinpack.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");
                    // On success each entry of responseData.coinDetail becomes one AddCoinsModel
                    // (id, title, coin count, price), in array order; a missing key throws, sets
                    // noData and leaves no adapter bound.
                    if (status.contains("true")) {
                        JSONArray jsonArray = jsmain.getJSONObject("responseData").getJSONArray("coinDetail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jFinal = jsonArray.getJSONObject(i);
                            arrayList_coins.add(new AddCoinsModel(jFinal.getString("coins_id"), jFinal.getString("coins_title"),
                                    jFinal.getString("coins_coin"), jFinal.getString("coins_price")));
                        }
                    } else {
                        // On a false status only the server's message is kept; the list stays
                        // empty and no adapter is set.
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // True even after an exception, so onPostExecute reports the failure through
                // noData rather than as offline.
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
            // Order of outcomes: offline, thrown failure, success that binds the list, and
            // otherwise the server's message.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(listview_add_coin, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(listview_add_coin, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // A new adapter is built on every successful load, over the list filled during
                // this run.
                addCoinAdapter = new AddCoinAdapter(arrayList_coins);
                listview_add_coin.setAdapter(addCoinAdapter);
            } else {
                Snackbar snackbar = Snackbar.make(listview_add_coin, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends a paid pack and its payment id to addcoin.php; on success the new coin total is shown
     * and stored as the customer's credit.
     */
    private class AddCoinOperation extends AsyncTask<String, Void, Void> {
        /**
         * The values for one purchase, fixed when the task is constructed in buy.
         */
        String coins_id, payment_id;
        String response = null, responseMsg = "Something went wrong..!!";
        /**
         * total_balance belongs to this task and is read only when status is "true".
         */
        String status, total_balance;

        public AddCoinOperation(String coins_id, String payment_id) {
            this.coins_id = coins_id;
            this.payment_id = payment_id;
        }

        @Override
        protected void onPreExecute() {
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("coins_id", coins_id);
                    json_main.put("payment_id", payment_id);
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "addcoin.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");
                    responseMsg = jsmain.getString("responseMsg");
                    // Only a successful reply carries responseData.total_balance, so it is read
                    // only then.
                    if (status.contains("true")) {
                        total_balance = jsmain.getJSONObject("responseData").getString("total_balance");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set even when parsing threw, as in CoinPackOperation.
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
                Snackbar snackbar = Snackbar.make(listview_add_coin, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(listview_add_coin, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                // On success the returned total replaces the shown balance and the cached
                // CUSTOMER_CREDIT; the server's message is shown whether or not the purchase
                // succeeded.
                if (status.equalsIgnoreCase("true")) {
                    txt_add_coin_balance.setText(total_balance);
                    Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_CREDIT, total_balance);
                }
                Snackbar snackbar = Snackbar.make(listview_add_coin, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Adapts arrayList to the list view, one row per AddCoinsModel, and connects each row's price
     * view to buy.
     */
    public class AddCoinAdapter extends BaseAdapter {
        ArrayList<AddCoinsModel> arrayList;

        public AddCoinAdapter(ArrayList<AddCoinsModel> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the adapter has no stable ids.
            return position;
        }

        /**
         * Holds a row's three text views so that a recycled row is bound without calling
         * findViewById again.
         */
        public class ViewHolder {
            TextView txt_add_coin_title, txt_add_coin_coins, txt_add_coin_price;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A layout is inflated only when no recycled row is given; otherwise the holder stored
            // in the row's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddCoinActivity.this).inflate(R.layout.listrow_add_coin, null);
                holder = new ViewHolder();
                holder.txt_add_coin_title = (TextView) convertView.findViewById(R.id.txt_add_coin_title);
                holder.txt_add_coin_coins = (TextView) convertView.findViewById(R.id.txt_add_coin_coins);
                holder.txt_add_coin_price = (TextView) convertView.findViewById(R.id.txt_add_coin_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AddCoinsModel model = arrayList.get(position);
            holder.txt_add_coin_title.setText(model.getCoins_title());
            // Example: a model with coins "500" and price "99" shows "500 coins" and "Buy for 99".
            holder.txt_add_coin_coins.setText(model.getCoins_coin() + " coins");
            holder.txt_add_coin_price.setText("Buy for " + model.getCoins_price());
            // A new listener is set on every bind, so a recycled row's price view always buys the
            // model now at its position, not the one it showed before.
            holder.txt_add_coin_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(model);
                }
            });
            return convertView;
        }
    }
}
