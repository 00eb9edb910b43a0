/*
 * Checks the live and past match lists read from the stub: their rows, the extras a tap passes to
 * the option screen, and the empty panel shown when no past match is left. The past-match test
 * seeds a join and a quiz answer for match 104 before logging in and launching, so the tap's
 * isLeagueJoined and isQuizJoined extras read true.
 */
package com.lansarex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lansarex.R;
import com.lansarex.activities.LiveMatchOptionActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.activities.PastMatchesActivity;

import org.json.JSONObject;
import org.junit.Test;

public class MatchListsTest extends LiveTestBase {

    @Test
    public void liveMatchesAreListedAndATapOpensTheirOptions() throws Exception {
        loginAs("1");
        LiveMatchesActivity live = launch(LiveMatchesActivity.class, new Intent());
        ListView rows = (ListView) live.findViewById(R.id.listview_live_matches);
        idle(1);

        String shown = texts(rows);
        assertTrue(shown, shown.contains("Australia v/s England | T20 | AUS vs ENG"));
        assertTrue(shown, shown.contains("Bengal Warriors v/s Patna Pirates | Pro Kabaddi"));
        rows.performItemClick(null, 0, 0);
        Intent next = started(live);
        assertEquals(LiveMatchOptionActivity.class.getName(), next.getComponent().getClassName());
        // The tap passes on the match's live id and its team ids.
        assertEquals("L103", next.getStringExtra("match_lid"));
        assertEquals("fromLive", next.getStringExtra("fromWhere"));
        // No join is seeded in this test, so isLeagueJoined is the string "false".
        assertEquals("false", next.getStringExtra("isLeagueJoined"));
        assertEquals("T3", next.getStringExtra("team2Id"));
    }

    @Test
    public void pastMatchesShowTheResultAndTheCustomersLeaguesAndQuizzes() throws Exception {
        join("516", "104", "cricket", "P4", "P9");
        // Any quiz_answers row for customer 1 and match 104 counts as a joined quiz.
        stub.table("quiz_answers").add(new JSONObject().put("customer_id", "1").put("match_id", "104"));
        loginAs("1");
        PastMatchesActivity past = launch(PastMatchesActivity.class, new Intent());
        ListView rows = (ListView) past.findViewById(R.id.listview_live_matches);
        idle(1);

        String shown = texts(rows);
        assertTrue(shown, shown.contains("India v/s South Africa | T20 | IND vs RSA"));
        // The kabaddi result below uses points where the cricket one uses runs.
        assertTrue(shown, shown.contains("India won by 12 runs"));
        assertTrue(shown, shown.contains("Patna Pirates won by 5 points"));
        rows.performItemClick(null, 0, 0);
        Intent next = started(past);
        assertEquals("fromPast", next.getStringExtra("fromWhere"));
        assertEquals("true", next.getStringExtra("isLeagueJoined"));
        assertEquals("true", next.getStringExtra("isQuizJoined"));
    }

    @Test
    public void noPastMatchesShowsTheEmptyPanel() throws Exception {
        // Removes every past row from the matches table and leaves the live ones.
        stub.table("matches").removeAll(stub.findAll("matches", "match_status", "past"));
        loginAs("1");
        PastMatchesActivity past = launch(PastMatchesActivity.class, new Intent());

        assertEquals(View.VISIBLE, past.findViewById(R.id.ll_live_matches_no_matches).getVisibility());
        // An empty list gets no adapter at all rather than an empty one.
        assertEquals(null, ((ListView) past.findViewById(R.id.listview_live_matches)).getAdapter());
    }
}
