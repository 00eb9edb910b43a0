/*
 * Shows the customer's wallet. On create, a background task posts the customer id and contest type
 * to the wallet endpoint, then fills the withdrawable, pending and total balance fields and stores
 * the total in shared preferences. The same response decides the rewarded-video button: if no
 * video is available, a countdown built from the last watch time keeps the button disabled until
 * it ends; otherwise an ad is loaded at once. The ad listener callbacks keep the isLoaded flag in
 * step with the ad, and a granted reward posts to the watch-video endpoint, then restarts this
 * activity on success so the balance is fetched again.
 */
package com.lansarex.drawer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lansarex.activities.AddCoinActivity;
import com.lansarex.activities.TransactionHistoryActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own rewarded-video listener, so every callback below reports on the single
 * ad instance obtained at the end of onCreate.
 */
public class MyWalletActivity extends AppCompatActivity implements RewardedVideoAdListener {

    TextView txt_my_wallet_total_balance,txt_my_wallet_add_balance,toolbar_title;
    TextView txt_my_wallet_Withdrawable_Coin,txt_my_wallet_shop,txt_my_wallet_pending_coins,txt_my_wallet_watch_ad;
    ImageView img_homeasup,img_filter,img_my_wallet_total_balance,img_my_wallet_Withdrawable_Coin;
    RelativeLayout rl_transation_history;

    /**
     * Both background tasks ask this helper for connectivity before they build a request.
     */
    private NetworkConnection nw;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute; both tasks share
     * it, so each task's result overwrites the other's.
     */
    private Boolean netConnection = false;
    /**
     * Set to true when parsing or the network call throws; only AddVideoCredit resets it, in its
     * onPreExecute.
     */
    private Boolean noData = false;
    /**
     * Gates the watch button: true only between onRewardedVideoAdLoaded and the next close or load
     * failure.
     */
    private Boolean isLoaded = false;
    private ProgressDialog prgDialog;
    /**
     * Built fresh by Dialog_Loading before the wallet request and dismissed in
     * WalletDetailOperation.onPostExecute.
     */
    Dialog loading;
    /**
     * Created only when the server reports no video available; cancelled in onDestroy so its tick
     * and finish callbacks stop touching views after the screen is gone.
     */
    CountDownTimer videoTimer;
    Toolbar toolbar_my_wallet;
    /**
     * Filled from the responseData object on the worker thread and read on the main thread in
     * onPostExecute; lastVideo must follow the "dd/M/yyyy HH:mm:ss" pattern for the countdown to
     * parse it.
     */
    String isVideo,lastVideo,cash_bonus,pending_bonus,total_balance,total_cash_won,total_league_won,withdraw_amount;
    /**
     * Both are parsed in onPostExecute only to measure how long remains before the next video.
     */
    Date start_date,current_date;

    String appId = "YOUR_APP_ID";

    String appSignature = "YOUR_APP_SIGNATURE";

