/*
 * Checks the splash screen for a visitor who is not logged in. It loads settings and the game list
 * from the stub, then after a one-second wait opens login for the first game. Also covers leaving
 * the splash before that second passes and a reply the service refuses.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lansarex.activities.LoginActivity;
import com.lansarex.activities.SplashActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void newUserGetsSettingsAndGamesAndTheLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        // Advancing one second runs the delayed step that starts the next screen.
        idle(1);

        assertEquals("200", Utility.getStringSharedPreferences(context, Constant_store.MIN_WITHDRAW));
        assertEquals("reward-unit", Utility.getStringSharedPreferences(context, Constant_store.AD_REWARD));
        // The stub offers two games: Kabaddi second, and Cricket first, which is passed on to
        // login.
        assertEquals(2, Constant_store.arrayList_Game.size());
        assertEquals("Kabaddi", Constant_store.arrayList_Game.get(1).getMatch_type());
        Intent next = started(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cricket", next.getStringExtra("type"));
    }

    @Test
    public void closingTheSplashWithinTheSecondStartsNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent(context, SplashActivity.class)).setup();
        // Pressing back and destroying the screen before the second runs out must cancel the
        // pending start.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(1);

        assertNull(started(controller.get()));
    }

    @Test
    public void refusedReplyShowsItsMessage() throws Exception {
        // A reply whose type is false puts its message in a snackbar, and the splash moves on
        // nowhere.
        stub.register("splash", request -> new JSONObject().put("type", "false").put("responseMsg", "Service closed for maintenance"));
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        idle(1);

        assertEquals("Service closed for maintenance", snackbar(splash));
        assertNull(started(splash));
    }
}
