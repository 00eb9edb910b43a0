/*
 * Each test builds one screen with a plain intent and checks what it shows or where it goes: the
 * top winners list, the league list and its completed leaderboard, the contest choice, and the
 * template screen. Only the league test follows a started intent into a second screen.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.example.tempalteflutter.MainActivity;
import com.lansarex.activities.LeaderBoardCompleted;
import com.lansarex.activities.MyLeagueActivity;
import com.lansarex.activities.SelectContestActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.drawer.TopWinnersActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Test;

/** The screens nothing in the app starts open when started directly. */
public class UnreachedScreensTest extends AppTestBase {

    @Test
    public void topWinnersShowsItsRows() {
        TopWinnersActivity winners = launch(TopWinnersActivity.class, new Intent());
        ListView list = winners.findViewById(R.id.listview_top_winner);

        // Nine winner rows come from the data, and the toolbar title confirms the right layout.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Top Winners", texts(winners.findViewById(R.id.toolbar_top_winner)));
    }

    @Test
    public void myLeaguesRowOpensTheLeaderboard() {
        MyLeagueActivity leagues = launch(MyLeagueActivity.class, new Intent());
        ListView list = leagues.findViewById(R.id.listview_myleague);
        // Tapping the first league's leaderboard icon starts the completed leaderboard. That
        // intent is launched next to check its six rows.
        list.getChildAt(0).findViewById(R.id.img_show_leaderboard).performClick();

        LeaderBoardCompleted board = launch(LeaderBoardCompleted.class, started(leagues));
        ListView rows = board.findViewById(R.id.listview_leaderboard_completed);
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("Eng v/s Aus", texts(rows.getChildAt(0)));
    }

    @Test
    public void selectContestStoresTheCoinChoice() {
        SelectContestActivity select = launch(SelectContestActivity.class, new Intent().putExtra("type", "Cricket").putExtra("photos", "img/cricket.png"));
        // Picking coin stores the contest type, starts upcoming matches with the same game and
        // finishes this screen.
        select.findViewById(R.id.rl_coin).performClick();

        assertEquals("coin", Utility.getStringSharedPreferences(context, Constant_store.CONTEST_TYPE));
        Intent next = started(select);
        assertEquals(UpcomingMatchesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cricket", next.getStringExtra("type"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void flutterTemplateScreenOpens() {
        // Only checks that the screen is still open right after launch.
        assertFalse(launch(MainActivity.class, new Intent()).isFinishing());
    }
}