    /**
     * Obtained at the end of onCreate; loading, showing and destroying the ad all go through this
     * instance.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private RewardedVideoAd mAd;

    private String location = "default";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        nw = new NetworkConnection(MyWalletActivity.this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        // The Mobile Ads SDK is initialised with an app id kept in shared preferences under
        // APP_ID, so that value must be stored before this screen opens.
        MobileAds.initialize(this, Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.APP_ID));

        toolbar_my_wallet = (Toolbar)findViewById(R.id.toolbar_my_wallet);
        img_homeasup = (ImageView) toolbar_my_wallet.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_my_wallet.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_my_wallet.findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Wallet");

        img_homeasup.setVisibility(View.VISIBLE);

        txt_my_wallet_total_balance = (TextView) findViewById(R.id.txt_my_wallet_total_balance);
        txt_my_wallet_add_balance = (TextView) findViewById(R.id.txt_my_wallet_add_balance);
        txt_my_wallet_Withdrawable_Coin = (TextView) findViewById(R.id.txt_my_wallet_Withdrawable_Coin);
        txt_my_wallet_shop = (TextView) findViewById(R.id.txt_my_wallet_shop);
        txt_my_wallet_pending_coins = (TextView) findViewById(R.id.txt_my_wallet_pending_coins);
        txt_my_wallet_watch_ad = (TextView) findViewById(R.id.txt_my_wallet_watch_ad);
        rl_transation_history = (RelativeLayout) findViewById(R.id.rl_transation_history);
        img_my_wallet_total_balance = (ImageView) findViewById(R.id.img_my_wallet_total_balance);
        img_my_wallet_Withdrawable_Coin = (ImageView) findViewById(R.id.img_my_wallet_Withdrawable_Coin);

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Logs the rewarded ad unit id that loadRewardedVideoAd later reads from the same
        // preference key.
        Log.e("ad", "ad: "+Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.AD_REWARD));

        // The fetch starts before mRewardedVideoAd is assigned at the end of onCreate. This is
        // fine because onPostExecute, the only place the task loads an ad, runs on the main thread
        // after onCreate has returned.
        new WalletDetailOperation().execute();

        txt_my_wallet_add_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MyWalletActivity.this,AddCoinActivity.class));

            }
        });

        txt_my_wallet_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWalletActivity.this,ShopActivity.class));
            }
        });

        rl_transation_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),TransactionHistoryActivity.class);
                startActivity(intent);
            }
        });

        txt_my_wallet_watch_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded ad, the tap also requests a new load, so the same button serves
                // as the retry after a failed load.
                if (isLoaded) {
                    showRewardedVideo();
                } else {
                    Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, "Video is not loaded yet, Plaese wait.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                    loadRewardedVideoAd();
                }
            }
        });
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Registering this activity routes the loaded, failed, closed and rewarded events to the
        // methods below.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

    }

    /**
     * Sets the button to "Please Wait" until the load callback replaces it with "Watch Now" or
     * "Retry"; the ad unit id comes from the AD_REWARD preference.
     */
    private void loadRewardedVideoAd() {
        txt_my_wallet_watch_ad.setText("Please Wait");
        mRewardedVideoAd.loadAd(Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.AD_REWARD) , new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {
        // Checks the SDK's own loaded state as well, because isLoaded is only the activity's copy
        // of it.
        if (mRewardedVideoAd.isLoaded()) {

            mRewardedVideoAd.show();

        }

    }
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A closed ad cannot be shown again, so a new one is requested and the flag is cleared
        // until onRewardedVideoAdLoaded fires for it.
        loadRewardedVideoAd();
        isLoaded = false;
    }

    /**
     * Any load error code gets the same handling: a snackbar, a "Retry" label, and isLoaded kept
     * false so the next tap loads again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, "Fail to load video.", Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundResource(R.color.colorPrimary);
        snackbar.show();
        txt_my_wallet_watch_ad.setText("Retry");
        isLoaded = false;

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, "Video is loaded.", Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundResource(R.color.colorPrimary);
        snackbar.show();
        txt_my_wallet_watch_ad.setText("Watch Now");
        isLoaded = true;


    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Fires when the viewer earns the reward; the credit is recorded by the server through
     * AddVideoCredit, while the reload happens separately in onRewardedVideoAdClosed.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

        new AddVideoCredit().execute();

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Builds a new untitled, non-cancelable dialog on every call with a transparent background,
     * full width and centred contents; the user cannot dismiss it, so only onPostExecute closes
     * it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(MyWalletActivity.this);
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
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),UpcomingMatchesActivity.class);
        intent.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        intent.putExtra("photos",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.match_image));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        mRewardedVideoAd.destroy(this);
    }

    /**
     * Loads the wallet figures: doInBackground posts the request and parses it into the activity
     * fields, and onPostExecute picks between the offline, failure and success displays.
     */
    private class WalletDetailOperation extends AsyncTask<String, Void, Void> {
        String status;
        String response = null;
        /**
         * Used as the snackbar text when the server gives no message of its own or when the
         * request throws.
         */
        private String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // When offline, no request is made and netConnection is false, which makes
            // onPostExecute show the internet snackbar.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {

                    // The same key and secret go with every request, together with the customer id
                    // stored at sign-in time.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh
                            .callToServer(
                                    Constant_store.API_URL+"wallet.php",
                                    ServiceHandler.POST, json_main);
                    Log.d("response", response);

                    JSONObject jsonobj = new JSONObject(response);
                    JSONObject jsmain = jsonobj.getJSONObject("response");

