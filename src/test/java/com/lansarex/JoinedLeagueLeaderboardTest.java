/*
 * Tests the leaderboard of a joined league, opened from the first row of the joined list. It
 * checks the listed teams, the invite share text, the prize breakdown dialog, and switching the
 * entry to another team. The switch cases cover a failed switch that is retried and a switch to a
 * team already entered that is refused.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lansarex.activities.JoinedLeagueLeaderboard;
import com.lansarex.activities.LeaguesActivity;
import com.lansarex.activities.SwitchTeamActivity;
import com.lansarex.stub.WebServiceStub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JoinedLeagueLeaderboardTest extends LeagueTestBase {

    /** Taps the first joined league (502: prize 2000 for 10 winners, fee 25). */
    private JoinedLeagueLeaderboard openLeaderboard() throws Exception {
        LeaguesActivity leagues = openLeagues("2");
        row(leagues.findViewById(R.id.listview_joined_league), 0).findViewById(R.id.rl_open_leaderboard).performClick();
        // The Intent the leagues screen started carries the tapped league to the board.
        return launch(JoinedLeagueLeaderboard.class, started(leagues));
    }

    @Test
    public void leaderboardListsTheTeamsSharesTheCodeAndShowsTheWinners() throws Exception {
        team("C1", "Team 1");
        join("502", "1", "C1");
        // A second customer with its own team also joins, so the board lists two team names.
        stub.table("customers").add(new JSONObject().put("customer_id", "2").put("customer_team_name", "Ravi XI"));
        stub.table("teams").add(new JSONObject().put("cteam_id", "X1").put("cteam_title", "Team 1").put("customer_id", "2")
                .put("match_id", "101").put("type", "cricket").put("player_id", new JSONArray()));
        join("502", "2", "X1");
        JoinedLeagueLeaderboard board = openLeaderboard();

        assertEquals("Joined Leagues | India vs Australia T20 | Total winnings  | 2000 | Winners  | 10 | Entry  | 25 | 2 Teams"
                + " | Joined with  | Team 1 | Switch Team | Invite Friends | Asha XI | Ravi XI", texts(board.getWindow().getDecorView()));

        board.findViewById(R.id.txt_invite_upcoming_lead_board).performClick();
        Intent share = started(board).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("India vs Australia match : INV502"));

        board.findViewById(R.id.ll_total_winner).performClick();
        idle();
        // Prize 2000 over 10 winners: ranks 1 to 3 each get their own row, and ranks 4 to 10 share
        // one row at 85 each.
        assertEquals("Total prize money | 2000 | Rank | Prize | 1 | 800 | 2 | 400 | 3 | 200 | 4-10 | 85 | OK",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void switchTeamMovesTheEntryAndReturnsToTheLeaderboard() throws Exception {
        team("C1", "Team 1");
        team("C2", "Team 2");
        join("502", "1", "C1");
        JoinedLeagueLeaderboard board = openLeaderboard();
        board.findViewById(R.id.txt_switch).performClick();
        SwitchTeamActivity switcher = launch(SwitchTeamActivity.class, started(board));
        ListView teams = switcher.findViewById(R.id.listview_switch_team);
        // The team currently entered starts checked.
        assertTrue(((RadioButton) row(teams, 0).findViewById(R.id.rb_team)).isChecked());

        row(teams, 1).findViewById(R.id.ll_main_join_league).performClick();
        // register returns the endpoint it replaced, so the working switchteam handler can be put
        // back before the retry.
        WebServiceStub.Endpoint switchTeam = stub.register("switchteam", request -> { throw new JSONException("down"); });
        switcher.findViewById(R.id.txt_switch_team).performClick();
        idle();
        // After the failure the button must still work: the retry moves the join to C2.
        assertEquals("Something went wrong..!!", snackbar(switcher));
        stub.register("switchteam", switchTeam);
        switcher.findViewById(R.id.txt_switch_team).performClick();
        idle();

        assertEquals("C2", stub.find("joins", "league_id", "502").getString("cteam_id"));
        board = launch(JoinedLeagueLeaderboard.class, started(switcher));
        assertEquals("Team 2", texts(board.findViewById(R.id.txt_joined_with_team)));
        board.findViewById(R.id.txt_invite_upcoming_lead_board).performClick();
        Intent share = started(board).getParcelableExtra(Intent.EXTRA_INTENT);
        // After a switch the invite text still carries the same league code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("India vs Australia match : INV502"));
    }

    @Test
    public void switchToATeamAlreadyInTheLeagueIsRefused() throws Exception {
        team("C1", "Team 1");
        team("C2", "Team 2");
        join("502", "1", "C1");
        // Both of customer 1's teams are already entered, so switching to the second is refused
        // and the entry keeps C1.
        join("502", "1", "C2");
        JoinedLeagueLeaderboard board = openLeaderboard();
        board.findViewById(R.id.txt_switch).performClick();
        SwitchTeamActivity switcher = launch(SwitchTeamActivity.class, started(board));
        row(switcher.findViewById(R.id.listview_switch_team), 1).findViewById(R.id.ll_main_join_league).performClick();
        switcher.findViewById(R.id.txt_switch_team).performClick();
        idle();

        assertEquals("This team is already in the league.", snackbar(switcher));
        assertEquals("C1", stub.find("joins", "league_id", "502").getString("cteam_id"));
    }
}
