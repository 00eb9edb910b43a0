/*
 * Shows one league of a match, lets the user pick one of their own teams for that match, and
 * submits the join request while counting down to the match start. onCreate reads the match and
 * league details from the launching intent, fills a summary header and the timer, and starts
 * C_Team_Operation, whose result fills the team list through JoinLeagueAdapter. The adapter writes
 * the chosen team id into the activity field c_team_id, and the join button hands that id to
 * JoinLeagueOperation. A preview tap runs PlayerOnGroundOpertion, which opens a cricket or kabaddi
 * line-up dialog. All three tasks share the loading dialog and the netConnection and noData flags,
 * and both the join success path and the back key return to LeaguesActivity.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.C_team_Pojo;
import com.lansarex.model.PlayerDataPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen state as plain fields that the inner adapter and the three AsyncTasks read and
 * write directly, so every callback that touches them runs on the UI thread except the
 * doInBackground bodies.
 */
public class JoinLeagueActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title, txt_join_league_team_name, txt_join_league_timer, txt_join_league_btn, txt_join_league_create_team;
    ListView listview_myteams_joinleague;
    JoinLeagueAdapter joinLeagueAdapter;
    /**
     * Teams fetched by C_Team_Operation. onPreExecute swaps in a new empty list on each run,
     * doInBackground fills it, and onPostExecute hands that same list object to a new adapter. The
     * adapter therefore only ever sees a list that has finished filling.
     */
    ArrayList<C_team_Pojo> arrayList_total_c_team = new ArrayList<>();
    /**
     * Line-up of the team being previewed. PlayerOnGroundOpertion.onPreExecute replaces it with an
     * empty list, doInBackground fills it, and after a "true" response it is passed to one of the
     * two dialog builders.
     */
    ArrayList<PlayerDataPojo> arrayList_Player_data;
    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    /**
     * Match details copied from the launching intent in onCreate. They are sent in the requests
     * and forwarded under the same extra names to the create-team and league screens.
     */
    private String match_id, tour_id, team1Id, team2Id, team1name, team2name, startTime, league_id, match_type_title;
    /**
     * c_team_id is the team currently picked in the list and is what the join button sends.
     * total_C_team is the server's count of the user's teams, set by C_Team_Operation. The two
     * dialog strings are written by a preview tap just before its request starts, so the dialog
     * header can read them once the response arrives.
     */
    String tour_type, league_win_text, league_winners, league_pay, league_teamsize, league_totaljoined, c_team_id, total_C_team,
            team_name_for_dialog, team_title_for_dialog;

    /**
     * These flags are activity fields shared by all three tasks. They are written on the
     * background thread and read in onPostExecute. Each task clears noData in onPreExecute.
     */
    private Boolean netConnection = false, noData = false;
    /**
     * Both dates are parsed with one pattern in onCreate and are used only to size the countdown.
     */
    Date current_date, start_date;
    /**
     * The most recent dialog built by Dialog_Loading. Each task dismisses it in onPostExecute, and
     * onDestroy dismisses it if it is still showing.
     */
    Dialog loading;
    RelativeLayout rl_main_join_league;
    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_league);

        toolbar = (Toolbar) findViewById(R.id.toolbar_join_league);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title is fixed text, and only the back arrow is made visible; img_filter is
        // looked up but left as the layout has it.
        toolbar_title.setText("Join League");
        img_homeasup.setVisibility(View.VISIBLE);
        listview_myteams_joinleague = (ListView) findViewById(R.id.listview_myteams_joinleague);
        txt_join_league_team_name = (TextView) findViewById(R.id.txt_join_league_team_name);
        txt_join_league_timer = (TextView) findViewById(R.id.txt_join_league_timer);
        txt_join_league_btn = (TextView) findViewById(R.id.txt_join_league_btn);
        txt_join_league_create_team = (TextView) findViewById(R.id.txt_join_league_create_team);
        rl_main_join_league = (RelativeLayout) findViewById(R.id.rl_main_join_league);
        // Each task checks this object at the start of doInBackground. When it reports no
        // connection, no request is sent and netConnection is set to false.
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        // A non-cancelable dialog cannot be closed with the back key while it is showing.
        // onDestroy dismisses it if it is showing.
        prgDialog.setCancelable(false);

        // Every value is read with getStringExtra, so a missing extra gives null. league_teamsize
        // and league_totaljoined are parsed as integers below, and tour_type is compared with
        // equalsIgnoreCase in several places, so those three extras must be present.
        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        tour_type = getIntent().getStringExtra("tour_type");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        startTime = getIntent().getStringExtra("startTime");
        league_id = getIntent().getStringExtra("league_id");
        match_type_title = getIntent().getStringExtra("match_type_title");
        league_win_text = getIntent().getStringExtra("league_win_text");
        league_winners = getIntent().getStringExtra("league_winners");
        league_pay = getIntent().getStringExtra("league_pay");
        league_teamsize = getIntent().getStringExtra("league_teamsize");
        league_totaljoined = getIntent().getStringExtra("league_totaljoined");

        // Builds the heading text. For example, teams A and B with the title T give "A vs B (T)".
        txt_join_league_team_name.setText(team1name + " vs " + team2name + " (" + match_type_title + ")");

        // The current time is formatted and then parsed back with the same pattern as startTime.
        // This drops the milliseconds, so both dates carry whole seconds and are read with the
        // same locale and pattern.
        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
        // startTime must follow the pattern dd/M/yyyy HH:mm:ss. When a parse fails, the stack
        // trace is printed and the field keeps its earlier value, which is null on a fresh
        // activity; that value is then passed on to Functions.printDifference.
        try {
            current_date = dateFormat.parse(todaydate);
            start_date = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The result is used as the countdown length in milliseconds, since CountDownTimer reads
        // its first argument that way. A value of zero or less makes start() call onFinish at
        // once, with no ticks.
        long diff = Functions.printDifference(current_date, start_date);

        // Ticks every 1000 ms and rewrites the timer text on each tick until the time runs out or
        // onDestroy cancels it.
        countDownTimer = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // Hours are the whole hours left. Minutes and seconds are what remains after the
                // larger units are taken off. For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2
                // minutes and 3725 - 3720 = 5 seconds, shown as "01 : 02 : 05". Hours are not
                // folded into days, so 30 hours left shows as 30.
                txt_join_league_timer.setText("" + String.format("%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            // Nothing happens when the countdown ends, so the text from the last tick stays on
            // screen.
            public void onFinish() {

            }
        }.start();

        // The league summary is inflated as a separate view and becomes the first row of the team
        // list.
        View header_join_league = getLayoutInflater().inflate(R.layout.header_join_league_listview, null);

        TextView txt_total_winning = (TextView) header_join_league.findViewById(R.id.txt_total_winning);
        TextView txt_total_winner = (TextView) header_join_league.findViewById(R.id.txt_total_winner);
        TextView txt_entry_fee = (TextView) header_join_league.findViewById(R.id.txt_entry_fee);
        TextView txt_spot_left = (TextView) header_join_league.findViewById(R.id.txt_spot_left);
        TextView txt_total_team = (TextView) header_join_league.findViewById(R.id.txt_total_team);
        ProgressBar customProgress_join_league = (ProgressBar) header_join_league.findViewById(R.id.customProgress_join_league);

        txt_total_winning.setText(league_win_text);
        txt_total_winner.setText(league_winners);
        txt_entry_fee.setText(league_pay);
        // Spots left is the league size minus the joined count, so a size of 10 with 7 joined
        // shows "3 spot left". Both extras go through Integer.parseInt, which throws
        // NumberFormatException if either is null or not a whole number.
        txt_spot_left.setText((Integer.parseInt(league_teamsize) - Integer.parseInt(league_totaljoined)) + " spot left");
        txt_total_team.setText(league_teamsize + " teams");

        // The bar uses the league size as its maximum and the joined count as its progress, so 7
        // of 10 fills seventy percent of it.
        customProgress_join_league.setMax(Integer.parseInt(league_teamsize));
        customProgress_join_league.setProgress(Integer.parseInt(league_totaljoined));

        // The header is added here, before C_Team_Operation sets the adapter. Older Android
        // versions accept ListView headers only before setAdapter is called.
        listview_myteams_joinleague.addHeaderView(header_join_league);

        // Loads the user's teams for this match. Until this task succeeds, the list shows only the
        // header.
        new C_Team_Operation().execute();

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden onBackPressed, so the toolbar arrow and the hardware back
                // key take the same route to LeaguesActivity.
                onBackPressed();
            }
        });

        txt_join_league_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whichever team c_team_id holds at the moment of the tap. The adapter sets
                // it when row 0 is first drawn or when a row is tapped. The league id comes from
                // the intent.
                new JoinLeagueOperation(league_id, c_team_id).execute();
            }
        });

        txt_join_league_create_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // total_C_team is set only when C_Team_Operation gets a "true" response. Until
                // then it is null and the count is left to the server. At 4 or more teams only
                // the snackbar is shown and no screen opens.
                if (total_C_team != null && Integer.valueOf(total_C_team) >= 4) {
                    Snackbar snackbar = Snackbar
                            .make(rl_main_join_league, "You can create maximum 4 teams.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {

                    // Only a tour_type of "kabaddi", in any case, opens the kabaddi team builder;
                    // every other value opens CreateTeamActivity. Both intents carry the same
                    // sixteen extras, including the league fields and a fromWhere of
                    // "fromJoinLeague".
                    if (tour_type.equalsIgnoreCase("kabaddi")) {
                        Intent intent_create_team = new Intent(getApplicationContext(), CreateKabaddiTeamActivity.class);
                        intent_create_team.putExtra("startTime", startTime);
                        intent_create_team.putExtra("team2name", team2name);
                        intent_create_team.putExtra("team1name", team1name);
                        intent_create_team.putExtra("team1Id", team1Id);
                        intent_create_team.putExtra("team2Id", team2Id);
                        intent_create_team.putExtra("tour_id", tour_id);
                        intent_create_team.putExtra("tour_type", tour_type);
                        intent_create_team.putExtra("match_id", match_id);
                        intent_create_team.putExtra("match_type_title", match_type_title);
                        intent_create_team.putExtra("league_id", league_id);
                        intent_create_team.putExtra("league_win_text", league_win_text);
                        intent_create_team.putExtra("league_winners", league_winners);
                        intent_create_team.putExtra("league_pay", league_pay);
                        intent_create_team.putExtra("league_teamsize", league_teamsize);
                        intent_create_team.putExtra("league_totaljoined", league_totaljoined);
                        intent_create_team.putExtra("fromWhere", "fromJoinLeague");
                        startActivity(intent_create_team);
                    } else {
                        // Carries the same extras as the kabaddi branch. A new field has to be
                        // added in both branches to reach both builders.
                        Intent intent_create_team = new Intent(getApplicationContext(), CreateTeamActivity.class);
                        intent_create_team.putExtra("startTime", startTime);
                        intent_create_team.putExtra("team2name", team2name);
                        intent_create_team.putExtra("team1name", team1name);
                        intent_create_team.putExtra("team1Id", team1Id);
                        intent_create_team.putExtra("team2Id", team2Id);
                        intent_create_team.putExtra("tour_id", tour_id);
                        intent_create_team.putExtra("tour_type", tour_type);
                        intent_create_team.putExtra("match_id", match_id);
                        intent_create_team.putExtra("match_type_title", match_type_title);
                        intent_create_team.putExtra("league_id", league_id);
                        intent_create_team.putExtra("league_win_text", league_win_text);
                        intent_create_team.putExtra("league_winners", league_winners);
                        intent_create_team.putExtra("league_pay", league_pay);
                        intent_create_team.putExtra("league_teamsize", league_teamsize);
                        intent_create_team.putExtra("league_totaljoined", league_totaljoined);
                        intent_create_team.putExtra("fromWhere", "fromJoinLeague");
                        startActivity(intent_create_team);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back does not simply finish this screen; it
        // starts LeaguesActivity with the match extras instead. With FLAG_ACTIVITY_CLEAR_TOP, an
        // existing LeaguesActivity in the task is brought forward, and the activities above it,
        // this one included, are finished.
        Intent intent_league = new Intent(getApplicationContext(), LeaguesActivity.class);
        intent_league.putExtra("startTime", startTime);
        intent_league.putExtra("team1name", team1name);
        intent_league.putExtra("team2name", team2name);
        intent_league.putExtra("match_id", match_id);
        intent_league.putExtra("tour_id", tour_id);
        intent_league.putExtra("tour_type", tour_type);
        intent_league.putExtra("team1Id", team1Id);
        intent_league.putExtra("team2Id", team2Id);
        intent_league.putExtra("match_type_title", match_type_title);
        // total_C_team is null here when C_Team_Operation has not yet had a "true" response.
        // fromWhere on this path is "fromJoinLeagues", while the join success path sends
        // "fromJoinLeague".
        intent_league.putExtra("total_C_team", total_C_team);
        intent_league.putExtra("fromWhere", "fromJoinLeagues");
        intent_league.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_league);
    }

    /**
     * Binds each C_team_Pojo to a row and keeps exactly one RadioButton checked across rows, so
     * the list behaves as a single choice. The choice is written straight into the activity's
     * c_team_id rather than kept in the adapter.
     */
    public class JoinLeagueAdapter extends BaseAdapter {
        /**
         * The one RadioButton currently checked. It is null until row 0 is first bound, and it
         * refers to a row view, not to a position.
         */
        private RadioButton selected = null;

        ArrayList<C_team_Pojo> arrayList;

        /**
         * The list is kept by reference. C_Team_Operation builds a new adapter after each
         * successful load instead of updating this one.
         */
        public JoinLeagueAdapter(ArrayList<C_team_Pojo> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * With one view type per position, ListView hands a recycled row view back only to the
         * same position. Each row therefore keeps its own RadioButton, and the selected reference
         * stays tied to the right team. An empty list still reports 1, because ListView needs at
         * least one type. For 3 teams there are 3 types, and position 2 is type 2.
         */
        @Override
        public int getViewTypeCount() {
            return getCount() == 0 ? 1 : getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Only a tour_type of "cricket" uses the cricket row with four role counts. Any other
            // value uses the kabaddi row, which reuses the holder's wk, bat and ball fields for
            // the DEF, ALL and RAI counts.
            if (tour_type.equalsIgnoreCase("cricket")) {
                ViewHolder holder;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The holder built next is stored as the view's tag, so a recycled view skips
                    // the findViewById calls.
                    view = LayoutInflater.from(JoinLeagueActivity.this).inflate(R.layout.listrow_activity_joinleague, null);

                    holder = new ViewHolder();
                    holder.txt_my_teamname = (TextView) view.findViewById(R.id.txt_my_teamname);
                    holder.txt_preview = (TextView) view.findViewById(R.id.txt_preview);
                    holder.txt_captain_name = (TextView) view.findViewById(R.id.txt_captain_name);
                    holder.txt_vice_captain_name = (TextView) view.findViewById(R.id.txt_vice_captain_name);
                    holder.txt_wk = (TextView) view.findViewById(R.id.txt_wk);
                    holder.txt_bat = (TextView) view.findViewById(R.id.txt_bat);
                    holder.txt_ball = (TextView) view.findViewById(R.id.txt_ball);
                    holder.txt_all = (TextView) view.findViewById(R.id.txt_all);
                    holder.rb_team = (RadioButton) view.findViewById(R.id.rb_team);
                    holder.ll_main_join_league = (LinearLayout) view.findViewById(R.id.ll_main_join_league);

                    view.setTag(holder);
                } else {
                    // A recycled view comes back with its holder. Because of the per-position view
                    // types, it is a view that was last bound at this same position.
                    holder = (ViewHolder) view.getTag();
                }

                final C_team_Pojo pojo = arrayList.get(position);

                holder.txt_my_teamname.setText(pojo.getCteam_title());
                holder.txt_captain_name.setText(pojo.getCaptain());
                holder.txt_vice_captain_name.setText(pojo.getVccaptain());
                holder.txt_wk.setText(pojo.getWk());
                holder.txt_bat.setText(pojo.getBat());
                holder.txt_ball.setText(pojo.getBall());
                holder.txt_all.setText(pojo.getAll());
                // The radio button is disabled so it cannot be toggled on its own. Only the row
                // click below changes the choice, which keeps selected and c_team_id in step with
                // what is shown as checked.
                holder.rb_team.setEnabled(false);

                // Row 0 is preselected once: the first time it is bound while nothing is selected,
                // it becomes checked and its team id is stored. After that, selected is non-null,
                // and redrawing row 0 changes nothing.
                if (position == 0 && selected == null) {
                    holder.rb_team.setChecked(true);
                    selected = holder.rb_team;
                    c_team_id = pojo.getCteam_id();
                }

                // A tap unchecks the previously selected button, checks this row's button and
                // records this row's team id, so one row at a time is checked. holder and pojo are
                // captured for this binding, and the listener is replaced each time the row is
                // bound again.
                holder.ll_main_join_league.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selected != null) {
                            selected.setChecked(false);
                        }
                        holder.rb_team.setChecked(true);
                        selected = holder.rb_team;
                        c_team_id = pojo.getCteam_id();
                    }
                });

                // The user's team name from shared preferences and this row's title are stored in
                // activity fields before the request starts, because the dialog built after the
                // response reads them from there. For example, name X and title T1 give the dialog
                // header "X(T1)".
                holder.txt_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        team_name_for_dialog = Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME);
                        team_title_for_dialog = pojo.getCteam_title();

                        // Each tap starts its own request and, on success, opens its own dialog.
                        new PlayerOnGroundOpertion(pojo.getCteam_id()).execute();
                    }
                });

            } else {
                ViewHolder holder;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Kabaddi row layout. The holder is filled like the cricket one, except that
                    // txt_all is not looked up.
                    view = LayoutInflater.from(JoinLeagueActivity.this).inflate(R.layout.listrow_kabadi_join_league, null);

                    holder = new ViewHolder();
                    holder.txt_my_teamname = (TextView) view.findViewById(R.id.txt_my_teamname);
                    holder.txt_preview = (TextView) view.findViewById(R.id.txt_preview);
                    holder.txt_captain_name = (TextView) view.findViewById(R.id.txt_captain_name);
                    holder.txt_vice_captain_name = (TextView) view.findViewById(R.id.txt_vice_captain_name);
                    holder.txt_wk = (TextView) view.findViewById(R.id.txt_wk);
                    holder.txt_bat = (TextView) view.findViewById(R.id.txt_bat);
                    holder.txt_ball = (TextView) view.findViewById(R.id.txt_ball);
                    holder.rb_team = (RadioButton) view.findViewById(R.id.rb_team);
                    holder.ll_main_join_league = (LinearLayout) view.findViewById(R.id.ll_main_join_league);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                final C_team_Pojo pojo = arrayList.get(position);

                holder.txt_my_teamname.setText(pojo.getCteam_title());
                holder.txt_captain_name.setText(pojo.getCaptain());
                holder.txt_vice_captain_name.setText(pojo.getVccaptain());
                // Kabaddi counts go into the cricket-named views: DEF into txt_wk, ALL into
                // txt_bat and RAI into txt_ball.
                holder.txt_wk.setText(pojo.getDEF());
                holder.txt_bat.setText(pojo.getALL());
                holder.txt_ball.setText(pojo.getRAI());
                holder.rb_team.setEnabled(false);

                // Same once-only preselection of row 0 as in the cricket branch.
                if (position == 0 && selected == null) {
                    holder.rb_team.setChecked(true);
                    selected = holder.rb_team;
                    c_team_id = pojo.getCteam_id();
                }

                // Same single-choice tap handling as in the cricket branch, writing this row's
                // team id into c_team_id.
                holder.ll_main_join_league.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selected != null) {
                            selected.setChecked(false);
                        }
                        holder.rb_team.setChecked(true);
                        selected = holder.rb_team;
                        c_team_id = pojo.getCteam_id();
                    }
                });

                // Same preview flow as in the cricket branch. The dialog type is chosen later from
                // tour_type, not from this row's layout.
                holder.txt_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        team_name_for_dialog = Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME);
                        team_title_for_dialog = pojo.getCteam_title();

                        new PlayerOnGroundOpertion(pojo.getCteam_id()).execute();
                    }
                });
            }

            // Returns the bound view, whether it was newly inflated or recycled.
            return view;

        }

        /**
         * Cached row views, stored in each row's tag. In the kabaddi branch txt_all stays null.
         */
        public class ViewHolder {
            TextView txt_my_teamname, txt_preview, txt_captain_name, txt_vice_captain_name, txt_wk, txt_bat, txt_ball, txt_all;
            RadioButton rb_team;
            LinearLayout ll_main_join_league;
        }

    }

    /**
     * Posts the join request for one league and team. On success it saves the new credit and
     * returns to LeaguesActivity; otherwise it shows a snackbar with the server's message or the
     * default one.
     */
    private class JoinLeagueOperation extends AsyncTask<String, Void, Void> {
        /**
         * league_id and team_id are copied at construction, so the request uses the values from
         * the tap even if c_team_id changes before doInBackground runs.
         */
        String response = null, status, league_id, team_id;
        /**
         * responseMsg starts as a default text and is replaced only when the server returns a
         * non-true type that carries a responseMsg.
         */
        String responseMsg = "Something went wrong..!!", c_credit;

        public JoinLeagueOperation(String league_id, String team_id) {
            this.league_id = league_id;
            this.team_id = team_id;
        }

        @Override
        protected void onPreExecute() {
            // noData is shared with the other two tasks, so it is reset before each run to drop a
            // failure left over from an earlier request.
            noData = false;
            // Shows the blocking loading dialog on the UI thread before the background work
            // starts.
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // With no connection, nothing is sent and netConnection is false, which onPostExecute
            // reports with the internet snackbar.
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    // The request body is one JSON object holding the app key and secret, the
                    // match, league and team ids, and the contest type and customer id from shared
                    // preferences.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("league_id", league_id);
                    json_main.put("team_id", team_id);
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // A blocking call on the background thread. An IOException here, or malformed
                    // JSON in the parsing that follows, lands in the catch below.
                    response = sh.callToServer(Constant_store.API_URL + "joinleague.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    // status decides the branch: a type containing "true" reads customer_credit,
                    // and anything else reads responseMsg. A missing key throws JSONException and
                    // sets noData.
                    status = jsmain.getString("type");

                    if (status.contains("true")) {
                        c_credit = jsmain.getString("customer_credit");

                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // netConnection is true whenever a request was attempted, even one that failed.
                // Failures are told apart by noData.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed first, so it goes away on every outcome.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // Three outcomes are checked in order: no connection, then a thrown error (noData),
            // then the server's type.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_join_league_timer, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                // On an exception, responseMsg still holds the default text, because it is
                // assigned only as the last call in the non-true branch.
                if (noData) {
                    Snackbar snackbar = Snackbar
                            .make(txt_join_league_timer, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // This check is case-insensitive, while the background step used contains; a
                    // type of exactly "true" passes both.
                    if (status.equalsIgnoreCase("true")) {
                        // The returned credit is stored under CUSTOMER_CREDIT before leaving, so
                        // the preference holds the balance from this response.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_CREDIT, c_credit);
                        // Returns to LeaguesActivity with the same match extras as onBackPressed,
                        // including total_C_team.
                        Intent intent_league = new Intent(getApplicationContext(), LeaguesActivity.class);
                        intent_league.putExtra("startTime", startTime);
                        intent_league.putExtra("team1name", team1name);
                        intent_league.putExtra("team2name", team2name);
                        intent_league.putExtra("match_id", match_id);
                        intent_league.putExtra("tour_id", tour_id);
                        intent_league.putExtra("tour_type", tour_type);
                        intent_league.putExtra("team1Id", team1Id);
                        intent_league.putExtra("team2Id", team2Id);
                        intent_league.putExtra("match_type_title", match_type_title);
                        intent_league.putExtra("total_C_team", total_C_team);
                        intent_league.putExtra("fromWhere","fromJoinLeague");
                        // CLEAR_TOP finishes the activities above an existing LeaguesActivity in
                        // the task, this one included.
                        intent_league.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_league);
                    } else {
                        // The server's refusal message is anchored to the root layout, while the
                        // other snackbars in this task use the timer view.
                        Snackbar snackbar = Snackbar
                                .make(rl_main_join_league, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the user's teams for this match and the server's team count, then shows the teams
     * through a new JoinLeagueAdapter.
     */
    private class C_Team_Operation extends AsyncTask<String, Void, Void> {
        String response = null, status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Uses a new list on each run, so a repeated load does not append to the rows of the
            // last one. The old adapter keeps its old list until it is replaced.
            arrayList_total_c_team = new ArrayList<>();
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    // Posts the match and customer id to getteambymatch.php. The reply's
                    // responseData carries a teamDetail array and a totalTeam count.
                    response = sh.callToServer(Constant_store.API_URL + "getteambymatch.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamDetail");
                        // totalTeam is stored as a string in the shared field, and the create-team
                        // button later parses it and compares it with 4, so it must be a whole
                        // number.
                        total_C_team = jsmain.getJSONObject("responseData").getString("totalTeam");
                        // An empty teamDetail leaves the list empty. The adapter is still set, and
                        // the list then shows just the header.
                        if (jsFinal.length() != 0) {

                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);

                                // Every team object must carry all eleven keys, the cricket role
                                // counts and the kabaddi ones alike. A missing key throws
                                // JSONException, which sets noData and shows the error snackbar
                                // instead of the list.
                                C_team_Pojo c_team_pojo = new C_team_Pojo(jFinal.getString("cteam_id"),
                                        jFinal.getString("cteam_title"), jFinal.getString("captain"),
                                        jFinal.getString("vccaptain"), jFinal.getString("wk"),
                                        jFinal.getString("bat"), jFinal.getString("ball"),
                                        jFinal.getString("all"), jFinal.getString("DEF"),
                                        jFinal.getString("ALL"), jFinal.getString("RAI"));

                                arrayList_total_c_team.add(c_team_pojo);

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

            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_join_league_timer, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                if (noData) {
                    Snackbar snackbar = Snackbar
                            .make(txt_join_league_timer, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // The adapter is created only on this path. The preselection of row 0 happens
                    // later, when the list first draws that row.
                    if (status.equalsIgnoreCase("true")) {
                        joinLeagueAdapter = new JoinLeagueAdapter(arrayList_total_c_team);
                        listview_myteams_joinleague.setAdapter(joinLeagueAdapter);
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(txt_join_league_timer, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds a bottom dialog with fixed slots: four DEF, two ALL and three RAI. Players with a
     * non-empty id fill the next free slot of their type, in list order. An entry with an empty id
     * hides one slot of its type, working back from the last slot. The total points line and the
     * edit link are hidden.
     */
    private void Player_On_Ground_Kabaddi(ArrayList<PlayerDataPojo> arrayList_Player_data) {
        final Dialog onKabaddiGround = new Dialog(this);
        onKabaddiGround.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onKabaddiGround.setContentView(R.layout.kabaddi_player_on_ground);

        // The window background is set to the tranparent_color resource, so only what the layout
        // draws is seen around the content.
        onKabaddiGround.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        ImageView img_def_1, img_def_2, img_def_3, img_def_4, img_all_1, img_all_2, img_rai_1, img_rai_2, img_rai_3,
                img_def_1_c_vc, img_def_2_c_vc, img_def_3_c_vc, img_def_4_c_vc, img_all_1_c_vc, img_all_2_c_vc,
                img_rai_1_c_vc, img_rai_2_c_vc, img_rai_3_c_vc;
        int temp_def_c = 0, temp_all_c = 0, temp_rai_c = 0, hide_def_c = 0, hide_all_c = 0, hide_rai_c = 0;
        TextView txt_player_on_ground_close, txt_player_on_ground_team_name, txt_player_on_ground_edit, txt_total_points_preview,
                txt_def_1, txt_def_2, txt_def_3, txt_def_4, txt_all_1, txt_all_2, txt_rai_1, txt_rai_2, txt_rai_3;

        txt_player_on_ground_close = (TextView) onKabaddiGround.findViewById(R.id.txt_player_on_ground_close);
        txt_player_on_ground_team_name = (TextView) onKabaddiGround.findViewById(R.id.txt_player_on_ground_team_name);
        txt_player_on_ground_edit = (TextView) onKabaddiGround.findViewById(R.id.txt_player_on_ground_edit);
        txt_total_points_preview = (TextView) onKabaddiGround.findViewById(R.id.txt_total_points_preview);

        txt_total_points_preview.setVisibility(View.GONE);
        txt_player_on_ground_edit.setVisibility(View.GONE);

        // The header joins the user's team name and the team title, both set by the preview tap.
        // For example, X and T1 give "X(T1)".
        txt_player_on_ground_team_name.setText(team_name_for_dialog + "(" + team_title_for_dialog + ")");
        // The banner ad is requested here and made visible only from onAdLoaded, so its view
        // changes only once an ad arrives.
        final AdView mAdView = (AdView) onKabaddiGround.findViewById(R.id.adView);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        img_def_1 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_1);
        img_def_2 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_2);
        img_def_3 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_3);
        img_def_4 = (ImageView) onKabaddiGround.findViewById(R.id.img_def_4);
        img_all_1 = (ImageView) onKabaddiGround.findViewById(R.id.img_all_1);
        img_all_2 = (ImageView) onKabaddiGround.findViewById(R.id.img_all_2);
        img_rai_1 = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_1);
        img_rai_2 = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_2);
        img_rai_3 = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_3);

        txt_def_1 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_1);
        txt_def_2 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_2);
        txt_def_3 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_3);
        txt_def_4 = (TextView) onKabaddiGround.findViewById(R.id.txt_def_4);
        txt_all_1 = (TextView) onKabaddiGround.findViewById(R.id.txt_all_1);
        txt_all_2 = (TextView) onKabaddiGround.findViewById(R.id.txt_all_2);
        txt_rai_1 = (TextView) onKabaddiGround.findViewById(R.id.txt_rai_1);
        txt_rai_2 = (TextView) onKabaddiGround.findViewById(R.id.txt_rai_2);
        txt_rai_3 = (TextView) onKabaddiGround.findViewById(R.id.txt_rai_3);

        img_def_1_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_1_c_vc);
        img_def_2_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_2_c_vc);
        img_def_3_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_3_c_vc);
        img_def_4_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_def_4_c_vc);
        img_all_1_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_all_1_c_vc);
        img_all_2_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_all_2_c_vc);
        img_rai_1_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_1_c_vc);
        img_rai_2_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_2_c_vc);
        img_rai_3_c_vc = (ImageView) onKabaddiGround.findViewById(R.id.img_rai_3_c_vc);

        // bind Player data
        for (int i = 0; i < arrayList_Player_data.size(); i++) {
            // Each entry is handled once: a non-empty player_id places the player, and an empty
            // one removes a slot. Types other than DEF, ALL and RAI are skipped in both cases.
            if (!arrayList_Player_data.get(i).getPlayer_id().equalsIgnoreCase("")) {
                if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("DEF")) {
                    // temp_def_c counts the defenders placed so far, so the first goes to slot 1
                    // and the fourth to slot 4. A fifth still increments the counter but has no
                    // slot.
                    if (temp_def_c == 0) {
                        txt_def_1.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_def_1);
                        // The captain badge is set first and the vice badge second. If both flags
                        // are "1", the same image view ends up showing the vice badge.
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_1_c_vc.setVisibility(View.VISIBLE);
                            img_def_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_1_c_vc.setVisibility(View.VISIBLE);
                            img_def_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }
                    } else if (temp_def_c == 1) {
                        txt_def_2.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_def_2);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_2_c_vc.setVisibility(View.VISIBLE);
                            img_def_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_2_c_vc.setVisibility(View.VISIBLE);
                            img_def_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_def_c == 2) {
                        txt_def_3.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_def_3);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_3_c_vc.setVisibility(View.VISIBLE);
                            img_def_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_3_c_vc.setVisibility(View.VISIBLE);
                            img_def_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if ((temp_def_c == 3)) {
                        txt_def_4.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_def_4);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_def_4_c_vc.setVisibility(View.VISIBLE);
                            img_def_4_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_def_4_c_vc.setVisibility(View.VISIBLE);
                            img_def_4_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    }
                    // The counter grows after every DEF entry with an id, whether or not a slot
                    // was free.
                    temp_def_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("ALL")) {
                    // There are two ALL slots. Any later ALL entries are counted but not shown.
                    if (temp_all_c == 0) {
                        txt_all_1.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_all_1);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_all_c == 1) {
                        txt_all_2.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_all_2);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    }
                    temp_all_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("RAI")) {
                    // There are three RAI slots, filled in arrival order.
                    if (temp_rai_c == 0) {
                        txt_rai_1.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_rai_1);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_rai_1_c_vc.setVisibility(View.VISIBLE);
                            img_rai_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_rai_1_c_vc.setVisibility(View.VISIBLE);
                            img_rai_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_rai_c == 1) {
                        txt_rai_2.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_rai_2);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_rai_2_c_vc.setVisibility(View.VISIBLE);
                            img_rai_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_rai_2_c_vc.setVisibility(View.VISIBLE);
                            img_rai_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if ((temp_rai_c == 2)) {
                        txt_rai_3.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_rai_3);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_rai_3_c_vc.setVisibility(View.VISIBLE);
                            img_rai_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_rai_3_c_vc.setVisibility(View.VISIBLE);
                            img_rai_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    }
                    temp_rai_c++;
                }
            } else {
                // Empty entries trim the layout from the end: the first empty DEF hides slot 4 and
                // the second hides slot 3. For example, two defenders plus two empty entries show
                // slots 1 and 2 only. A third or later empty DEF entry hides nothing more.
                if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("DEF")) {
                    if (hide_def_c == 0) {
                        txt_def_4.setVisibility(View.GONE);
                        img_def_4.setVisibility(View.GONE);
                    } else if (hide_def_c == 1) {
                        txt_def_3.setVisibility(View.GONE);
                        img_def_3.setVisibility(View.GONE);

                    }
                    hide_def_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("ALL")) {
                    // Only one ALL slot can be hidden, and it is the second.
                    if (hide_all_c == 0) {
                        txt_all_2.setVisibility(View.GONE);
                        img_all_2.setVisibility(View.GONE);
                    }
                    hide_all_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("RAI")) {
                    // The first empty RAI entry hides slot 3, and the second hides slot 2.
                    if (hide_rai_c == 0) {
                        txt_rai_3.setVisibility(View.GONE);
                        img_rai_3.setVisibility(View.GONE);
                    } else if (hide_rai_c == 1) {
                        txt_rai_2.setVisibility(View.GONE);
                        img_rai_2.setVisibility(View.GONE);
                    }
                    hide_rai_c++;
                }
            }
        }

        txt_player_on_ground_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKabaddiGround.dismiss();
            }
        });

        // The window is stretched to full width, wrapped in height and pinned to the bottom. The
        // edited attributes take effect only when they are passed back through setAttributes.
        Window window = onKabaddiGround.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);

        // The dialog is not stored in a field, so only its close link or a cancel gesture
        // dismisses it.
        onKabaddiGround.show();

    }

    /**
     * Cricket version of the line-up dialog, centred on screen, with fixed slots for five Bat,
     * five Bowl, three AR and one wicket-keeper. Placement and hiding use the same counter scheme
     * as the kabaddi dialog. The edit link is hidden; no total points view is touched here.
     */
    private void Player_On_Ground(ArrayList<PlayerDataPojo> arrayList_Player_data) {

        final Dialog onGround = new Dialog(this);
        onGround.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onGround.setContentView(R.layout.player_on_ground);

        onGround.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        ImageView img_bat_1, img_bat_2, img_bat_3, img_bat_4, img_bat_5, img_bowl_1, img_bowl_2, img_bowl_3, img_bowl_4, img_bowl_5,
                img_all_1, img_all_2, img_all_3, img_wk,
                img_bat_1_c_vc, img_bat_2_c_vc, img_bat_3_c_vc, img_bat_4_c_vc, img_bat_5_c_vc,
                img_bowl_1_c_vc, img_bowl_2_c_vc, img_bowl_3_c_vc, img_bowl_4_c_vc, img_bowl_5_c_vc,
                img_all_1_c_vc, img_all_2_c_vc, img_all_3_c_vc, img_wk_c_vc;
        int temp_bat_c = 0, temp_bowl_c = 0, temp_all_c = 0, hide_bat_c = 0, hide_bowl_c = 0, hide_all_c = 0;
        TextView txt_player_on_ground_close, txt_player_on_ground_team_name, txt_player_on_ground_edit,
                txt_bat_1, txt_bat_2, txt_bat_3, txt_bat_4, txt_bat_5, txt_bowl_1, txt_bowl_2, txt_bowl_3, txt_bowl_4, txt_bowl_5, txt_all_1, txt_all_2, txt_all_3, txt_wk;

        txt_player_on_ground_close = (TextView) onGround.findViewById(R.id.txt_player_on_ground_close);
        txt_player_on_ground_team_name = (TextView) onGround.findViewById(R.id.txt_player_on_ground_team_name);
        txt_player_on_ground_edit = (TextView) onGround.findViewById(R.id.txt_player_on_ground_edit);

        txt_player_on_ground_team_name.setText(team_name_for_dialog + "(" + team_title_for_dialog + ")");
        txt_player_on_ground_edit.setVisibility(View.GONE);
        final AdView mAdView = (AdView) onGround.findViewById(R.id.adView);
        AdRequest adRequestbanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        img_bat_1 = (ImageView) onGround.findViewById(R.id.img_bat_1);
        img_bat_2 = (ImageView) onGround.findViewById(R.id.img_bat_2);
        img_bat_3 = (ImageView) onGround.findViewById(R.id.img_bat_3);
        img_bat_4 = (ImageView) onGround.findViewById(R.id.img_bat_4);
        img_bat_5 = (ImageView) onGround.findViewById(R.id.img_bat_5);
        img_bowl_1 = (ImageView) onGround.findViewById(R.id.img_bowl_1);
        img_bowl_2 = (ImageView) onGround.findViewById(R.id.img_bowl_2);
        img_bowl_3 = (ImageView) onGround.findViewById(R.id.img_bowl_3);
        img_bowl_4 = (ImageView) onGround.findViewById(R.id.img_bowl_4);
        img_bowl_5 = (ImageView) onGround.findViewById(R.id.img_bowl_5);
        img_all_1 = (ImageView) onGround.findViewById(R.id.img_all_1);
        img_all_2 = (ImageView) onGround.findViewById(R.id.img_all_2);
        img_all_3 = (ImageView) onGround.findViewById(R.id.img_all_3);
        img_wk = (ImageView) onGround.findViewById(R.id.img_wk);

        txt_bat_1 = (TextView) onGround.findViewById(R.id.txt_bat_1);
        txt_bat_2 = (TextView) onGround.findViewById(R.id.txt_bat_2);
        txt_bat_3 = (TextView) onGround.findViewById(R.id.txt_bat_3);
        txt_bat_4 = (TextView) onGround.findViewById(R.id.txt_bat_4);
        txt_bat_5 = (TextView) onGround.findViewById(R.id.txt_bat_5);
        txt_bowl_1 = (TextView) onGround.findViewById(R.id.txt_bowl_1);
        txt_bowl_2 = (TextView) onGround.findViewById(R.id.txt_bowl_2);
        txt_bowl_3 = (TextView) onGround.findViewById(R.id.txt_bowl_3);
        txt_bowl_4 = (TextView) onGround.findViewById(R.id.txt_bowl_4);
        txt_bowl_5 = (TextView) onGround.findViewById(R.id.txt_bowl_5);
        txt_all_1 = (TextView) onGround.findViewById(R.id.txt_all_1);
        txt_all_2 = (TextView) onGround.findViewById(R.id.txt_all_2);
        txt_all_3 = (TextView) onGround.findViewById(R.id.txt_all_3);
        txt_wk = (TextView) onGround.findViewById(R.id.txt_wk);

        img_bat_1_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_1_c_vc);
        img_bat_2_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_2_c_vc);
        img_bat_3_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_3_c_vc);
        img_bat_4_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_4_c_vc);
        img_bat_5_c_vc = (ImageView) onGround.findViewById(R.id.img_bat_5_c_vc);
        img_bowl_1_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_1_c_vc);
        img_bowl_2_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_2_c_vc);
        img_bowl_3_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_3_c_vc);
        img_bowl_4_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_4_c_vc);
        img_bowl_5_c_vc = (ImageView) onGround.findViewById(R.id.img_bowl_5_c_vc);
        img_all_1_c_vc = (ImageView) onGround.findViewById(R.id.img_all_1_c_vc);
        img_all_2_c_vc = (ImageView) onGround.findViewById(R.id.img_all_2_c_vc);
        img_all_3_c_vc = (ImageView) onGround.findViewById(R.id.img_all_3_c_vc);
        img_wk_c_vc = (ImageView) onGround.findViewById(R.id.img_wk_c_vc);

        // bind Player data
        for (int i = 0; i < arrayList_Player_data.size(); i++) {

            // Any placed player whose type is not Bat, Bowl or AR goes to the single wicket-keeper
            // slot, so when two such players arrive, the later one overwrites the first.
            if (!arrayList_Player_data.get(i).getPlayer_id().equalsIgnoreCase("")) {
                // Bat slots 1 to 5 are filled in arrival order. A sixth batter is counted but not
                // shown.
                if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("Bat")) {

                    if (temp_bat_c == 0) {
                        txt_bat_1.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bat_1);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_1_c_vc.setVisibility(View.VISIBLE);
                            img_bat_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_1_c_vc.setVisibility(View.VISIBLE);
                            img_bat_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bat_c == 1) {
                        txt_bat_2.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bat_2);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_2_c_vc.setVisibility(View.VISIBLE);
                            img_bat_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_2_c_vc.setVisibility(View.VISIBLE);
                            img_bat_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bat_c == 2) {
                        txt_bat_3.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bat_3);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_3_c_vc.setVisibility(View.VISIBLE);
                            img_bat_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_3_c_vc.setVisibility(View.VISIBLE);
                            img_bat_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if ((temp_bat_c == 3)) {
                        txt_bat_4.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bat_4);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_4_c_vc.setVisibility(View.VISIBLE);
                            img_bat_4_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_4_c_vc.setVisibility(View.VISIBLE);
                            img_bat_4_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if ((temp_bat_c == 4)) {
                        txt_bat_5.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bat_5);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bat_5_c_vc.setVisibility(View.VISIBLE);
                            img_bat_5_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bat_5_c_vc.setVisibility(View.VISIBLE);
                            img_bat_5_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    }

                    temp_bat_c++;

                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("Bowl")) {

                    // Bowl slots follow the same scheme, five slots filled in order.
                    if (temp_bowl_c == 0) {
                        txt_bowl_1.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bowl_1);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_1_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_1_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bowl_c == 1) {
                        txt_bowl_2.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bowl_2);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_2_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_2_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_bowl_c == 2) {
                        txt_bowl_3.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bowl_3);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_3_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_3_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if ((temp_bowl_c == 3)) {
                        txt_bowl_4.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bowl_4);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_4_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_4_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_4_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_4_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if ((temp_bowl_c == 4)) {
                        txt_bowl_5.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_bowl_5);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_bowl_5_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_5_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_bowl_5_c_vc.setVisibility(View.VISIBLE);
                            img_bowl_5_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    }

                    temp_bowl_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("AR")) {
                    // AR entries fill the three all-rounder slots, whose views are named all.
                    if (temp_all_c == 0) {
                        txt_all_1.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_all_1);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_1_c_vc.setVisibility(View.VISIBLE);
                            img_all_1_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_all_c == 1) {
                        txt_all_2.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_all_2);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_2_c_vc.setVisibility(View.VISIBLE);
                            img_all_2_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    } else if (temp_all_c == 2) {
                        txt_all_3.setText(arrayList_Player_data.get(i).getPlayer_name());
                        Picasso
                                .with(getApplicationContext())
                                .load(arrayList_Player_data.get(i).getPlayer_image_url())
                                .into(img_all_3);
                        if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                            img_all_3_c_vc.setVisibility(View.VISIBLE);
                            img_all_3_c_vc.setImageResource(R.drawable.c_batch);
                        }
                        if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                            img_all_3_c_vc.setVisibility(View.VISIBLE);
                            img_all_3_c_vc.setImageResource(R.drawable.vc_batch);
                        }

                    }
                    temp_all_c++;
                } else {
                    // The wicket-keeper branch has no counter, so its slot is simply rewritten by
                    // each such player.
                    txt_wk.setText(arrayList_Player_data.get(i).getPlayer_name());
                    Picasso
                            .with(getApplicationContext())
                            .load(arrayList_Player_data.get(i).getPlayer_image_url())
                            .into(img_wk);
                    if (arrayList_Player_data.get(i).getIs_captain().equalsIgnoreCase("1")) {
                        img_wk_c_vc.setVisibility(View.VISIBLE);
                        img_wk_c_vc.setImageResource(R.drawable.c_batch);
                    }
                    if (arrayList_Player_data.get(i).getIs_vccaptain().equalsIgnoreCase("1")) {
                        img_wk_c_vc.setVisibility(View.VISIBLE);
                        img_wk_c_vc.setImageResource(R.drawable.vc_batch);
                    }
                }
            } else {
                // Empty Bat entries hide slot 5 and then slot 4. For example, Bat entries A, B, C
                // and two empty ones fill slots 1 to 3 and hide 5 and 4. Empty Bowl and AR entries
                // trim their slots in the same way. An empty entry of any other type hides
                // nothing, and the wicket-keeper slot is never hidden here.
                if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("Bat")) {
                    if (hide_bat_c == 0) {
                        txt_bat_5.setVisibility(View.GONE);
                        img_bat_5.setVisibility(View.GONE);
                    } else if (hide_bat_c == 1) {
                        txt_bat_4.setVisibility(View.GONE);
                        img_bat_4.setVisibility(View.GONE);
                    }
                    hide_bat_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("Bowl")) {
                    if (hide_bowl_c == 0) {
                        txt_bowl_5.setVisibility(View.GONE);
                        img_bowl_5.setVisibility(View.GONE);
                    } else if (hide_bowl_c == 1) {
                        txt_bowl_4.setVisibility(View.GONE);
                        img_bowl_4.setVisibility(View.GONE);
                    }
                    hide_bowl_c++;
                } else if (arrayList_Player_data.get(i).getPlayer_type().equalsIgnoreCase("AR")) {
                    if (hide_all_c == 0) {
                        txt_all_3.setVisibility(View.GONE);
                        img_all_3.setVisibility(View.GONE);
                    } else if (hide_all_c == 1) {
                        txt_all_2.setVisibility(View.GONE);
                        img_all_2.setVisibility(View.GONE);
                    }
                    hide_all_c++;
                }
            }
        }

        txt_player_on_ground_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGround.dismiss();
            }
        });

        Window window = onGround.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred, unlike the kabaddi dialog, which sits at the bottom.
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);

        onGround.show();
    }

    /**
     * Loads one saved team's players with their roles, badges and points, then opens the line-up
     * dialog that matches the current sport.
     */
    private class PlayerOnGroundOpertion extends AsyncTask<String, Void, Void> {
        String response = null, status, cteam_id;
        String responseMsg = "Something went wrong..!!";

        /**
         * The team id comes from the tapped row, so each preview asks for its own team.
         */
        public PlayerOnGroundOpertion(String cteam_id) {
            this.cteam_id = cteam_id;
        }


        @Override
        protected void onPreExecute() {
            // Uses a new list on each run, so the players of one preview never mix with those of
            // another.
            arrayList_Player_data = new ArrayList<>();
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    // Unlike the other two requests, this one also sends tour_type and the team
                    // id.
                    json_main.put("tour_type", tour_type);
                    json_main.put("cteam_id", cteam_id);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getpointsbycustomerteam.php", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("playerpoints");

                        if (jsFinal.length() != 0) {

                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);

                                // Each player object must have all ten keys. player_type drives
                                // the slot choice in the dialogs, and is_captain and is_vccaptain
                                // are compared with "1".
                                PlayerDataPojo playerDataPojo = new PlayerDataPojo(jFinal.getString("player_id"), jFinal.getString("player_name"),
                                        jFinal.getString("player_lid"), jFinal.getString("player_image"),
                                        jFinal.getString("player_image_url"), jFinal.getString("player_type"),
                                        jFinal.getString("player_country"), jFinal.getString("is_captain"),
                                        jFinal.getString("is_vccaptain"), jFinal.getString("totalpoints"));

                                arrayList_Player_data.add(playerDataPojo);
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

            // These snackbars are anchored to the join button view rather than to the timer.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(txt_join_league_btn, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                if (noData) {
                    Snackbar snackbar = Snackbar
                            .make(txt_join_league_btn, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    if (status.equalsIgnoreCase("true")) {
                        // Matches the create-team button: "kabaddi", in any case, opens the
                        // kabaddi dialog, and any other value opens the cricket one.
                        if (tour_type.equalsIgnoreCase("kabaddi")) {
                            Player_On_Ground_Kabaddi(arrayList_Player_data);
                        } else {
                            Player_On_Ground(arrayList_Player_data);
                        }
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(txt_join_league_btn, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds and shows a new untitled dialog on each call and stores it in loading, replacing the
     * reference to any earlier one. The tasks call it from onPreExecute, on the UI thread, and
     * dismiss loading in onPostExecute.
     */
    private void Dialog_Loading() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // The back key cannot close it, so the screen stays blocked until the running task
        // dismisses it.
        loading.setCancelable(false);

        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width, wrapped height and centred; as with the line-up dialogs, the edited
        // attributes take effect only through setAttributes.
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);

        loading.show();
    }

    /**
     * Showing dialogs are dismissed here because a dialog left open on a destroyed activity raises
     * a leaked-window error. The countdown is cancelled so it stops updating this screen.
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
        countDownTimer.cancel();
    }
}
