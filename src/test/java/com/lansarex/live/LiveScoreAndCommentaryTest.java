/*
 * Checks the live score and commentary screens of the first live match and of the first past
 * match, both reached through the option screen. The tests cover the first innings with both
 * batsmen, a finished match with its result and the earlier innings, and a refresh after the
 * stub's score data is edited. They also check the snackbars shown when a match has no score or no
 * commentary.
 */
package com.lansarex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lansarex.R;
import com.lansarex.activities.CommentryActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.activities.LiveScoreActivity;
import com.lansarex.activities.PastMatchesActivity;

import org.junit.Test;

public class LiveScoreAndCommentaryTest extends LiveTestBase {

    @Test
    public void liveScoreShowsTheFirstInningsWithBothBatsmen() throws Exception {
        LiveScoreActivity score = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_live_score, LiveScoreActivity.class);

        String shown = texts(score.findViewById(R.id.swipe_live_score));
        // 112 runs in 14.3 overs, which is 14.5 overs, gives 112 / 14.5 = 7.72 runs per over.
        assertTrue(shown, shown.contains("Australia vs England | (T20) | Inning - 1 | Australia 112/2 (14.3 Over) | Curr. Run Rate: 7.72"));
        // The strike rate is runs per hundred balls: 54 off 38 gives 142.11, and 21 off 17 gives
        // 123.53.
        assertTrue(shown, shown.contains("Sam Clarke | 54 | 38 | 6 | 2 | 142.11 | Ben Walker | 21 | 17 | 2 | 1 | 123.53"));
    }

    @Test
    public void finishedMatchShowsTheResultAndTheEarlierInnings() throws Exception {
        LiveScoreActivity score = open(options(PastMatchesActivity.class, 0), R.id.rl_live_matches_option_live_score, LiveScoreActivity.class);

        String shown = texts(score.findViewById(R.id.swipe_live_score));
        assertTrue(shown, shown.contains("Inning - 2 | South Africa 148/9 (20.0 Over) | India won by 12 runs"));
        assertTrue(shown, shown.contains("Inning - 1 | India 160/6 (20.0 Over)"));
    }

    @Test
    public void aChaseWithOneBatsmanLeftHidesTheSecondRowOnRefresh() throws Exception {
        LiveScoreActivity score = open(options(PastMatchesActivity.class, 0), R.id.rl_live_matches_option_live_score, LiveScoreActivity.class);
        // Removes the second player of the first score entry of L104, so the refetch on refresh
        // sees only one batsman.
        stub.data().getJSONObject("livescores").getJSONObject("L104").getJSONArray("score").getJSONObject(0).getJSONArray("player").remove(1);

        SwipeRefreshLayout swipe = score.findViewById(R.id.swipe_live_score);
        refresh(swipe);

        String shown = texts(swipe);
        // 61 off 44 balls gives a strike rate of 138.64.
        assertTrue(shown, shown.contains("Thabo Nkosi | 61 | 44 | 5 | 3 | 138.64"));
        assertFalse(shown, shown.contains("Keshav Naidoo"));
    }

    @Test
    public void matchWithoutAScoreSaysSo() throws Exception {
        // Position 1 of the live list is the kabaddi match, which has no live score.
        LiveScoreActivity score = open(options(LiveMatchesActivity.class, 1), R.id.rl_live_matches_option_live_score, LiveScoreActivity.class);

        assertEquals("Match has not started yet, Please come back later.", snackbar(score));
    }

    @Test
    public void commentaryShowsTheOversWithTheirBalls() throws Exception {
        CommentryActivity commentary = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_live_commentry, CommentryActivity.class);
        idle(1);

        String shown = texts(commentary.findViewById(R.id.rl_main_commentry));
        // Balls are listed newest first, 14.3 before 14.2, under a summary of this over's runs.
        assertTrue(shown, shown.startsWith("This over: 4 1 6 | 14.3 | Clarke, SIX over long-on | 14.2 | Walker, single to cover"));
        // The summary row of the finished over 14 follows its balls.
        assertTrue(shown, shown.contains("Over | 14 | Score | 101 | / | 2 | Over 14: 9 runs | Strategic timeout"));
    }

    @Test
    public void matchWithoutCommentarySaysSo() throws Exception {
        // The finished match has no commentary in the stub's data.
        CommentryActivity commentary = open(options(PastMatchesActivity.class, 0), R.id.rl_live_matches_option_live_commentry, CommentryActivity.class);

        assertEquals("No commentary for this match yet.", snackbar(commentary));
    }
}
