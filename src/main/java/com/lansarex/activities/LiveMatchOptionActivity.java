/*
 * Reads the match extras from the launching intent into fields, loads a native ad, and wires each
 * option row to start a screen with a subset of those extras. Every click handler, including the
 * two listener classes given this activity, reads the fields only when clicked, so registering
 * them before the extras are read still sends the current values. fromWhere picks between the
 * past-match quiz result and the live quiz. tour_type picks the kabaddi or the default scorecard
 * and hides the quiz card for kabaddi. League details open only when isLeagueJoined is "true";
 * otherwise a Snackbar explains why.
 */
package com.lansarex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Option screen for one match: it routes to league details, the quiz, the scorecard, the live
 * score and the commentary, passing on the extras it was started with. Fields are
 * package-private so the listener classes can read them.
 */
public class LiveMatchOptionActivity extends AppCompatActivity {

    /**
     * Toolbar widgets are looked up inside this toolbar view rather than the whole layout.
     */
    Toolbar toolbar_live_option;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;
    RelativeLayout rl_live_matches_option_league_details,rl_live_matches_option_live_commentry,rl_live_matches_option_live_score,rl_live_matches_option_live_quiz,rl_live_matches_option_crickit_scorecard;
    LinearLayout ll_main_live_matches_option;
    /**
     * Filled from intent extras in onCreate. fromWhere and tour_type are compared with
     * equalsIgnoreCase without a null check, so the launching intent must supply both.
     * isQuizJoined is set only for past matches, which is the only case where the quiz handler
     * reads it.
     */
    String match_id, match_lid, match_type_title, isLeagueJoined,isQuizJoined,fromWhere,team1name,team2name,team1Id,team2Id,tour_id,tour_type;
    CardView cv_quiz,cv_live_commentary,cv_live_score;
    /**
     * Found, made visible and loaded in both fromWhere branches of onCreate.
     */
    public NativeExpressAdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_option);

        toolbar_live_option=(Toolbar)findViewById(R.id.toolbar_live_option);
        img_homeasup = (ImageView) toolbar_live_option.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_live_option.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_live_option.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Match Details");
        img_homeasup.setVisibility(View.VISIBLE);
        // The custom back arrow calls onBackPressed, so it behaves like the system back key.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /*
        * initialize  layout*/
        rl_live_matches_option_league_details=(RelativeLayout)findViewById(R.id.rl_live_matches_option_league_details);
        rl_live_matches_option_live_quiz=(RelativeLayout)findViewById(R.id.rl_live_matches_option_live_quiz);
        rl_live_matches_option_crickit_scorecard=(RelativeLayout)findViewById(R.id.rl_live_matches_option_crickit_scorecard);
        ll_main_live_matches_option=(LinearLayout)findViewById(R.id.ll_main_live_matches_option);
        cv_quiz=(CardView)findViewById(R.id.cv_quiz);
        rl_live_matches_option_live_score=(RelativeLayout)findViewById(R.id.rl_live_matches_option_live_score);
        rl_live_matches_option_live_commentry=(RelativeLayout)findViewById(R.id.rl_live_matches_option_live_commentry);
        // Live score and commentary are sent match_lid rather than match_id, unlike the league,
        // quiz and scorecard screens.
        rl_live_matches_option_live_score.setOnClickListener(new LiveScoreClickListener(this));
        rl_live_matches_option_live_commentry.setOnClickListener(new CommentaryClickListener(this));

        /*
        * get intent*/
        match_id = getIntent().getStringExtra("match_id");
        match_lid = getIntent().getStringExtra("match_lid");
        match_type_title = getIntent().getStringExtra("match_type_title");
        isLeagueJoined = getIntent().getStringExtra("isLeagueJoined");
        team1name=getIntent().getStringExtra("team1name");
        team2name=getIntent().getStringExtra("team2name");
        team1Id=getIntent().getStringExtra("team1Id");
        team2Id=getIntent().getStringExtra("team2Id");
        tour_id=getIntent().getStringExtra("tour_id");
        tour_type=getIntent().getStringExtra("tour_type");
        fromWhere= getIntent().getStringExtra("fromWhere");

        // "fromPast" matches in any case. Only this branch reads isQuizJoined; the ad is shown and
        // loaded the same way in both branches.
        if(fromWhere.equalsIgnoreCase("fromPast")){
            isQuizJoined= getIntent().getStringExtra("isQuizJoined");
            mAdView = (NativeExpressAdView) findViewById(R.id.adView_live_option);
            mAdView.setVisibility(View.VISIBLE);
            // A default request built with no extra parameters.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);

        }else{

            mAdView = (NativeExpressAdView) findViewById(R.id.adView_live_option);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        /*
        * if tour type in kabaddi than hide quiz option*/
        if(tour_type.equalsIgnoreCase("kabaddi")){
            cv_quiz.setVisibility(View.GONE);
        }


        rl_live_matches_option_league_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the string "true", in any case, counts as joined; any other value, such as
                // "false", shows the Snackbar instead.
                if(isLeagueJoined.equalsIgnoreCase("true")){
                    // Besides the ids and names, this intent also forwards tour_type and
                    // fromWhere, which the quiz and scorecard intents do not.
                    Intent intent_go_league = new Intent(getApplicationContext(), JoinedLeagueLiveMatch.class);
                    intent_go_league.putExtra("match_id", match_id);
                    intent_go_league.putExtra("match_lid", match_lid);
                    intent_go_league.putExtra("match_type_title", match_type_title);
                    intent_go_league.putExtra("team1name",team1name);
                    intent_go_league.putExtra("team2name",team2name);
                    intent_go_league.putExtra("team1Id", team1Id);
                    intent_go_league.putExtra("team2Id", team2Id);
                    intent_go_league.putExtra("tour_type", tour_type);
                    intent_go_league.putExtra("fromWhere", fromWhere);
                    startActivity(intent_go_league);
                }else{
                    // The Snackbar is anchored to the main layout, so it appears over this screen.
                    Snackbar mySnackbar = Snackbar.make(ll_main_live_matches_option,"You didn't join any leagues in this match.",Snackbar.LENGTH_LONG);
                    // Replaces the Snackbar's default background with the colorPrimary resource;
                    // the quiz Snackbar below does the same.
                    mySnackbar.getView().setBackgroundResource(R.color.colorPrimary);
                    mySnackbar.show();
                }
            }
        });

        rl_live_matches_option_live_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For past matches the result screen opens only if the user joined the quiz. Live
                // matches always open the quiz screen, with no joined check.
                if(fromWhere.equalsIgnoreCase("fromPast")){
                    // isQuizJoined was read in onCreate only under this same fromPast condition,
                    // so it comes from the intent here.
                    if(isQuizJoined.equalsIgnoreCase("true")){
                        Intent intent_go_quiz_result = new Intent(LiveMatchOptionActivity.this,QuizResultActivity.class);
                        intent_go_quiz_result.putExtra("match_id",match_id);
                        intent_go_quiz_result.putExtra("match_type_title",match_type_title);
                        intent_go_quiz_result.putExtra("team1name",team1name);
                        intent_go_quiz_result.putExtra("team2name",team2name);
                        startActivity(intent_go_quiz_result);
                    }else{
                        Snackbar mySnackbar = Snackbar.make(ll_main_live_matches_option,"You didn't join any quiz in this match.",Snackbar.LENGTH_LONG);
                        mySnackbar.getView().setBackgroundResource(R.color.colorPrimary);
                        mySnackbar.show();
                    }
                }else{
                   // Carries the same four extras as the quiz result intent; only the target
                   // screen differs.
                   Intent intent_go_quiz = new Intent(LiveMatchOptionActivity.this, LiveQuizActivity.class);
                    intent_go_quiz.putExtra("match_id",match_id);
                    intent_go_quiz.putExtra("match_type_title",match_type_title);
                    intent_go_quiz.putExtra("team1name",team1name);
                    intent_go_quiz.putExtra("team2name",team2name);
                    startActivity(intent_go_quiz);
                }
            }
        });

        rl_live_matches_option_crickit_scorecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both scorecard intents get the same seven extras; only the target class changes.
                // For example, tour_type "KABADDI" opens KabaddiScorecardActivity, and any other
                // value opens ScorecardActivity.
                if(tour_type.equalsIgnoreCase("kabaddi")){
                    Intent intent_go_score_card = new Intent(LiveMatchOptionActivity.this, KabaddiScorecardActivity.class);
                    intent_go_score_card.putExtra("match_id",match_id);
                    intent_go_score_card.putExtra("tour_id",tour_id);
                    intent_go_score_card.putExtra("match_type_title",match_type_title);
                    intent_go_score_card.putExtra("team1name",team1name);
                    intent_go_score_card.putExtra("team2name",team2name);
                    intent_go_score_card.putExtra("team1Id",team1Id);
                    intent_go_score_card.putExtra("team2Id",team2Id);
                    startActivity(intent_go_score_card);
                }else{
                    Intent intent_go_score_card = new Intent(LiveMatchOptionActivity.this, ScorecardActivity.class);
                    intent_go_score_card.putExtra("match_id",match_id);
                    intent_go_score_card.putExtra("tour_id",tour_id);
                    intent_go_score_card.putExtra("match_type_title",match_type_title);
                    intent_go_score_card.putExtra("team1name",team1name);
                    intent_go_score_card.putExtra("team2name",team2name);
                    intent_go_score_card.putExtra("team1Id",team1Id);
                    intent_go_score_card.putExtra("team2Id",team2Id);
                    startActivity(intent_go_score_card);
                }





            }
        });
    }
}
