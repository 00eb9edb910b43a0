/*
 * Base for tests that walk the app screen by screen: follow checks which activity a screen started
 * last and launches that activity with the same Intent, so each hop keeps the extras the real
 * screen set. mainScreen chains these hops for a logged-in customer, from splash through the
 * invite screen to upcoming matches.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lansarex.activities.SplashActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.drawer.InviteFriendsActivity;

/** Follows the screens as the app joins them. */
public abstract class FlowTestBase extends AppTestBase {

    /** Checks that the activity started the given screen last, and launches it with that Intent. */
    protected <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = started(from);
        // A wrong destination fails here, before the wrong activity is launched.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return launch(next, intent);
    }

    /** A logged-in customer's way to the main screen: splash, invite friends, skip. */
    protected UpcomingMatchesActivity mainScreen(String customerId) throws Exception {
        loginAs(customerId);
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        idle(1);
        InviteFriendsActivity invite = follow(splash, InviteFriendsActivity.class);
        invite.findViewById(R.id.txt_skip).performClick();
        return follow(invite, UpcomingMatchesActivity.class);
    }

    /** The row of a list at a position, as its adapter makes it. */
    protected static View row(ListView list, int position) {
        // A null convert view makes the adapter build a fresh row, even when the ListView has laid
        // out no children.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
