/*
 * Checks where each tap on a match's option screen leads, for live cricket match 103 at position
 * 0, live kabaddi match 202 at position 1 and past match 104. Each check builds a new option
 * screen through options, which walks again from the list, so a join or quiz answer seeded in
 * between shows up in the next screen. The tests cover the joined-leagues gate, the quiz for each
 * kind of match, the cricket or kabaddi scorecard, and the intents for the live score and the
 * commentary.
 */
package com.lansarex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.lansarex.R;
import com.lansarex.activities.CommentryActivity;
import com.lansarex.activities.JoinedLeagueLiveMatch;
import com.lansarex.activities.KabaddiScorecardActivity;
import com.lansarex.activities.LiveMatchOptionActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.activities.LiveQuizActivity;
import com.lansarex.activities.LiveScoreActivity;
import com.lansarex.activities.PastMatchesActivity;
import com.lansarex.activities.QuizResultActivity;
import com.lansarex.activities.ScorecardActivity;

import org.json.JSONObject;
import org.junit.Test;

public class MatchOptionsTest extends LiveTestBase {

    @Test
    public void leagueDetailsOpenTheJoinedLeaguesOnlyAfterAJoin() throws Exception {
        // Opened before any join, so the league check must refuse.
        LiveMatchOptionActivity notJoined = options(LiveMatchesActivity.class, 0);
        notJoined.findViewById(R.id.rl_live_matches_option_league_details).performClick();
        idle();
        assertEquals("You didn't join any leagues in this match.", snackbar(notJoined));
        // The refusal starts no intent.
        assertNull(started(notJoined));

        // A fresh walk from the list is needed after the join, because the list sets
        // isLeagueJoined at the moment it is tapped.
        join("510", "103", "cricket", "P16", "P33");
        LiveMatchOptionActivity joined = options(LiveMatchesActivity.class, 0);
        joined.findViewById(R.id.rl_live_matches_option_league_details).performClick();
        Intent next = started(joined);
        assertEquals(JoinedLeagueLiveMatch.class.getName(), next.getComponent().getClassName());
        // The joined-leagues screen takes the plain match id 103, not the live id.
        assertEquals("103", next.getStringExtra("match_id"));
        assertEquals("fromLive", next.getStringExtra("fromWhere"));
    }

    @Test
    public void quizIsLiveInALiveMatchItsResultInAPastOneAndAbsentInKabaddi() throws Exception {
        LiveMatchOptionActivity live = options(LiveMatchesActivity.class, 0);
        live.findViewById(R.id.rl_live_matches_option_live_quiz).performClick();
        // In a live cricket match the tap opens the quiz itself, with no join check.
        assertEquals(LiveQuizActivity.class.getName(), started(live).getComponent().getClassName());

        // Clears the quiz answers so the past match counts as not joined.
        stub.table("quiz_answers").clear();
        LiveMatchOptionActivity pastNotJoined = options(PastMatchesActivity.class, 0);
        pastNotJoined.findViewById(R.id.rl_live_matches_option_live_quiz).performClick();
        idle();
        assertEquals("You didn't join any quiz in this match.", snackbar(pastNotJoined));

        // Adding an answer for match 104 and walking again from the list turns the same tap into
        // the quiz result.
        stub.table("quiz_answers").add(new JSONObject().put("customer_id", "1").put("match_id", "104"));
        LiveMatchOptionActivity past = options(PastMatchesActivity.class, 0);
        past.findViewById(R.id.rl_live_matches_option_live_quiz).performClick();
        Intent next = started(past);
        assertEquals(QuizResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("match_id"));

        // For the kabaddi match the whole quiz card is hidden.
        assertEquals(View.GONE, options(LiveMatchesActivity.class, 1).findViewById(R.id.cv_quiz).getVisibility());
    }

    @Test
    public void scorecardOpensTheCricketOrTheKabaddiOne() throws Exception {
        LiveMatchOptionActivity cricket = options(LiveMatchesActivity.class, 0);
        // The same option view leads to either scorecard, and the kind of match picks which one.
        cricket.findViewById(R.id.rl_live_matches_option_crickit_scorecard).performClick();
        Intent next = started(cricket);
        assertEquals(ScorecardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T2", next.getStringExtra("team1Id"));

        LiveMatchOptionActivity kabaddi = options(LiveMatchesActivity.class, 1);
        kabaddi.findViewById(R.id.rl_live_matches_option_crickit_scorecard).performClick();
        next = started(kabaddi);
        assertEquals(KabaddiScorecardActivity.class.getName(), next.getComponent().getClassName());
        // The kabaddi scorecard is keyed by match_id 202.
        assertEquals("202", next.getStringExtra("match_id"));
    }

    @Test
    public void liveScoreAndCommentaryOpenForTheMatch() throws Exception {
        LiveMatchOptionActivity options = options(LiveMatchesActivity.class, 0);
        options.findViewById(R.id.rl_live_matches_option_live_score).performClick();
        Intent score = started(options);
        assertEquals(LiveScoreActivity.class.getName(), score.getComponent().getClassName());
        // The score screen is keyed by the live id L103, while the joined-leagues screen takes
        // 103.
        assertEquals("L103", score.getStringExtra("match_lid"));

        options.findViewById(R.id.rl_live_matches_option_live_commentry).performClick();
        Intent commentary = started(options);
        assertEquals(CommentryActivity.class.getName(), commentary.getComponent().getClassName());
        // The commentary gets the second team's name, England.
        assertEquals("England", commentary.getStringExtra("team2name"));
    }
}