                    status = jsmain.getString("type");
                    // A type containing "true" reads all eight values from responseData; anything
                    // else only takes the server's responseMsg. onPostExecute then fills the views
                    // only if the type equals "true", ignoring case.
                    if (status.contains("true")) {
                        JSONObject jsFinal = jsmain.getJSONObject("responseData");
                        isVideo = jsFinal.getString("isVideo");
                        lastVideo = jsFinal.getString("lastVideo");
                        cash_bonus = jsFinal.getString("cash_bonus");
                        pending_bonus = jsFinal.getString("pending_bonus");
                        total_balance = jsFinal.getString("total_balance");
                        total_cash_won = jsFinal.getString("total_cash_won");
                        total_league_won = jsFinal.getString("total_league_won");
                        withdraw_amount = jsFinal.getString("withdraw_amount");


                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                netConnection = true;

            }
            else
            {
                netConnection = false;

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {


            // The dialog is dismissed before any branch runs, so it closes on failure as well as
            // on success.
            if (loading != null && loading.isShowing())
                loading.dismiss();

            if (!netConnection) {

                Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();


            } else
            {
                if (noData)
                {
                    Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }
                else if (status.equalsIgnoreCase("true"))
                {

                    txt_my_wallet_Withdrawable_Coin.setText(withdraw_amount);
                    txt_my_wallet_pending_coins.setText(pending_bonus);
                    txt_my_wallet_total_balance.setText(total_balance);
                    Utility.setStringSharedPreference(getApplicationContext(),Constant_store.CUSTOMER_CREDIT,total_balance);
                    // An isVideo of "0" means the next video is not allowed yet, so the button
                    // runs a countdown instead of loading an ad.
                    if (isVideo.equalsIgnoreCase("0"))
                    {
                        // No video available yet: count down until the next one from the last watched time

                        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                        Log.e("Date :", "Date :" +todaydate);
                        // The current time is formatted and then parsed back with the same
                        // pattern, which drops milliseconds so both dates carry the same seconds
                        // precision as lastVideo.
                        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
                        try {

                            current_date = dateFormat.parse(todaydate);
                            start_date = dateFormat.parse(lastVideo);

                            Log.e("date1", "date1"+current_date);


                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        // The value from Functions.printDifference becomes the countdown length in
                        // milliseconds.
                        long diff = Functions.printDifference(current_date, start_date);

                        Log.e("diff", "diff"+diff);

                        // Ticks once a second. Each tick rewrites the button text, so the label
                        // shows the time left instead of an action.
                        videoTimer = new CountDownTimer(diff, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Splits the remaining time into hours, minutes and seconds. For
                                // example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725
                                // − 3720 = 5 seconds, shown as "01 : 02 : 05".
                                txt_my_wallet_watch_ad.setText("" + String.format("%02d : %02d : %02d",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                                // Re-disabled on every tick so the button cannot be pressed while
                                // the countdown runs.
                                txt_my_wallet_watch_ad.setEnabled(false);
                            }
                            @Override
                            public void onFinish() {
                                // When the wait ends, the button is enabled and an ad load starts;
                                // its label changes again once the load callback arrives.
                                txt_my_wallet_watch_ad.setEnabled(true);
                                loadRewardedVideoAd();
                            }
                        }.start();


                    }
                    else
                    {
                        // A video is available now, so the ad is requested straight away.
                        loadRewardedVideoAd();
                    }

                    Utility.setStringSharedPreference(getApplicationContext(),Constant_store.CUSTOMER_CREDIT,total_balance);


                }
                else
                {
                    // The server answered but its type was not "true", so its own message is
                    // shown.
                    Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reports a completed rewarded video to the server after onRewarded. On success it restarts
     * the screen so the wallet figures and the video timer are read again.
     */
    private class AddVideoCredit extends AsyncTask<String, Void, Void> {
        String status;
        String response = null;
        private String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Cleared here because the wallet task may have left it true; otherwise an earlier
            // failure would hide this task's result.
            noData = false;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {

                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    // Only the customer id is sent here; no amount is sent with the request.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh
                            .callToServer(
                                    Constant_store.API_URL+"watchvideo.php",
                                    ServiceHandler.POST, json_main);
                    Log.d("response", response);

                    JSONObject jsonobj = new JSONObject(response);
                    JSONObject jsmain = jsonobj.getJSONObject("response");

                    status = jsmain.getString("type");
                    // The server's message is read only when the type is not "true"; a successful
                    // type leaves the default text unused.
                    if (!status.contains("true")) {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                netConnection = true;

            }
            else
            {
                netConnection = false;

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            // Only a connected run gives feedback; when offline, this task shows nothing.
            if (netConnection)
            {
                if (noData)
                {
                    Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }
                else if (status.equalsIgnoreCase("true"))
                {
                    // Starting a new copy of this activity and finishing the current one runs
                    // onCreate again, which fetches the new balance and sets up the button from
                    // the updated video state.
                    startActivity(new Intent(MyWalletActivity.this,MyWalletActivity.class));
                    finish();

                }
                else
                {
                    Snackbar snackbar = Snackbar.make(txt_my_wallet_add_balance, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }
            }
            super.onPostExecute(result);
        }
    }

}
