/*
 * Checks the live and past leaderboards, each reached from a match list through the option screen
 * and the first joined-league row. The leaderboard helper chains those screens, and the rows
 * helper reads every adapter row rather than only the rows laid out on screen. The tests cover the
 * ranking and the prize dialog, a team's player dialog after a refresh that failed, and the share
 * text offered for a finished match.
 */
package com.lansarex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lansarex.R;
import com.lansarex.activities.JoinedLeagueLiveMatch;
import com.lansarex.activities.LeaderBoardLiveActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.activities.PastMatchesActivity;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LiveLeaderboardTest extends LiveTestBase {

    /** Opens the leaderboard of the customer's first joined league in the match at the list position. */
    private LeaderBoardLiveActivity leaderboard(Class<? extends Activity> list, int position) throws Exception {
        // Each step launches the next activity from the intent the previous one started, and the
        // idles let the stub's answers arrive before the lists are read.
        JoinedLeagueLiveMatch leagues = open(options(list, position), R.id.rl_live_matches_option_league_details, JoinedLeagueLiveMatch.class);
        idle(1);
        ((ListView) leagues.findViewById(R.id.listview_joined_league_live)).getChildAt(0).findViewById(R.id.rl_at_leaderboard).performClick();
        LeaderBoardLiveActivity leaderboard = launch(LeaderBoardLiveActivity.class, started(leagues));
        idle(1);
        return leaderboard;
    }

    /** The texts of every row of the list, drawn by its adapter. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build each row afresh, so rows past the
            // visible ones are read too and none reuses another row's views.
            out.append(i > 0 ? " | " : "").append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    @Test
    public void liveLeaderboardRanksTheTeamsAndShowsThePrizes() throws Exception {
        join("510", "103", "cricket", "P33", "P16", "P13", "P17", "P19", "P21", "P22", "P27", "P31", "P34", "P35");
        LeaderBoardLiveActivity leaderboard = leaderboard(LiveMatchesActivity.class, 0);

        // The rows are ordered by points, 249 then 167.5 then 58, and each row gives the team, its
        // points and its rank. The customer's Asha XI is second, and Kiran Kings holds the other
        // two entries.
        assertEquals("Kiran Kings | 249 | 1 | Asha XI | 167.5 | 2 | Kiran Kings | 58 | 3", rows((ListView) leaderboard.findViewById(R.id.listview_leaderboard_live)));
        assertEquals("Asha XI(Team 1)", texts(leaderboard.findViewById(R.id.txt_user_teamname)));
        assertEquals("167.5 | 2", texts(leaderboard.findViewById(R.id.txt_user_points)) + " | " + texts(leaderboard.findViewById(R.id.txt_user_rank)));
        // The share link stays hidden while the match is live; the past-match test taps it.
        assertEquals(View.GONE, leaderboard.findViewById(R.id.txt_share_victory).getVisibility());

        leaderboard.findViewById(R.id.ll_winnerlist_dialog).performClick();
        idle(1);
        // The 150 total is split as 100 for rank 1 and 50 for rank 2, the two winners shown on the
        // joined-league row.
        assertEquals("Total prize money | 150 | Rank | Prize | 1 | 100 | 2 | 50 | OK", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void aTeamsRowShowsItsPlayers() throws Exception {
        join("510", "103", "cricket", "P33", "P16");
        LeaderBoardLiveActivity leaderboard = leaderboard(LiveMatchesActivity.class, 0);

        ListView rows = (ListView) leaderboard.findViewById(R.id.listview_leaderboard_live);
        // Makes the refresh fail, so the checks below show that the prize list and the rows loaded
        // earlier still work afterwards.
        stub.register("leaderboard", request -> { throw new JSONException("down"); });
        refresh(leaderboard.findViewById(R.id.swipe_leader_board));
        leaderboard.findViewById(R.id.ll_winnerlist_dialog).performClick();
        idle(1);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1 | 100 | 2 | 50"));
        // Position 0 is Kiran Kings, the top team, whose players open in a dialog.
        rows.performItemClick(null, 0, 0);
        idle(1);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Kiran Kings(Team 1)"));
        assertTrue(shown, shown.contains("Sam Clarke("));
        assertTrue(shown, shown.contains("Archie Fox("));
    }

    @Test
    public void pastLeaderboardOffersToShareTheRank() throws Exception {
        // Joins league 516 of past match 104 with P4 as captain and P9 as vice-captain.
        join("516", "104", "cricket", "P4", "P9", "P1", "P3", "P7", "P10", "P38", "P41", "P44", "P47", "P48");
        LeaderBoardLiveActivity leaderboard = leaderboard(PastMatchesActivity.class, 0);

        assertEquals("Asha XI | 317.5 | 1 | Kiran Kings | 310 | 2", rows((ListView) leaderboard.findViewById(R.id.listview_leaderboard_live)));
        leaderboard.findViewById(R.id.txt_share_victory).performClick();
        // The share intent sits under EXTRA_INTENT of the started intent, as it does in a chooser
        // intent.
        Intent share = started(leaderboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("My rank in India vs South Africa Match is 1\n"));
        // The share text ends by offering the customer's refer code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("use my refer code ASHA01"));
    }
}
