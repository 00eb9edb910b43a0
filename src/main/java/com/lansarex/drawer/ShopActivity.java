/*
 * Shows the shop screen: a grid of items fetched from the server, the user's withdrawable coin
 * balance, and a flow for claiming an item. onCreate builds the toolbar, requests an interstitial
 * ad and starts ShopItemOperation, which posts the customer id to shop.php and turns the reply
 * into ShopModel rows for ShopAdapter. Tapping a row's price area opens dialog_shop, and
 * confirming there runs Claim_Now_Operaion against order.php. On_Clain_Now then shows the outcome:
 * success reloads the shop, and error "1" sends the user to VerifyAccountActivity. Both tasks
 * share the loading dialog and the netConnection and noData flags, which are written in the
 * background and read in onPostExecute.
 */
package com.lansarex.drawer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.activities.VerifyAccountActivity;
import com.lansarex.model.ShopModel;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView img_homeasup, img_filter;
    GridView gridview_shop;
    /**
     * error holds the "error" field from the last failed claim and is read by On_Clain_Now.
     * withdraw_amount holds the balance text from shop.php. Both are set on a background thread
     * and read later on the UI thread.
     */
    String error, withdraw_amount;
    ArrayList<ShopModel> arrayList_shop;
    /**
     * Only one loading dialog is tracked at a time; Dialog_Loading replaces this reference on each
     * task start, and onPostExecute and onDestroy dismiss whichever dialog it holds.
     */
    Dialog loading;
    ShopAdapter shopAdapter;
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Both tasks use these flags. doInBackground assigns netConnection in both of its branches,
     * and noData is cleared in each onPreExecute, so the values left by an earlier run are never
     * read.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;
    TextView toolbar_title, txt_shop_withdrawable_coin;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        toolbar = (Toolbar)findViewById(R.id.toolbar_shop);
        img_homeasup=(ImageView)toolbar.findViewById(R.id.img_homeasup);
        txt_shop_withdrawable_coin =(TextView)findViewById(R.id.txt_shop_withdrawable_coin);
        gridview_shop =(GridView)findViewById(R.id.gridview_shop);
        img_filter =(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Shop");
        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The ad listener calls showInterstitial as soon as the ad finishes loading, so the ad can
        // appear over the shop while the item list is still loading.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // The fetch starts straight away, with no saved state; each recreation of the activity
        // loads the shop again.
        new ShopItemOperation().execute();
    }
    private void showInterstitial() {
        // The isLoaded check keeps show from being called on an ad that has not finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, UpcomingMatchesActivity is started
        // with the match type and image stored in shared preferences. Both the toolbar arrow and
        // the system back key therefore lead to the matches screen.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
    }

    private class ShopItemOperation extends AsyncTask<String, Void, Void> {
        /**
         * responseMsg keeps this default text unless the server's own message is read. status
         * stays null until the "type" field has been parsed.
         */
        String response=null,responseMsg="Something went wrong..!!";
        String status;
        @Override
        protected void onPreExecute() {
            noData = false;
            Dialog_Loading();
            // A fresh list on each run means a reload after a successful claim replaces the old
            // items instead of appending to them.
            arrayList_shop =new  ArrayList<>();
        }
        @Override
        protected Void doInBackground(String... urls1) {
            // When offline, no request is made and only netConnection is set to false.
            if (nw.isConnectingToInternet()){
                JSONObject json_main = new JSONObject();
                try{
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    // The reply is expected to look like
                    // {"response":{"type":..,"responseData":{"withdraw_amount":..,"shopDetail":[..]}}}.
                    // On failure, "response" carries "responseMsg" instead of "responseData".
                    response = sh.callToServer((Constant_store.API_URL + "shop.php"), ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject jsmain = new JSONObject(response);
                    jsmain = jsmain.getJSONObject("response");
                    status = jsmain.getString("type");
                    if (status.contains("true")){
                        JSONObject jsonObject = jsmain.getJSONObject("responseData");
                        withdraw_amount=jsonObject.getString("withdraw_amount");
                        JSONArray jsonArray =jsonObject.getJSONArray("shopDetail");
                        Log.e("jj","jj:"+ jsonArray);
                        // An empty shopDetail array still counts as success, so the balance is
                        // shown and the grid is bound to an empty list.
                        if (jsonArray.length()!=0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jFinal = jsonArray.getJSONObject(i);
                                Log.e("oo","oo"+ jFinal);
                                // All six fields are read as strings in constructor order. A
                                // missing key throws JSONException, which ends the loop; rows
                                // already added stay in the list, but noData is set, so the grid
                                // is not rebound.
                                ShopModel shopModel = new ShopModel(jFinal.getString("shop_id"),
                                            jFinal.getString("shop_title"),
                                            jFinal.getString("shop_image"),
                                            jFinal.getString("shop_coins"),
                                            jFinal.getString("shop_stock"),
                                            jFinal.getString("shop_purchase")
                                    );
                                arrayList_shop.add(shopModel);
                                }
                            }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData=true;
                }
                // netConnection is true whenever a network was present, even if the request
                // failed; failure is signalled only by noData.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
                // Dismiss the loading dialog
                if (loading!= null && loading.isShowing()) {
                    loading.dismiss();
                }
                // The checks run in order: offline first, then a request or parse failure, then a
                // server success that binds the grid. Anything else is a server refusal and shows
                // the server's responseMsg.
                if(netConnection==false){
                    Snackbar snackbar = Snackbar.make(gridview_shop, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }else if(noData==true) {
                    Snackbar snackbar = Snackbar.make(gridview_shop, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }else if(status.equalsIgnoreCase("true")){
                    // A new adapter is built on each successful load, so the grid shows the list
                    // this run just filled.
                    txt_shop_withdrawable_coin.setText(withdraw_amount);
                    shopAdapter = new ShopAdapter(arrayList_shop);
                    gridview_shop.setAdapter(shopAdapter);
                }
                else {
                    Snackbar snackbar = Snackbar.make(gridview_shop, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            super.onPostExecute(result);
        }

    }

    /**
     * Adapts the ShopModel list to grid cells. Item ids are plain positions, so they are not
     * stable across reloads.
     */
    public class ShopAdapter extends BaseAdapter {
        /*
         *   Variables
         */
        ArrayList<ShopModel> arrayList;
        public ShopAdapter(ArrayList<ShopModel> arrayList) {
            this.arrayList=arrayList;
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
            return position;
        }


        /*
         *   ViewHolder
         */
        public class ViewHolder {
            TextView txt_shop_item_name, txt_shop_out_of_stock,txt_shop_price;
            ImageView img_shop_item;
            LinearLayout ll_shop_price;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row is inflated and its views are looked up only when there is no recycled view.
            // The holder is kept in the view's tag, so later binds skip findViewById.
            if (convertView == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(ShopActivity.this).inflate(R.layout.grid_row_shop, null);
                holder = new ViewHolder();
                holder.txt_shop_item_name = (TextView) convertView.findViewById(R.id.txt_shop_item_name);
                holder.txt_shop_out_of_stock = (TextView) convertView.findViewById(R.id.txt_shop_out_of_stock);
                holder.txt_shop_price = (TextView) convertView.findViewById(R.id.txt_shop_price);
                holder.img_shop_item = (ImageView) convertView.findViewById(R.id.img_shop_item);
                holder.ll_shop_price = (LinearLayout) convertView.findViewById(R.id.ll_shop_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ShopModel model = arrayList.get(position);
            holder.txt_shop_item_name.setText(model.getShop_title());
            holder.txt_shop_price.setText(model.getShop_coins());
            // Picasso loads the image asynchronously and shows the launcher icon while loading and
            // if loading fails.
            Picasso.with(getApplicationContext()).load(model.getShop_image())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(holder.img_shop_item);
            // Stock is compared as the text "0". For example, shop_stock "0" shows the
            // out-of-stock label, dims the image to 40% and disables the price area, while "3"
            // takes the else branch. The else branch has to reset all three because a recycled
            // cell may still carry an out-of-stock state.
            if(model.getShop_stock().equals("0")){
                holder.txt_shop_out_of_stock.setVisibility(View.VISIBLE);
                holder.img_shop_item.setAlpha((float) 0.4);
                holder.ll_shop_price.setEnabled(false);
            } else {
                holder.txt_shop_out_of_stock.setVisibility(View.GONE);
                holder.img_shop_item.setAlpha((float) 1);
                holder.ll_shop_price.setEnabled(true);
            }
            // The listener is attached again on every bind, so it captures the model for the
            // current position rather than the one the recycled cell showed before.
            holder.ll_shop_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_shop(model.getShop_id(), model.getShop_title(), model.getShop_image());
                }
            });

            return convertView;
        }
    }

    /**
     * Builds a cancelable confirmation dialog with the item's title and image. Only shop_id is
     * passed on to the claim request; title and image are for display.
     */
    private void dialog_shop(final String shop_id, String title, String item_image) {
        final Dialog dialog_shop = new Dialog(ShopActivity.this);
        dialog_shop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_shop.setCancelable(true);
        dialog_shop.setContentView(R.layout.dialog_shop);
        dialog_shop.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        TextView txt_dialog_item_name = (TextView) dialog_shop.findViewById(R.id.txt_dialog_item_name);
        ImageView img_dialog_item = (ImageView) dialog_shop.findViewById(R.id.img_dialog_item);
        TextView txt_cancel = (TextView) dialog_shop.findViewById(R.id.txt_cancel);
        TextView txt_claim_now = (TextView) dialog_shop.findViewById(R.id.txt_claim_now);
        txt_dialog_item_name.setText(title);
        Picasso.with(getApplicationContext()).load(item_image)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher).into(img_dialog_item);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            dialog_shop.dismiss();
            }
        });



        txt_claim_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the claim task starts, so the task's loading
                // dialog is the only one left on screen.
                dialog_shop.dismiss();
                new Claim_Now_Operaion(shop_id).execute();
            }
        });
        // Stretches the dialog to full width, wraps its height and centres it. The same window
        // setup is repeated for the result and loading dialogs.
        Window window = dialog_shop.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog_shop.show();
    }


    /**
     * Posts a claim for one shop item to order.php and hands the server's status and message to
     * On_Clain_Now.
     */
    private class Claim_Now_Operaion extends AsyncTask<String, Void, Void> {
        String shop_id;
        public Claim_Now_Operaion(String shop_id) {
            this.shop_id =shop_id;
        }
        String response=null;
        String responseMsg="Something went wrong..!!";
        String status;
        @Override
        protected void onPreExecute() {
            // Only noData is reset here; netConnection is assigned in doInBackground whatever the
            // connection state.
            noData = false;
            Dialog_Loading();
        }
        @Override
        protected Void doInBackground(String... urls1) {
            if (nw.isConnectingToInternet()){
                JSONObject json_main = new JSONObject();
                try{
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("shop_id", shop_id);
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer((Constant_store.API_URL + "order.php"), ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject jsmain = new JSONObject(response);
                    jsmain = jsmain.getJSONObject("response");
                    status = jsmain.getString("type");
                    // Both branches take responseMsg for the result dialog. Only a refusal also
                    // reads "error", which On_Clain_Now compares with "1" to choose the verify
                    // path.
                    if (status.contains("true")){
                        responseMsg = jsmain.getString("responseMsg");
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                        error=jsmain.getString("error");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData=true;
                }
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismiss the loading dialog
            if (loading!= null && loading.isShowing()) {
                loading.dismiss();
            }
            // Offline and failed requests show a snackbar over the grid. Both server outcomes,
            // accepted and refused, open the same result dialog, which branches on status itself.
            if(netConnection==false){
                Snackbar snackbar = Snackbar.make(gridview_shop, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if(noData==true) {
                Snackbar snackbar = Snackbar.make(gridview_shop, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else if(status.equalsIgnoreCase("true")){
                On_Clain_Now(status, responseMsg);
            } else{
                On_Clain_Now(status, responseMsg);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Shows the claim result. A status of "true" gives "Congratulations"/"Continue", error "1"
     * gives "Alert..!!"/"Verify Now", and any other refusal gives "Sorry..!"/"Close". The button's
     * action follows the same three cases.
     */
    private void On_Clain_Now(final String status, String msg) {
        final Dialog on_claim_now = new Dialog(ShopActivity.this);
        on_claim_now.requestWindowFeature(Window.FEATURE_NO_TITLE);
        on_claim_now.setContentView(R.layout.dialog_shop_result);
        on_claim_now.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        TextView txt_dialog_result =(TextView)on_claim_now.findViewById(R.id.txt_dialog_result);
        TextView txt_dilog_msg =(TextView)on_claim_now.findViewById(R.id.txt_dilog_msg);
        TextView txt_continue =(TextView)on_claim_now.findViewById(R.id.txt_continue);
        if(status.equalsIgnoreCase("true")){
            txt_dialog_result.setText("Congratulations");
            txt_dilog_msg.setText(msg);
            txt_continue.setText("Continue");
        }else{
            if(error.equalsIgnoreCase("1")){
                txt_dialog_result.setText("Alert..!!");
                txt_dilog_msg.setText(msg);
                txt_continue.setText("Verify Now");
            }else{
                txt_dialog_result.setText("Sorry..!");
                txt_dilog_msg.setText(msg);
                txt_continue.setText("Close");
            }
        }
        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(status.equalsIgnoreCase("true")){
                    on_claim_now.dismiss();
                // A successful claim reloads the shop, so the balance and stock shown match the
                // server after the purchase.
                new ShopItemOperation().execute();
                }else{
                    if (error.equalsIgnoreCase("1")) {
                        on_claim_now.dismiss();
                        // CLEAR_TASK with NEW_TASK starts VerifyAccountActivity in a fresh task,
                        // removing this screen and the others below it. The "email" extra is
                        // passed as false.
                        Intent intent = new Intent(getApplicationContext(), VerifyAccountActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("email", false);
                        startActivity(intent);
                    } else {
                        on_claim_now.dismiss();
                    }
                }

            }
        });
        Window window = on_claim_now.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        on_claim_now.show();
    }
    /**
     * Creates a new non-cancelable loading dialog, stores it in loading and shows it; the caller's
     * onPostExecute is responsible for dismissing it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(ShopActivity.this);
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
        // Any dialog still showing is dismissed here so its window does not outlive the activity.
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
