/*
 * Tests building a kabaddi team of seven: picking players by role tab, the side and role limits,
 * the captain and vice captain screen, and saving to the stub server. It also covers editing a
 * saved team and its ground preview. It uses the list, pick and Intent helpers from
 * CricketTeamsTest. seedTeam writes a team straight into the stub's teams table, so the edit and
 * preview cases start from a saved team.
 */
package com.lansarex;

import static com.lansarex.CricketTeamsTest.click;
import static com.lansarex.CricketTeamsTest.matchIntent;
import static com.lansarex.CricketTeamsTest.pick;
import static com.lansarex.CricketTeamsTest.row;
import static com.lansarex.CricketTeamsTest.tabCounts;
import static com.lansarex.CricketTeamsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.activities.CreateKabaddiTeamActivity;
import com.lansarex.activities.MyTeamsActivity;
import com.lansarex.activities.SelectCAndVC_Kabads_Activity;
import com.lansarex.utility.Constant_store;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class KabaddiTeamsTest extends AppTestBase {

    // 3 defenders, 2 raiders, 2 all-rounders: 4 from Patna Pirates (K1), 3 from Bengal Warriors (K2).
    static final String[] VALID = {"P52", "P53", "P60", "P49", "P57", "P55", "P63"};

    /**
     * Every case runs as customer 1, the owner that seedTeam and the stub lookups use.
     */
    @Before
    public void logIn() throws Exception {
        loginAs("1");
    }

    @Test
    public void pickingSevenCountsRolesAndSaveOpensCaptainChoice() throws Exception {
        CreateKabaddiTeamActivity create = launch(CreateKabaddiTeamActivity.class, matchIntent(stub, "201", "fromUpcoming"));
        assertEquals("Patna Pirates vs Bengal Warriors (Pro Kabaddi)", text(create, R.id.txt_create_kabaddi_team_match_title));
        // Only the countdown's shape is checked, 03 or 04 in the first field, because the exact
        // time depends on when the test runs.
        assertTrue(text(create, R.id.txt_create_kabaddi_team_match_timer).matches("0[34] : \\d\\d : \\d\\d"));

        pickValidTeam(create);
        assertEquals("7/7", text(create, R.id.txt_create_kabaddi_team_player_counter));
        assertEquals(Arrays.asList("3", "2", "2"), tabCounts(create, R.id.tab_create_kabaddi_team));
        // Tapping a picked player again drops it: the counter falls to 6/7 and the third tab to 1,
        // and the next tap puts it back.
        pick(create, R.id.list_raiders_frag, "P57");
        assertEquals("6/7", text(create, R.id.txt_create_kabaddi_team_player_counter));
        assertEquals("1", tabCounts(create, R.id.tab_create_kabaddi_team).get(2));
        pick(create, R.id.list_raiders_frag, "P57");

        click(create.findViewById(R.id.txt_create_kabaddi_team_save));
        Intent next = started(create);
        assertEquals(SelectCAndVC_Kabads_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("kabaddi", next.getStringExtra("tour_type"));
    }

    @Test
    public void leavingTheScreenStopsTheCountdown() throws Exception {
        // A controller is used so the activity can be paused, stopped and destroyed; setClass
        // points the Intent at this activity.
        ActivityController<CreateKabaddiTeamActivity> controller = Robolectric.buildActivity(CreateKabaddiTeamActivity.class,
                matchIntent(stub, "201", "fromUpcoming").setClass(context, CreateKabaddiTeamActivity.class)).setup();
        idle();
        TextView timer = controller.get().findViewById(R.id.txt_create_kabaddi_team_match_timer);
        controller.pause().stop().destroy();
        String left = timer.getText().toString();
        // Three idle seconds later the text must be unchanged; a timer still ticking after destroy
        // would fail this.
        idle(3);
        assertEquals(left, timer.getText().toString());
    }

    @Test
    public void sixthFromOneSideAndATeamWithoutAllRounderAreRefused() throws Exception {
        CreateKabaddiTeamActivity create = launch(CreateKabaddiTeamActivity.class, matchIntent(stub, "201", "fromUpcoming"));
        pick(create, R.id.list_defenders_frag, "P52", "P53", "P54");
        // The last of these six taps would be a sixth player from one side, so it is refused and
        // the counter stays at 5/7.
        pick(create, R.id.list_raiders_frag, "P49", "P50", "P51");
        assertEquals("You can select only 5 players from one team.", snackbar(create));
        assertEquals("5/7", text(create, R.id.txt_create_kabaddi_team_player_counter));
        idle(5);

        click(create.findViewById(R.id.txt_create_kabaddi_team_save));
        // None of the five picked is an all-rounder, so saving is refused and no screen starts.
        assertEquals("You have to select minimum 1 All-Rounders.", snackbar(create));
        assertNull(started(create));
    }

    @Test
    public void chosenCaptainAndViceCaptainAreSavedAndTheTeamIsListed() throws Exception {
        CreateKabaddiTeamActivity create = launch(CreateKabaddiTeamActivity.class, matchIntent(stub, "201", "fromMyTeams"));
        pickValidTeam(create);
        click(create.findViewById(R.id.txt_create_kabaddi_team_save));
        SelectCAndVC_Kabads_Activity choose = launch(SelectCAndVC_Kabads_Activity.class, started(create));
        ListView list = choose.findViewById(R.id.listview_select_cap_vicecap_kabads);
        // rows: defenders P52, P53, P60, raiders P49, P57, all-rounders P55, P63; P52 and P53 start as C and VC
        assertEquals("Defenders", ((TextView) row(list, 0).findViewById(R.id.txt_select_cap_vicecap_player_type)).getText().toString());
        // Making the captain's row vice captain too is refused, so P49 stays captain and P57 is
        // then made vice captain.
        click(row(list, 3).findViewById(R.id.rb_captain));
        click(row(list, 3).findViewById(R.id.rb_vice_captain));
        assertEquals("You can't select same player.", snackbar(choose));
        click(row(list, 4).findViewById(R.id.rb_vice_captain));

        // An unreachable API makes the save fail; the button must stay enabled so the retry
        // against the restored stub URL succeeds.
        Constant_store.API_URL = "http://127.0.0.1:1/"; // nothing answers there
        click(choose.findViewById(R.id.txt_add_kabads_team));
        assertEquals("Something went wrong..!!", snackbar(choose));
        assertTrue(choose.findViewById(R.id.txt_add_kabads_team).isEnabled());
        Constant_store.API_URL = stub.url();
        click(choose.findViewById(R.id.txt_add_kabads_team));
        JSONObject team = stub.find("teams", "customer_id", "1");
        assertEquals("kabaddi", team.getString("type"));
        // The saved team keeps the row choices, P49 and P57, in place of the starting P52 and P53.
        assertEquals("P49", team.getString("capt"));
        assertEquals("P57", team.getString("vccapt"));
        Intent next = started(choose);
        assertEquals(MyTeamsActivity.class.getName(), next.getComponent().getClassName());

        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, next);
        // My Teams lists the new team with 3 defenders, 2 all-rounders and 2 raiders under DEF,
        // ALL and RAI.
        assertEquals("Team 1 | Edit | Preview | C:  | Pardeep Kumar | VC:  | Maninder Singh | DEF  | 3 | ALL  | 2 | RAI  | 2",
                texts(row(myTeams.findViewById(R.id.listview_myteams), 0)));
    }

    @Test
    public void editingLoadsTheSavedTeamAndUpdatesIt() throws Exception {
        JSONObject team = seedTeam();
        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "201", null));
        click(row(myTeams.findViewById(R.id.listview_myteams), 0).findViewById(R.id.txt_edit_team));

        CreateKabaddiTeamActivity edit = launch(CreateKabaddiTeamActivity.class, started(myTeams));
        assertEquals("Edit Team(Team 1)", text(edit, R.id.toolbar_title));
        assertEquals("7/7", text(edit, R.id.txt_create_kabaddi_team_player_counter));
        assertEquals(Arrays.asList("3", "2", "2"), tabCounts(edit, R.id.tab_create_kabaddi_team));
        // Tapping P57 drops it and P58 takes its place, so the count stays at 7/7.
        pick(edit, R.id.list_raiders_frag, "P57", "P58");
        assertEquals("7/7", text(edit, R.id.txt_create_kabaddi_team_player_counter));

        click(edit.findViewById(R.id.txt_create_kabaddi_team_save));
        SelectCAndVC_Kabads_Activity choose = launch(SelectCAndVC_Kabads_Activity.class, started(edit));
        click(choose.findViewById(R.id.txt_add_kabads_team));
        // The seeded object is read back, so the save must update that stored team rather than add
        // another.
        String players = team.getJSONArray("player_id").toString();
        assertTrue(players.contains("\"P58\"") && !players.contains("\"P57\""));
        assertEquals(MyTeamsActivity.class.getName(), started(choose).getComponent().getClassName());
    }

    @Test
    public void previewShowsTheTeamOnTheGround() throws Exception {
        seedTeam();
        MyTeamsActivity myTeams = launch(MyTeamsActivity.class, matchIntent(stub, "201", null));
        click(row(myTeams.findViewById(R.id.listview_myteams), 0).findViewById(R.id.txt_preview));

        Dialog ground = ShadowDialog.getLatestDialog();
        assertEquals("Asha XI(Team 1)", ((TextView) ground.findViewById(R.id.txt_player_on_ground_team_name)).getText().toString());
        assertEquals("Neeraj Kumar", ((TextView) ground.findViewById(R.id.txt_def_1)).getText().toString());
        assertEquals("Pardeep Kumar", ((TextView) ground.findViewById(R.id.txt_rai_1)).getText().toString());
        // The captain is the first raider, so that slot shows the marker. Slots beyond three
        // defenders and two raiders are hidden.
        assertEquals(View.VISIBLE, ground.findViewById(R.id.img_rai_1_c_vc).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.txt_def_4).getVisibility());
        assertEquals(View.GONE, ground.findViewById(R.id.txt_rai_3).getVisibility());
    }

    private JSONObject seedTeam() throws Exception {
        // Captain P49 and vice captain P57 match what the save case stores.
        JSONObject team = new JSONObject().put("cteam_id", stub.newId()).put("cteam_title", "Team 1").put("customer_id", "1")
                .put("match_id", "201").put("type", "kabaddi").put("player_id", new JSONArray(Arrays.asList(VALID)))
                .put("capt", "P49").put("vccapt", "P57");
        stub.table("teams").add(team);
        return team;
    }

    private void pickValidTeam(Activity create) throws Exception {
        // Seven picks by role, three defenders, two raiders and two all-rounders, in the row order
        // the captain screen shows.
        pick(create, R.id.list_defenders_frag, "P52", "P53", "P60");
        pick(create, R.id.list_raiders_frag, "P49", "P57");
        pick(create, R.id.list_all_round_kabads_frag, "P55", "P63");
    }
}
