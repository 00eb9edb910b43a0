/*
 * Tests the verification code screen. The issued code marks both email and phone verified in the
 * stub and in preferences, then opens the team-name screen with the game type passed along. A
 * wrong code shows the service's reply and changes nothing. Reached from the drawer header, a
 * correct code only finishes the screen, leaving the main screen open.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lansarex.activities.TeamNameActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.activities.VerifyAccountActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONObject;
import org.junit.Test;

public class VerifyAccountActivityTest extends FlowTestBase {

    /**
     * Clears both verify flags on customer 1 before logging in, so anything loginAs reads from the
     * record already sees an unverified account. Returns the stub record so tests can check its
     * flags later.
     */
    private JSONObject unverified() throws Exception {
        JSONObject customer = stub.find("customers", "customer_id", "1");
        customer.put("customer_email_verified", "0").put("customer_phone_verified", "0");
        loginAs("1");
        return customer;
    }

    /**
     * Types the code, taps verify and idles until the reply is handled. It returns the same screen
     * so calls can be chained.
     */
    private VerifyAccountActivity enter(VerifyAccountActivity verify, String code) {
        type(verify, R.id.et_verify_code, code);
        verify.findViewById(R.id.txt_verify).performClick();
        idle();
        return verify;
    }

    @Test
    public void theIssuedCodeVerifiesAndLeadsToTheTeamName() throws Exception {
        JSONObject customer = unverified();
        VerifyAccountActivity verify = launch(VerifyAccountActivity.class, new Intent().putExtra("type", "Kabaddi").putExtra("photos", "img/kabaddi.png"));

        // 4321 is the code this customer was issued, so both flags turn to 1 and the team-name
        // screen follows.
        TeamNameActivity teamName = follow(enter(verify, "4321"), TeamNameActivity.class);

        assertEquals("1", customer.getString("customer_email_verified"));
        assertEquals("1", customer.getString("customer_phone_verified"));
        assertEquals("1", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_EMAILVERIFY));
        assertEquals("1", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_PHONEVERIFY));
        assertEquals("Kabaddi", teamName.getIntent().getStringExtra("type"));
    }

    @Test
    public void aWrongCodeShowsTheReply() throws Exception {
        JSONObject customer = unverified();
        // Launched without extras. A wrong code must start nothing and leave the stub's email flag
        // at 0.
        VerifyAccountActivity verify = enter(launch(VerifyAccountActivity.class, new Intent()), "1111");

        assertEquals("Invalid verification code", snackbar(verify));
        assertNull(started(verify));
        assertEquals("0", customer.getString("customer_email_verified"));
    }

    @Test
    public void fromTheDrawerHeaderItGoesBackToTheMainScreen() throws Exception {
        unverified();
        UpcomingMatchesActivity main = mainScreen("1");
        // Opens the drawer so its header row can be inspected. The verify link shows because the
        // account is unverified.
        main.findViewById(R.id.img_homeasup).performClick();
        View verifyLink = row(main.findViewById(R.id.lv_drawer_listview), 0).findViewById(R.id.txt_verify_account);
        assertEquals(View.VISIBLE, verifyLink.getVisibility());
        verifyLink.performClick();
        // Tapping the link stores 7 in preferences before verify starts.
        assertEquals("7", Utility.getStringSharedPreferences(context, Constant_store.value));

        VerifyAccountActivity verify = enter(follow(main, VerifyAccountActivity.class), "4321");

        // Reached this way, a correct code finishes verify without starting another screen, so the
        // main screen stays open beneath it.
        assertTrue(verify.isFinishing());
        assertNull(started(verify));
        assertFalse(main.isFinishing());
    }
}
