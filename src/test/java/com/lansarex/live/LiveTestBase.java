/*
 * Shared setup for the live-match tests. join writes a team row and a join row straight into the
 * stub's tables, and options and open walk the screens by tapping a view and launching the
 * activity from the intent that tap started. Seeding must happen before options, because options
 * logs in and launches the list, which reads the tables and sets the extras of the intent. refresh
 * reaches the screen's listener by reflection, since a test cannot pull the list.
 */
package com.lansarex.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.lansarex.AppTestBase;
import com.lansarex.R;
import com.lansarex.activities.LiveMatchOptionActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/** Seeds customer 1's teams and joins, and walks from a match list to the option screen. */
abstract class LiveTestBase extends AppTestBase {

    /** Gives customer 1 a team of these players (the first two are captain and vice-captain) and joins it to the league. */
    protected String join(String leagueId, String matchId, String type, String... players) throws Exception {
        // newId gives a fresh id on each call, so the team id and the join id differ.
        String teamId = stub.newId();
        stub.table("teams").add(new JSONObject().put("cteam_id", teamId).put("cteam_title", "Team 1").put("customer_id", "1")
                .put("match_id", matchId).put("type", type).put("player_id", new JSONArray(Arrays.asList(players)))
                .put("capt", players[0]).put("vccapt", players[1]));
        stub.table("joins").add(new JSONObject().put("join_id", stub.newId()).put("league_id", leagueId).put("match_id", matchId)
                .put("customer_id", "1").put("cteam_id", teamId));
        return teamId;
    }

    /** Opens a match list (live or past), taps its row at the position and opens the option screen it starts. */
    protected LiveMatchOptionActivity options(Class<? extends Activity> list, int position) throws Exception {
        loginAs("1");
        Activity matches = launch(list, new Intent());
        ListView rows = (ListView) matches.findViewById(R.id.listview_live_matches);
        // A null view is passed, and the position serves as both the position and the id.
        rows.performItemClick(null, position, position);
        return launch(LiveMatchOptionActivity.class, started(matches));
    }

    /** Taps an option of the option screen and opens the screen it starts. */
    protected <T extends Activity> T open(LiveMatchOptionActivity options, int option, Class<T> screen) {
        options.findViewById(option).performClick();
        return launch(screen, started(options));
    }

    /** Does what a pull of the list does: calls the refresh listener the screen set. */
    protected static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is the SwipeRefreshLayout field holding the listener the screen set; calling
        // it runs the screen's own reload without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle(1);
    }
}
