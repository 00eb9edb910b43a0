/*
 * Checks the team-name screen for customer 1. A save that cannot reach the service shows the
 * failure snackbar. A second save on the same screen against the stub stores the name in the stub
 * and in preferences, keeps the referral code and login flag, and opens invite friends.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lansarex.activities.TeamNameActivity;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Test;

public class TeamNameActivityTest extends FlowTestBase {

    @Test
    public void theTeamNameIsSavedAndInviteFriendsOpens() throws Exception {
        loginAs("1");
        TeamNameActivity teamName = launch(TeamNameActivity.class, new Intent());
        type(teamName, R.id.et_teamname, "Rao Riders");
        // Nothing listens on port 1 of the local host, so this save request fails.
        Constant_store.API_URL = "http://127.0.0.1:1/"; // nothing answers there
        teamName.findViewById(R.id.txt_save_team).performClick();
        idle();
        assertEquals("Something went wrong..!!", snackbar(teamName));
        // Restoring the stub address lets a second tap on the same screen succeed, so a failed
        // save must leave the screen usable.
        Constant_store.API_URL = stub.url();
        teamName.findViewById(R.id.txt_save_team).performClick();
        idle();

        follow(teamName, InviteFriendsActivity.class);
        assertEquals("Rao Riders", stub.find("customers", "customer_id", "1").getString("customer_team_name"));
        assertEquals("Rao Riders", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_TEAMNAME));
        assertEquals("ASHA01", Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_REFRE_CODE));
        assertEquals("true", Utility.getStringSharedPreferences(context, Constant_store.IS_LOGIN));
    }
}
