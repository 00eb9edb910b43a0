/*
 * Shows the leaderboard of one joined league for a match. onCreate fills the header from Intent
 * extras and wires the back, switch-team, share-invite and prize-breakdown actions, then starts
 * UpcomingLeaderBoardOperation. That task puts up a loading dialog and posts the match id, league
 * id and stored customer id to a leaderboard endpoint off the UI thread. It parses the team
 * entries into arrayList_joined_leaderboard, then on the UI thread either binds
 * JoinedLeagueLeaderboardAdapter or shows a Snackbar. The background and UI halves hand results
 * over through the netConnection and noData fields and the task's own status and responseMsg. The
 * prize breakdown is parsed from the price_details extra on each tap and shown in a dialog.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.adapter.WinningInfoDialogAdapter;
import com.lansarex.model.UpcomLeaderModel;
import com.lansarex.model.WinnerlistPojo;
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
 * The string fields below are copied from the launching Intent in onCreate and reused for the
 * header, the share text and the extras forwarded to SwitchTeamActivity.
 */
public class JoinedLeagueLeaderboard extends AppCompatActivity {
    Toolbar toolbar;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    ListView listview_joined_leaderboard;
    TextView txt_team_name;
    LinearLayout ll_total_winner;
    TextView txt_total_winning, txt_switch;
    TextView txt_total_winner, txt_entry_fee, txt_joined_with_team, txt_total_teams;
    TextView txt_invite_upcoming_lead_board;
    /**
     * A fresh list is created in onPreExecute each time the task starts; it is filled on the
     * background thread and handed to the adapter only in onPostExecute.
     */
    ArrayList<UpcomLeaderModel> arrayList_joined_leaderboard;
    JoinedLeagueLeaderboardAdapter joinedLeagueLeaderboardAdapter;
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Set by doInBackground; false means the request was never sent because there was no
     * connection.
     */
    private Boolean netConnection = false;
    /**
     * Only ever set to true here, on a JSON or IO failure in doInBackground.
     */
    private Boolean noData = false;
    String match_id, league_id, team1name, team2name, start_time, match_type_title, invite_code;
    String league_win_text, league_winners, league_pay, league_cteam_id, league_cteam_name, league_totaljoined;
    String price_details;
    /**
     * Created by Dialog_Loading and dismissed in onPostExecute, or in onDestroy if the activity
     * goes away first.
     */
    Dialog loading;
    /**
     * Rebuilt from price_details on every tap of ll_total_winner.
     */
    ArrayList<WinnerlistPojo> winnerlist;
    /**
     * Copied from league_win_text just before the prize dialog opens, and used as that dialog's
     * header.
     */
    String total_prize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_league_leaderboard);

        // doInBackground checks this connectivity helper before building any request.
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar_joined_leaderboard);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Joined Leagues");
        img_homeasup.setVisibility(View.VISIBLE);
        listview_joined_leaderboard = (ListView) findViewById(R.id.listview_leaderboard_upcoming);
        txt_team_name = (TextView) findViewById(R.id.txt_team_name);
        ll_total_winner = (LinearLayout) findViewById(R.id.ll_total_winner);
        txt_total_winning = (TextView) findViewById(R.id.txt_total_winning);
        txt_switch = (TextView) findViewById(R.id.txt_switch);
        txt_total_winner = (TextView) findViewById(R.id.txt_total_winner);
        txt_entry_fee = (TextView) findViewById(R.id.txt_entry_fee);
        txt_joined_with_team = (TextView) findViewById(R.id.txt_joined_with_team);
        txt_total_teams = (TextView) findViewById(R.id.txt_total_teams);
        txt_invite_upcoming_lead_board = (TextView) findViewById(R.id.txt_invite_upcoming_lead_board);

        // Every extra is read as a String; a missing one comes back null, and string concatenation
        // then shows it as "null" in the header or share text.
        Intent i = getIntent();
        match_id = i.getStringExtra("match_id");
        league_id = i.getStringExtra("league_id");
        team1name = i.getStringExtra("team1name");
        team2name = i.getStringExtra("team2name");
        start_time = i.getStringExtra("start_time");
        match_type_title = i.getStringExtra("match_type_title");
        invite_code = i.getStringExtra("invite_code");
        league_win_text = i.getStringExtra("league_win_text");
        league_winners = i.getStringExtra("league_winners");
        league_pay = i.getStringExtra("league_pay");
        league_cteam_id = i.getStringExtra("league_cteam_id");
        league_cteam_name = i.getStringExtra("league_cteam_name");
        league_totaljoined = i.getStringExtra("league_totaljoined");
        price_details = i.getStringExtra("price_details");

        // For example, "A", "B" and "T20" give "A vs B T20".
        txt_team_name.setText(team1name + " vs " + team2name + " " + match_type_title);
        txt_total_winning.setText(league_win_text);
        txt_total_winner.setText(league_winners);
        txt_entry_fee.setText(league_pay);
        txt_joined_with_team.setText(league_cteam_name);
        // A league_totaljoined of "12" shows as "12 Teams".
        txt_total_teams.setText(league_totaljoined + " Teams");

        // Home as up event.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the switch team screen for this league and closes this one.
        txt_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same extras this screen received.
                Intent inn = new Intent(JoinedLeagueLeaderboard.this, SwitchTeamActivity.class);
                inn.putExtra("match_id", match_id);
                inn.putExtra("league_id", league_id);
                inn.putExtra("team1name", team1name);
                inn.putExtra("team2name", team2name);
                inn.putExtra("start_time", start_time);
                inn.putExtra("match_type_title", match_type_title);
                inn.putExtra("league_win_text", league_win_text);
                inn.putExtra("league_winners", league_winners);
                inn.putExtra("league_pay", league_pay);
                inn.putExtra("league_cteam_id", league_cteam_id);
                inn.putExtra("league_cteam_name", league_cteam_name);
                inn.putExtra("league_totaljoined", league_totaljoined);
                inn.putExtra("price_details", price_details);
                inn.putExtra("invite_code", invite_code);
                startActivity(inn);
                // Finishing here keeps Back on the switch screen from returning to this
                // leaderboard.
                finish();
            }
        });

        // Shares a plain-text invitation through the system chooser, so the user picks the target
        // app.
        txt_invite_upcoming_lead_board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "CrickIt 11");

                // The text embeds both team names and invite_code, which are the values received
                // in the launching Intent.
                String sAux = "\nHere is my league code for " + team1name + " vs " + team2name + " match : " + invite_code + "\n\n";
                sAux = sAux + "You can join me here, lets see who is the champ here :), below given is the link to download LansaRex app .\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.crick11 \n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            }
        });

        // price_details is expected to be a JSON array of objects, each with winning_position and
        // winning_price strings.
        ll_total_winner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winnerlist = new ArrayList<>();
                // here we are getting price details.
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(price_details);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // here we are giving it to arraylist cause we need in list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                        // An entry missing either key throws; the catch logs it and the loop moves
                        // on, so the dialog lists only the entries that parsed, in array order.
                        WinnerlistPojo winnerlistPojo = new WinnerlistPojo(jsonObject.getString("winning_position"), jsonObject.getString("winning_price"));
                        winnerlist.add(winnerlistPojo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                total_prize = league_win_text;

                Dialog_Winning_Info(winnerlist);
            }
        });

        new UpcomingLeaderBoardOperation().execute();
    }

    // Total winning info dialog & listview.
    private void Dialog_Winning_Info(ArrayList<WinnerlistPojo> winnerlist) {
        // A new dialog is built on each tap, so it always shows the list just parsed.
        final Dialog dialog_winning_info = new Dialog(this);
        // The feature must be requested before setContentView or the call throws.
        dialog_winning_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_winning_info.setContentView(R.layout.dialog_winning_info);
        dialog_winning_info.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        TextView txt_winning_info_dialog_total_prize_money, txt_winning_info_dialog_ok;
        ListView listview_winning_info_dialog;
        txt_winning_info_dialog_total_prize_money = (TextView) dialog_winning_info.findViewById(R.id.txt_winning_info_dialog_total_prize_money);
        txt_winning_info_dialog_ok = (TextView) dialog_winning_info.findViewById(R.id.txt_winning_info_dialog_ok);
        listview_winning_info_dialog = (ListView) dialog_winning_info.findViewById(R.id.listview_winning_info_dialog);


        // The adapter is given the list passed in, with one row per parsed prize entry.
        WinningInfoDialogAdapter winningInfoDialogAdapter = new WinningInfoDialogAdapter (this,winnerlist);
        listview_winning_info_dialog.setAdapter(winningInfoDialogAdapter);

        txt_winning_info_dialog_total_prize_money.setText(total_prize);

        txt_winning_info_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_winning_info.dismiss();
            }
        });

        // The layout is set after setContentView so the dialog spans the screen width with its
        // height fitted to content, centred by the gravity set below.
        Window window = dialog_winning_info.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog_winning_info.show();
    }


    @Override
    protected void onDestroy() {
        // Dismissing any dialog still on screen avoids a leaked-window error when the activity is
        // destroyed before the task completes.
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Started with no arguments; it reads match_id, league_id and the stored customer id straight
     * from the activity and shared preferences.
     */
    private class UpcomingLeaderBoardOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        /**
         * Stays as this default when the request fails with an exception, and is replaced only
         * when the server answers with a non-true type.
         */
        String responseMsg = "Something went wrong..!!";
        String status;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the list is reset and the loading dialog is
            // showing before the request starts.
            arrayList_joined_leaderboard = new ArrayList<>();
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... params) {
            // When offline, no request is built and only netConnection is set.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("league_id", league_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // The reply is parsed as a JSON object whose "response" member carries type,
                    // responseData and responseMsg.
                    response = sh.callToServer(Constant_store.API_URL + "upcommingmatchleagueleaderboard.php", ServiceHandler.POST, json_main);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");

                    status = jsmain.getString("type");
                    // The success branch is taken when type contains "true"; onPostExecute later
                    // binds the list only when status equals "true", ignoring case.
                    if (status.contains("true")) {
                        JSONObject responseData = jsmain.getJSONObject("responseData");
                        JSONArray jsFinal = responseData.getJSONArray("cteamDetail");
                        // An empty cteamDetail array leaves the list empty, so the adapter shows
                        // no rows.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Every entry needs all four keys; a missing one throws, skips the
                                // remaining entries and sets noData, so nothing is bound.
                                UpcomLeaderModel upcomLeaderModel = new UpcomLeaderModel(jFinal.getString("customer_id"),
                                        jFinal.getString("customer_team_name"), jFinal.getString("cteam_title"),
                                        jFinal.getString("points"));
                                arrayList_joined_leaderboard.add(upcomLeaderModel);
                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException je) {
                    je.printStackTrace();
                    noData = true;
                }
                // Set even when parsing failed; noData is what marks that case for onPostExecute.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, so the loading dialog is always dismissed
            // first, whatever the outcome.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // The order of checks is offline, then request failure, then the server's own status.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_switch, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(txt_switch, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                // status is non-null here: it was read before any exception could set noData, and
                // getString throws rather than return null.
                if (status.equalsIgnoreCase("true")) {
                    // Set leaderboard adapter.
                    joinedLeagueLeaderboardAdapter = new JoinedLeagueLeaderboardAdapter(arrayList_joined_leaderboard);
                    listview_joined_leaderboard.setAdapter(joinedLeagueLeaderboardAdapter);
                } else {
                    Snackbar snackbar = Snackbar.make(txt_switch, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
            }
            super.onPostExecute(result);
        }
    }

    private void Dialog_Loading() {
        // Stored in loading so onPostExecute and onDestroy can dismiss it later.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // Back cannot close the dialog, so it stays up until onPostExecute dismisses it.
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }

    // Adapter class for listview_joined_leaderboard.
    public class JoinedLeagueLeaderboardAdapter extends BaseAdapter {
        /**
         * The list reference comes from the activity; the adapter keeps no copy of its own.
         */
        ArrayList<UpcomLeaderModel> arrayList;

        public JoinedLeagueLeaderboardAdapter(ArrayList<UpcomLeaderModel> arrayList) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views looked up only when there is no recycled view;
            // the holder saved by setTag lets recycled rows skip findViewById.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) JoinedLeagueLeaderboard.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(JoinedLeagueLeaderboard.this).inflate(R.layout.listrow_upcoming_leaderboard, null);
                holder = new ViewHolder();
                holder.txt_team_name_lead_board = (TextView) convertView.findViewById(R.id.txt_team_name_lead_board);
                holder.txt_points = (TextView) convertView.findViewById(R.id.txt_points);
                holder.txt_rank = (TextView) convertView.findViewById(R.id.txt_rank);
                holder.img_rank = (ImageView) convertView.findViewById(R.id.img_rank);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // On a recycled view, only the team name text is set for the new position.
            final UpcomLeaderModel model = arrayList.get(position);
            holder.txt_team_name_lead_board.setText(model.getCustomer_team_name());
            return convertView;
        }

        /**
         * Caches the row's child views so each one is found once per inflated row.
         */
        public class ViewHolder {
            TextView txt_team_name_lead_board, txt_points, txt_rank;
            ImageView img_rank;
        }
    }
}
