/*
 * Starts every league test logged in as customer 1 on match 101's leagues screen. The screen's
 * controller is kept in shown so that tests can drive it through lifecycle steps. Helpers add team
 * and join rows straight into the stub's tables before the screen loads, and return a list row
 * whether or not it is laid out.
 */
package com.lansarex;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lansarex.activities.LeaguesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The leagues screen of match 101 (India vs Australia) as the upcoming matches list opens it, and seeded teams and joins. */
public abstract class LeagueTestBase extends AppTestBase {

    /** The leagues screen openLeagues opened last, to take it through a leave and a return. */
    protected ActivityController<LeaguesActivity> shown;

    /**
     * Each call logs in again and replaces shown, so a test that opens the screen twice drives
     * only the newer one. totalTeams goes in as total_C_team, the count of teams the customer
     * already has.
     */
    protected LeaguesActivity openLeagues(String totalTeams) throws Exception {
        loginAs("1");
        Intent intent = new Intent().putExtra("fromWhere", "fromUpcoming").putExtra("match_id", "101").putExtra("tour_id", "11")
                .putExtra("tour_type", "cricket").putExtra("team1name", "India").putExtra("team2name", "Australia")
                .putExtra("team1Id", "T1").putExtra("team2Id", "T2")
                .putExtra("startTime", stub.find("matches", "match_id", "101").getString("match_starttime"))
                .putExtra("match_type_title", "T20").putExtra("total_C_team", totalTeams);
        // setup() takes the activity through create, start and resume, and idle then lets the
        // first load finish before the screen is returned.
        shown = Robolectric.buildActivity(LeaguesActivity.class, intent.setClass(context, LeaguesActivity.class)).setup();
        idle();
        return shown.get();
    }

    /** A cricket team of customer 1 for match 101: P1 keeps wicket, P3 is captain, P7 vice-captain. */
    protected void team(String id, String title) throws Exception {
        stub.table("teams").add(new JSONObject().put("cteam_id", id).put("cteam_title", title).put("customer_id", "1")
                .put("match_id", "101").put("type", "cricket").put("capt", "P3").put("vccapt", "P7")
                .put("player_id", new JSONArray("[P1,P3,P4,P5,P6,P7,P8,P9,P10,P11,P12]")));
    }

    protected void join(String leagueId, String customerId, String teamId) throws Exception {
        // Each join takes a fresh id from stub.newId, so seeding several joins never gives two of
        // them the same id.
        stub.table("joins").add(new JSONObject().put("join_id", stub.newId()).put("league_id", leagueId)
                .put("match_id", "101").put("customer_id", customerId).put("cteam_id", teamId));
    }

    /** The row view of an adapter position, below the list's header. */
    protected static View row(ListView list, int position) {
        // getChildAt counts only the children on screen, header included. With one header and
        // nothing scrolled, position 0 is child 0 + 1 - 0 = 1.
        View shown = list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
        // A row that is not laid out comes back null, so a fresh detached view is built from the
        // adapter at the same header-shifted index.
        return shown != null ? shown : list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }
}
