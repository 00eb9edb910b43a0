/*
 * Shows the leagues screen for one match: a header with the team names, a countdown to the start
 * time, a banner ad and two tabs, Joined and Public, whose fragments are built from the match
 * extras. Those extras, read in onCreate, are copied onto the intents for My Teams and for the
 * team creators, which choose between kabaddi and other sports and stop at four teams. Other
 * buttons open the invite-code and own-league screens, and back goes on to
 * UpcomingMatchesActivity. The countdown started in onCreate is cancelled in onDestroy.
 */
package com.lansarex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.fragment.JoinedLeagueFragment;
import com.lansarex.fragment.PublicLeagueFragment;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LeaguesActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    TextView toolbar_title,txt_my_team,txt_create_team,txt_team_name,txt_timer;
    ImageView img_filter,img_homeasup;
    LinearLayout ll_league_invite,ll_make_league;
    RelativeLayout rl_main_leagues;
    String fromWhere;

    ViewPager pager;
    FragmentPagerAdapter adapter_Pager;
    /**
     * Tab titles; its length is the page count, and index 0 and 1 match the Joined and Public
     * fragments built in getItem.
     */
    private static final String[] CONTENT = new String[] { "Joined", "Public"};
    TabLayout tablayout;

    String match_id,tour_id,tour_type, team1name,team2name,team1Id,team2Id,startTime,match_type_title;
    /**
     * Team count as a string extra; shown in the My Teams label and compared with the limit of
     * four.
     */
    String total_C_team;

    private AdView mAdView;

    Date current_date,start_date;
    CountDownTimer cTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leagues);

        context = LeaguesActivity.this;

        toolbar = (Toolbar) findViewById(R.id.toolbar_leagues);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Leagues");
        img_homeasup.setVisibility(View.VISIBLE);

        // The banner is made visible only once an ad has loaded.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                mAdView.setVisibility(View.VISIBLE);
            }
        });

        ll_league_invite = (LinearLayout)findViewById(R.id.ll_league_invite);
        rl_main_leagues = (RelativeLayout)findViewById(R.id.rl_main_leagues);
        ll_make_league = (LinearLayout)findViewById(R.id.ll_make_league);

        txt_my_team = (TextView)findViewById(R.id.txt_my_team);
        txt_create_team = (TextView)findViewById(R.id.txt_create_team);
        txt_team_name = (TextView)findViewById(R.id.txt_team_name);
        txt_timer = (TextView)findViewById(R.id.txt_timer);

        fromWhere =  getIntent().getStringExtra("fromWhere");
        match_id =  getIntent().getStringExtra("match_id");
        tour_id  =  getIntent().getStringExtra("tour_id");
        tour_type =  getIntent().getStringExtra("tour_type");
        team1name =  getIntent().getStringExtra("team1name");
        team2name  =  getIntent().getStringExtra("team2name");
        team1Id =  getIntent().getStringExtra("team1Id");
        team2Id =  getIntent().getStringExtra("team2Id");
        startTime =  getIntent().getStringExtra("startTime");
        match_type_title =  getIntent().getStringExtra("match_type_title");
        total_C_team =  getIntent().getStringExtra("total_C_team");

        // A missing extra makes this read "My Teams(null)", since string concatenation prints null
        // as "null".
        txt_my_team.setText("My Teams("+total_C_team+")");

        txt_team_name.setText(team1name+" vs "+team2name+" ("+match_type_title+")");
        // The current time is formatted and parsed back with the same pattern, dropping
        // milliseconds so both dates have whole-second precision.
        String todaydate =  new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);

        // On a parse failure the stack trace is printed and the field keeps its earlier value.
        try {
            current_date = dateFormat.parse(todaydate);
            start_date = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = Functions.printDifference(current_date, start_date);
        // The difference is taken as the total countdown length in milliseconds, with a tick every
        // 1000 ms.
        cTimer = new CountDownTimer(diff, 1000) {
            public void onTick(long millisUntilFinished) {

                // Example: 3,725,000 ms left gives hours 1, minutes 62 - 60 = 2, seconds 3725 -
                // 3720 = 5, shown as "01 : 02 : 05"; hours are not capped, so 90,000,000 ms shows
                // "25 : 00 : 00".
                txt_timer.setText(""+String.format("%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }
            // Nothing happens at zero; the text keeps the value of the last tick.
            public void onFinish() {
            }
        };
        cTimer.start();

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // My Teams receives the match extras but not the team count.
                Intent intent = new Intent(getApplicationContext(), MyTeamsActivity.class);

                intent.putExtra("match_id",match_id);
                intent.putExtra("tour_id",tour_id);
                intent.putExtra("tour_type",tour_type);
                intent.putExtra("team1name",team1name);
                intent.putExtra("team2name",team2name);
                intent.putExtra("team1Id",team1Id);
                intent.putExtra("team2Id",team2Id);
                intent.putExtra("startTime",startTime);
                intent.putExtra("match_type_title",match_type_title);

                startActivity(intent);
            }
        });

        txt_create_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf throws NumberFormatException if total_C_team is not a number; a
                // null count (the team load failed) is left to the server. At four or more teams
                // creation is blocked.
                if (total_C_team != null && Integer.valueOf(total_C_team) >= 4){
                    Snackbar snackbar = Snackbar.make(rl_main_leagues, "You can create maximum 4 teams.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
                else {
                    if (tour_type.equalsIgnoreCase("kabaddi")){
                        Intent intent = new Intent(getApplicationContext(), CreateKabaddiTeamActivity.class);
                        intent.putExtra("match_id",match_id);
                        intent.putExtra("tour_id",tour_id);
                        intent.putExtra("tour_type",tour_type);
                        intent.putExtra("team1name",team1name);
                        intent.putExtra("team2name",team2name);
                        intent.putExtra("team1Id",team1Id);
                        intent.putExtra("team2Id",team2Id);
                        intent.putExtra("startTime",startTime);
                        intent.putExtra("match_type_title",match_type_title);
                        // Marks the caller so the team screen can tell it was opened from the
                        // leagues screen.
                        intent.putExtra("fromWhere","fromLeague");
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), CreateTeamActivity.class);
                        intent.putExtra("match_id",match_id);
                        intent.putExtra("tour_id",tour_id);
                        intent.putExtra("tour_type",tour_type);
                        intent.putExtra("team1name",team1name);
                        intent.putExtra("team2name",team2name);
                        intent.putExtra("team1Id",team1Id);
                        intent.putExtra("team2Id",team2Id);
                        intent.putExtra("startTime",startTime);
                        intent.putExtra("match_type_title",match_type_title);
                        intent.putExtra("fromWhere","fromLeague");
                        startActivity(intent);
                    }
                }
            }
        });

        ll_league_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeaguesActivity.this,LeagueInviteActivity.class));
            }
        });

        ll_make_league.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeaguesActivity.this,CreateOwnLeagueActivity.class));
            }
        });

        initUI();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then UpcomingMatchesActivity is started with the match
        // type and image values stored in shared preferences.
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(),UpcomingMatchesActivity.class);

        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.match_image));

        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating a view of the destroyed activity.
        cTimer.cancel();
    }

    public void initUI() {

        adapter_Pager = new ProfilePagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager_leagues);
        pager.setAdapter(adapter_Pager);


        // Only "fromJoinLeague", in any letter case, opens on the Joined tab; any other value
        // opens on Public.
        if (fromWhere.equalsIgnoreCase("fromJoinLeague")){
            pager.setCurrentItem(0);
        }else {
            pager.setCurrentItem(1);
        }

        pager.setOffscreenPageLimit(0);

        tablayout = (TabLayout) findViewById(R.id.tab_leagues);
        // The tab labels come from getPageTitle.
        tablayout.setupWithViewPager(pager);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment for a position is not yet held by
     * the fragment manager, so each tab's fragment is built from the match extras as they were
     * then.
     */
    class ProfilePagerAdapter extends FragmentPagerAdapter {

        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null ;

            // getCount is 2, so only positions 0 and 1 reach here; the default branch repeats the
            // Public fragment.
            switch(position){
                case 0:
                     fragment = JoinedLeagueFragment.newInstance(match_id,tour_id,tour_type,team1name,team2name,team1Id,team2Id,startTime,match_type_title);
                     break;
                case 1:
                    fragment = PublicLeagueFragment.newInstance(match_id,tour_id,tour_type,team1name,team2name,team1Id,team2Id,startTime,match_type_title);
                    break;

                default:
                    fragment = PublicLeagueFragment.newInstance(match_id,tour_id,tour_type,team1name,team2name,team1Id,team2Id,startTime,match_type_title);
                    break;
            }
            return fragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT for any position.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public long getItemId(int position) {
            // The default id is the position itself, which identifies each tab's fragment in the
            // fragment manager.
            return super.getItemId(position);
        }


    }

}
