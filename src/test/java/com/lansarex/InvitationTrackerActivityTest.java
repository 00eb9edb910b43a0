package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lansarex.activities.InvitationTrackerActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.ServiceHandler;

import org.json.JSONObject;
import org.junit.Test;

public class InvitationTrackerActivityTest extends FlowTestBase {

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
        new ServiceHandler().callToServer(Constant_store.API_URL + "verifyaccount.php", 2, new JSONObject()
                .put("customer_id", ravi.getString("customer_id")).put("verification_code", ravi.getString("customer_verification_code")));
        loginAs("1");

        InvitationTrackerActivity tracker = launch(InvitationTrackerActivity.class, new Intent());

        ListView list = tracker.findViewById(R.id.listview_tracker);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ravi  | Received  | 100 | Total  | 100", texts(row(list, 0)));
        assertEquals("Meena  | Received  | 0 | Total  | 100", texts(row(list, 1)));
    }
}
