/*
 * Shows the user's live matches. On creation it wires the toolbar back icon, loads a native ad and
 * starts LiveMatchesOperation. That task shows a loading dialog, then off the main thread posts
 * the stored contest type and customer id to livematch.php and turns each entry of ongoingDetail
 * into a LiveMatchesPojo. onPostExecute reads the shared flags netConnection and noData, then the
 * response status, and picks one outcome: a snackbar, the empty-state layout, or a
 * LiveMatchesAdapter bound to the list. Tapping a row reads the same shared arrayList_live_matches
 * by position and opens LiveMatchOptionActivity with that match's ids and team details.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.LiveMatchesPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchesActivity extends AppCompatActivity {

    ListView listview_live_matches;
    Toolbar toolbar_live_matches;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    /**
     * Custom dialog built by Dialog_Loading before each fetch; onPostExecute or onDestroy
     * dismisses it if it is still showing.
     */
    Dialog loading;
    private NetworkConnection nw;
    public NativeExpressAdView mAdView;
    /**
     * Set up as non-cancelable in onCreate; onDestroy dismisses it if it is showing.
     */
    private ProgressDialog prgDialog;

    /**
     * Written by the background task and read first in onPostExecute: true once the connectivity
     * check passed, even if the request or parsing then failed.
     */
    private Boolean netConnection = false;
    /**
     * Set true when the request or JSON parsing throws, so onPostExecute shows responseMsg without
     * reading status, which may still be null in that case.
     */
    private Boolean noData = false;
    LiveMatchesAdapter liveMatchesAdapter;

    /**
     * Shared by the task, which replaces it in onPreExecute and fills it in doInBackground, by the
     * adapter, and by the row click handler, which indexes it by position.
     */
    ArrayList<LiveMatchesPojo> arrayList_live_matches;

    /**
     * Empty-state view, shown only when the server reports success with no ongoing matches.
     */
    LinearLayout ll_live_matches_no_matches;

    /*Back to upcoming matches on phone back press*/
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen; the intent then reopens the upcoming
        // list with match type and image read back from shared preferences, the same extras the
        // toolbar icon sends.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_matches);
        toolbar_live_matches = (Toolbar) findViewById(R.id.toolbar_live_matches);
        img_homeasup = (ImageView) toolbar_live_matches.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_live_matches.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_live_matches.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Live Matches");
        img_homeasup.setVisibility(View.VISIBLE);

        // The toolbar back icon does what onBackPressed does, without calling super: it starts
        // UpcomingMatchesActivity and finishes this activity.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
                i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
                i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
                startActivity(i);
                finish();
            }
        });

        mAdView = (NativeExpressAdView) findViewById(R.id.adView_live);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view is made visible only after an ad has loaded; nothing here changes its
        // visibility if loading fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        listview_live_matches = (ListView) findViewById(R.id.listview_live_matches);

        ll_live_matches_no_matches = (LinearLayout) findViewById(R.id.ll_live_matches_no_matches);

        nw = new NetworkConnection(LiveMatchesActivity.this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        listview_live_matches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayList_live_matches directly, which matches the rows because
                // the adapter is built on that same list.
                LiveMatchesPojo intentPojo = arrayList_live_matches.get(position);

                Intent intent = new Intent(getApplicationContext(), LiveMatchOptionActivity.class);
                intent.putExtra("match_id", intentPojo.getMatch_id());
                intent.putExtra("match_lid", intentPojo.getMatch_lid());
                intent.putExtra("fromWhere", "fromLive");
                intent.putExtra("tour_id", intentPojo.getMatch_tour());
                intent.putExtra("tour_type", intentPojo.getTour_type());
                intent.putExtra("isLeagueJoined", intentPojo.getIsLeagueJoined());
                intent.putExtra("match_type_title", intentPojo.getMatch_type_title());
                // Names and ids come from the nested team JSON objects. If a key is missing, the
                // remaining team extras are skipped but the next activity still starts.
                try {
                    intent.putExtra("team1name", intentPojo.getMatch_team1().getString("team_name"));
                    intent.putExtra("team2name", intentPojo.getMatch_team2().getString("team_name"));
                    intent.putExtra("team1Id", intentPojo.getMatch_team1().getString("team_id"));
                    intent.putExtra("team2Id", intentPojo.getMatch_team2().getString("team_id"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

        // One fetch per creation; onPreExecute replaces the list so each run starts empty.
        new LiveMatchesOperation().execute();
    }

    /*Custom progress dialog loading*/
    private void Dialog_Loading() {

        // Create custom dialog object
        loading = new Dialog(this);
        // The no-title feature has to be requested before setContentView, otherwise the window
        // throws at runtime.
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        // A transparent window background leaves only the dialog_loading layout visible.
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog is full width and as tall as its content, and the CENTER gravity written back
        // into the attributes places it mid-screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing dialogs that are still showing avoids a leaked-window error when the activity
        // goes away while the task is still running.
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /*Fetches live matches from the server*/
    private class LiveMatchesOperation extends AsyncTask<String, Void, Void> {

        /**
         * status holds response.type. responseMsg keeps the generic text unless the server sends
         * its own message on a non-true status.
         */
        String status;
        String response = null;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the list exists before any entry is
            // added.
            arrayList_live_matches = new ArrayList<>();
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {

            // With no connectivity no request is sent, and netConnection=false makes onPostExecute
            // show the internet snackbar.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {
                    // The POST body carries the Constant_store credentials plus the contest type
                    // and customer id stored in shared preferences.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "livematch.php", ServiceHandler.POST, json_main);
                    // Expected shape is
                    // {"response":{"type":..,"responseData":{"ongoingDetail":[..]}}}, with
                    // responseMsg inside response on failure. Any missing key throws
                    // JSONException, which the catch below turns into noData.
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");
                    // For example, type "true" leads to parsing ongoingDetail; any other value
                    // makes the server's responseMsg the message shown later.
                    if (status.contains("true")) {
                        JSONObject jsdata = jsmain.getJSONObject("responseData");
                        JSONArray jsFinal = jsdata.getJSONArray("ongoingDetail");
                        // An empty array adds nothing, so the list stays empty and onPostExecute
                        // shows the empty-state layout.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Every field is read strictly, so an entry missing a key stops
                                // the loop at that entry. Entries already added stay in the list,
                                // but noData then routes onPostExecute to the snackbar.
                                LiveMatchesPojo liveMatchesPojo = new LiveMatchesPojo(
                                        jFinal.getString("match_id"),
                                        jFinal.getString("tour_title"),
                                        jFinal.getString("match_tour"),
                                        jFinal.getString("match_type"),
                                        jFinal.getString("match_type_title"),
                                        jFinal.getString("match_title"),
                                        jFinal.getString("match_lid"),
                                        jFinal.getString("match_starttime"),
                                        jFinal.getString("match_endtime"),
                                        jFinal.getString("match_date"),
                                        jFinal.getString("match_venue"),
                                        jFinal.getString("match_status"),
                                        jFinal.getString("isLeagueJoined"),
                                        jFinal.getJSONObject("match_team1"),
                                        jFinal.getJSONObject("match_team2"),
                                        jFinal.getString("tour_type")
                                );
                                arrayList_live_matches.add(liveMatchesPojo);
                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (org.json.JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set even after an exception, because connectivity was present; failures are
                // reported through noData instead.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The loader is dismissed before any outcome so it never covers the snackbar or the
            // list.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // Outcomes are checked in order: no network, then a failed request or parse, then the
            // server status.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(listview_live_matches, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {

                if (noData) {
                    Snackbar snackbar = Snackbar.make(listview_live_matches, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // status is non-null here, because noData being false means parsing got past
                    // reading type.
                    if (status.equalsIgnoreCase("true")) {
                        // A successful response with zero entries shows the empty state instead of
                        // an empty list.
                        if (arrayList_live_matches.size() == 0) {
                            ll_live_matches_no_matches.setVisibility(View.VISIBLE);
                        } else {
                            // The adapter holds the same list object that the click handler
                            // indexes.
                            liveMatchesAdapter = new LiveMatchesAdapter(arrayList_live_matches);
                            listview_live_matches.setAdapter(liveMatchesAdapter);
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(listview_live_matches, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /*Live Matches Adapter*/
    public class LiveMatchesAdapter extends BaseAdapter {

        ArrayList<LiveMatchesPojo> arrayList;

        public LiveMatchesAdapter(ArrayList<LiveMatchesPojo> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Row count follows the list passed in at construction.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row's child views are looked up only when it is first inflated and kept in a
            // ViewHolder stored as the tag; a reused view takes its holder back from that tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(LiveMatchesActivity.this).inflate(R.layout.listrow_live_matches, null);
                holder = new ViewHolder();
                holder.img_live_matches_listrow_teamflag1 = (ImageView) convertView.findViewById(R.id.img_live_matches_listrow_teamflag1);
                holder.img_live_matches_listrow_teamflag2 = (ImageView) convertView.findViewById(R.id.img_live_matches_listrow_teamflag2);
                holder.txt_live_matches_listrow_title = (TextView) convertView.findViewById(R.id.txt_live_matches_listrow_title);
                holder.txt_live_matches_listrow_match_type = (TextView) convertView.findViewById(R.id.txt_live_matches_listrow_match_type);
                holder.txt_live_matches_listrow_date = (TextView) convertView.findViewById(R.id.txt_live_matches_listrow_date);
                holder.txt_live_matches_listrow_match_index = (TextView) convertView.findViewById(R.id.txt_live_matches_listrow_match_index);
                holder.txt_live_matches_listrow_timer = (TextView) convertView.findViewById(R.id.txt_live_matches_listrow_timer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Team names and flags come from the nested team JSON objects, while date, type title
            // and match title come from plain pojo fields.
            LiveMatchesPojo pojo = arrayList.get(position);

            JSONObject Team1 = pojo.getMatch_team1();
            JSONObject Team2 = pojo.getMatch_team2();
            try {
                // Spaces in the flag URL are percent-encoded before Picasso loads it; the circular
                // drawable shows while loading and when the load fails.
                String ImgTeam1 = Team1.getString("team_flag").replace(" ","%20");
                String ImgTeam2 = Team2.getString("team_flag").replace(" ","%20");
                Picasso.with(getApplicationContext())
                        .load(ImgTeam1)
                        .placeholder(R.drawable.lansarex_circular)
                        .error(R.drawable.lansarex_circular)
                        .into(holder.img_live_matches_listrow_teamflag1);
                Picasso.with(getApplicationContext())
                        .load(ImgTeam2)
                        .placeholder(R.drawable.lansarex_circular)
                        .error(R.drawable.lansarex_circular)
                        .into(holder.img_live_matches_listrow_teamflag2);

                // Produces text such as "A v/s B". A missing team key throws, so the text fields
                // below are not set for this row.
                holder.txt_live_matches_listrow_title.setText(Team1.getString("team_name") + " v/s " + Team2.getString("team_name"));
                holder.txt_live_matches_listrow_date.setText(pojo.getMatch_date());
                holder.txt_live_matches_listrow_match_type.setText(pojo.getMatch_type_title());
                holder.txt_live_matches_listrow_match_index.setText(pojo.getMatch_title());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches a row's child views so getView skips findViewById on reused rows.
         */
        public class ViewHolder {
            ImageView img_live_matches_listrow_teamflag1;
            ImageView img_live_matches_listrow_teamflag2;
            TextView txt_live_matches_listrow_title;
            TextView txt_live_matches_listrow_match_type;
            TextView txt_live_matches_listrow_date;
            TextView txt_live_matches_listrow_match_index;
            TextView txt_live_matches_listrow_timer;
        }
    }
}
