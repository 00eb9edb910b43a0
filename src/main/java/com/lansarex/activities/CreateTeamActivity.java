/*
 * Builds a fantasy team for one match. The user picks players from four role tabs, and the code
 * checks the lineup and hands it, with all match and league extras, to SelectCAndVCActivity. A
 * background task posts the tour and both team ids, sorts the returned players into the shared
 * Constant_store role lists, and only then builds the pager of wicket-keeper, batsman, all-rounder
 * and bowler fragments. The fragments report picks through passDataToActivity, which keeps the
 * per-role id lists, the static allPlayers total and the badges in step. In edit mode a first task
 * loads the saved team, seeds those selections and per-team counts, and then starts the
 * player-list task.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.fragment.AllRounderFrag;
import com.lansarex.fragment.BatsmanFrag;
import com.lansarex.fragment.BowlerFrag;
import com.lansarex.fragment.WicketKeeperFag;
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

public class CreateTeamActivity extends AppCompatActivity implements ActivityCommunicator {

    /**
     * Toolbar views. The title shows "Create Team", or in edit mode the saved team's title.
     */
    Toolbar toolbar_create_team;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;
    TabLayout tab_create_team;

    /**
     * Loading dialog shared by both background tasks. Dialog_Loading replaces it on every call,
     * and onDestroy dismisses whichever one is current.
     */
    Dialog loading;
    ViewPager create_team_pager;
    TextView txt_create_team_player_counter,txt_create_team_save,txt_create_team_match_title,txt_create_team_match_timer;
    /**
     * Per-tab count badges. They are assigned only in setupTabIcons, so they stay null until init
     * has run after the player list loads.
     */
    TextView txt_count1,txt_count2,txt_count3,txt_count4;

    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Written by whichever background task ran last, and read in its onPostExecute to choose the
     * offline branch.
     */
    private Boolean netConnection = false;

    /**
     * Copied from the launching intent in onCreate and forwarded unchanged to SelectCAndVCActivity
     * on save.
     */
    String match_id,tour_id,tour_type,team1name,team1Id,team2Id,team2name,startTime,match_type_title,league_id,league_win_text,league_winners;
    /**
     * The league_* values are read only when fromWhere is "fromJoinLeague", and the C_team_*
     * values only when it is "fromEditTeam". In other cases they stay null and are forwarded as
     * null extras.
     */
    String league_pay,league_teamsize,league_totaljoined,fromWhere,C_team_id,C_team_title;
    /**
     * Both dates are parsed with the same "dd/M/yyyy HH:mm:ss" pattern before the countdown
     * starts.
     */
    Date current_date,start_date;
    /**
     * Set to true when a request or a JSON parse throws. Both background tasks share this flag.
     */
    private Boolean noData = false;
    /**
     * Replaced only when the server returns a non-empty player array. On an empty result it stays
     * empty and no role list gets entries.
     */
    JSONArray player_list=new JSONArray();
    /**
     * Ids of the currently selected players for each role, used by the per-role limits on save.
     * Edit mode preloads them from the saved team.
     */
    ArrayList<String> fromBatsman=new ArrayList<>();
    ArrayList<String> fromWicketKeeper=new ArrayList<>();
    ArrayList<String> fromBowler=new ArrayList<>();
    ArrayList<String> fromAllrounder=new ArrayList<>();
    /**
     * Saved players of the team being edited, replaced only when the server returns a non-empty
     * array.
     */
    JSONArray edit_player_list=new JSONArray();
    String p,t;
    String player_list_array;
    LinearLayout ll_main_create_team;
    /**
     * Holds the removal list from the most recent passDataToActivity call.
     */
    ArrayList<String> unselected;
    InterstitialAd mInterstitialAd;
    /**
     * Started in onCreate and cancelled in onDestroy.
     */
    CountDownTimer timer;
    /**
     * Finishes this screen through the default back handling. It then opens
     * UpcomingMatchesActivity with the match type and image read from shared preferences, the same
     * extras the toolbar up button sends.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
    }


    /**
     * Reads the match and caller extras and starts the loading task that fits the caller. It then
     * resets the shared selection state and starts the match countdown before wiring the up and
     * save buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);

        toolbar_create_team=(Toolbar)findViewById(R.id.toolbar_create_team);
        img_homeasup=(ImageView)toolbar_create_team.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar_create_team.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar_create_team.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Create Team");
        nw = new NetworkConnection(this);
        // A second progress dialog, which the edit task dismisses if it is showing.
        prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        img_homeasup.setVisibility(View.VISIBLE);
        tab_create_team=(TabLayout)findViewById(R.id.tab_create_team);
        create_team_pager=(ViewPager)findViewById(R.id.create_team_pager);
        txt_create_team_player_counter=(TextView)findViewById(R.id.txt_create_team_player_counter);
        txt_create_team_save=(TextView)findViewById(R.id.txt_create_team_save);
        txt_create_team_match_title=(TextView)findViewById(R.id.txt_create_team_match_title);
        txt_create_team_match_timer=(TextView)findViewById(R.id.txt_create_team_match_timer);
        ll_main_create_team=(LinearLayout)findViewById(R.id.ll_main_create_team);

        // fromWhere is dereferenced with equalsIgnoreCase below and in setupTabIcons, so every
        // caller must pass it.
        fromWhere = getIntent().getStringExtra("fromWhere");
        match_id = getIntent().getStringExtra("match_id");
        tour_id = getIntent().getStringExtra("tour_id");
        tour_type = getIntent().getStringExtra("tour_type");
        team1name = getIntent().getStringExtra("team1name");
        team2name = getIntent().getStringExtra("team2name");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        startTime = getIntent().getStringExtra("startTime");
        match_type_title = getIntent().getStringExtra("match_type_title");

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        // setAdListener on the mInterstitialAd.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the ad once it has loaded
                showInterstitial();
            }
        });

        // League details are read only when the caller is joining a league, and are forwarded on
        // save.
        if(fromWhere.equalsIgnoreCase("fromJoinLeague")){
            league_id = getIntent().getStringExtra("league_id");
            league_win_text  = getIntent().getStringExtra("league_win_text");
            league_winners = getIntent().getStringExtra("league_winners");
            league_pay = getIntent().getStringExtra("league_pay");
            league_teamsize = getIntent().getStringExtra("league_teamsize");
            league_totaljoined = getIntent().getStringExtra("league_totaljoined");

        }

        // Edit mode starts only the saved-team task here. That task starts PlayerListOperation
        // itself once the saved players are seeded.
        if(fromWhere.equalsIgnoreCase("fromEditTeam")){
            C_team_id =   getIntent().getStringExtra("C_team_id");
            C_team_title=getIntent().getStringExtra("C_team_title");
            toolbar_title.setText("Edit Team(" + C_team_title +")");
            new EditTeamOperation(C_team_id).execute();

        }else {

            new PlayerListOperation().execute();
        }

        // The tasks above were started first, but their onPostExecute runs on the main thread
        // after onCreate returns. This reset therefore always happens before any saved player is
        // added back, and the per-team counters start from zero for this match.
        Constant_store.allPlayers.clear();
        Constant_store.batsman.clear();
        Constant_store.bowler.clear();
        Constant_store.all_rounder.clear();
        Constant_store.t1=team1name;
        Constant_store.t2=team2name;
        Constant_store.tc1=0;
        Constant_store.tc2=0;
        txt_create_team_match_title.setText(team1name+" vs "+team2name + " (" + match_type_title + ")");
        //set timer
        String todaydate=new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());

        DateFormat df = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);

        try {
            current_date = df.parse(todaydate);
            start_date = df.parse(startTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The countdown length is the value Functions.printDifference returns for the two dates,
        // and the timer ticks once per second.
        long diff =Functions.printDifference(current_date, start_date);
        // onDestroy cancels the countdown.
        timer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not wrapped at 24, and minutes and seconds are the remainders after
                // whole hours and minutes. For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2
                // minutes and 3,725 − 3,720 = 5 seconds, shown as "01 : 02 : 05".
                txt_create_team_match_timer.setText("" + String.format("%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));


            }

            @Override
            public void onFinish() {


            }
        }.start();


        // The up arrow opens the same screen as back, but does not finish this activity.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
                i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
                i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.match_image));
                startActivity(i);
            }
        });

        txt_create_team_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one wicket-keeper is allowed. The full rule is 1 WK, exactly 11
                // players, 3–5 batsmen, 1–3 all-rounders and 3–5 bowlers; for example 1 + 4 + 2 +
                // 4 = 11 passes. The messages name only the lower bounds, but the upper bounds are
                // enforced too.
                if(fromWicketKeeper.size()>=1 && fromWicketKeeper.size()<=1){
                    // allPlayers holds the picks of all four roles together, so this is the
                    // whole-team total.
                    if(Constant_store.allPlayers.size()!=11){
                        Snackbar snackbar = Snackbar.make(ll_main_create_team, "Please select 11 players.", Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();

                    }else {
                        // Each role range is checked only after the 11-player total, so the
                        // first failing rule is the only one reported.
                        if( ( fromBatsman.size()>=3 && fromBatsman.size()<=5 ) ){
                            if( ( fromAllrounder.size()>=1 && fromAllrounder.size()<=3 ) ){
                                if( ( fromBowler.size()>=3 && fromBowler.size()<=5 ) ){
                                    // fromWhere is passed through together with the league and
                                    // team-id extras, any of which may be null depending on the
                                    // caller.
                                    Intent i = new Intent(CreateTeamActivity.this, SelectCAndVCActivity.class);
                                    i.putExtra("startTime", startTime);
                                    i.putExtra("team2name", team2name);
                                    i.putExtra("team1name", team1name);
                                    i.putExtra("team1Id", team1Id);
                                    i.putExtra("team2Id", team2Id);
                                    i.putExtra("tour_id", tour_id);
                                    i.putExtra("tour_type", tour_type);
                                    i.putExtra("match_id", match_id);
                                    i.putExtra("match_type_title", match_type_title);
                                    i.putExtra("league_id", league_id);
                                    i.putExtra("league_win_text",league_win_text );
                                    i.putExtra("league_winners", league_winners);
                                    i.putExtra("league_pay", league_pay);
                                    i.putExtra("league_teamsize", league_teamsize);
                                    i.putExtra("league_totaljoined", league_totaljoined);
                                    i.putExtra("C_team_id", C_team_id);
                                    i.putExtra("fromWhere", fromWhere);
                                    startActivity(i);
                                }else {
                                    Snackbar snackbar = Snackbar.make(ll_main_create_team, "You have to select minimum 3 bowler.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                                    snackbar.show();

                                }

                            }else {
                                Snackbar snackbar = Snackbar.make(ll_main_create_team, "You have to select minimum 1 all-rounder.", Snackbar.LENGTH_LONG);
                                View snackbarView = snackbar.getView();
                                snackbarView.setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                            }

                        }else {
                            Snackbar snackbar = Snackbar.make(ll_main_create_team, "You have to select minimum 3 batsman.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                        }

                    }

                }else {
                    Snackbar snackbar = Snackbar.make(ll_main_create_team, "You have to select 1 Wicket-Keeper.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();

                }

            }
        });





    }

    /**
     * Shows the ad only if it has loaded; otherwise nothing happens.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Builds the four role tabs. PlayerListOperation calls this only after filling the
     * Constant_store role lists. setupTabIcons must follow setupWithViewPager because it decorates
     * the tabs that call creates.
     */
    public void init() {
        setupViewPager(create_team_pager);
        tab_create_team.setupWithViewPager(create_team_pager);
        setupTabIcons();

    }


    /**
     * Pages are added in the order W.K, Bat, All, Bowl, which fixes tab indexes 0 to 3 for
     * setupTabIcons. Each page comes from its newInstance factory, which is given fromWhere.
     */
    private void setupViewPager(ViewPager viewPager) {
        CreateTeamActivity.ViewPagerAdapter adapter = new CreateTeamActivity.ViewPagerAdapter(getSupportFragmentManager());

        WicketKeeperFag wicketKeeperFag=new WicketKeeperFag();
        adapter.addFrag(WicketKeeperFag.newInstance(fromWhere), "W.K");

        BatsmanFrag batsmanFrag=new BatsmanFrag();
        adapter.addFrag(BatsmanFrag.newInstance(fromWhere), "Bat");

        AllRounderFrag allRounderFrag=new AllRounderFrag();
        adapter.addFrag(AllRounderFrag.newInstance(fromWhere), "All");

        BowlerFrag bowlerFrag=new BowlerFrag();
        adapter.addFrag(BowlerFrag.newInstance(fromWhere), "Bowl");


        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With four pages, a limit of three keeps every other page alive from any position, so no
        // role page is torn down while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);


    }

    /**
     * Replaces each tab's default view with an inflated custom_tab holding a label, an icon and
     * the count badge that passDataToActivity later updates.
     */
    private void setupTabIcons() {

        View tabOne = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView text1 = (TextView) tabOne.findViewById(R.id.tab);
         txt_count1 = (TextView) tabOne.findViewById(R.id.txt_count);
        ImageView img_type_logo1 = (ImageView)tabOne.findViewById(R.id.img_type_logo);
        text1.setText("W.K.");
        img_type_logo1.setImageResource(R.drawable.wk);
        tab_create_team.getTabAt(0).setCustomView(tabOne);

        View tabTwo = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView text2 = (TextView) tabTwo.findViewById(R.id.tab);
        txt_count2 = (TextView) tabTwo.findViewById(R.id.txt_count);
        ImageView img_type_logo2 = (ImageView)tabTwo.findViewById(R.id.img_type_logo);
        text2.setText("Bat");
        img_type_logo2.setImageResource(R.drawable.batsman);
        tab_create_team.getTabAt(1).setCustomView(tabTwo);

        View tabThree = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView text3 = (TextView) tabThree.findViewById(R.id.tab);
         txt_count3 = (TextView) tabThree.findViewById(R.id.txt_count);
        ImageView img_type_logo3 = (ImageView)tabThree.findViewById(R.id.img_type_logo);
        text3.setText("All");
        img_type_logo3.setImageResource(R.drawable.all_rounder);
        tab_create_team.getTabAt(2).setCustomView(tabThree);

        View tabFour = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView text4 = (TextView) tabFour.findViewById(R.id.tab);
         txt_count4 = (TextView) tabFour.findViewById(R.id.txt_count);
        ImageView img_type_logo4 = (ImageView)tabFour.findViewById(R.id.img_type_logo);
        text4.setText("Bowl");
        img_type_logo4.setImageResource(R.drawable.bowler);
        tab_create_team.getTabAt(3).setCustomView(tabFour);


        // In edit mode the badges start at the saved team's role counts, since no fragment
        // callback has reported those players yet.
        if(fromWhere.equalsIgnoreCase("fromEditTeam")){

            txt_count1.setText(String.valueOf(Constant_store.edit_wicket_keeper.size()));
            txt_count2.setText(String.valueOf(Constant_store.edit_batsman.size()));
            txt_count3.setText(String.valueOf(Constant_store.edit_all_rounder.size()));
            txt_count4.setText(String.valueOf(Constant_store.edit_bowler.size()));
        }



    }

    /**
     * Called by the role fragments with the ids they just selected or cleared, plus a role tag.
     */
    @Override
    public void passDataToActivity(ArrayList<String> selecteditems,ArrayList<String> unselecteditems,String from ) {

        // Each callback either removes or adds, never both: a non-empty unselected list wins and
        // selecteditems is then ignored. The tag is matched case-insensitively against "bat",
        // "bowl", "all" and "wk"; any other tag changes nothing.
        unselected=new ArrayList<>();
// Example for "bat": with 9 players already picked, selecteditems ["p1"] and an empty removal
// list, p1 is appended to allPlayers and fromBatsman and the counter reads "10/11". addAll does
// not skip ids already present, so an id sent twice is counted twice.
if(from.equalsIgnoreCase("bat")){
    unselected=unselecteditems;

    if(unselected.size()>0){
        // removeAll drops every copy of each listed id from both lists.
        Constant_store.allPlayers.removeAll(unselected);
        fromBatsman.removeAll(unselected);
    }else {
        Constant_store.allPlayers.addAll(selecteditems);
        fromBatsman.addAll(selecteditems);
    }
    int count=fromBatsman.size();
    txt_count2.setText(String.valueOf(count));
    txt_create_team_player_counter.setText(Constant_store.allPlayers.size() + "/"+"11");
}else if(from.equalsIgnoreCase("bowl")){
    unselected=unselecteditems;

    if(unselected.size()>0){
        Constant_store.allPlayers.removeAll(unselected);
        fromBowler.removeAll(unselected);
    }else {
        Constant_store.allPlayers.addAll(selecteditems);
        fromBowler.addAll(selecteditems);
    }
    int count=fromBowler.size();
    txt_count4.setText(String.valueOf(count));
    txt_create_team_player_counter.setText(Constant_store.allPlayers.size() + "/"+"11");
}else if(from.equalsIgnoreCase("all")){
    unselected=unselecteditems;

    if(unselected.size()>0){
        Constant_store.allPlayers.removeAll(unselected);
        fromAllrounder.removeAll(unselected);
    }else {
        Constant_store.allPlayers.addAll(selecteditems);
        fromAllrounder.addAll(selecteditems);
    }
    int count=fromAllrounder.size();
    txt_count3.setText(String.valueOf(count));
    txt_create_team_player_counter.setText(Constant_store.allPlayers.size() + "/"+"11");
}else if(from.equalsIgnoreCase("wk")){
    unselected=unselecteditems;

    if(unselected.size()>0){
        Constant_store.allPlayers.removeAll(unselected);
        fromWicketKeeper.removeAll(unselected);
    }else {
        Constant_store.allPlayers.addAll(selecteditems);
        fromWicketKeeper.addAll(selecteditems);
    }
    int count=fromWicketKeeper.size();
    txt_count1.setText(String.valueOf(count));
    txt_create_team_player_counter.setText(Constant_store.allPlayers.size() + "/"+"11");
}



    }

    //Show Loading Progress Dialog.
    private void Dialog_Loading() {
        // Builds a fresh untitled, non-cancelable dialog from dialog_loading on each call and
        // stores it in loading, so only the latest one can be dismissed through the field.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);


        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width and content height, centered over a transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        loading.show();
    }

    /**
     * When Activity is Destroyed Dismiss Progress Dialog.
     */
    @Override
    public void onDestroy() {
        // Dismisses the loading dialog if a task is still showing it when the activity is
        // destroyed.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Stops further ticks from writing to the timer label after destruction.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Keeps fragments and tab titles in two lists that addFrag fills together, so the same index
     * gives a page and its title.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new one. position must be below
            // the number of added pages.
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
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Downloads every player of both teams in the tour and sorts them by role into the
     * Constant_store lists before building the tabs.
     */
    private class PlayerListOperation extends AsyncTask<String, Void, Void> {

        String response = null;
        String status;
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // Show Progress Dialog
            Dialog_Loading();

        }

        /**
         * Runs off the main thread and only records response, status, responseMsg and the shared
         * flags for onPostExecute to act on.
         */
        @Override
        protected Void doInBackground(String... args) {
            // Call RestApi Get Data

            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("tour_id",tour_id);
                    // Both team ids go in one comma-joined field, for example "12,34".
                    json_main.put("team_id",team1Id+ ","+team2Id);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getplayer.php", ServiceHandler.POST, json_main);
                    // The reply wraps everything in a "response" object holding "type" and, on
                    // success, "responseData.player". A missing key throws and sets noData.
                    json_main = new JSONObject(response).getJSONObject("response");
                    status = json_main.getString("type");
                    if (status.contains("true")) {
                        JSONObject jsonObject = json_main.getJSONObject("responseData");
                        JSONArray jsFinal = jsonObject.getJSONArray("player");
                        if (jsFinal.length() != 0)
                            player_list = jsFinal;
                    } else {
                        // The server's own message replaces the default one shown on failure.
                        responseMsg = json_main.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Internet Connection is present
                netConnection = true;
            } else {
                // Internet Connection is not present
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Offline and exception cases are tested before status because status stays null in
            // both.
            if (!netConnection) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                Snackbar snackbar = Snackbar.make(txt_create_team_save, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if (noData) {

                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                Snackbar snackbar = Snackbar.make(txt_create_team_save, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // Clears the role lists before re-sorting, so a repeated successful load does not
                // add the same players twice.
                Constant_store.batsman.clear();
                Constant_store.bowler.clear();
                Constant_store.wicket_keeper.clear();
                Constant_store.all_rounder.clear();
                JSONObject jsonObject=new JSONObject();
                for (int i = 0; i < player_list.length(); i++) {

                    try {


                        // Sort each player into the list for its role
                        jsonObject =player_list.getJSONObject(i);
                        // Server type codes are WK, bat, bowl and ar, compared case-insensitively.
                        // A player of any other type appears in no tab, and an item missing
                        // player_type is logged and skipped.
                        String value=jsonObject.getString("player_type");
                        if(value.equalsIgnoreCase("WK")){
                            Constant_store.wicket_keeper.add(jsonObject);
                        }else if(value.equalsIgnoreCase("bat")){
                            Constant_store.batsman.add(jsonObject);
                        }else if(value.equalsIgnoreCase("bowl")){
                            Constant_store.bowler.add(jsonObject);
                        }else if(value.equalsIgnoreCase("ar")){
                            Constant_store.all_rounder.add(jsonObject);
                        }



                    } catch (JSONException e) {

                        e.printStackTrace();

                    }

                }
                // The tabs are built only now, once the role lists are filled.
                init();
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            } else {

                // Close Progress Dialog

                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // A reply whose type is not "true" shows the server's message, or the default if
                // none was read.
                Snackbar snackbar = Snackbar.make(txt_create_team_save, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Loads a saved team for editing and seeds the selection lists, allPlayers and per-team counts
     * from it, then chains PlayerListOperation.
     */
    private class EditTeamOperation extends AsyncTask<String, Void, Void> {

        String response = null;
        String status;
        private String responseMsg = "Something went wrong..!!";
        String cteam_id;


        /**
         * cteam_id identifies the saved team and is sent in the request's cteam_id field.
         */
        public EditTeamOperation(String cteam_id) {
            this.cteam_id=cteam_id;
        }

        @Override
        protected void onPreExecute() {
            // Show Progress Dialog
            Dialog_Loading();

        }

        @Override
        protected Void doInBackground(String... args) {
            // Call RestApi Get Data

            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("match_id", match_id);
                    json_main.put("tour_type",tour_type);
                    // The customer id is read from shared preferences under
                    // Constant_store.CUSTOMER_ID.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("cteam_id",cteam_id);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getplayerbycustomerteam.php", ServiceHandler.POST, json_main);
                    json_main = new JSONObject(response).getJSONObject("response");
                    status = json_main.getString("type");
                    // On success the saved players come from "responseData.playerpoints".
                    if (status.contains("true")) {
                        JSONObject jsonObject = json_main.getJSONObject("responseData");
                        JSONArray jsFinal = jsonObject.getJSONArray("playerpoints");
                        if (jsFinal.length() != 0)
                            edit_player_list = jsFinal;
                    } else {
                        responseMsg = json_main.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Internet Connection is present
                netConnection = true;
            } else {
                // Internet Connection is not present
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
                Snackbar snackbar = Snackbar.make(txt_create_team_save, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            } else if (noData) {

                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                Snackbar snackbar = Snackbar.make(txt_create_team_save, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // Clears only the edit_* role lists. fromBatsman and the other selection lists
                // keep what they held and are appended to below.
                Constant_store.edit_batsman.clear();
                Constant_store.edit_bowler.clear();
                Constant_store.edit_all_rounder.clear();
                Constant_store.edit_wicket_keeper.clear();
                JSONObject jsonObject=new JSONObject();
                for (int i = 0; i < edit_player_list.length(); i++) {

                    try {


                        // Sort each saved player into its role and count it per team
                        jsonObject = edit_player_list.getJSONObject(i);

                        // Role codes here are WK, Bat, bowl and AR, compared case-insensitively.
                        // Each match adds the full object to the edit list and the player_id to
                        // the selection list that the save check counts.
                        if(jsonObject.getString("player_type").equalsIgnoreCase("WK")){
                            Constant_store.edit_wicket_keeper.add(jsonObject);
                            fromWicketKeeper.add(jsonObject.getString("player_id"));
                        }else if(jsonObject.getString("player_type").equalsIgnoreCase("Bat")){
                            Constant_store.edit_batsman.add(jsonObject);
                            fromBatsman.add(jsonObject.getString("player_id"));
                        }else  if(jsonObject.getString("player_type").equalsIgnoreCase("bowl")){
                            Constant_store.edit_bowler.add(jsonObject);
                            fromBowler.add(jsonObject.getString("player_id"));
                        }else  if(jsonObject.getString("player_type").equalsIgnoreCase("AR")){
                            Constant_store.edit_all_rounder.add(jsonObject);
                            fromAllrounder.add(jsonObject.getString("player_id"));
                        }

                        // Every saved player counts toward the total, even one whose type matched
                        // no role.
                        Constant_store.allPlayers.add(jsonObject.getString("player_id"));
                        // tc1 and tc2 count saved players per side. For example, 6 players whose
                        // player_tid equals team1Id and 5 equal to team2Id leave tc1 = 6 and tc2 =
                        // 5.
                        if(jsonObject.getString("player_tid").equalsIgnoreCase(team1Id)){
                            Constant_store.tc1++;
                        }
                        if(jsonObject.getString("player_tid").equalsIgnoreCase(team2Id)){
                            Constant_store.tc2++;
                        }



                    } catch (JSONException e) {

                        // A missing key stops that item partway, so it may already be in some of
                        // the lists.
                        e.printStackTrace();

                    }

                }
                // Dismissed before chaining because execute runs the next task's onPreExecute
                // immediately, which creates a new dialog and overwrites the loading field.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // A full saved team shows "11/11".
                txt_create_team_player_counter.setText(Constant_store.allPlayers.size() + "/"+"11");

                // The full player list is fetched only after the saved selection is in place, so
                // setupTabIcons can seed the badges from the edit_* sizes.
                new PlayerListOperation().execute();

                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
            } else {

                // Close Progress Dialog
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                // On this path the player list is never fetched, so no tabs are built.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                Snackbar snackbar = Snackbar.make(txt_create_team_save, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            }

            super.onPostExecute(result);
        }
    }


}
