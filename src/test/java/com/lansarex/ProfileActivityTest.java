/*
 * Logs in as the seeded customer through the login screen, then checks that the profile screen
 * shows what that login stored and that its up button opens upcoming matches.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lansarex.activities.LoginActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.drawer.ProfileActivity;

import org.junit.Test;

public class ProfileActivityTest extends FlowTestBase {

    @Test
    public void showsTheProfileTheLogInStored() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.et_email, "asha@example.com");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.txt_log_in).performClick();
        idle();

        // The profile is launched with an empty intent, so everything it shows comes from what the
        // login saved.
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());

        assertEquals("My Profile | Asha Rao | Email | asha@example.com | Mobile number | 9876543210 | Team name | Asha XI | Referral code | ASHA01",
                texts(profile.getWindow().getDecorView()));
        profile.findViewById(R.id.img_homeasup).performClick();
        assertEquals(UpcomingMatchesActivity.class.getName(), started(profile).getComponent().getClassName());
    }
}
