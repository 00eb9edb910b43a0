/*
 * Tests the cricket team flow for customer 1 on match 101 against the stub. It covers picking
 * eleven players in CreateTeamActivity, choosing captain and vice-captain in SelectCAndVCActivity,
 * and listing, previewing and editing teams in MyTeamsActivity, plus the errors each screen shows.
 * Screens are chained as the app chains them: a tap starts an intent, started() takes it, and
 * launch() opens the next screen with it. seedTeam puts teams the app did not build straight into
 * the stub's teams table, and stub.register swaps a service action for one that fails.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.activities.CreateTeamActivity;
import com.lansarex.activities.LeaguesActivity;
import com.lansarex.activities.MyTeamsActivity;
import com.lansarex.activities.SelectCAndVCActivity;
import com.lansarex.stub.WebServiceStub;
import com.lansarex.utility.Constant_store;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CricketTeamsTest extends AppTestBase {

    // 1 keeper, 4 batsmen, 2 all-rounders, 4 bowlers: 6 from India (T1), 5 from Australia (T2).
    static final String[] VALID = {"P1", "P3", "P4", "P15", "P16", "P7", "P19", "P9", "P10", "P21", "P22"};

    @Before
    public void logIn() throws Exception {
        loginAs("1");
    }

    @Test
    public void pickingElevenCountsRolesAndSaveOpensCaptainChoice() throws Exception {
        CreateTeamActivity create = launch(CreateTeamActivity.class, matchIntent(stub, "101", "fromUpcoming"));
        assertEquals("India vs Australia (T20)", text(create, R.id.txt_create_team_match_title));
        // The pattern allows 02 or 03 hours with any minutes and seconds, so the check holds while
        // the countdown ticks.
        assertTrue(text(create, R.id.txt_create_team_match_timer).matches("0[23] : \\d\\d : \\d\\d"));

        pickValidTeam(create);
        assertEquals("11/11", text(create, R.id.txt_create_team_player_counter));
        // Tab order is keeper, batsmen, all-rounders, bowlers: 1 + 4 + 2 + 4 = 11, matching
        // pickValidTeam.
        assertEquals(Arrays.asList("1", "4", "2", "4"), tabCounts(create, R.id.tab_create_team));
        // Tapping a picked player again drops them, leaving 10 picked and 3 bowlers. The second
        // tap on P22 below picks them back, restoring 11 before saving.
        pick(create, R.id.listview_bowlers_frag, "P22");
        assertEquals("10/11", text(create, R.id.txt_create_team_player_counter));
        assertEquals("3", tabCounts(create, R.id.tab_create_team).get(3));
        pick(create, R.id.listview_bowlers_frag, "P22");

        click(create.findViewById(R.id.txt_create_team_save));
        Intent next = started(create);
        assertEquals(SelectCAndVCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("match_id"));
        assertEquals("fromUpcoming", next.getStringExtra("fromWhere"));
    }

    @Test
    public void eighthFromOneSideAndATeamWithoutKeeperAreRefused() throws Exception {
        CreateTeamActivity create = launch(CreateTeamActivity.class, matchIntent(stub, "101", "fromUpcoming"));
        // There are eight taps in all, but the counter stops at 7 because the eighth from one side
        // is refused and not counted.
        pick(create, R.id.list_batman_frag, "P3", "P4", "P5", "P6");
        pick(create, R.id.listview_all_rounders_frag, "P7", "P8");
        pick(create, R.id.listview_bowlers_frag, "P9", "P10");
        assertEquals("You can select maximum 7 players from one team.", snackbar(create));
        assertEquals("7/11", text(create, R.id.txt_create_team_player_counter));
        // Runs what the refusal posted over the next five seconds before the save is tried.
        idle(5);

        // With seven players and no keeper, the save is refused before any screen starts.
        click(create.findViewById(R.id.txt_create_team_save));
        assertEquals("You have to select 1 Wicket-Keeper.", snackbar(create));
        assertNull(started(create));
    }

    @Test
    public void chosenCaptainAndViceCaptainAreSavedAndTheTeamIsListed() throws Exception {
        CreateTeamActivity create = launch(CreateTeamActivity.class, matchIntent(stub, "101", "fromUpcoming"));
        pickValidTeam(create);
        click(create.findViewById(R.id.txt_create_team_save));
        SelectCAndVCActivity choose = launch(SelectCAndVCActivity.class, started(create));
        ListView list = choose.findViewById(R.id.listview_select_cap_vicecap);
        // rows: batsmen P3, P4, P15, P16, then bowlers, all-rounders and the keeper; P3 and P4 start as C and VC
        click(row(list, 2).findViewById(R.id.rb_captain));
        // Making the captain's row vice-captain as well is refused with a message.
        click(row(list, 2).findViewById(R.id.rb_vice_captain));
        assertEquals("You can't select same player.", snackbar(choose));
        click(row(list, 3).findViewById(R.id.rb_vice_captain));
        // The img_1_5x_2x image shows on the row just made vice-captain.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.img_1_5x_2x).getVisibility());

        click(choose.findViewById(R.id.txt_add_team));
        // No team for customer 1 existed before, so the first one the stub finds is this save.
        JSONObject team = stub.find("teams", "customer_id", "1");
        assertEquals("P15", team.getString("capt"));
        assertEquals("P16", team.getString("vccapt"));
        assertEquals(11, team.getJSONArray("player_id").length());
        Intent next = started(choose);
        assertEquals(LeaguesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("total_C_team"));

        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "101", null));
        // texts() reads the row as title, actions, C and VC labels with their names, then role
        // counts 1, 4, 4, 2 in keeper, batsmen, bowlers, all-rounders order.
        assertEquals("Team 1 | Edit | Preview | C:  | Sam Clarke | VC:  | Ben Walker | WK  | 1 | BAT  | 4 | BOWL  | 4 | AR  | 2",
                texts(row(myTeams.findViewById(R.id.listview_myteams), 0)));
    }

    @Test
    public void refusedSaveShowsTheServiceMessage() throws Exception {
        // Four seeded teams for customer 1 fill the limit before the app saves its own.
        for (int i = 1; i <= 4; i++) {
            seedTeam("Team " + i);
        }
        CreateTeamActivity create = launch(CreateTeamActivity.class, matchIntent(stub, "101", "fromLeague"));
        pickValidTeam(create);
        click(create.findViewById(R.id.txt_create_team_save));
        SelectCAndVCActivity choose = launch(SelectCAndVCActivity.class, started(create));
        click(choose.findViewById(R.id.txt_add_team));

        // The service refuses the fifth team. The screen shows the service's message, the stub
        // still holds four teams, and no screen starts.
        assertEquals("You can create maximum 4 teams.", snackbar(choose));
        assertEquals(4, stub.findAll("teams", "customer_id", "1").size());
        assertNull(started(choose));

        // The add button stays enabled after a refusal. Removing one seeded team (the first found)
        // lets the same tap succeed.
        assertTrue(choose.findViewById(R.id.txt_add_team).isEnabled());
        stub.table("teams").remove(stub.find("teams", "customer_id", "1"));
        click(choose.findViewById(R.id.txt_add_team));
        assertEquals(LeaguesActivity.class.getName(), started(choose).getComponent().getClassName());
    }

    @Test
    public void aFailedPlayerLoadClosesTheLoadingDialog() throws Exception {
        // Every getplayer request now throws inside the stub, so the load fails.
        stub.register("getplayer", request -> { throw new JSONException("down"); });
        CreateTeamActivity create = launch(CreateTeamActivity.class, matchIntent(stub, "101", "fromUpcoming"));
        assertEquals("Something went wrong..!!", snackbar(create));
        // The loading dialog, the latest one shown, must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The edit path loads through getplayerbycustomerteam, so that action is failed on its own
        // and the screen is opened with a seeded team's id and title.
        stub.register("getplayerbycustomerteam", request -> { throw new JSONException("down"); });
        launch(CreateTeamActivity.class, matchIntent(stub, "101", "fromEditTeam")
                .putExtra("C_team_id", seedTeam("Team 1").getString("cteam_id")).putExtra("C_team_title", "Team 1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myTeamsOpensTheCreateScreenAfterAFailedLoad() throws Exception {
        // getteambymatch fails, yet the add button must still open the create screen.
        stub.register("getteambymatch", request -> { throw new JSONException("down"); });
        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "101", null));
        assertEquals("Something went wrong..!!", snackbar(myTeams));

        click(myTeams.findViewById(R.id.txt_add_team_my_teams));
        assertEquals(CreateTeamActivity.class.getName(), started(myTeams).getComponent().getClassName());
    }

    @Test
    public void myTeamsRefusesAFifthTeam() throws Exception {
        for (int i = 1; i <= 4; i++) {
            seedTeam("Team " + i);
        }
        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "101", null));
        // All four seeded teams are listed before the add tap is refused.
        assertEquals(4, ((ListView) myTeams.findViewById(R.id.listview_myteams)).getAdapter().getCount());

        click(myTeams.findViewById(R.id.txt_add_team_my_teams));
        assertEquals("You can create maximum 4 teams.", snackbar(myTeams));
        assertNull(started(myTeams));
    }

    @Test
    public void editingLoadsTheSavedTeamAndUpdatesIt() throws Exception {
        JSONObject team = seedTeam("Team 1");
        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "101", null));
        // Edit on row 0 starts CreateTeamActivity, and launching that intent opens the screen in
        // edit mode.
        click(row(myTeams.findViewById(R.id.listview_myteams), 0).findViewById(R.id.txt_edit_team));

        CreateTeamActivity edit = launch(CreateTeamActivity.class, started(myTeams));
        assertEquals("Edit Team(Team 1)", text(edit, R.id.toolbar_title));
        assertEquals("11/11", text(edit, R.id.txt_create_team_player_counter));
        assertEquals(Arrays.asList("1", "4", "2", "4"), tabCounts(edit, R.id.tab_create_team));
        // Batsman row 4 starts checked, restored from the saved team's player list.
        assertTrue(((ListView) edit.findViewById(R.id.list_batman_frag)).getCheckedItemPositions().get(4));
        // Taking P16 out and putting P17 in keeps the count at eleven.
        pick(edit, R.id.list_batman_frag, "P16", "P17");
        assertEquals("11/11", text(edit, R.id.txt_create_team_player_counter));

        click(edit.findViewById(R.id.txt_create_team_save));
        SelectCAndVCActivity choose = launch(SelectCAndVCActivity.class, started(edit));
        click(choose.findViewById(R.id.txt_add_team));
        // team is the same object seedTeam put in the stub's table, so the stub's update shows in
        // it without another lookup.
        String players = team.getJSONArray("player_id").toString();
        assertTrue(players.contains("\"P17\"") && !players.contains("\"P16\""));
        // Saving an edit returns to MyTeamsActivity, not LeaguesActivity.
        assertEquals(MyTeamsActivity.class.getName(), started(choose).getComponent().getClassName());
    }

    @Test
    public void previewShowsTheTeamOnTheGround() throws Exception {
        JSONObject team = seedTeam("Team 1");
        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "101", null));
        // Points requests at a port with no listener so the preview fails. The address is set back
        // before the second try.
        Constant_store.API_URL = "http://127.0.0.1:1/"; // nothing answers there
        click(row(myTeams.findViewById(R.id.listview_myteams), 0).findViewById(R.id.txt_preview));
        assertEquals("Something went wrong..!!", snackbar(myTeams));
        Constant_store.API_URL = stub.url();
        click(row(myTeams.findViewById(R.id.listview_myteams), 0).findViewById(R.id.txt_preview));

        Dialog ground = ShadowDialog.getLatestDialog();
        // The ground dialog's heading is the customer's team name followed by the team title in
        // brackets.
        assertEquals("Asha XI(Team 1)", ((TextView) ground.findViewById(R.id.txt_player_on_ground_team_name)).getText().toString());
        assertEquals("Rohan Mehta", ((TextView) ground.findViewById(R.id.txt_wk)).getText().toString());
        assertEquals("Sam Clarke", ((TextView) ground.findViewById(R.id.txt_bat_3)).getText().toString());
        // bat_3 holds P15, the third batsman picked and the team's captain, so its C/VC mark
        // shows.
        assertEquals(View.VISIBLE, ground.findViewById(R.id.img_bat_3_c_vc).getVisibility());
        // Only four batsmen and two all-rounders were picked, so the fifth batsman and third
        // all-rounder slots are hidden, while the second all-rounder slot is not.
        assertEquals(View.GONE, ground.findViewById(R.id.txt_bat_5).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.txt_all_3).getVisibility());
        assertFalse(ground.findViewById(R.id.txt_all_2).getVisibility() == View.GONE);

        // Edit inside the dialog starts the edit flow for this team's id.
        click(ground.findViewById(R.id.txt_player_on_ground_edit));
        Intent edit = started(myTeams);
        assertEquals(CreateTeamActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("fromEditTeam", edit.getStringExtra("fromWhere"));
        assertEquals(team.getString("cteam_id"), edit.getStringExtra("C_team_id"));
    }

    /**
     * Builds a team record straight into the stub's teams table, bypassing the app: the VALID
     * players, P15 as captain, P16 as vice-captain and a fresh id from stub.newId. Returning the
     * stored object lets callers see later changes the stub makes to it.
     */
    private JSONObject seedTeam(String title) throws Exception {
        JSONObject team = new JSONObject().put("cteam_id", stub.newId()).put("cteam_title", title).put("customer_id", "1")
                .put("match_id", "101").put("type", "cricket").put("player_id", new JSONArray(Arrays.asList(VALID)))
                .put("capt", "P15").put("vccapt", "P16");
        stub.table("teams").add(team);
        return team;
    }

    private void pickValidTeam(Activity create) throws Exception {
        pick(create, R.id.listview_bwicket_keeper_frag, "P1");
        pick(create, R.id.list_batman_frag, "P3", "P4", "P15", "P16");
        pick(create, R.id.listview_all_rounders_frag, "P7", "P19");
        pick(create, R.id.listview_bowlers_frag, "P9", "P10", "P21", "P22");
    }

    /** The extras the match list sends to the team screens. */
    static Intent matchIntent(WebServiceStub stub, String matchId, String fromWhere) throws Exception {
        // Every extra comes from the stub's match record, so the screens show the match the stub
        // serves. fromWhere may be null.
        JSONObject match = stub.find("matches", "match_id", matchId);
        return new Intent().putExtra("match_id", matchId).putExtra("tour_id", match.getString("match_tour"))
                .putExtra("tour_type", match.getString("tour_type")).putExtra("match_type_title", match.getString("match_type_title"))
                .putExtra("team1name", match.getJSONObject("match_team1").getString("team_name"))
                .putExtra("team2name", match.getJSONObject("match_team2").getString("team_name"))
                .putExtra("team1Id", match.getJSONObject("match_team1").getString("team_id"))
                .putExtra("team2Id", match.getJSONObject("match_team2").getString("team_id"))
                .putExtra("startTime", match.getString("match_starttime")).putExtra("fromWhere", fromWhere);
    }

    /** Taps the rows of the given players in a picker list. */
    static void pick(Activity activity, int listId, String... playerIds) throws Exception {
        // Scans every row for each id. An id with no row is skipped without failing, and each row
        // must hold a JSONObject with a player_id. The tap passes no view, only position and id,
        // and the looper is idled once after all taps.
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (String id : playerIds) {
            for (int p = 0; p < adapter.getCount(); p++) {
                if (((JSONObject) adapter.getItem(p)).getString("player_id").equals(id)) {
                    list.performItemClick(null, p, p);
                }
            }
        }
        idle();
    }

    static java.util.List<String> tabCounts(Activity activity, int tabsId) {
        TabLayout tabs = activity.findViewById(tabsId);
        java.util.List<String> counts = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Reads the txt_count text of each tab's custom view, in tab order.
            counts.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_count)).getText().toString());
        }
        return counts;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The shown view of a list row (after any header), scrolled into sight. */
    static View row(View list, int position) {
        ListView listView = (ListView) list;
        // Scrolling first gets the row laid out. The child index subtracts the first visible
        // position because a ListView keeps children only for rows on screen. With 1 header,
        // position 2 and first visible 0, the child is 3.
        listView.setSelection(listView.getHeaderViewsCount() + position);
        idle();
        return listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
