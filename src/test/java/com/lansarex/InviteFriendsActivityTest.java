/*
 * Walks the invite screen through its three exits in turn: the share button, the tracker link and
 * the toolbar skip. Each is checked by the Intent the screen started last, after the stored invite
 * text and the referral code appear.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansarex.activities.InvitationTrackerActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Test;

public class InviteFriendsActivityTest extends FlowTestBase {

    @Test
    public void showsTheCodeSharesItAndLeads() throws Exception {
        loginAs("1");
        Utility.setStringSharedPreference(context, Constant_store.INVITE_TEXT, "Invite your friends");
        // The sport type passed here must reach the upcoming matches screen when the customer
        // skips.
        InviteFriendsActivity invite = launch(InviteFriendsActivity.class, new Intent().putExtra("type", "Cricket").putExtra("photos", "img/cricket.png"));
        assertTrue(texts(invite.getWindow().getDecorView()).contains("Invite your friends | Your referral code | ASHA01"));

        invite.findViewById(R.id.txt_invite_friends_invite_btn).performClick();
        // The share Intent is wrapped in a chooser, so the text is read from its EXTRA_INTENT.
        Intent share = started(invite).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA01"));

        invite.findViewById(R.id.txt_invitation_tracker).performClick();
        assertEquals(InvitationTrackerActivity.class.getName(), started(invite).getComponent().getClassName());

        invite.findViewById(R.id.txt_toolbar_skip).performClick();
        assertEquals("Cricket", follow(invite, UpcomingMatchesActivity.class).getIntent().getStringExtra("type"));
    }
}
