/*
 * Loads the live quizzes for one match from the server, lists them, and lets the user pay to pick
 * an answer. onCreate reads the match from the Intent, wires the toolbar and an interstitial ad,
 * then starts LiveQuizOperation, which posts to getquiz.php off the main thread and hands the
 * parsed QuizPojo list to LiveQuizAdapter. Tapping an answer opens a confirmation dialog.
 * Confirming runs QuizJoinOperation against joinquiz.php; on success it shows a thank-you dialog
 * and reruns LiveQuizOperation to refresh the list. Both tasks share the netConnection and noData
 * flags and the loading dialog field, which each run resets or replaces in onPreExecute.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.QuizPojo;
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

/**
 * Screen for one match's live quizzes; all network work runs in the two inner AsyncTasks and their
 * results are applied to these fields on the main thread.
 */
public class LiveQuizActivity extends AppCompatActivity {
    /**
     * Written by doInBackground of either task and read in its onPostExecute; false means the
     * connectivity check failed and no request was sent.
     */
    private Boolean netConnection = false;
    /**
     * Set true when a request or its JSON parsing throws; onPreExecute clears it so a failure from
     * an earlier run does not carry over.
     */
    private Boolean noData = false;
    private NetworkConnection nw;
    /**
     * Holds only the most recent loading dialog; each call to Dialog_Loading replaces it, and
     * onPostExecute and onDestroy dismiss whichever one is stored here.
     */
    Dialog loading;
    Toolbar toolbar_live_quiz;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    String team1name, team2name, match_id, match_type_title;
    RelativeLayout rl_quiz_main;
    ListView listview_live_quiz;
    /**
     * Replaced with a fresh list in LiveQuizOperation.onPreExecute, so a reload after joining
     * never appends to the old rows.
     */
    ArrayList<QuizPojo> arrayList_live_quiz;
    /**
     * A new adapter is built on each successful load rather than reusing this one.
     */
    LiveQuizAdapter liveQuizAdapter;
    private ProgressDialog prgDialog;
    InterstitialAd mInterstitialAd;

