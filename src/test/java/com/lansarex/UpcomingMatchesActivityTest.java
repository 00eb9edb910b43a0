/*
 * Tests the main upcoming-matches screen for customer 1: the match list with live countdowns and
 * stored balances, the empty state, relaunching without extras, timer cleanup, switching games,
 * opening a match, the drawer with its web pages, and logout. The helpers find the match list, and
 * tap clicks a row and returns the intent it started. Most checks read where the screen tried to
 * go without opening that screen.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.activities.CreateKabaddiTeamActivity;
import com.lansarex.activities.CreateTeamActivity;
import com.lansarex.activities.LeaguesActivity;
import com.lansarex.activities.LiveMatchesActivity;
import com.lansarex.activities.LoginActivity;
import com.lansarex.activities.PastMatchesActivity;
import com.lansarex.activities.SplashActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.drawer.AboutUsActivity;
import com.lansarex.drawer.ChatActivity;
import com.lansarex.drawer.ContactUsActivity;
import com.lansarex.drawer.HowToPlayActivity;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.drawer.MyWalletCashActivity;
import com.lansarex.drawer.PointSystemActivity;
import com.lansarex.drawer.ProfileActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UpcomingMatchesActivityTest extends FlowTestBase {

    private static ListView matches(UpcomingMatchesActivity main) {
        return main.findViewById(R.id.listview_upcoming_matches);
    }

    /**
     * Clicks the row at position, passing the same number as both position and id. Returns the
     * intent the click started, or null when it started none.
     */
    private static Intent tap(UpcomingMatchesActivity main, int position) {
        ListView list = matches(main);
        list.performItemClick(row(list, position), position, position);
        return started(main);
    }

    @Test
    public void listsTheGamesUpcomingMatchesAndTheBalances() throws Exception {
        UpcomingMatchesActivity main = mainScreen("1");

        ListView list = matches(main);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0), second = row(list, 1);
        // Idling lets each row's countdown tick before the texts are read.
        idle();
        // The countdown is matched against a window because a second may pass during the test. The
        // T20 match is three hours away, so it reads 03 : 00 : 00 or 02 : 59 : ss.
        assertTrue(texts(first), texts(first).matches("India v/s Australia \\| IND vs AUS \\| T20 \\| (02 : 59 : \\d\\d|03 : 00 : 00)"));
        // The ODI is 25 hours away, and its hours run past 24 instead of rolling over into days.
        assertTrue(texts(second), texts(second).matches("England v/s South Africa \\| ENG vs RSA \\| ODI \\| (24 : 59 : \\d\\d|25 : 00 : 00)"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_live_matches_no_matches).getVisibility());
        // Opening the main screen saves the customer's real and coin balances, 500 and 300.
        assertEquals("500", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_REAL_BALANCE));
        assertEquals("300", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_COIN_BALANCE));
    }

    @Test
    public void noUpcomingMatchShowsTheNoMatchesView() throws Exception {
        // Marking every cricket match as past leaves nothing upcoming, so the no-matches view and
        // a snackbar appear.
        for (JSONObject match : stub.findAll("matches", "tour_type", "cricket")) {
            match.put("match_status", "past");
        }
        UpcomingMatchesActivity main = mainScreen("1");

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_live_matches_no_matches).getVisibility());
        assertEquals("No upcoming matches", snackbar(main));
    }

    @Test
    public void aRelaunchWithoutExtrasKeepsTheStoredGame() throws Exception {
        mainScreen("1");
        // Read before the relaunch so it can be compared afterwards.
        String image = Utility.getStringSharedPreferences(context, Constant_store.match_image);

        // the coin and cash menu start this screen again with no extras
        UpcomingMatchesActivity again = launch(UpcomingMatchesActivity.class, new Intent());

        assertEquals("Cricket", Utility.getStringSharedPreferences(context, Constant_store.Match_type));
        assertEquals("img/cricket.png", image);
        assertEquals(image, Utility.getStringSharedPreferences(context, Constant_store.match_image));
        // The relaunched screen still lists the two Cricket matches.
        assertEquals(2, matches(again).getAdapter().getCount());
    }

    @Test
    public void rowTimersStopWhenARowIsReboundAndWhenTheScreenCloses() throws Exception {
        loginAs("1");
        // Built through a controller so the same screen can be paused, stopped and destroyed later
        // in the test.
        ActivityController<UpcomingMatchesActivity> screen = Robolectric.buildActivity(UpcomingMatchesActivity.class,
                new Intent(context, UpcomingMatchesActivity.class).putExtra("type", "Cricket")).setup();
        idle();
        ListView list = matches(screen.get());
        View first = row(list, 0);
        // Rebinds row 0 onto the view it already uses. In this case the timer from the earlier
        // binding has to stop.
        list.getAdapter().getView(0, first, list);
        idle();
        TextView timer = first.findViewById(R.id.txt_upcoming_matches_listrow_timer);
        String shown = timer.getText().toString();

        // After destroy, three more idle seconds must leave the timer text unchanged. A timer
        // still running would tick it on.
        screen.pause().stop().destroy();
        idle(3);

        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void choosingAGameListsItsMatches() throws Exception {
        UpcomingMatchesActivity main = mainScreen("1");
        RecyclerView games = main.findViewById(R.id.recycleview);
        // Forces a measure and layout so the recycler has bound holders before one is looked up by
        // adapter position.
        games.measure(0, 0);
        games.layout(0, 0, 1000, 200);
        // Position 1 is Kabaddi, the second game in the stub's list.
        games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_card).performClick();

        UpcomingMatchesActivity kabaddi = follow(main, UpcomingMatchesActivity.class);

        assertEquals(1, matches(kabaddi).getAdapter().getCount());
        TextView title = row(matches(kabaddi), 0).findViewById(R.id.txt_upcoming_matches_listrow_title);
        assertEquals("Patna Pirates v/s Bengal Warriors", title.getText().toString());
        // A Kabaddi row gets its own title background, and tapping it opens the Kabaddi team
        // builder rather than the cricket one.
        assertEquals(R.drawable.uper_kb, shadowOf(title.getBackground()).getCreatedFromResId());
        assertEquals(CreateKabaddiTeamActivity.class.getName(), tap(kabaddi, 0).getComponent().getClassName());
    }

    @Test
    public void aMatchOpensTeamCreationOrItsLeaguesByTheTeamsMade() throws Exception {
        // Gives customer 1 one team on match 101 and none on 102. Match 102 then opens team
        // creation, and 101 opens its leagues with a team count of 1.
        stub.table("teams").add(new JSONObject().put("cteam_id", stub.newId()).put("cteam_title", "Asha XI (T1)").put("customer_id", "1")
                .put("match_id", "101").put("type", "cricket").put("player_id", new JSONArray()).put("capt", "").put("vccapt", ""));
        UpcomingMatchesActivity main = mainScreen("1");

        // Row 1 is match 102, England's match, with no team made yet.
        Intent create = tap(main, 1);
        assertEquals(CreateTeamActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("102", create.getStringExtra("match_id"));
        assertEquals("England", create.getStringExtra("team1name"));

        Intent leagues = tap(main, 0);
        assertEquals(LeaguesActivity.class.getName(), leagues.getComponent().getClassName());
        assertEquals("101", leagues.getStringExtra("match_id"));
        assertEquals("1", leagues.getStringExtra("total_C_team"));
    }

    @Test
    public void theDrawerAndButtonsOpenTheirScreens() throws Exception {
        UpcomingMatchesActivity main = mainScreen("1");
        ListView drawer = main.findViewById(R.id.lv_drawer_listview);
        View header = row(drawer, 0);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.txt_verify_account).getVisibility());
        assertEquals("My Profile", texts(row(drawer, 1)));

        // Drawer rows 1 to 8 open these screens in this order. Row 0 is the header with the name
        // and verify link.
        Class<?>[] entries = {ProfileActivity.class, MyWalletCashActivity.class, HowToPlayActivity.class, ChatActivity.class,
                PointSystemActivity.class, InviteFriendsActivity.class, AboutUsActivity.class, ContactUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            drawer.performItemClick(row(drawer, i + 1), i + 1, i + 1);
            assertEquals(entries[i].getName(), started(main).getComponent().getClassName());
        }
        // The stored value reads 8 after the last entry, row 8, has been tapped.
        assertEquals("8", Utility.getStringSharedPreferences(context, Constant_store.value));

        // Chat and About Us use the same web view id, wv_about_us, and each loads its own address.
        ChatActivity chat = launch(ChatActivity.class, new Intent());
        assertEquals("Chat", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://www.fantasy-league.example/chat/", shadowOf((WebView) chat.findViewById(R.id.wv_about_us)).getLastLoadedUrl());
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent());
        assertEquals("About Us", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://www.fantasy-league.example/about-us/", shadowOf((WebView) about.findViewById(R.id.wv_about_us)).getLastLoadedUrl());

        // The two tabs and the wallet icon each start their own screen from the main screen.
        main.findViewById(R.id.txt_live_matches).performClick();
        assertEquals(LiveMatchesActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.txt_past_matches).performClick();
        assertEquals(PastMatchesActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.img_vlt).performClick();
        assertEquals(MyWalletCashActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aRedirectedHelpPageLeavesNoLoadingDialogShowing() {
        // Both help pages get the same redirect sequence: a start, a second start at the address
        // ending in a slash, then a single finish.
        WebView[] pages = {launch(PointSystemActivity.class, new Intent()).findViewById(R.id.wv_point_sys),
                launch(HowToPlayActivity.class, new Intent()).findViewById(R.id.wv_howtoplay)};
        for (WebView page : pages) {
            WebViewClient client = shadowOf(page).getWebViewClient();
            client.onPageStarted(page, "http://www.fantasy-league.example/help", null);
            client.onPageStarted(page, "http://www.fantasy-league.example/help/", null);
            client.onPageFinished(page, "http://www.fantasy-league.example/help/");
        }
        // Two page starts with only one finish must still leave no loading dialog showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void logoutReturnsToTheSplashWhichOpensTheLogIn() throws Exception {
        UpcomingMatchesActivity main = mainScreen("1");
        ListView drawer = main.findViewById(R.id.lv_drawer_listview);
        // Row 9, right after the eight screen entries, logs out.
        drawer.performItemClick(row(drawer, 9), 9, 9);

        // Logout sets the login flag to no and finishes the screen. The splash it opens then
        // routes to login after its one-second delay.
        assertEquals("no", Utility.getStringSharedPreferences(context, Constant_store.IS_LOGIN));
        assertTrue(main.isFinishing());
        SplashActivity splash = follow(main, SplashActivity.class);
        idle(1);
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
    }
}
