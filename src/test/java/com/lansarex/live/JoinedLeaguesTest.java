/*
 * Checks the joined-leagues screen of the first live match for a customer whose team was joined to
 * league 510. The screen is reached from the live list through the option screen. The tests cover
 * the figures on a league row and the intent that opens its leaderboard, the refusal for a
 * cancelled league, and a failed rank load that a pull to refresh recovers once the working
 * endpoint is put back.
 */
package com.lansarex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.lansarex.R;
import com.lansarex.activities.JoinedLeagueLiveMatch;
import com.lansarex.activities.LeaderBoardLiveActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.stub.WebServiceStub;

import org.json.JSONException;
import org.junit.Test;

public class JoinedLeaguesTest extends LiveTestBase {

    @Test
    public void joinedLeagueShowsRankPointsAndWinningsAndOpensItsLeaderboard() throws Exception {
        // Eleven players, with P33 as captain and P16 as vice-captain; the returned team id is
        // what the leaderboard intent must carry.
        String team = join("510", "103", "cricket", "P33", "P16", "P13", "P17", "P19", "P21", "P22", "P27", "P31", "P34", "P35");
        JoinedLeagueLiveMatch leagues = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_league_details, JoinedLeagueLiveMatch.class);
        idle(1);

        assertEquals("Australia batting, 1st innings", texts(leagues.findViewById(R.id.txt_timer)));
        ListView rows = (ListView) leagues.findViewById(R.id.listview_joined_league_live);
        String shown = texts(rows);
        // Rank 2 with 167.5 points is the customer's place on the live leaderboard, where the
        // second prize of the 150 is 50.
        assertTrue(shown, shown.contains("Total Winnings | 150 | Winners | 2 | Entry Fee | 50 | Joined With | Team 1 | Points | 167.5 | Rank | 2"));
        // The 50 shown as the winnings as it stands is the prize for rank 2.
        assertTrue(shown, shown.contains("Winnings as it stands :  | 50"));

        rows.getChildAt(0).findViewById(R.id.rl_at_leaderboard).performClick();
        Intent next = started(leagues);
        assertEquals(LeaderBoardLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("510", next.getStringExtra("league_id"));
        assertEquals(team, next.getStringExtra("C_team_id"));
        // Three teams are in league 510, as the live leaderboard lists three rows.
        assertEquals("3", next.getStringExtra("total_teams"));
    }

    @Test
    public void cancelledLeagueOpensNoLeaderboard() throws Exception {
        join("510", "103", "cricket", "P33", "P16");
        // A league_status of 0 makes the screen treat the league as cancelled.
        stub.find("leagues", "league_id", "510").put("league_status", "0");
        JoinedLeagueLiveMatch leagues = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_league_details, JoinedLeagueLiveMatch.class);
        idle(1);

        ((ListView) leagues.findViewById(R.id.listview_joined_league_live)).getChildAt(0).findViewById(R.id.rl_at_leaderboard).performClick();
        idle();
        assertTrue(snackbar(leagues).startsWith("This league is cancled and your joining amount"));
        // No intent is started, so the snackbar takes the place of the leaderboard.
        assertNull(started(leagues));
    }

    @Test
    public void aFailedLoadLeavesTheRefreshToListTheLeagues() throws Exception {
        join("510", "103", "cricket", "P33", "P16");
        // The endpoint that register hands back is kept so it can be registered again after the
        // failure.
        WebServiceStub.Endpoint myrank = stub.register("myrank", request -> { throw new JSONException("down"); });
        JoinedLeagueLiveMatch leagues = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_league_details, JoinedLeagueLiveMatch.class);
        idle(1);
        assertEquals("Something went wrong..!!", snackbar(leagues));

        stub.register("myrank", myrank);
        refresh(leagues.findViewById(R.id.swipe_joined_league_live));
        // One adapter row shows that the refresh listener alone reloads the list, without the
        // screen being reopened.
        assertEquals(1, ((ListView) leagues.findViewById(R.id.listview_joined_league_live)).getAdapter().getCount());
    }
}
