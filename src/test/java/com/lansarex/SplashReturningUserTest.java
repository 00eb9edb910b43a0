/*
 * Checks where the splash sends a customer who is already logged in. A verified customer goes to
 * invite friends with the stored game. An unverified one goes to the verify screen with next set
 * to 0 and the Cricket game.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lansarex.activities.SplashActivity;
import com.lansarex.activities.VerifyAccountActivity;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Test;

public class SplashReturningUserTest extends FlowTestBase {

    /**
     * Launches a fresh splash, waits out its one-second delay and returns the intent it started,
     * or null when it started none.
     */
    private Intent splashRoute() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        idle(1);
        return started(splash);
    }

    @Test
    public void aVerifiedUserGoesToInviteFriendsAnUnverifiedOneToVerify() throws Exception {
        loginAs("1");
        // The stored game choice is what invite friends receives as its type.
        Utility.setStringSharedPreference(context, Constant_store.Match_type, "Kabaddi");

        Intent next = splashRoute();
        assertEquals(InviteFriendsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kabaddi", next.getStringExtra("type"));

        // Clearing the email flag alone is enough to divert the next splash to verification.
        stub.find("customers", "customer_id", "1").put("customer_email_verified", "0");
        next = splashRoute();
        assertEquals(VerifyAccountActivity.class.getName(), next.getComponent().getClassName());
        // The verify route passes next 0 and Cricket as the type, not the stored Kabaddi.
        assertEquals("0", next.getStringExtra("next"));
        assertEquals("Cricket", next.getStringExtra("type"));
    }
}
