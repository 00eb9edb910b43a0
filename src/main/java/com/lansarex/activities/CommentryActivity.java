/*
 * Shows a match's commentary as an expandable list, with one group per over entry and one child
 * row per ball or non-ball note. On create, the activity reads the match id, team names and match
 * type from the launching intent, requests an interstitial ad that is shown as soon as it loads,
 * and starts a LiveCommentaryOperation; each swipe-to-refresh starts a new one. Each operation
 * posts the match id with the client key and secret to the commentary endpoint on a background
 * thread. It parses the reply into LiveCommPojo groups, each holding its own CommByOverPojo list,
 * then on the UI thread either binds a new LiveCommAdapter or shows a Snackbar. The loading dialog
 * opened before each request is closed when it finishes, or in onDestroy.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.CommByOverPojo;
import com.lansarex.model.LiveCommPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentryActivity extends AppCompatActivity {
    ExpandableListView exp_listview_commentary;
    Toolbar toolbar_commenntry;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title,txt_commentry_match_title;
    Dialog loading;
    LiveCommAdapter liveCommAdapter;
    String match_lid,match_type_title,team1name,team2name;
    /**
     * Replaced with a new list at the start of every operation, filled on the background thread,
     * and handed to the adapter only after a successful load.
     */
    ArrayList<LiveCommPojo> arraylist_live_comm;
    /**
     * Reassigned for every over parsed, so each LiveCommPojo keeps its own ball list rather than
     * sharing one.
     */
    ArrayList<CommByOverPojo> arraylist_by_over;
    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    /**
     * Written in doInBackground and read in onPostExecute; true means the request was attempted,
     * not that it succeeded.
     */
    private Boolean netConnection = false;
    /**
     * Set when the request or parsing throws, which makes onPostExecute show responseMsg instead
     * of the list.
     */
    private Boolean noData = false;
    SwipeRefreshLayout swipe_commentary;
    RelativeLayout rl_main_commentry;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commentry);
        toolbar_commenntry= (Toolbar) findViewById(R.id.toolbar_commenntry);
        img_homeasup=(ImageView)toolbar_commenntry.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar_commenntry.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar_commenntry.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Commentry");
        exp_listview_commentary=(ExpandableListView)findViewById(R.id.exp_listview_commentary);
        txt_commentry_match_title=(TextView)findViewById(R.id.txt_commentry_match_title);
        img_homeasup.setVisibility(View.VISIBLE);



      // Removes the default expand arrow; groups are opened from code in getGroupView instead.
      exp_listview_commentary.setGroupIndicator(null);
        swipe_commentary=(SwipeRefreshLayout)findViewById(R.id.swipe_commentary);
        rl_main_commentry=(RelativeLayout)findViewById(R.id.rl_main_commentry);

        // Read once here; match_lid is sent with every request, including refreshes.
        match_lid=getIntent().getStringExtra("match_lid");
        match_type_title=getIntent().getStringExtra("match_type_title");
        team1name=getIntent().getStringExtra("team1name");
        team2name=getIntent().getStringExtra("team2name");

        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Shows the ad the moment it finishes loading, on top of the commentary.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // Initial load; the loading dialog is shown from onPreExecute.
        new LiveCommentaryOperation().execute();

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipe_commentary.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An AsyncTask instance can run only once, so every refresh creates a new
                // operation.
                new LiveCommentaryOperation().execute();
                // The swipe spinner is cleared at once because the loading dialog shows progress
                // for the request.
                swipe_commentary.setRefreshing(false);
            }
        });

        txt_commentry_match_title.setText(team1name+" vs "+team2name+" ("+match_type_title+")");
    }

    /**
     * Shows the interstitial only when isLoaded reports it ready; otherwise the call does nothing.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Performs one commentary request: onPreExecute resets state and opens the loading dialog,
     * doInBackground fetches and parses the data, and onPostExecute chooses between the list and a
     * Snackbar.
     */
    private class LiveCommentaryOperation extends AsyncTask<String, Void, Void> {

        String response;
        /**
         * Default text, kept when parsing fails or the server returns an empty commentary array;
         * it is replaced only by the server's responseMsg on a non-true type.
         */
        String responseMsg = "Something went wrong..!!";
        String status;


        @Override
        protected void onPreExecute() {

            // A fresh list per run keeps repeated refreshes from appending the same overs twice.
            arraylist_live_comm=new ArrayList<>();
            response = null;
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without connectivity the request is skipped and only netConnection is set.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                JSONObject jsmain = null;
                try {

                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_lid", match_lid);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "commentary.php",
                            ServiceHandler.POST, json_main);

                    Log.d("response",response);

                    // The reply is read as an object whose "response" member holds "type" and
                    // either "responseData" or "responseMsg".
                    jsmain = new JSONObject(response);
                    jsmain = jsmain.getJSONObject("response");

                    status = jsmain.getString("type");
                    // Here any type containing "true" is parsed as success; onPostExecute binds
                    // the list only when the type equals "true", ignoring case.
                    if (status.contains("true")) {

                        JSONObject jsonObject = jsmain.getJSONObject("responseData");

                        JSONArray jsonArray = jsonObject.getJSONArray("commentaryDetail");

                        // With an empty array the list stays empty, and onPostExecute shows
                        // responseMsg instead of an adapter.
                        if (jsonArray.length() != 0) {



                            for (int i = 0; i < jsonArray.length(); i++) {



                                JSONObject jFinal = jsonArray.getJSONObject(i);


                                Log.e("oo","oo"+jFinal);
                                arraylist_by_over=new ArrayList<>();

                                // Each element of this over's "ball" array becomes one child row
                                // with its type, o_b and text strings.
                                for(int b=0;b<jFinal.getJSONArray("ball").length();b++)
                                {
                                    JSONObject jobj=jFinal.getJSONArray("ball").getJSONObject(b);
                                    CommByOverPojo commByOverPojo=new CommByOverPojo(jobj.getString("type"),jobj.getString("o_b") ,jobj.getString("text"));
                                    arraylist_by_over.add(commByOverPojo);
                                }

                                // Constructor order is isOverDisplay, total_r, total_w, over,
                                // runs, then the ball list.
                                LiveCommPojo liveCommPojo=new LiveCommPojo(jFinal.getString("isOverDisplay"),jFinal.getString("total_r"),jFinal.getString("total_w"),jFinal.getString("over"),jFinal.getString("runs"),arraylist_by_over);
                                arraylist_live_comm.add(liveCommPojo);
                                Log.e("ll","ll"+arraylist_live_comm.size());


                        }

                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                }catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }

                // Set even after a failure, so a failed request is reported through noData rather
                // than as a missing connection.
                netConnection = true;

            } else {
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The loading dialog is closed first, whatever the outcome.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // Checks run in order: no connection, then a request or parse failure, then the
            // server's type, then an empty list.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_commentry_match_title, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else {

                if (noData) {
                    Snackbar snackbar = Snackbar.make(txt_commentry_match_title, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                } else {

                    // status is non-null here: with noData false, parsing got past the line that
                    // reads "type".
                    if (status.equalsIgnoreCase("true")) {

                        if(arraylist_live_comm.size()==0)
                        {
                            Snackbar snackbar = Snackbar.make(rl_main_commentry, responseMsg, Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                        }else{


                            // Each successful load builds a new adapter, replacing the one from
                            // any earlier run.
                            liveCommAdapter=new LiveCommAdapter(arraylist_live_comm);
                            exp_listview_commentary.setAdapter(liveCommAdapter);

                        }


                    } else {

                        Snackbar snackbar = Snackbar.make(txt_commentry_match_title, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }

            super.onPostExecute(aVoid);
        }
    }

    private void dismissProgressDialog() {

        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

    }
    /**
     * Builds and shows a new non-cancelable, title-less dialog on each call; loading always points
     * to the latest one, which is the one later dismissed.
     */
    private void Dialog_Loading() {

        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full screen width and content height, centered on a transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }


    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing before the activity window goes away.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Groups are LiveCommPojo entries and children are each entry's getBall() list; it reads the
     * list passed in and does not copy it.
     */
    public class LiveCommAdapter extends BaseExpandableListAdapter
    {
        ArrayList<LiveCommPojo> arrayList=new ArrayList<>();
        public LiveCommAdapter(ArrayList<LiveCommPojo> arrayList)
        {
            this.arrayList=arrayList;
        }

        @Override
        public int getGroupCount() {
            return arrayList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
           ArrayList<CommByOverPojo> arrayList_Child= arrayList.get(groupPosition).getBall();
            return arrayList_Child.size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return arrayList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ArrayList<CommByOverPojo> arrayList_Child= arrayList.get(groupPosition).getBall();

            return arrayList_Child.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; they stay valid only because a refresh sets a new adapter
            // instead of changing this list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Rows are reused, so both branches below set every view's visibility, so recycled
            // rows don't keep state from a previous row.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listrow_group_commentry, null);
            }

            // Expanding each group as it is drawn keeps the whole list open, which matters because
            // the group indicator is hidden.
            exp_listview_commentary.expandGroup(groupPosition);

            TextView txt_listrow_run_by_over=(TextView)convertView.findViewById(R.id.txt_listrow_run_by_over);
            TextView txt_commentary_runs=(TextView)convertView.findViewById(R.id.txt_commentary_runs);
            TextView txt_commentary_over=(TextView)convertView.findViewById(R.id.txt_commentary_over);
            TextView txt_commentary_wicket=(TextView)convertView.findViewById(R.id.txt_commentary_wicket);
            View view_horizontal=convertView.findViewById(R.id.view_horizontal);
            LinearLayout ll_score_after_over=(LinearLayout)convertView.findViewById(R.id.ll_score_after_over);

            LiveCommPojo pojo=arrayList.get(groupPosition);

           // "1" marks an end-of-over row that shows the score summary and divider; any other
           // value shows only the runs line.
           if(pojo.getIsOverDisplay().equalsIgnoreCase("1"))
           {
               ll_score_after_over.setVisibility(View.VISIBLE);
               txt_listrow_run_by_over.setText(pojo.getRuns());
               txt_commentary_runs.setText(pojo.getTotal_r());
               txt_commentary_wicket.setText(pojo.getTotal_w());
               txt_commentary_over.setText(pojo.getOver());
               view_horizontal.setVisibility(View.VISIBLE);

           }else{
               ll_score_after_over.setVisibility(View.GONE);
               txt_listrow_run_by_over.setText(pojo.getRuns());
               view_horizontal.setVisibility(View.GONE);
           }


            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listrow_child_commentry, null);
            }

                TextView txt_listrow_child_over_desc=(TextView)convertView.findViewById(R.id.txt_listrow_child_over_desc);
                TextView txt_listrow_child_over_count=(TextView)convertView.findViewById(R.id.txt_listrow_child_over_count);

                TextView txt_listrow_child_non_ball_desc=(TextView)convertView.findViewById(R.id.txt_listrow_child_non_ball_desc);

                 CardView cv_non_ball=(CardView)convertView.findViewById(R.id.cv_non_ball);
                 CardView cv_ball=(CardView)convertView.findViewById(R.id.cv_ball);

                CommByOverPojo childPojo=arrayList.get(groupPosition).getBall().get(childPosition);

                // A "ball" entry shows the o_b count beside its text; any other type shows its
                // text alone in the other card.
                if(childPojo.getType().equalsIgnoreCase("ball"))
                {
                    txt_listrow_child_over_count.setText(childPojo.getO_b());
                    txt_listrow_child_over_desc.setText(childPojo.getText());
                    cv_ball.setVisibility(View.VISIBLE);
                    cv_non_ball.setVisibility(View.GONE);
                }
                else
                {
                    txt_listrow_child_non_ball_desc.setText(childPojo.getText());
                    cv_non_ball.setVisibility(View.VISIBLE);
                    cv_ball.setVisibility(View.GONE);
                }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
}
