/*
 * Logs in through the login screen against the stubbed customers and checks what is stored and
 * where the app goes next. A fully verified customer reaches invite friends with the profile saved
 * in preferences. An unverified phone leads to account verification. A wrong password is refused
 * with nothing stored, and sign-up opens registration. logIn launches the screen with type and
 * photo extras, fills both fields, taps log in and idles.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lansarex.activities.LoginActivity;
import com.lansarex.activities.RegisterActivity;
import com.lansarex.activities.VerifyAccountActivity;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Test;

public class LoginActivityTest extends FlowTestBase {

    private LoginActivity logIn(String email, String password) {
        // The type and photos extras are set here so the test can check that the next screens
        // receive them.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("type", "Cricket").putExtra("photos", "img/cricket.png"));
        type(login, R.id.et_email, email);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.txt_log_in).performClick();
        idle();
        return login;
    }

    @Test
    public void logInStoresTheProfileAndRoutesByTheVerifyFlags() throws Exception {
        // Customer 1 is verified in the seed, so a correct login routes to the invite friends
        // screen.
        InviteFriendsActivity invite = follow(logIn("asha@example.com", "secret1"), InviteFriendsActivity.class);

        assertEquals("true", Utility.getStringSharedPreferences(context, Constant_store.IS_LOGIN));
        assertEquals("1", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_ID));
        assertEquals("Asha XI", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_TEAMNAME));
        assertEquals("Cricket", invite.getIntent().getStringExtra("type"));
        // The invite code shown is the customer's referral code from the stub.
        assertEquals("ASHA01", ((android.widget.TextView) invite.findViewById(R.id.txt_invite_friends_invte_code)).getText().toString());

        // Clearing the phone flag on the stub row sends the next login of the same customer to
        // verification.
        stub.find("customers", "customer_id", "1").put("customer_phone_verified", "0");
        Intent next = started(logIn("asha@example.com", "secret1"));
        assertEquals(VerifyAccountActivity.class.getName(), next.getComponent().getClassName());
        // The photos extra is passed on to the verification screen.
        assertEquals("img/cricket.png", next.getStringExtra("photos"));
    }

    @Test
    public void wrongPasswordIsRefusedAndSignUpIsOffered() throws Exception {
        LoginActivity login = logIn("asha@example.com", "wrong-password");

        assertEquals("Invalid email or password", snackbar(login));
        assertNull(started(login));
        // A refused login leaves IS_LOGIN unset, so it still reads empty.
        assertEquals("", Utility.getStringSharedPreferences(context, Constant_store.IS_LOGIN));

        login.findViewById(R.id.txt_signup).performClick();
        Intent register = started(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The type extra is passed on to the sign-up screen.
        assertEquals("Cricket", register.getStringExtra("type"));
    }
}
