/*
 * Shows a per-player kabaddi scorecard for one match. onCreate reads the match, tour and team ids
 * from the launching intent and starts KabaddiScoreCardOperation. That task posts the ids to
 * getpointsbyteam.php on a background thread and turns each playerpoints entry into a
 * KabaddiScorecardPojo in the shared arrayList_scorecard. Back on the UI thread it dismisses the
 * loading dialog and either binds the list to KabaddiScorecardAdapter or shows a Snackbar with a
 * connectivity or server message. Tapping a row opens a dialog that shows that player's kabaddi
 * stats one field at a time. The background step writes netConnection, noData, status, responseMsg
 * and match_progerss, and onPostExecute reads them to choose its branch.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.KabaddiScorecardPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KabaddiScorecardActivity extends AppCompatActivity {

    Toolbar toolbar_kabaddi_scorecard;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;

    ListView listview_kabaddi_scorecard;
    private NetworkConnection nw;
    ArrayList<KabaddiScorecardPojo> arrayList_scorecard;
    KabaddiScorecardAdapter kabaddiScorecardAdapter;

    Dialog loading;
    private ProgressDialog prgDialog;
    SwipeRefreshLayout sw_kabaddi_scorecard;

    TextView txt_scorecard_title,txt_scorecard_match_status;
    /**
     * Intent extras are copied here in onCreate. team1Id and team2Id are joined into one request
     * field, and match_progerss is filled from the response's match_progress.
     */
    String tour_id,match_id,team1Id,team2Id,team1name,team2name,match_type_title,match_progerss;


    /**
     * Outcome flags that doInBackground writes and onPostExecute reads. netConnection is false
     * when no connection is detected, and noData is set when the request or parsing throws.
     */
    private Boolean netConnection = false, noData = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kabaddi_scorecard);
        toolbar_kabaddi_scorecard=(Toolbar)findViewById(R.id.toolbar_kabaddi_scorecard);
        img_homeasup = (ImageView) toolbar_kabaddi_scorecard.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_kabaddi_scorecard.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar_kabaddi_scorecard.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Kabaddi ScoreCard");
        img_homeasup.setVisibility(View.VISIBLE);

        listview_kabaddi_scorecard=(ListView)findViewById(R.id.listview_kabaddi_scorecard);
        txt_scorecard_title = (TextView) findViewById(R.id.txt_scorecard_title);
        txt_scorecard_match_status=(TextView) findViewById(R.id.txt_scorecard_match_status);

        // An extra missing from the intent leaves its field null. String concatenation then turns
        // it into the text "null" in the title and in the team_id value.
        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        match_type_title = getIntent().getStringExtra("match_type_title");

        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setCancelable(false);
        sw_kabaddi_scorecard= (SwipeRefreshLayout) findViewById(R.id.sw_kabaddi_scorecard);
        // execute() runs onPreExecute right away on the UI thread. So arrayList_scorecard is
        // replaced and the loading dialog is shown before the rest of onCreate runs, while
        // doInBackground continues on a worker thread.
        new KabaddiScoreCardOperation().execute();

        // For example, team names "A" and "B" with match type "League" produce the title "A vs B
        // (League)".
        txt_scorecard_title.setText(team1name + " vs " + team2name + " ("+ match_type_title + ")");

        listview_kabaddi_scorecard.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arrayList_scorecard directly. The rows line up because the
                // adapter is built on that same list.
                KabaddiScorecardPojo kabaddiScorecardPojo = arrayList_scorecard.get(i);
                Dialog_player_scorecard(kabaddiScorecardPojo.getPlayer_name(),kabaddiScorecardPojo.getKabaddi());


            }
        });

        img_homeasup.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

    }

    /**
     * Builds a title-less, non-cancelable dialog from dialog_loading, full width and centered. It
     * is kept in the loading field so onPostExecute can dismiss it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow()
                .setBackgroundDrawableResource(R.color.tranparent_color);

        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }


    /**
     * Fills the dialog's fields from the player's kabaddi object, one key per view. getString
     * throws on the first missing key, so that view and every view after it keep their layout
     * text, but the dialog still opens.
     */
    private void Dialog_player_scorecard(String player_name, JSONObject jobj) {
        Dialog dialog_kabaddi_scorecard = new Dialog(this);
        dialog_kabaddi_scorecard.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_kabaddi_scorecard.setContentView(R.layout.dialog_kabaddi_scorecard);
        dialog_kabaddi_scorecard.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        TextView txt_kabaddi_player_name=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_kabaddi_player_name);
        TextView txt_starting_7=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_starting_7);
        TextView txt_sub=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_sub);
        TextView txt_raid_touch=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_raid_touch);
        TextView txt_raid_bonus=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_raid_bonus);
        TextView txt_success_tackle=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_success_tackle);
        TextView txt_super_tackle=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_super_tackle);
        TextView txt_pushing_all=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_pushing_all);
        TextView txt_getting_all=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_getting_all);
        TextView txt_unsuccess_raid=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_unsuccess_raid);
        TextView txt_green_card=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_green_card);
        TextView txt_yellow_card=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_yellow_card);
        TextView txt_red_card=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_red_card);
        TextView txt_total=(TextView)dialog_kabaddi_scorecard.findViewById(R.id.txt_total);

        txt_kabaddi_player_name.setText(player_name);
        try {
            txt_starting_7.setText(jobj.getString("startings"));
            txt_sub.setText(jobj.getString("substitute"));
            txt_raid_touch.setText(jobj.getString("rtouch"));
            txt_raid_bonus.setText(jobj.getString("rbonus"));
            txt_success_tackle.setText(jobj.getString("stackle"));
            txt_super_tackle.setText(jobj.getString("supertackle"));
            txt_pushing_all.setText(jobj.getString("pallout"));
            txt_getting_all.setText(jobj.getString("gallout"));
            txt_unsuccess_raid.setText(jobj.getString("unsraid"));
            txt_green_card.setText(jobj.getString("gcard"));
            txt_yellow_card.setText(jobj.getString("ycard"));
            txt_red_card.setText(jobj.getString("rcard"));
            txt_total.setText(jobj.getString("totalpoints"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Width and gravity are set on the window after setContentView, so the dialog spans the
        // screen width and stays vertically centered.
        Window window = dialog_kabaddi_scorecard.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog_kabaddi_scorecard.show();
    }


    /**
     * Adapts a list of KabaddiScorecardPojo to rows showing name, player type and total points. It
     * holds the list reference it is given rather than a copy.
     */
    public class KabaddiScorecardAdapter extends BaseAdapter {
        ArrayList<KabaddiScorecardPojo> arrayList;
        public KabaddiScorecardAdapter(ArrayList<KabaddiScorecardPojo> arrayList) {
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
            // The row position also serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated only when the ListView supplies no recycled view. Its child views
            // are cached in a ViewHolder tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.from(KabaddiScorecardActivity.this).inflate(R.layout.listrow_kabaddi_scorecard, null);
                holder=new ViewHolder();
                holder.txt_kabaddi_player_name=(TextView)convertView.findViewById(R.id.txt_kabaddi_player_name);
                holder.txt_kabaddi_player_type=(TextView)convertView.findViewById(R.id.txt_kabaddi_player_type);
                holder.txt_kabaddi_player_points = (TextView) convertView.findViewById(R.id.txt_kabaddi_player_points);
                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }
            KabaddiScorecardPojo kabaddiScorecardPojo = arrayList.get(position);

                holder.txt_kabaddi_player_name.setText(kabaddiScorecardPojo.getPlayer_name());
                holder.txt_kabaddi_player_type.setText(kabaddiScorecardPojo.getPlayer_type());
                try
                {
                    // If totalpoints is absent, the exception is logged and a recycled row keeps
                    // the points text it showed before.
                    String totalpoints=kabaddiScorecardPojo.getKabaddi().getString("totalpoints");
                    holder.txt_kabaddi_player_points.setText(totalpoints);

                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }

            return convertView;
        }
        public class ViewHolder{
            TextView txt_kabaddi_player_name, txt_kabaddi_player_type,txt_kabaddi_player_points ;
        }
    }

    /**
     * Runs the scorecard load. onPreExecute resets the list and shows the loading dialog,
     * doInBackground makes the network call and parses the reply, and onPostExecute updates the
     * views from the fields it set.
     */
    private class KabaddiScoreCardOperation extends AsyncTask<String, Void, Void> {
        /**
         * responseMsg keeps this generic fallback unless the server returns its own message
         * alongside a non-true type.
         */
        String status, responseMsg = "Something went wrong..!!";
        String response = null;
        @Override
        protected void onPreExecute() {
            arrayList_scorecard=new ArrayList<>();
            Dialog_Loading();

        }
        @Override
        protected Void doInBackground(String... urls) {

            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {

                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    // Both teams travel in one comma-joined team_id field; for example, ids 12 and
                    // 34 give "12,34".
                    json_main.put("team_id", team1Id+","+team2Id);
                    json_main.put("tour_id",tour_id);
                    json_main.put("match_id",match_id);
                    // The customer id is read from shared preferences under
                    // Constant_store.CUSTOMER_ID.
                    json_main.put("customer_id",Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getpointsbyteam.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);

                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");
                    // Only a type containing "true" is parsed for players. Otherwise the server's
                    // responseMsg replaces the fallback text.
                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("playerpoints");
                        match_progerss=jsmain.getJSONObject("responseData").getString("match_progress");
                        // An empty playerpoints array leaves the list empty, and onPostExecute
                        // then leaves the ListView without an adapter.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Each entry must hold every key read here. One missing key
                                // throws, which ends the loop and sets noData, with the earlier
                                // players already added.
                                KabaddiScorecardPojo kabaddiScorecardPojo=new KabaddiScorecardPojo(jFinal.getString("player_id"),jFinal.getString("player_name"),jFinal.getString("player_lid"),jFinal.getString("player_image"),jFinal.getString("player_battstyle"),jFinal.getString("player_bowlstyle"),jFinal.getString("player_type"),jFinal.getString("player_country"),jFinal.getString("player_dob"),jFinal.getString("player_teams"),jFinal.getJSONObject("kabaddi"));
                                arrayList_scorecard.add(kabaddiScorecardPojo);

                            }

                        }

                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }

                // netConnection only records that a connection was detected, so it is true even
                // when the call failed. Failures are told apart through noData.
                netConnection = true;

            } else {
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before any branch runs, so it closes on every outcome.
            if (loading != null && loading.isShowing())
                loading.dismiss();

            // The branches are checked in order: no connection, then a thrown error (shown with
            // responseMsg), then a true type, then the server's own message.
            if (!netConnection) {

                Snackbar snackbar = Snackbar
                        .make(toolbar_kabaddi_scorecard, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar
                        .make(toolbar_kabaddi_scorecard, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if (status.equalsIgnoreCase("true")) {
                // The status text and adapter are set only when at least one player was parsed.
                if(arrayList_scorecard.size()!=0) {
                    txt_scorecard_match_status.setText(match_progerss);
                    kabaddiScorecardAdapter = new KabaddiScorecardAdapter(arrayList_scorecard);
                    listview_kabaddi_scorecard.setAdapter(kabaddiScorecardAdapter);
                }

            } else {
                Snackbar snackbar = Snackbar
                        .make(txt_scorecard_title, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            super.onPostExecute(result);
        }

    }
}
