/*
 * Lets the user pick seven kabaddi players for a match from defender, all-rounder and raider tabs,
 * then opens SelectCAndVC_Kabads_Activity. onCreate reads the match and league details from the
 * Intent. In edit mode it first runs EditTeamOperation, which loads the saved team into the
 * selection lists and then starts PlayerListOperation; otherwise PlayerListOperation runs
 * directly. PlayerListOperation sorts the fetched players into static lists in Constant_store by
 * player_type and only then calls init() to build the pager and tabs. The tab fragments report
 * each change through passDataToActivity, which keeps the per-role ID lists and
 * Constant_store.allPlayers_kabads in step; the save button checks those lists against the role
 * and size limits.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.fragment.All_Rounder_Kabads;
import com.lansarex.fragment.DefenderFrag;
import com.lansarex.fragment.RaiderFrag;
import com.lansarex.interfaces.ActivityCommunicator;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivityCommunicator so the tab fragments can report selection changes back through
 * passDataToActivity, which is the only place the per-role lists change after loading.
 */
public class CreateKabaddiTeamActivity extends AppCompatActivity implements ActivityCommunicator {
    Toolbar toolbar_create_kabaddi_team;
    /**
     * txt_create_kabaddi_team_player_counter shows the combined selection as "n/7", and
     * txt_create_kabaddi_team_match_timer shows the countdown to the match start.
     */
    TextView toolbar_title, txt_create_kabaddi_team_player_counter, txt_create_kabaddi_team_save, txt_create_kabaddi_team_match_title, txt_create_kabaddi_team_match_timer;
    ImageView img_homeasup, img_filter;
    ViewPager create_kabaddi_team_pager;
    LinearLayout ll_main_create_kabaddi_team;
    TabLayout tab_create_kabaddi_team;
    Dialog loading;
    /**
     * Filled from Intent extras in onCreate. The league fields are read only when fromWhere is
     * fromJoinLeague, and C_team_id and C_team_title only when it is fromEditTeam. Otherwise they
     * stay null and are still forwarded as extras on save.
     */
    String startTime, tour_id, match_id, team1name, team2name, team1Id, team2Id, match_type_title, fromWhere, C_team_title, C_team_id,
            tour_type, league_id, league_win_text, league_winners, league_pay, league_teamsize, league_totaljoined;
    /**
     * Holds the player array from getplayer.php. It starts as an empty array and is replaced only
     * when the server returns a non-empty list, so an empty reply leaves nothing to sort.
     */
    JSONArray player_list = new JSONArray();
    /**
     * Holds the saved team's players from getplayerbycustomerteam.php, used only in edit mode.
     */
    JSONArray edit_player_list = new JSONArray();
    /**
     * Scratch reference that passDataToActivity points at the caller's unselected list.
     */
    ArrayList<String> unselected;
    /**
     * These three lists hold the player_id strings currently chosen in each role. The save button
     * checks their sizes, and in edit mode EditTeamOperation seeds them from the saved team.
     */
    ArrayList<String> fromDefenders = new ArrayList<>();
    ArrayList<String> fromAllRounders = new ArrayList<>();
    ArrayList<String> fromRaiders = new ArrayList<>();
    String player_list_array;
    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    /**
     * Written by doInBackground and read by onPostExecute of either task. netConnection is true
     * whenever a request was attempted. noData turns true when the request or its JSON parsing
     * fails.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;
    /**
     * Parsed in onCreate from the same date pattern so the countdown can be computed from their
     * difference.
     */
    Date current_date, start_date;
    /**
     * Count badges inside the three custom tab views. They are assigned only in setupTabIcons, so
     * they are null until init() has run.
     */
    TextView txt_count1, txt_count2,
            txt_count3;
    InterstitialAd mInterstitialAd;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_kabaddi_team); // allocate xml design with current layout.
        toolbar_create_kabaddi_team = (Toolbar) findViewById(R.id.toolbar_create_kabaddi_team); // Assign Toolbar to its XML Design.
        img_homeasup = (ImageView) toolbar_create_kabaddi_team.findViewById(R.id.img_homeasup); // Assign Back Arrow to its XML Design.
        img_filter = (ImageView) toolbar_create_kabaddi_team.findViewById(R.id.img_filter); // Assign Filter icon to its XML Design.
        toolbar_title = (TextView) toolbar_create_kabaddi_team.findViewById(R.id.toolbar_title); // Assign Toolbar Title to its XML Design.
        toolbar_title.setText("Create Team"); // set as Create Team on toolbar title.

        // Both tasks use this to check connectivity before calling the server.
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this); // Create Progress Dialog
        prgDialog.setCancelable(false); // Set Cancelable as False


        img_homeasup.setVisibility(View.VISIBLE); // image homeasup could be seen.

        tab_create_kabaddi_team = (TabLayout) findViewById(R.id.tab_create_kabaddi_team);
        create_kabaddi_team_pager = (ViewPager) findViewById(R.id.create_kabaddi_team_pager);
        txt_create_kabaddi_team_player_counter = (TextView) findViewById(R.id.txt_create_kabaddi_team_player_counter);
        txt_create_kabaddi_team_save = (TextView) findViewById(R.id.txt_create_kabaddi_team_save);
        txt_create_kabaddi_team_match_title = (TextView) findViewById(R.id.txt_create_kabaddi_team_match_title);
        txt_create_kabaddi_team_match_timer = (TextView) findViewById(R.id.txt_create_kabaddi_team_match_timer);
        ll_main_create_kabaddi_team = (LinearLayout) findViewById(R.id.ll_main_create_kabaddi_team);

        // The caller must supply fromWhere; if it is null, the equalsIgnoreCase calls below throw.
        fromWhere = getIntent().getStringExtra("fromWhere");
        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        tour_type = getIntent().getStringExtra("tour_type");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");

        // startTime must match the "dd/M/yyyy HH:mm:ss" pattern parsed below, or start_date is not
        // set.
        startTime = getIntent().getStringExtra("startTime");
        match_type_title = getIntent().getStringExtra("match_type_title");

        // League details are needed only when this screen was opened to join a league; they are
        // passed on to the next screen.
        if (fromWhere.equalsIgnoreCase("fromJoinLeague")) {
            league_id = getIntent().getStringExtra("league_id");
            league_win_text = getIntent().getStringExtra("league_win_text");
            league_winners = getIntent().getStringExtra("league_winners");
            league_pay = getIntent().getStringExtra("league_pay");
            league_teamsize = getIntent().getStringExtra("league_teamsize");
            league_totaljoined = getIntent().getStringExtra("league_totaljoined");
        }


        // The edit path loads the saved team first. EditTeamOperation then starts
        // PlayerListOperation itself, so both paths end by calling init() once the full player
        // list is in.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
            C_team_id = getIntent().getStringExtra("C_team_id");
            C_team_title = getIntent().getStringExtra("C_team_title");

            toolbar_title.setText("Edit Team(" + C_team_title + ")");
            new EditTeamOperation(C_team_id).execute();
        } else {

            new PlayerListOperation().execute();
        }



        /*
        Ads Code
         */
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The ad is shown as soon as it finishes loading, through showInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });


        // The static selection lists are shared with other screens and are cleared for this
        // session. This runs after the task above was started but before its onPostExecute, which
        // runs later on the main thread. So the IDs EditTeamOperation adds to allPlayers_kabads
        // are not wiped here.
        Constant_store.allPlayers_kabads.clear();
        Constant_store.defenders.clear();
        Constant_store.raiders.clear();
        // k1 and k2 hold the team names. kc1 and kc2 count chosen players per team; they are reset
        // here and incremented only in edit mode.
        Constant_store.k1 = team1name;
        Constant_store.k2 = team2name;
        Constant_store.kc1=0;
        Constant_store.kc2=0;

        txt_create_kabaddi_team_match_title.setText(team1name + " vs " + team2name + " (" + match_type_title + ")");

        /*
        match timer
         */
        String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new java.util.Date());
        // The current time is formatted and parsed again with the same pattern. This drops the
        // milliseconds, so current_date and start_date are compared in whole seconds.
        DateFormat formatter = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);

        // A parse failure is only printed. The affected date field keeps its previous value, which
        // is null on a fresh activity.
        try {
            current_date = formatter.parse(todaydate);
            start_date = formatter.parse(startTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        final long diff = Functions.printDifference(current_date, start_date);

        // diff is used as milliseconds until the start and ticks once a second until onDestroy
        // cancels it.
        timer = new CountDownTimer(diff, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining milliseconds into hours, minutes and seconds. For example,
                // 3,723,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3723 − 3720 = 3 seconds,
                // shown as "01 : 02 : 03". Hours are not wrapped at 24, so two days left show as
                // 48.
                txt_create_kabaddi_team_match_timer.setText("" +
                        String.format("%02d : %02d : %02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }


            // Nothing happens at zero; the last tick's text stays on screen.
            public void onFinish() {
            }
        }.start();

        // The toolbar back arrow behaves the same as the device back button.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        txt_create_kabaddi_team_save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // Selection rules: 1–2 all-rounders, exactly 7 players in total, 2–4 defenders
                // and 1–3 raiders. The all-rounder check comes first, so its message wins even
                // when fewer than 7 players are picked. The messages name only the minimums, but
                // the upper bounds are enforced too.
                if (fromAllRounders.size() >= 1 && fromAllRounders.size() <= 2) {
                    // allPlayers_kabads is the combined list over all three roles, so this checks
                    // the total across tabs.
                    if (Constant_store.allPlayers_kabads.size() != 7) {
                        // Snackbar.
                        Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, "Please select 7 players.", Snackbar.LENGTH_LONG);
                        // Allocation of it to View Layout.
                        View snackbarView = snackbar.getView();
                        // Custom Back color to Snack bar.
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        // Show Snack bar.
                        snackbar.show();
                    } else if (fromDefenders.size() >= 2 && fromDefenders.size() <= 4) {
                        if (fromRaiders.size() >= 1 && fromRaiders.size() <= 3) {
                            // The chosen player IDs are not put in the Intent. They stay in the
                            // static Constant_store lists for the next screen, and only the match,
                            // league and edit details travel as extras.
                            Intent intent = new Intent(CreateKabaddiTeamActivity.this, SelectCAndVC_Kabads_Activity.class);
                            intent.putExtra("startTime", startTime);
                            intent.putExtra("team2name", team2name);
                            intent.putExtra("team1name", team1name);
                            intent.putExtra("team1Id", team1Id);
                            intent.putExtra("team2Id", team2Id);
                            intent.putExtra("tour_id", tour_id);
                            intent.putExtra("tour_type", tour_type);
                            intent.putExtra("match_id", match_id);
                            intent.putExtra("match_type_title", match_type_title);
                            // These are null unless the screen was opened from a league join, and
                            // C_team_id is null unless editing.
                            intent.putExtra("league_id", league_id);
                            intent.putExtra("league_win_text", league_win_text);
                            intent.putExtra("league_winners", league_winners);
                            intent.putExtra("league_pay", league_pay);
                            intent.putExtra("league_teamsize", league_teamsize);
                            intent.putExtra("league_totaljoined", league_totaljoined);
                            intent.putExtra("C_team_id", C_team_id);
                            intent.putExtra("fromWhere", fromWhere);

                            // Logs the static lists the next screen will see, just before it is
                            // started.
                            Log.e("aa", "aa : " + Constant_store.allPlayers_kabads);
                            Log.e("dd", "dd : " + Constant_store.defenders);
                            Log.e("al", "al : " + Constant_store.all_round_kabads);
                            Log.e("rr", "rr : " + Constant_store.raiders);
                            startActivity(intent);
                        } else {
                            // Reached when the raider count is 0 or above 3.
                            Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, "You have to select minimum 1 Raider.", Snackbar.LENGTH_LONG);
                            // Allocation of it to View Layout.
                            View snackbarView = snackbar.getView();
                            // Custom Back color to Snack bar.
                            snackbarView.setBackgroundResource(R.color.colorPrimary);
                            // Show Snack bar.
                            snackbar.show();
                        }
                    } else {
                        // Reached when the defender count is below 2 or above 4, with exactly 7
                        // players selected.
                        Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, "You have to select minimum 2 Defenders.", Snackbar.LENGTH_LONG);
                        // Allocation of it to View Layout.
                        View snackbarView = snackbar.getView();
                        // Custom Back color to Snack bar.
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        // Show Snack bar.
                        snackbar.show();
                    }
                } else {
                    // Reached when the all-rounder count is 0 or above 2, whatever the other
                    // counts are.
                    Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, "You have to select minimum 1 All-Rounders.", Snackbar.LENGTH_LONG);
                    // Allocation of it to View Layout.
                    View snackbarView = snackbar.getView();
                    // Custom Back color to Snack bar.
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    // Show Snack bar.
                    snackbar.show();
                }
            }
        });
    } // End of onCreate.

    /**
     * Called from PlayerListOperation.onPostExecute once the role lists in Constant_store are
     * filled. setupWithViewPager creates the tabs from the adapter, and setupTabIcons then fetches
     * them with getTabAt, so this order must hold.
     */
    public void init() {
        setupViewPager(create_kabaddi_team_pager);
        tab_create_kabaddi_team.setupWithViewPager(create_kabaddi_team_pager);
        setupTabIcons();
    }

    // Setup View Pager
    private void setupViewPager(ViewPager viewPager) {
        // Adds three pages in a fixed order: defenders, all-rounders and raiders. setupTabIcons
        // relies on positions 0, 1 and 2 matching that order.
        CreateKabaddiTeamActivity.ViewPagerAdapter adapter = new CreateKabaddiTeamActivity.ViewPagerAdapter(getSupportFragmentManager());
        DefenderFrag defenderFrag = new DefenderFrag();

        // The pager gets whatever newInstance(fromWhere) returns, so each fragment receives the
        // same entry mode as the activity.
        adapter.addFrag(defenderFrag.newInstance(fromWhere), "Defenders");

        All_Rounder_Kabads all_rounder_kabads = new All_Rounder_Kabads();
        adapter.addFrag(all_rounder_kabads.newInstance(fromWhere), "All_Rounder_Kabads");

        RaiderFrag raiderFrag = new RaiderFrag();
        adapter.addFrag(raiderFrag.newInstance(fromWhere), "Raiders");

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every fragment alive when tabs change, so their
        // lists are not rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    /**** Setting up tabs****/
    private void setupTabIcons() {

        // Each tab gets a custom view with a label, an icon and a count badge. The badge views are
        // stored so passDataToActivity can update them.
        View tabOne = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tab = (TextView) tabOne.findViewById(R.id.tab);
        txt_count1 = (TextView) tabOne.findViewById(R.id.txt_count);
        ImageView img_type_logo = (ImageView) tabOne.findViewById(R.id.img_type_logo);
        tab.setText("Defenders");
        tab.setTextSize(12);
        img_type_logo.setImageResource(R.drawable.defender);
        // The tab index must match the order of addFrag calls in setupViewPager.
        tab_create_kabaddi_team.getTabAt(0).setCustomView(tabOne);

        View tabTwo = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tab2 = (TextView) tabTwo.findViewById(R.id.tab);
        txt_count2 = (TextView) tabTwo.findViewById(R.id.txt_count);
        ImageView img_type_logo2 = (ImageView) tabTwo.findViewById(R.id.img_type_logo);
        tab2.setText("All-Rounders");
        tab2.setTextSize(12);
        img_type_logo2.setImageResource(R.drawable.all);
        tab_create_kabaddi_team.getTabAt(1).setCustomView(tabTwo);

        View tabThree = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tab3 = (TextView) tabThree.findViewById(R.id.tab);
        txt_count3 = (TextView) tabThree.findViewById(R.id.txt_count);
        ImageView img_type_logo3 = (ImageView) tabThree.findViewById(R.id.img_type_logo);
        tab3.setText("Raiders");
        tab3.setTextSize(12);
        img_type_logo3.setImageResource(R.drawable.raider);
        tab_create_kabaddi_team.getTabAt(2).setCustomView(tabThree);

        // In edit mode the badges start at the saved team's role counts. Otherwise they keep the
        // layout's default text until the first passDataToActivity call.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
            txt_count1.setText(String.valueOf(Constant_store.edit_defenders.size()));
            txt_count2.setText(String.valueOf(Constant_store.edit_all_round_kabads.size()));
            txt_count3.setText(String.valueOf(Constant_store.edit_raiders.size()));
        }
    }

    /*
     View Pager Adapter
      */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * These are parallel lists: title i belongs to fragment i. addFrag keeps them aligned by
         * appending to both together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager; no fragment is created here.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses this for the tab text, which the custom views from
            // setupTabIcons then replace.
            return mFragmentTitleList.get(position);
        }
    }

    /*
   Implement Counter text on Activity
    */
    @Override
    public void passDataToActivity(ArrayList<String> selecteditems, ArrayList<String> unselecteditems, String from) {

        // Called by the tab fragments. A non-empty unselecteditems means those IDs were unselected
        // and are removed. Otherwise selecteditems is added. from must be "Defenders",
        // "all_rounders_kabads" or "Raiders", ignoring case; any other value changes nothing.
        unselected = new ArrayList<>();

        // For example, with fromDefenders ["d1","d2"], an unselected list ["d2"] removes d2 here
        // and from allPlayers_kabads, so the badge shows 1. addAll does not check for repeats, so
        // an ID sent twice is held twice and counts twice toward the 7; removeAll later drops
        // every copy.
        if (from.equalsIgnoreCase("Defenders")) {

            // This points unselected at the caller's list, replacing the empty list made just
            // above.
            unselected = unselecteditems;
            if (unselected.size() > 0) {
                Constant_store.allPlayers_kabads.removeAll(unselected);
                fromDefenders.removeAll(unselected);
            } else {
                Constant_store.allPlayers_kabads.addAll(selecteditems);
                fromDefenders.addAll(selecteditems);
            }

            int count = fromDefenders.size();
            txt_count1.setText(String.valueOf(count));
            // The total counter covers all roles; for example, 2 defenders, 1 all-rounder and 2
            // raiders show "5/7".
            txt_create_kabaddi_team_player_counter.setText(Constant_store.allPlayers_kabads.size() + "/7");

        } else if (from.equalsIgnoreCase("all_rounders_kabads")) {

            // Same add or remove logic as for defenders, applied to the all-rounder list and the
            // second tab's badge.
            unselected = unselecteditems;
            if (unselected.size() > 0) {
                Constant_store.allPlayers_kabads.removeAll(unselected);
                fromAllRounders.removeAll(unselected);
            } else {
                Constant_store.allPlayers_kabads.addAll(selecteditems);
                fromAllRounders.addAll(selecteditems);
            }

            int count = fromAllRounders.size();
            txt_count2.setText(String.valueOf(count));
            txt_create_kabaddi_team_player_counter.setText(Constant_store.allPlayers_kabads.size() + "/7");
        } else if (from.equalsIgnoreCase("Raiders")) {
            // Same logic again for raiders and the third tab's badge.
            unselected = unselecteditems;
            if (unselected.size() > 0) {
                Constant_store.allPlayers_kabads.removeAll(unselected);
                fromRaiders.removeAll(unselected);
            } else {
                Constant_store.allPlayers_kabads.addAll(selecteditems);
                fromRaiders.addAll(selecteditems);
            }
            int count = fromRaiders.size();
            txt_count3.setText(String.valueOf(count));
            txt_create_kabaddi_team_player_counter.setText(Constant_store.allPlayers_kabads.size() + "/7");
        }
    }

    // Loading Dialog Method.
    private void Dialog_Loading() {
        // Each call makes a new dialog and overwrites loading. In edit mode this runs twice, and
        // EditTeamOperation dismisses the first dialog before PlayerListOperation opens the
        // second.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog spans the full screen width, wraps its height and is centered.
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        loading.show();
    }

    @Override
    public void onDestroy() {
        // Dismiss the loading dialog before destroying the activity
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Stops the ticks so they no longer update this activity's views. timer is always set in
        // onCreate, so it is not null here.
        timer.cancel();
        super.onDestroy();
    }

    /*
    Implement method to show Intersitial ADS
    */
    private void showInterstitial() {
        // Called from onAdLoaded, so normally true; the check keeps show() from running on an ad
        // that has not loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Posts the tour ID and both team IDs to getplayer.php in the background. On the main thread
     * it then sorts the returned players into the static role lists and builds the tabs.
     */
    private class PlayerListOperation extends AsyncTask<String, Void, Void> {
        /**
         * responseMsg keeps this default unless the server sends its own message. status stays
         * null if the request fails before the reply is parsed.
         */
        String response = null, status, responseMsg = "Something went wrong..!!";

        @Override // Pre Execute Method.
        protected void onPreExecute() {
            // call loading method.
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... arg0) {


            // Connectivity is checked on the background thread. When offline, no request is made
            // and netConnection is set to false.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();

                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("tour_id", tour_id);
                    // Both team IDs are sent as one comma-joined string, for example "12,15".
                    json_main.put("team_id", team1Id + "," + team2Id);


                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getplayer.php", ServiceHandler.POST, json_main);
                    // The reply is expected as {"response":{"type":…,
                    // "responseData":{"player":[…]}, "responseMsg":…}}. Any missing key throws
                    // JSONException, which is handled below.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");

                    // Here a type that merely contains "true" is enough to read the list.
                    // onPostExecute later needs type to equal "true" (ignoring case) before it
                    // builds the tabs.
                    if (status.contains("true")) {
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("player");

                        // An empty array leaves player_list as it was.
                        if (jsFinal.length() != 0) {
                            player_list = jsFinal;
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");

                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // netConnection is still set true below, so onPostExecute takes the noData
                    // branch and shows responseMsg.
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
            // The branches are checked in order: offline, request or parse failure, success, then
            // failure reported by the server.
            if (!netConnection) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // Snackbar.
                Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                // Allocation of it to View Layout.
                View snackbarView = snackbar.getView();
                // Custom Back color to Snack bar.
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                // Show Snack bar.
                snackbar.show();
            } else if (noData) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // Snackbar.
                Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, responseMsg, Snackbar.LENGTH_LONG);
                // Allocation of it to View Layout.
                View snackbarView = snackbar.getView();
                // Custom Back color to Snack bar.
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                // Show Snack bar.
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // The lists are cleared before refilling, so running the task again does not
                // duplicate players.
                Constant_store.defenders.clear();
                Constant_store.raiders.clear();
                Constant_store.all_round_kabads.clear();


                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < player_list.length(); i++) {
                    try {
                        jsonObject = player_list.getJSONObject(i);

                        // Types other than DEF, RAI and ALL are dropped. An item without
                        // player_type throws, and only that item is skipped.
                        if (jsonObject.getString("player_type").equalsIgnoreCase("DEF")) {
                            Constant_store.defenders.add(jsonObject);
                        } else if (jsonObject.getString("player_type").equalsIgnoreCase("RAI")) {
                            Constant_store.raiders.add(jsonObject);
                        } else if (jsonObject.getString("player_type").equalsIgnoreCase("ALL")) {
                            Constant_store.all_round_kabads.add(jsonObject);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The tabs are built only on success; on any failure the pager stays empty.
                init();
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            } else {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }

                // Snackbar.
                Snackbar snackbar = null;
                // Snack bar work when data not Available.
                snackbar = Snackbar.make(ll_main_create_kabaddi_team, responseMsg, Snackbar.LENGTH_LONG);
                // Allocation of it to View Layout.
                View snackbarView = snackbar.getView();
                // Custom Back color to Snack bar.
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                // Show Snack bar.
                snackbar.show();

            }
            super.onPostExecute(result);
        }

    }


    /**
     * Posts the match, customer and saved-team IDs to getplayerbycustomerteam.php and loads the
     * saved players into the edit lists and the selection state. On success it then starts
     * PlayerListOperation.
     */
    private class EditTeamOperation extends AsyncTask<String, Void, Void> {
        String response = null, status, responseMsg = "Something went wrong..!!", cteam_id;

        public EditTeamOperation(String cteam_id) {
            this.cteam_id = cteam_id;

        }

        @Override // Pre Execute Method.
        protected void onPreExecute() {
            // call loading method.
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
                    // The customer ID is read from shared preferences under
                    // Constant_store.CUSTOMER_ID.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("cteam_id", cteam_id);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getplayerbycustomerteam.php", ServiceHandler.POST, json_main);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.contains("true")) {
                        // The saved team's players arrive under "playerpoints" rather than
                        // "player".
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("playerpoints");
                        if (jsFinal.length() != 0) {

                            edit_player_list = jsFinal;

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
            if (!netConnection) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // Snackbar.
                Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                // Allocation of it to View Layout.
                View snackbarView = snackbar.getView();
                // Custom Back color to Snack bar.
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                // Show Snack bar.
                snackbar.show();
            } else if (noData) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // Snackbar.
                Snackbar snackbar = Snackbar.make(ll_main_create_kabaddi_team, responseMsg, Snackbar.LENGTH_LONG);
                // Allocation of it to View Layout.
                View snackbarView = snackbar.getView();
                // Custom Back color to Snack bar.
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                // Show Snack bar.
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {

                // Only the edit_ lists are cleared here. The per-role ID lists and
                // allPlayers_kabads are added to, relying on onCreate having reset them.
                Constant_store.edit_raiders.clear();
                Constant_store.edit_defenders.clear();
                Constant_store.edit_all_round_kabads.clear();

                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < edit_player_list.length(); i++) {
                    try {


                        jsonObject = edit_player_list.getJSONObject(i);

                        if (jsonObject.getString("player_type").equalsIgnoreCase("DEF")) {
                            Constant_store.edit_defenders.add(jsonObject);
                            // Seeding the role ID lists lets the save checks and badge counts
                            // treat the saved team as already chosen.
                            fromDefenders.add(jsonObject.getString("player_id"));


                        } else if (jsonObject.getString("player_type").equalsIgnoreCase("ALL")) {
                            Constant_store.edit_all_round_kabads.add(jsonObject);
                            fromAllRounders.add(jsonObject.getString("player_id"));

                        } else if (jsonObject.getString("player_type").equalsIgnoreCase("RAI")) {
                            Constant_store.edit_raiders.add(jsonObject);
                            fromRaiders.add(jsonObject.getString("player_id"));

                        }

                        // Every item is added to the combined list, including any whose type
                        // matched none of the three roles.
                        Constant_store.allPlayers_kabads.add(jsonObject.getString("player_id"));

                        // Counts each saved player toward the team whose ID matches player_tid.
                        // For example, 4 players from team1 and 3 from team2 give kc1 = 4 and kc2
                        // = 3.
                        if (jsonObject.getString("player_tid").equalsIgnoreCase(team1Id)) {
                            Constant_store.kc1++;
                        }

                        if (jsonObject.getString("player_tid").equalsIgnoreCase(team2Id)) {
                            Constant_store.kc2++;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // This dialog is dismissed before PlayerListOperation starts, because that task's
                // Dialog_Loading replaces the loading reference.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }

                // A full saved team shows "7/7" before the player list arrives.
                txt_create_kabaddi_team_player_counter.setText(Constant_store.allPlayers_kabads.size() + "/7");

                // Fetches the full player list so the tabs can be built; init() runs only when
                // that task succeeds.
                new PlayerListOperation().execute();

                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }

            } else {


                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }

                // Snackbar.
                Snackbar snackbar = null;
                // Snack bar work when data not Available.
                snackbar = Snackbar.make(ll_main_create_kabaddi_team, responseMsg, Snackbar.LENGTH_LONG);
                // Allocation of it to View Layout.
                View snackbarView = snackbar.getView();
                // Custom Back color to Snack bar.
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                // Show Snack bar.
                snackbar.show();
            }
            super.onPostExecute(result);
        }

    }

}