    /**
     * The match_id read here is sent with both requests, so it must be present in the launching
     * Intent before any task runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_quiz);
        toolbar_live_quiz = (Toolbar) findViewById(R.id.toolbar_live_quiz);
        img_homeasup = (ImageView) toolbar_live_quiz.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_live_quiz.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_live_quiz.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Live Quiz");
        img_homeasup.setVisibility(View.VISIBLE);
        img_filter.setVisibility(View.VISIBLE);

        listview_live_quiz=(ListView) findViewById(R.id.listview_live_quiz);
        rl_quiz_main=(RelativeLayout) findViewById(R.id.rl_quiz_main);

        nw = new NetworkConnection(LiveQuizActivity.this);
        prgDialog = new ProgressDialog(LiveQuizActivity.this);
        prgDialog.setCancelable(false);
        match_id=getIntent().getStringExtra("match_id");
        match_type_title=getIntent().getStringExtra("match_type_title");
        team1name=getIntent().getStringExtra("team1name");
        team2name=getIntent().getStringExtra("team2name");

        // The right toolbar icon is repurposed as an info button that opens the quiz rules dialog.
        img_filter.setImageResource(R.drawable.info_icon);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_quiz_info();
            }
        });
        mInterstitialAd = new InterstitialAd(LiveQuizActivity.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("");

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // The ad is shown as soon as it finishes loading, over the quiz list, with no user action.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // Started last, after match_id and the views it writes to have been assigned.
        new LiveQuizOperation().execute();
    }
    /**
     * isLoaded guards the call so show is never attempted before an ad is ready.
     */
    private void showInterstitial() {
        // Show Interstitial Ads
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Confirms a paid answer: quizId and answerId come from the tapped row, and quiz_pay is only
     * displayed. Nothing is sent unless the user taps join.
     */
    private void On_Answer_Dialog(final String quizId, final String answerId, final String quiz_pay){
        final Dialog on_answer_dialog = new Dialog(LiveQuizActivity.this);
        on_answer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        on_answer_dialog.setContentView(R.layout.dialog_quiz_confirmation);
        on_answer_dialog.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        TextView txt_quiz_confirmation_pay = (TextView) on_answer_dialog.findViewById(R.id.txt_quiz_confirmation_pay);
        TextView txt_quiz_confirm_dialog_desc = (TextView) on_answer_dialog.findViewById(R.id.txt_quiz_confirm_dialog_desc);
        TextView txt_quiz_confirm_dialog_cancel = (TextView) on_answer_dialog.findViewById(R.id.txt_quiz_confirm_dialog_cancel);
        TextView txt_quiz_confirm_dialog_join = (TextView) on_answer_dialog.findViewById(R.id.txt_quiz_confirm_dialog_join);

        txt_quiz_confirmation_pay.setText(quiz_pay);
        // The balance shown is whatever string is stored in shared preferences under
        // CUSTOMER_CREDIT; it is not fetched or recalculated here.
        txt_quiz_confirm_dialog_desc.setText("Joining this QUIZ will deduct "+quiz_pay+" from your account balance of "+ Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CUSTOMER_CREDIT));

        txt_quiz_confirm_dialog_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the join task starts, so its loading dialog is
                // the only one on screen.
                on_answer_dialog.dismiss();
                new QuizJoinOperation(quizId,answerId).execute();
            }
        });
        txt_quiz_confirm_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                on_answer_dialog.dismiss();
            }
        });

        /*layout size*/
        Window window = on_answer_dialog.getWindow();
        // Full width, content height, centered; the transparent window background set above lets
        // the layout's own background show instead of the default dialog frame.
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        on_answer_dialog.show();
    }
    /**
     * Reuses the generic message layout as a success notice: the confirm button is hidden and the
     * cancel button becomes Continue.
     */
    private void Dialog_quiz_joined(String responseMsg){
        final Dialog dialog_quiz_joined = new Dialog(LiveQuizActivity.this);
        dialog_quiz_joined.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_quiz_joined.setContentView(R.layout.dialog_for_msg);
        dialog_quiz_joined.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        final TextView txt_dialog_leave_confirm = (TextView) dialog_quiz_joined.findViewById(R.id.txt_dialog_leave_confirm);
        final TextView txt_dialog_leave_cancel = (TextView) dialog_quiz_joined.findViewById(R.id.txt_dialog_leave_cancel);
        final TextView txt_dialog_desc = (TextView) dialog_quiz_joined.findViewById(R.id.txt_dialog_desc);
        TextView txt_dialog_title = (TextView) dialog_quiz_joined.findViewById(R.id.txt_dialog_title);
        txt_dialog_title.setText("Thank You");
        txt_dialog_desc.setText(responseMsg+"\nYou can see the results of this quiz in past matches");
        txt_dialog_leave_confirm.setVisibility(View.GONE);
        txt_dialog_leave_cancel.setText("Continue");
        txt_dialog_leave_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_quiz_joined.dismiss();
            }
        });
        /*layout size*/
        Window window = dialog_quiz_joined.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        dialog_quiz_joined.show();
    }
    /**
     * Shows a static info layout with no buttons wired here, so it closes only through the
     * standard dialog dismissal.
     */
    private void Dialog_quiz_info(){
        final Dialog dialog_quiz_info = new Dialog(LiveQuizActivity.this);
        dialog_quiz_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_quiz_info.setContentView(R.layout.dialog_quiz_info);
        dialog_quiz_info.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        /*layout size*/
        Window window = dialog_quiz_info.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        dialog_quiz_info.show();
    }
    /**
     * Creates a new, non-cancelable loading dialog on each call and stores it in the shared
     * loading field.
     */
    private void Dialog_Loading(){
        loading = new Dialog(LiveQuizActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // Not cancelable, so the back key cannot hide it while a request is running; it goes away
        // only through onPostExecute or onDestroy.
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        /*layout size*/
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        loading.show();
    }

    /**
     * Dismissing any open dialog here keeps it from outliving the activity's window.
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
     * Fetches the quiz list for match_id. doInBackground only builds the list and sets flags;
     * onPostExecute decides which message or adapter to show.
     */
    private class LiveQuizOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        String status;
        /**
         * Default message. Because the only assignment below comes after every call that can
         * throw, the noData branch always shows this default.
         */
        String responseMsg = "Something went wrong..!!";

        /**
         * Runs on the main thread before doInBackground, so the list and flag are reset before the
         * background thread touches them.
         */
        protected void onPreExecute() {
            arrayList_live_quiz = new ArrayList<>();
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {
            // Without a connection nothing is parsed and status stays null; onPostExecute checks
            // netConnection first, so status is never read in that case.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    // Contest type and customer id come from shared preferences, so the server
                    // filters quizzes per stored user and contest type.
                    json_main.put("type",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getquiz.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    JSONObject j_MAIN=js.getJSONObject("response");
                    status=j_MAIN.getString("type");
                    // Success here requires the lowercase substring "true" in type; for any other
                    // value only responseMsg is read and the list stays empty.
                    if(status.contains("true")) {
                        JSONObject j_MAIN_DATA=j_MAIN.getJSONObject("responseData");
                        JSONArray jsFinal = j_MAIN_DATA.getJSONArray("quizData");
                        // An empty quizData array leaves the list empty, which onPostExecute turns
                        // into the stay tuned message instead of an adapter.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Every key listed must exist on each entry; one missing key
                                // throws JSONException, ends the loop, sets noData, and the rows
                                // already added are never shown.
                                QuizPojo quizPojo=new QuizPojo(jFinal.getString("quiz_id"),jFinal.getString("title"),jFinal.getString("answer1"),jFinal.getString("answer1_text"),
                                        jFinal.getString("answer2"),jFinal.getString("answer2_text"),jFinal.getString("quiz_win"),jFinal.getString("quiz_pay"),
                                        jFinal.getString("is_win"),jFinal.getString("isJoined"),jFinal.getString("myanswer"),jFinal.getString("estimated_earning"),
                                        jFinal.getString("answer1_per"),jFinal.getString("answer2_per"));
                                arrayList_live_quiz.add(quizPojo);
                            }
                        }
                    }else{
                        responseMsg=j_MAIN.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // Any parse or IO failure is reported only through this flag, and
                    // onPostExecute shows the default message for it.
                    noData = true;
                }
                // Set even when parsing failed: reaching here means the device reported a
                // connection, and noData carries the failure.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses whichever loading dialog is current, which is the one this task opened
            // unless another task has started since.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // The checks run in priority order: no connection, then a thrown failure, then the
            // server's status. Only the last branch reads status, which was assigned by then.
            if (!netConnection) {
                Snackbar snackbar = Snackbar
                        .make(rl_quiz_main, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if(noData){
                Snackbar snackbar = Snackbar
                        .make(rl_quiz_main, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else{
                // The whole value is compared ignoring case here, unlike the substring test in
                // doInBackground; for example type "true" passes both.
                if (status.equalsIgnoreCase("true")){
                    // A successful reply with no quizzes shows a notice and leaves any existing
                    // adapter in place.
                    if (arrayList_live_quiz.size()==0){
                        Snackbar snackbar = Snackbar
                                .make(rl_quiz_main, "Stay Tuned, We will back soon with some Quiz.", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }else{
                        liveQuizAdapter=new LiveQuizAdapter(arrayList_live_quiz);
                        listview_live_quiz.setAdapter(liveQuizAdapter);

                    }
                }else{
                    Snackbar snackbar = Snackbar
                            .make(rl_quiz_main, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Sends the user's chosen answer for one quiz and, on success, shows the thank-you dialog and
     * reloads the list.
     */
    private class QuizJoinOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        String status;
        String responseMsg = "Something went wrong..!!";
        String quiz_id,answer_id;
        /**
         * The ids are captured per task instance, so each confirmation sends the row's values
         * fixed when its dialog opened.
         */
        public QuizJoinOperation(String quiz_id,String answer_id){
            this.quiz_id=quiz_id;
            this.answer_id=answer_id;
        }
        /**
         * Only noData is reset; netConnection is always reassigned in doInBackground before
         * onPostExecute reads it.
         */
        protected void onPreExecute() {
           noData = false;
           Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    // The join request adds quiz_id and quiz_answer to the same fields used by
                    // getquiz.php.
                    json_main.put("quiz_id", quiz_id);
                    json_main.put("type",Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CONTEST_TYPE));
                    json_main.put("quiz_answer", answer_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "joinquiz.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject js = new JSONObject(response);
                    JSONObject j_MAIN=js.getJSONObject("response");
                    status=j_MAIN.getString("type");
                    // Both branches read responseMsg, so the server's text is shown whether the
                    // join succeeds or is refused; a missing responseMsg throws and falls back to
                    // the default.
                    if(status.contains("true")) {
                        responseMsg=j_MAIN.getString("responseMsg");
                    }else{
                        responseMsg=j_MAIN.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Same flag rules as LiveQuizOperation: network reached, with any failure carried
                // by noData.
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
                Snackbar snackbar = Snackbar
                        .make(rl_quiz_main, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if(noData){
                Snackbar snackbar = Snackbar
                        .make(rl_quiz_main, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }else{
                // Only a status equal to "true", ignoring case, counts as a completed join; any
                // other value shows the server's message in a Snackbar.
                if (status.equalsIgnoreCase("true")){
                    Dialog_quiz_joined(responseMsg);
                    // Reloading fetches fresh isJoined, myanswer and estimated_earning, so the
                    // joined row redraws with the chosen answer greyed and disabled.
                    new LiveQuizOperation().execute();
                }else{
                    Snackbar snackbar = Snackbar
                            .make(rl_quiz_main, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Binds each QuizPojo to one row with two answer buttons, a percentage bar and the entry fee
     * or estimated winnings.
     */
    public class LiveQuizAdapter extends BaseAdapter{
        ArrayList<QuizPojo> arrayList;
        public LiveQuizAdapter(ArrayList<QuizPojo> arrayList) {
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
            return position;
        }

        /**
         * Each row gets its own view type equal to its position, so ListView only hands back a
         * recycled view from the same position; for 3 quizzes the types are 0, 1 and 2.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * A recycled view for this position keeps its earlier greyed background and disabled
         * state, since those are only set, never cleared, below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final QuizPojo pojo;
            // The first time a row is built its child views are looked up once and cached in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(LiveQuizActivity.this).inflate(R.layout.listrow_live_quiz,null);
                holder=new ViewHolder();
                holder.txt_listrow_quiz_pay=(TextView) convertView.findViewById(R.id.txt_listrow_quiz_pay);
                holder.txt_quiz_confirm_dialog_joining_amount=(TextView) convertView.findViewById(R.id.txt_quiz_confirm_dialog_joining_amount);
                holder.txt_listrow_quiz_question=(TextView) convertView.findViewById(R.id.txt_listrow_quiz_question);
                holder.txt_listrow_quiz_answer1_count=(TextView) convertView.findViewById(R.id.txt_listrow_quiz_answer1_count);
                holder.txt_listrow_quiz_answer2_count=(TextView) convertView.findViewById(R.id.txt_listrow_quiz_answer2_count);
                holder.txt_listrow_quiz_answer1=(TextView) convertView.findViewById(R.id.txt_listrow_quiz_answer1);
                holder.txt_listrow_quiz_answer2=(TextView) convertView.findViewById(R.id.txt_listrow_quiz_answer2);
                holder.customProgress_quiz=(ProgressBar) convertView.findViewById(R.id.customProgress_quiz);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
                // pojo is final so the click listeners below capture this row's quiz, not
                // whichever row is bound last.
                pojo=arrayList.get(position);
                holder.txt_listrow_quiz_pay.setText(pojo.getQuiz_pay());
                holder.txt_listrow_quiz_question.setText(pojo.getTitle());
                holder.txt_listrow_quiz_answer1.setText(pojo.getAnswer1_text());
                holder.txt_listrow_quiz_answer2.setText(pojo.getAnswer2_text());
                holder.txt_listrow_quiz_answer1_count.setText(pojo.getAnswer1_per());
                holder.txt_listrow_quiz_answer2_count.setText(pojo.getAnswer2_per());

                holder.customProgress_quiz.setMax(100);
                // answer1_per must be a whole-number string; for "40" the bar fills 40 of 100, and
                // a value such as "40.5" makes parseInt throw NumberFormatException.
                holder.customProgress_quiz.setProgress(Integer.parseInt(pojo.getAnswer1_per()));

                // Joined quizzes grey the chosen answer, for myanswer "1" or "2", and show
                // estimated winnings in place of the entry fee.
                if (pojo.getIsJoined().equalsIgnoreCase("true")){
                    if (pojo.getMyanswer().equals("1")){
                        holder.txt_listrow_quiz_answer1.setBackgroundColor(Color.parseColor("#c7c7c7"));
                    }
                    if (pojo.getMyanswer().equals("2")){
                        holder.txt_listrow_quiz_answer2.setBackgroundColor(Color.parseColor("#c7c7c7"));
                    }
                    holder.txt_quiz_confirm_dialog_joining_amount.setText("Estimated Winnings : ");
                    // Disabled answer views stop delivering clicks, so the listeners set below
                    // cannot reopen the paid dialog for a joined quiz.
                    holder.txt_listrow_quiz_answer1.setEnabled(false);
                    holder.txt_listrow_quiz_answer2.setEnabled(false);
                    holder.txt_listrow_quiz_pay.setText(pojo.getEstimated_earning());
                }
                // Each answer sends its own answer id from the QuizPojo, while the quiz id and fee
                // are the same for both.
                holder.txt_listrow_quiz_answer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        On_Answer_Dialog(pojo.getQuiz_id(),pojo.getAnswer1(),pojo.getQuiz_pay());
                    }
                });
                holder.txt_listrow_quiz_answer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        On_Answer_Dialog(pojo.getQuiz_id(),pojo.getAnswer2(),pojo.getQuiz_pay());
                    }
                });

            return convertView;
        }

        /**
         * Caches the row's child views so getView avoids repeated findViewById calls when the row
         * is rebound.
         */
        public class ViewHolder {
            TextView txt_listrow_quiz_pay,txt_listrow_quiz_question,txt_listrow_quiz_answer1,txt_listrow_quiz_answer1_count,
                    txt_listrow_quiz_answer2,txt_listrow_quiz_answer2_count,txt_quiz_confirm_dialog_joining_amount;
            ProgressBar  customProgress_quiz;

        }
    }
}
