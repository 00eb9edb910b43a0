/*
 * Loads the user's past matches from the server and lists them, with back navigation to
 * UpcomingMatchesActivity. onCreate sets up the toolbar, item clicks and dialogs, then starts
 * PastMatchesOperation. That task clears the shared list and shows a loading dialog, posts the
 * keys, contest type and customer id read from shared preferences to pastmatch.php on a background
 * thread, and parses each returned match into a PastMatchesPojo. It then reports its outcome
 * through the netConnection, noData and status fields. onPostExecute reads those fields on the UI
 * thread and shows a Snackbar, the empty-state layout or the filled list. Clicking a row opens
 * LiveMatchOptionActivity with that match's details.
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
import com.lansarex.model.PastMatchesPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastMatchesActivity extends AppCompatActivity {

    ImageView img_homeasup,img_filter;
    Toolbar toolbar_live_matches;
    TextView toolbar_title;
    ListView listview_live_matches;
    ArrayList<PastMatchesPojo> arrayList_past_matches;
    LiveMatchesAdapter liveMatchesAdapter;
    LinearLayout ll_live_matches_no_matches;
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Both flags are written in doInBackground and read in onPostExecute. noData is never reset,
     * which holds because each activity instance runs the task only once, from onCreate.
     */
    private Boolean netConnection = false, noData = false;
    /**
     * Built in Dialog_Loading and dismissed in onPostExecute or onDestroy, whichever runs first.
     */
    Dialog loading;

    //This method is used to set override function on Back pressed to finish the current activity
    @Override
    public void onBackPressed() {

        // After the default back handling, UpcomingMatchesActivity is restarted with the match
        // type and image read back from shared preferences, so it can rebuild its screen without
        // this activity passing anything along.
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
        toolbar_title.setText("Past Matches");
        img_homeasup.setVisibility(View.VISIBLE);
        // The toolbar's up arrow does the same as the back button: it reopens
        // UpcomingMatchesActivity with the saved type and photos, then finishes this screen.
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
        listview_live_matches = (ListView) findViewById(R.id.listview_live_matches);
        ll_live_matches_no_matches = (LinearLayout) findViewById(R.id.ll_live_matches_no_matches);


        //** Initialising the Network class object.
        nw = new NetworkConnection(PastMatchesActivity.this);
        prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        // The position indexes arrayList_past_matches directly. The adapter is installed only when
        // that list is non-empty, so rows and list entries stay in step.
        listview_live_matches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PastMatchesPojo intentPojo = arrayList_past_matches.get(position);

                Intent intent = new Intent(getApplicationContext(), LiveMatchOptionActivity.class);
                intent.putExtra("match_id", intentPojo.getMatch_id());
                intent.putExtra("match_lid", intentPojo.getMatch_lid());
                intent.putExtra("isLeagueJoined", intentPojo.getIsLeagueJoined());
                intent.putExtra("fromWhere", "fromPast");
                intent.putExtra("tour_id", intentPojo.getMatch_tour());
                intent.putExtra("tour_type", intentPojo.getTour_type());
                intent.putExtra("match_type_title", intentPojo.getMatch_type_title());
                intent.putExtra("isQuizJoined", intentPojo.getIsQuizJoined());

                // Team names and ids sit inside the nested team JSON objects. If a key is missing,
                // the exception is printed, any team extras not yet added are skipped, and the
                // activity still starts.
                try {
                    intent.putExtra("team1name", intentPojo.getMatch_team1().getString("team_name"));
                    intent.putExtra("team2name", intentPojo.getMatch_team2().getString("team_name"));
                    intent.putExtra("team1Id", intentPojo.getMatch_team1().getString("team_id"));
                    intent.putExtra("team2Id", intentPojo.getMatch_team2().getString("team_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                startActivity(intent);
            }
        });

        // Loading starts only after the click listener and dialogs are set up, so onPostExecute
        // always finds the views it touches.
        new PastMatchesOperation().execute();

    }

    //** Creating the Adapter class to show list of past matches after parsing and setting to textview.
    public class LiveMatchesAdapter extends BaseAdapter {
        ArrayList<PastMatchesPojo> arrayList;

        public LiveMatchesAdapter(ArrayList<PastMatchesPojo> arrayList) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no matching recycled view exists; otherwise the
            // ViewHolder saved in the tag is reused.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(PastMatchesActivity.this).inflate(R.layout.listrow_live_matches, null);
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

            // The pojo's team fields are JSON objects taken from the server response, so each
            // value is read by key and any missing key ends in the catch below.
            PastMatchesPojo pojo = arrayList.get(position);

            JSONObject Team1 = pojo.getMatch_team1();
            JSONObject Team2 = pojo.getMatch_team2();

            try {

                String ImgTeam1 = Team1.getString("team_flag");
                String ImgTeam2 = Team2.getString("team_flag");
                // Spaces in flag URLs are percent-encoded before Picasso loads them, e.g. "team
                // flag.png" becomes "team%20flag.png".
                ImgTeam1 = ImgTeam1.replace(" ","%20");
                ImgTeam2 = ImgTeam2.replace(" ","%20");
                // The circular app drawable shows while each flag loads and stays in place if the
                // load fails.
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
                // The title is built as "<team1 name> v/s <team2 name>". If either name key is
                // missing, the exception skips this line and the text fields after it.
                holder.txt_live_matches_listrow_title.setText(Team1.getString("team_name") + " v/s " + Team2.getString("team_name"));
                holder.txt_live_matches_listrow_date.setText(pojo.getMatch_date());
                holder.txt_live_matches_listrow_match_type.setText(pojo.getMatch_type_title());
                holder.txt_live_matches_listrow_match_index.setText(pojo.getMatch_title());
                holder.txt_live_matches_listrow_timer.setText(pojo.getMatch_progress());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView img_live_matches_listrow_teamflag1, img_live_matches_listrow_teamflag2;
            TextView txt_live_matches_listrow_title, txt_live_matches_listrow_match_type, txt_live_matches_listrow_date, txt_live_matches_listrow_match_index, txt_live_matches_listrow_timer;
        }
    }


    // loading dialog
    private void Dialog_Loading() {
        // The dialog is not cancelable, so the user cannot dismiss it while the request runs. It
        // has no title bar, a transparent background, full width and wrap-content height, and is
        // centred on screen.
        loading = new Dialog(PastMatchesActivity.this);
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

    /**
     * Dismissing any dialog still showing when the activity is destroyed keeps its window from
     * outliving the activity, e.g. when the user leaves before the request finishes.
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
     * Runs the past-match request off the UI thread. Its fields carry the result to onPostExecute:
     * responseMsg starts as a generic error message and is replaced only by a server message,
     * while status stays null if the request or parsing fails before the type is read.
     */
    private class PastMatchesOperation extends AsyncTask<String, Void, Void> {
        String responseMsg = "Something went wrong..!!";
        String status;
        String response = null;

        @Override
        protected void onPreExecute() {
            // The shared list is replaced before each run, so results are never appended to an
            // older list.
            arrayList_past_matches = new ArrayList<>();
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls) {
            // When there is no connection, the request is skipped and only netConnection is set to
            // false, which onPostExecute turns into the "Internet is not available" Snackbar.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));


                    ServiceHandler sh = new ServiceHandler();
                    // The body is a JSON object carrying the client key, client secret, contest
                    // type and customer id.
                    response = sh.callToServer(Constant_store.API_URL+"pastmatch.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");
                    // Matches are parsed only when the response type contains "true". Otherwise
                    // the server's responseMsg is kept for the Snackbar.
                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("pastmatchDetail");

                        if(jsFinal.length()!=0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);

                                // Every listed key must be present in each match. The first
                                // missing key throws, which sets noData and ends parsing, so
                                // matches added before it stay in the list but are never shown.
                                PastMatchesPojo pastMatchesPojo = new PastMatchesPojo(jFinal.getString("match_id"), jFinal.getString("tour_title"), jFinal.getString("match_tour"),
                                        jFinal.getString("match_type"), jFinal.getString("match_type_title"), jFinal.getString("match_title"), jFinal.getString("match_lid"),
                                        jFinal.getString("match_starttime"), jFinal.getString("match_endtime"), jFinal.getString("match_date"), jFinal.getString("match_venue"),
                                        jFinal.getString("match_status"), jFinal.getString("isLeagueJoined"), jFinal.getString("isQuizJoined"), jFinal.getString("match_progress"),
                                        jFinal.getJSONObject("match_team1"),
                                        jFinal.getJSONObject("match_team2"),
                                        jFinal.getString("tour_type"));

                                arrayList_past_matches.add(pastMatchesPojo);
                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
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

            // The branches are checked in order: no connection, then failure, then status. status
            // is only dereferenced in the last branch, which is reached when no exception occurred
            // and status was therefore set.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(listview_live_matches, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(listview_live_matches, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                if (status.equalsIgnoreCase("true")) {
                    // A successful response with zero matches shows the empty-state layout instead
                    // of installing an adapter.
                    if(arrayList_past_matches.size()==0)
                    {
                        ll_live_matches_no_matches.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        liveMatchesAdapter = new LiveMatchesAdapter(arrayList_past_matches);
                        listview_live_matches.setAdapter(liveMatchesAdapter);
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(listview_live_matches, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }

            super.onPostExecute(result);
        }
    }
}
