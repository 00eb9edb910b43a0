/*
 * Tests joining a public league from the leagues screen. Each case seeds teams and joins in the
 * stub server and drives the join, preview and create team buttons. It then checks both the screen
 * and the stub's joins, customers and transactions tables. Refused joins must change nothing, and
 * failed server calls must leave the screen usable.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lansarex.activities.CreateTeamActivity;
import com.lansarex.activities.JoinLeagueActivity;
import com.lansarex.activities.LeaguesActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JoinLeagueActivityTest extends LeagueTestBase {

    /** Taps Join on the first public league (501: 4 teams, fee 50, real money). */
    private JoinLeagueActivity openJoin(String totalTeams) throws Exception {
        LeaguesActivity leagues = openLeagues(totalTeams);
        row(leagues.findViewById(R.id.listview_public_league), 0).findViewById(R.id.rl_join_league).performClick();
        // The Intent the leagues screen started carries the tapped league, so the join screen
        // opens on that league.
        return launch(JoinLeagueActivity.class, started(leagues));
    }

    @Test
    public void joiningWithAChosenTeamTakesTheFeeAndListsTheLeagueUnderJoined() throws Exception {
        team("C1", "Team 1");
        team("C2", "Team 2");
        JoinLeagueActivity join = openJoin("2");
        ListView teams = join.findViewById(R.id.listview_myteams_joinleague);
        assertEquals("Total winnings | Winners | Entry | 150 | 2 | 50 | 4 spot left | 4 teams | Choose a team", texts(teams.getChildAt(0)));
        assertEquals("Team 1 | Preview | C  | Sanjay Patil | VC  | Nikhil Rao | WK  | 1 | BAT  | 4 | BOWL  | 4 | AR  | 2", texts(row(teams, 0)));

        // Choosing the second row makes C2 the team the stub records for the join.
        row(teams, 1).findViewById(R.id.ll_main_join_league).performClick();
        join.findViewById(R.id.txt_join_league_btn).performClick();
        idle();

        assertEquals("C2", stub.find("joins", "league_id", "501").getString("cteam_id"));
        // The fee of 50 comes off a real balance of 500, leaving 450. It is recorded as one
        // transaction of -50 and stored as the customer's credit in shared preferences.
        assertEquals(450, stub.find("customers", "customer_id", "1").getDouble("real_balance"), 0);
        assertEquals(-50, stub.table("transactions").get(0).getDouble("amount"), 0);
        assertEquals("450", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_CREDIT));
        Intent back = started(join);
        assertEquals("fromJoinLeague", back.getStringExtra("fromWhere"));
        LeaguesActivity leagues = launch(LeaguesActivity.class, back);
        // The leagues screen reopens on page 0, where the joined list now shows 1 of 4 places
        // taken.
        assertEquals(0, ((ViewPager) leagues.findViewById(R.id.pager_leagues)).getCurrentItem());
        assertEquals("Win 150 | Top 2 Win | 1/4 | Leaderboard | Invite", texts(row(leagues.findViewById(R.id.listview_joined_league), 0)));
    }

    @Test
    public void joinIsRefusedWithTheSameTeamAgainWithTooLowABalanceAndWhenTheLeagueIsFull() throws Exception {
        team("C1", "Team 1");
        team("C2", "Team 2");
        // C1 already holds one place and other customers take two more, leaving one of four. The
        // untouched selection is C1, so the first tap is refused as a duplicate.
        join("501", "1", "C1");
        join("501", "2", "X1");
        join("501", "3", "X2");
        JoinLeagueActivity join = openJoin("2");
        join.findViewById(R.id.txt_join_league_btn).performClick();
        idle();
        assertEquals("You have already joined this league with this team.", snackbar(join));
        idle(4);

        // A balance of 10 is below the fee of 50, so choosing C2 now fails on balance, and the
        // join count stays at three.
        stub.find("customers", "customer_id", "1").put("real_balance", 10);
        row(join.findViewById(R.id.listview_myteams_joinleague), 1).findViewById(R.id.ll_main_join_league).performClick();
        join.findViewById(R.id.txt_join_league_btn).performClick();
        idle();
        assertEquals("Your balance is too low to join this league.", snackbar(join));
        assertEquals(3, stub.findAll("joins", "league_id", "501").size());
        idle(4);

        // A fourth customer takes the last place, so the same attempt is refused as full, and
        // balance, transactions and joins are unchanged.
        join("501", "4", "X3");
        join.findViewById(R.id.txt_join_league_btn).performClick();
        idle();
        assertEquals("This league is full.", snackbar(join));
        assertEquals(10, stub.find("customers", "customer_id", "1").getDouble("real_balance"), 0);
        assertEquals(0, stub.table("transactions").size());
        assertEquals(4, stub.findAll("joins", "league_id", "501").size());
    }

    @Test
    public void previewShowsTheTeamOnTheGround() throws Exception {
        team("C1", "Team 1");
        JoinLeagueActivity join = openJoin("1");
        row(join.findViewById(R.id.listview_myteams_joinleague), 0).findViewById(R.id.txt_preview).performClick();
        idle();

        Dialog ground = ShadowDialog.getLatestDialog();
        // The title joins the customer's team name with the team title. The fifth batsman slot is
        // hidden because the team has four batsmen.
        assertEquals("Asha XI(Team 1)", texts(ground.findViewById(R.id.txt_player_on_ground_team_name)));
        assertEquals("Sanjay Patil", texts(ground.findViewById(R.id.txt_bat_1)));
        assertEquals(View.VISIBLE, ground.findViewById(R.id.img_bat_1_c_vc).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.txt_bat_5).getVisibility());
    }

    @Test
    public void withoutTeamsTheCreateTeamLinkOpensTheBuilderForThisLeague() throws Exception {
        JoinLeagueActivity join = openJoin("0");
        assertEquals(1, ((ListView) join.findViewById(R.id.listview_myteams_joinleague)).getAdapter().getCount());

        join.findViewById(R.id.txt_join_league_create_team).performClick();
        Intent create = started(join);
        assertEquals(CreateTeamActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("fromJoinLeague", create.getStringExtra("fromWhere"));
        // The builder is told which league and which screen it came from.
        assertEquals("501", create.getStringExtra("league_id"));
    }

    @Test
    public void aFailedPreviewLeavesALaterJoinToSucceed() throws Exception {
        team("C1", "Team 1");
        JoinLeagueActivity join = openJoin("1");
        // Registered after the screen has loaded its teams, so only the preview call fails.
        stub.register("getpointsbycustomerteam", request -> { throw new JSONException("down"); });
        row(join.findViewById(R.id.listview_myteams_joinleague), 0).findViewById(R.id.txt_preview).performClick();
        idle();
        assertEquals("Something went wrong..!!", snackbar(join));

        join.findViewById(R.id.txt_join_league_btn).performClick();
        idle();
        // The join still takes the fee and leads to the leagues screen after the failed preview.
        assertEquals("450", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_CREDIT));
        assertEquals(LeaguesActivity.class.getName(), started(join).getComponent().getClassName());
    }

    @Test
    public void afterAFailedTeamLoadCreateTeamStillOpensTheBuilderHereAndOnTheLeaguesScreen() throws Exception {
        // Registered before openJoin, so loading teams on the join screen fails.
        stub.register("getteambymatch", request -> { throw new JSONException("down"); });
        JoinLeagueActivity join = openJoin("0");
        assertEquals("Something went wrong..!!", snackbar(join));
        join.findViewById(R.id.txt_join_league_create_team).performClick();
        assertEquals(CreateTeamActivity.class.getName(), started(join).getComponent().getClassName());

        // Going back must start the leagues screen, and its own create team link must still work.
        join.onBackPressed();
        LeaguesActivity leagues = launch(LeaguesActivity.class, started(join));
        leagues.findViewById(R.id.txt_create_team).performClick();
        assertEquals(CreateTeamActivity.class.getName(), started(leagues).getComponent().getClassName());
    }
}
