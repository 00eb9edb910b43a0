/*
 * Checks the cricket scorecard of live match 103 and the kabaddi scorecard of match 202. The
 * cricket tests read each tab's list after selecting that tab, retry a load that failed because
 * API_URL pointed at a closed port, and rebind a recycled row to a player whose figures lack a
 * field. The kabaddi test reads the point rows and the breakdown dialog a tap opens.
 */
package com.lansarex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.lansarex.R;
import com.lansarex.activities.KabaddiScorecardActivity;
import com.lansarex.activities.LiveMatchOptionActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.activities.ScorecardActivity;
import com.lansarex.utility.Constant_store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScorecardsTest extends LiveTestBase {

    @Test
    public void cricketScorecardShowsEachTabsFigures() throws Exception {
        ScorecardActivity scorecard = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_crickit_scorecard, ScorecardActivity.class);
        idle(1);

        assertEquals("Australia vs England (T20) | Australia batting, 1st innings",
                texts(scorecard.findViewById(R.id.txt_scorecard_title)) + " | " + texts(scorecard.findViewById(R.id.txt_scorecard_match_status)));
        TabLayout tabs = (TabLayout) scorecard.findViewById(R.id.tab_scorecard);
        // The tab titles are read in order, so index 1 is BOWLING and index 3 is TOTAL.
        assertEquals("BATTING | BOWLING | FIELDING | TOTAL", texts(tabs));
        String batting = texts(scorecard.findViewById(R.id.listview_batting));
        // Sam Clarke's row gives his 54 runs, 6, 2, a strike rate of 142.11 (54 off 38 balls) and
        // two more counts.
        assertTrue(batting, batting.startsWith("Sam Clarke | 54 | 6 | 2 | 142.11 | 1 | 0 | Ben Walker | 21"));

        tabs.getTabAt(1).select();
        // Lets the selected tab build its list before that list is read.
        idle(1);
        String bowling = texts(scorecard.findViewById(R.id.listview_bowling));
        assertTrue(bowling, bowling.endsWith("Archie Fox | 2 | 0 | 7.50 | 0"));

        tabs.getTabAt(3).select();
        idle(1);
        assertEquals("Sam Clarke | 78 | Ben Walker | 29 | Archie Fox | 62", texts(scorecard.findViewById(R.id.listview_total)));
    }

    @Test
    public void aFetchRunAgainAfterAFailureBuildsTheTabs() throws Exception {
        // The option screen is built before the address changes, so only the scorecard's own fetch
        // meets the bad address.
        LiveMatchOptionActivity options = options(LiveMatchesActivity.class, 0);
        // Port 1 on the loopback address is taken to have nothing listening, so the first fetch
        // fails.
        Constant_store.API_URL = "http://127.0.0.1:1/";
        ScorecardActivity scorecard = open(options, R.id.rl_live_matches_option_crickit_scorecard, ScorecardActivity.class);
        assertEquals("Something went wrong..!!", snackbar(scorecard));

        // API_URL is a static field, so it is pointed back at the stub before the retry.
        Constant_store.API_URL = stub.url();
        // Runs the same fetch again with the restored address; the tabs appearing shows that a
        // later load still builds them.
        scorecard.reloadScorecard();
        idle(1);

        assertEquals("BATTING | BOWLING | FIELDING | TOTAL", texts(scorecard.findViewById(R.id.tab_scorecard)));
    }

    @Test
    public void aRecycledRowShowsNoFigureOfItsEarlierPlayer() throws Exception {
        // P16 is Ben Walker, the second row of the batting list.
        stub.data().getJSONObject("figures").getJSONObject("103").getJSONObject("P16").getJSONObject("batting").remove("four_s");
        ScorecardActivity scorecard = open(options(LiveMatchesActivity.class, 0), R.id.rl_live_matches_option_crickit_scorecard, ScorecardActivity.class);
        idle(1);

        // The list hands Sam Clarke's row view back to be bound to Ben Walker, whose batting has no four_s.
        ListView batting = (ListView) scorecard.findViewById(R.id.listview_batting);
        // Sam Clarke's row view is passed as the convert view for index 1, and the expected text
        // has one figure fewer than Sam's row, so none of Sam's figures may be left behind in the
        // view.
        assertEquals("Ben Walker | 21 | 1 | 123.53 | 0 | 0", texts(batting.getAdapter().getView(1, batting.getChildAt(0), batting)));
    }

    @Test
    public void kabaddiScorecardListsPointsAndATapShowsTheBreakdown() throws Exception {
        KabaddiScorecardActivity scorecard = open(options(LiveMatchesActivity.class, 1), R.id.rl_live_matches_option_crickit_scorecard, KabaddiScorecardActivity.class);
        idle(1);

        ListView rows = (ListView) scorecard.findViewById(R.id.listview_kabaddi_scorecard);
        // Each row shows the player, a role code and the total points.
        assertEquals("Neeraj Kumar | DEF | 8 | Maninder Singh | RAI | 15", texts(rows));
        assertEquals("2nd half: Bengal Warriors lead 21-18", texts(scorecard.findViewById(R.id.txt_scorecard_match_status)));

        // Position 1 is Maninder Singh.
        rows.performItemClick(null, 1, 1);
        idle();
        Dialog breakdown = ShadowDialog.getLatestDialog();
        String shown = texts(breakdown.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Maninder Singh | Starting 7 | 1 | Substitute | 0 | Raid touch | 9 | Raid bonus | 2"));
        // The breakdown ends on the same total, 15, that his row shows.
        assertTrue(shown, shown.endsWith("Unsuccessful raid | 3 | Green card | 0 | Yellow card | 0 | Red card | 0 | Total | 15"));
    }
}
