/*
 * Drives match 101's leagues screen through openLeagues and checks the texts it shows. The
 * expected strings show texts joining a view's texts with " | ". The tests cover the open tab and
 * timer, the public and joined lists, and reloads after a failed or empty load. They also cover
 * overlapping reloads leaving no loading dialog up, the winnings dialog, the team links with their
 * four-team limit, and the make-league link.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lansarex.activities.CreateOwnLeagueActivity;
import com.lansarex.activities.CreateTeamActivity;
import com.lansarex.activities.LeaguesActivity;
import com.lansarex.activities.MyTeamsActivity;
import com.lansarex.utility.Constant_store;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LeaguesActivityTest extends LeagueTestBase {

    @Test
    public void publicTabListsTheMatchLeaguesAndJoinedTabTheCustomerEntries() throws Exception {
        team("C1", "Team 1");
        join("502", "1", "C1");
        LeaguesActivity leagues = openLeagues("1");

        // The pager opens on its second page.
        assertEquals(1, ((ViewPager) leagues.findViewById(R.id.pager_leagues)).getCurrentItem());
        // The pattern accepts 03 : 00 : 00 down to 02 : 50 : 00, so it relies on the seeded match
        // starting three hours ahead and allows up to ten minutes to pass.
        assertTrue(texts(leagues.findViewById(R.id.txt_timer)).matches("02 : 5\\d : \\d\\d|03 : 00 : 00"));
        ListView open = leagues.findViewById(R.id.listview_public_league);
        // The adapter counts one item more than the leagues it lists, so a count of 3 here means
        // two leagues.
        assertEquals(2, open.getAdapter().getCount() - 1);
        assertEquals("Win 150 | Top 2 Win | 0/4 | 50 | JOIN", texts(row(open, 0)));
        // League 502 shows 1/100 because of the seeded join. Only the start is compared, since the
        // row goes on past the fee.
        assertTrue(texts(row(open, 1)).startsWith("Win 2000 | Top 10 Win | 1/100 | 25"));
        ListView joined = leagues.findViewById(R.id.listview_joined_league);
        assertEquals(1, joined.getAdapter().getCount() - 1);
        // A joined league's row shows Leaderboard and Invite where a public row shows the fee and
        // JOIN.
        assertEquals("Win 2000 | Top 10 Win | 1/100 | Leaderboard | Invite", texts(row(joined, 0)));
    }

    @Test
    public void laterLoadsShowTheLeaguesAfterAFailedAndAnEmptyOne() throws Exception {
        String url = Constant_store.API_URL;
        // Nothing answers at this address, so the first load fails. The URL is restored right
        // after opening, so that every reload goes to the stub.
        Constant_store.API_URL = "http://127.0.0.1:1/"; // the first load cannot reach the service
        LeaguesActivity leagues = openLeagues("1");
        Constant_store.API_URL = url;
        // The match's leagues are removed so that the next reload comes back empty, and they are
        // kept so they can be put back afterwards.
        List<JSONObject> matchLeagues = stub.findAll("leagues", "league_match", "101");
        stub.table("leagues").removeAll(matchLeagues);
        leaveAndReturn();
        // An empty reply shows both placeholders.
        assertEquals(View.VISIBLE, leagues.findViewById(R.id.ll_live_matches_no_matches).getVisibility());
        assertEquals(View.VISIBLE, leagues.findViewById(R.id.ll__no_public_leagues).getVisibility());

        stub.table("leagues").addAll(matchLeagues);
        team("C1", "Team 1");
        join("502", "1", "C1");
        leaveAndReturn();
        // With the leagues restored and one join seeded, the third load hides both placeholders
        // and fills the joined list with one league.
        assertEquals(View.GONE, leagues.findViewById(R.id.ll_live_matches_no_matches).getVisibility());
        assertEquals(View.GONE, leagues.findViewById(R.id.ll__no_public_leagues).getVisibility());
        assertEquals(1, ((ListView) leagues.findViewById(R.id.listview_joined_league)).getAdapter().getCount() - 1);
    }

    @Test
    public void leavingAndReturningTwiceDuringALoadLeavesNoLoadingDialogUp() throws Exception {
        openLeagues("0");
        // The user comes back, and leaves and comes back again before those reloads are done.
        shown.pause().stop().restart().start().resume();
        leaveAndReturn();
        // Every dialog shown during the test must be dismissed by the end, not just the latest
        // one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void winningsDialogListsThePrizes() throws Exception {
        LeaguesActivity leagues = openLeagues("0");
        row(leagues.findViewById(R.id.listview_public_league), 0).findViewById(R.id.rl_winner_dialog).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's total of 150 is the sum of the rank prizes 100 + 50, the same figure as the
        // row's "Win 150 | Top 2 Win".
        assertEquals("Total prize money | 150 | Rank | Prize | 1 | 100 | 2 | 50 | OK", texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.txt_winning_info_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void teamLinksOpenMyTeamsAndTheBuilderUpToFourTeams() throws Exception {
        // With three teams the customer is under the limit, so the create link opens the team
        // builder.
        LeaguesActivity leagues = openLeagues("3");
        leagues.findViewById(R.id.txt_my_team).performClick();
        assertEquals(MyTeamsActivity.class.getName(), started(leagues).getComponent().getClassName());
        leagues.findViewById(R.id.txt_create_team).performClick();
        Intent create = started(leagues);
        assertEquals(CreateTeamActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("fromLeague", create.getStringExtra("fromWhere"));

        // Four teams is the limit, so a create tap shows the snackbar and starts nothing.
        leagues = openLeagues("4");
        leagues.findViewById(R.id.txt_create_team).performClick();
        idle();
        assertEquals("You can create maximum 4 teams.", snackbar(leagues));
        assertEquals(null, started(leagues));
    }

    @Test
    public void makeLeagueLinkOpensTheCreateLeagueScreen() throws Exception {
        LeaguesActivity leagues = openLeagues("0");
        leagues.findViewById(R.id.ll_make_league).performClick();

        CreateOwnLeagueActivity own = launch(CreateOwnLeagueActivity.class, started(leagues));
        assertEquals("Create your owm league", texts(own.findViewById(R.id.toolbar_title)));
    }

    /** The user leaves the screen and comes back to it once its reloads are done. */
    private void leaveAndReturn() {
        // These are the callbacks Android sends when the user switches away and back, and the
        // return triggers a reload that idle lets finish.
        shown.pause().stop().restart().start().resume();
        idle();
    }
}
