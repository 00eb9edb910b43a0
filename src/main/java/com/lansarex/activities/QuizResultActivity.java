/*
 * Fetches the signed-in customer's quiz results for one match and shows them as a list. onCreate
 * wires the toolbar and views, requests an interstitial ad, reads match_id from the launching
 * intent and starts QuizResultOperation. That task shows a blocking loading dialog, posts a JSON
 * request off the UI thread and fills arrayList_quiz_result. Back on the UI thread it either sets
 * QuizResultAdapter on the list or shows a Snackbar with the reason. The activity fields
 * netConnection, noData, loading and arrayList_quiz_result carry state between these stages.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.QuizResultPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizResultActivity extends AppCompatActivity {

    Toolbar toolbar_quiz_result;
    ImageView img_homeasup;
    RelativeLayout rl_main_quiz_result;
    ListView listview_quiz_result;
    TextView toolbar_title;
    ImageView img_filter;

    /**
     * Written in doInBackground and read in onPostExecute; false means the device reported no
     * connection, so that Snackbar takes priority over every other outcome.
     */
    private Boolean netConnection = false;
    /**
     * Set only when the request or the JSON parsing throws, which sends onPostExecute to the
     * generic responseMsg branch.
     */
    private Boolean noData = false;
    private NetworkConnection nw;
    private ProgressDialog prgDialog;

    /**
     * Created by Dialog_Loading in onPreExecute and dismissed by onPostExecute or onDestroy,
     * whichever comes first.
     */
    Dialog loading;
    String match_id, match_type_title, team1name, team2name;

    ArrayList<QuizResultPojo> arrayList_quiz_result;

    QuizResultAdapter quizResultAdapter;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        toolbar_quiz_result = (Toolbar) findViewById(R.id.toolbar_quiz_result);
        img_homeasup = (ImageView) toolbar_quiz_result.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_quiz_result.findViewById(R.id.img_filter);

        toolbar_title = (TextView) toolbar_quiz_result.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Quiz Result");
        img_homeasup.setVisibility(View.VISIBLE);

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rl_main_quiz_result = (RelativeLayout) findViewById(R.id.rl_main_quiz_result);
        listview_quiz_result = (ListView) findViewById(R.id.listview_quiz_result);

        nw = new NetworkConnection(QuizResultActivity.this);

        prgDialog = new ProgressDialog(QuizResultActivity.this);
        prgDialog.setCancelable(false);

        // The ad is loaded right away and shown from onAdLoaded, so it can appear over the list
        // whenever loading finishes.
        mInterstitialAd = new InterstitialAd(QuizResultActivity.this);
        mInterstitialAd.setAdUnitId("");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // Of the intent extras, only match_id goes into the server request below.
        Intent get_data = getIntent();
        match_id = get_data.getStringExtra("match_id");
        match_type_title = get_data.getStringExtra("match_type_title");
        team1name = get_data.getStringExtra("team1name");
        team2name = get_data.getStringExtra("team2name");

        new QuizResultOperation().execute();

    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * AsyncTask whose onPreExecute and onPostExecute run on the UI thread and whose doInBackground
     * does the network call between them; it ignores its params.
     */
    private class QuizResultOperation extends AsyncTask<String, Void, Void> {

        String response = null;
        /**
         * Kept as the Snackbar text when parsing fails or the server gives no message of its own;
         * replaced only when the server answers with a type other than true.
         */
        String responseMsg = "Something went wrong..!!";
        String status;

        /**
         * Starting from a fresh list means a rerun never shows rows from an earlier response.
         */
        @Override
        protected void onPreExecute() {
            arrayList_quiz_result = new ArrayList<QuizResultPojo>();
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (nw.isConnectingToInternet()) {
                // The request body has the API key pair, the match and the contest type and
                // customer id taken from shared preferences.
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // Blocking POST; it is allowed here only because doInBackground runs off the
                    // main thread.
                    response = sh.callToServer(Constant_store.API_URL + "myquiz.php", ServiceHandler.POST, json_main);

                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    // The outcome is read from response.type, and the rows live under
                    // response.responseData.quizData.
                    status = jsmain.getString("type");

                    if (status.contains("true")) {

                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("quizData");
                        // An empty quizData array leaves the list empty, which onPostExecute
                        // reports as no quiz joined.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Each of the fourteen fields must exist: getString throws
                                // JSONException on a missing key, which ends the loop, keeps any
                                // rows already added and sets noData.
                                QuizResultPojo quizResultPojo = new QuizResultPojo(jFinal.getString("quiz_id"), jFinal.getString("title"), jFinal.getString("answer1"), jFinal.getString("answer1_text"), jFinal.getString("answer2"), jFinal.getString("answer2_text"), jFinal.getString("quiz_win"), jFinal.getString("quiz_pay"), jFinal.getString("is_win"), jFinal.getString("isJoined"), jFinal.getString("myanswer"), jFinal.getString("my_winning"), jFinal.getString("answer1_per"), jFinal.getString("answer2_per"));
                                arrayList_quiz_result.add(quizResultPojo);
                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set even after a parse failure, because the device was online; noData then
                // explains the failure.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Checked before any Snackbar so the loading overlay never hides the message.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // The branch order matters: connection, then parse failure, then server status. status
            // stays null when offline or when the call throws before it is read, so those cases
            // must be handled first.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(rl_main_quiz_result, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(rl_main_quiz_result, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                if (arrayList_quiz_result.size() == 0) {
                    Snackbar snackbar = Snackbar.make(rl_main_quiz_result, "You didn't join any quiz in this match.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // The adapter holds the same list instance that doInBackground filled.
                    quizResultAdapter = new QuizResultAdapter(arrayList_quiz_result);
                    listview_quiz_result.setAdapter(quizResultAdapter);
                }
            } else {
                // A type other than true shows the server's responseMsg read in doInBackground.
                Snackbar snackbar = Snackbar.make(rl_main_quiz_result, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds and shows the modal loading overlay; it is rebuilt on each call and stored in loading
     * so it can be dismissed later.
     */
    private void Dialog_Loading() {

        loading = new Dialog(QuizResultActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
        loading.setCancelable(false);

        // A transparent window background, full width and wrap-content height, centred, so only
        // the dialog_loading layout is visible.
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        loading.show();
    }

    /**
     * Dismissing open dialogs here keeps them from outliving the activity's window if it is
     * destroyed while the task is still running.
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

    /**
     * List adapter over the parsed results; each row shows the quiz title, the chosen answer and
     * either the winning amount or the amount paid.
     */
    public class QuizResultAdapter extends BaseAdapter {
        ArrayList<QuizResultPojo> arrayList;

        public QuizResultAdapter(ArrayList<QuizResultPojo> arrayList) {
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
            // Row ids are just positions, since the rows are never reordered or edited after they
            // are set.
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder when the ListView offers one; the code below sets
         * every text and the answer background on each call, so a recycled row keeps nothing from
         * its previous item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                LayoutInflater vi;
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LayoutInflater inflater = LayoutInflater.from(QuizResultActivity.this);
                convertView = inflater.inflate(R.layout.listrow_quiz_result, null);

                vh = new ViewHolder();
                vh.txt_quiz_result_pay_text = (TextView) convertView.findViewById(R.id.txt_quiz_result_pay_text);
                vh.txt_listrow_quiz_pay = (TextView) convertView.findViewById(R.id.txt_listrow_quiz_pay);
                vh.txt_listrow_quiz_result_question = (TextView) convertView.findViewById(R.id.txt_listrow_quiz_result_question);
                vh.txt_quiz_result_ans = (TextView) convertView.findViewById(R.id.txt_quiz_result_ans);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            QuizResultPojo pojo = arrayList.get(position);

            // is_win "true" (any case) shows "Win : " with my_winning and the first background
            // colour; any other value, including "false", shows "Loss : " with quiz_pay and the
            // second colour.
            if (pojo.getIs_win().equalsIgnoreCase("true")) {
                vh.txt_quiz_result_pay_text.setText("Win : ");
                vh.txt_listrow_quiz_pay.setText(pojo.getMy_winning());
                vh.txt_quiz_result_ans.setBackgroundColor(Color.parseColor("#cdc13d"));
            } else {
                vh.txt_quiz_result_pay_text.setText("Loss : ");
                vh.txt_listrow_quiz_pay.setText(pojo.getQuiz_pay());
                vh.txt_quiz_result_ans.setBackgroundColor(Color.parseColor("#e46e82"));
            }
            vh.txt_listrow_quiz_result_question.setText(pojo.getTitle());

            // myanswer "1" shows answer1_text; every other value, such as "2", shows answer2_text.
            if (pojo.getMyanswer().equalsIgnoreCase("1")) {
                vh.txt_quiz_result_ans.setText(pojo.getAnswer1_text());
            } else {
                vh.txt_quiz_result_ans.setText(pojo.getAnswer2_text());
            }

            return convertView;
        }

        /**
         * Caches the four row views after the first inflate so findViewById runs once per row
         * view, not once per bind.
         */
        public class ViewHolder {
            TextView txt_quiz_result_pay_text;
            TextView txt_listrow_quiz_pay;
            TextView txt_listrow_quiz_result_question;
            TextView txt_quiz_result_ans;


        }

    }
}
