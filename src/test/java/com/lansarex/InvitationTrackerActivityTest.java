/*
 * Tests the invitation tracker screen. The first case fills the stub server through signup and
 * verify calls, then checks the rows listed for the logged-in customer. The second registers a
 * canned invitationtracker reply to check how bonus amounts set each row's progress bar.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lansarex.activities.InvitationTrackerActivity;
import com.lansarex.stub.WebServiceStub;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class InvitationTrackerActivityTest extends FlowTestBase {

    /**
     * Sends a signup to the stub server and returns the nested response.responseData object, which
     * holds the new customer's id and verification code.
     */
    private JSONObject signUp(String name, String refcode) throws Exception {
        JSONObject request = new JSONObject().put("fname", name).put("email", name + "@example.com")
                .put("password", "secret1").put("phone", "9000000000").put("refcode", refcode);
        return new JSONObject(new ServiceHandler().callToServer(Constant_store.API_URL + "signup.php", 2, request))
                .getJSONObject("response").getJSONObject("responseData");
    }

    @Test
    public void listsTheFriendsWhoSignedUpWithTheReferralCode() throws Exception {
        JSONObject ravi = signUp("Ravi", "ASHA01");
        signUp("Meena", "ASHA01");
        signUp("Kiran", "");
        // Only the first friend is verified, and the expected rows show 100 received for that
        // friend and 0 for the other; the signup without a referral code must not be listed, which
        // leaves two rows.
        new ServiceHandler().callToServer(Constant_store.API_URL + "verifyaccount.php", 2, new JSONObject()
                .put("customer_id", ravi.getString("customer_id")).put("verification_code", ravi.getString("customer_verification_code")));
        loginAs("1");

        InvitationTrackerActivity tracker = launch(InvitationTrackerActivity.class, new Intent());

        ListView list = tracker.findViewById(R.id.listview_tracker);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ravi  | Received  | 100 | Total  | 100", texts(row(list, 0)));
        assertEquals("Meena  | Received  | 0 | Total  | 100", texts(row(list, 1)));
    }

    @Test
    public void bonusAmountsWithDecimalsOrLeftEmptyFillTheBar() throws Exception {
        JSONArray invited = new JSONArray();
        // Each entry is a name, a received bonus and a total; the second has an empty received
        // bonus.
        for (String[] friend : new String[][]{{"Ravi", "12.50", "25.00"}, {"Meena", "", "25.00"}}) {
            invited.put(new JSONObject().put("customer_id", "9").put("customer_fname", friend[0]).put("customer_lname", "")
                    .put("customer_email_address", "").put("customer_phone_verified", "1").put("customer_email_verified", "1")
                    .put("customer_bonus_received", friend[1]).put("customer_bonus_remaining", "").put("customer_bonus_total", friend[2]));
        }
        stub.register("invitationtracker", request -> WebServiceStub.ok(new JSONObject().put("invitedlist", invited)));
        loginAs("1");

        InvitationTrackerActivity tracker = launch(InvitationTrackerActivity.class, new Intent());

        ListView list = tracker.findViewById(R.id.listview_tracker);
        ProgressBar ravi = row(list, 0).findViewById(R.id.customProgress_tracker);
        ProgressBar meena = row(list, 1).findViewById(R.id.customProgress_tracker);
        // 12.50 of 25.00 must show as progress 13 of max 25, so decimal strings are rounded
        // instead of failing to parse, and an empty amount counts as 0.
        assertEquals("13/25 0/25", ravi.getProgress() + "/" + ravi.getMax() + " " + meena.getProgress() + "/" + meena.getMax());
    }
}
