/*
 * Checks that an invite code typed on the invite screen is looked up through the stubbed service.
 * A known code opens the join screen of its league, and an unknown one shows the service's reply.
 * Every test opens the invite screen, types a code, taps join, idles, then checks the next started
 * intent or the snackbar. The last test swaps in an "invitedleague" handler that throws, then puts
 * the earlier handler back, to show that one failed lookup does not block a later one.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lansarex.activities.JoinLeagueActivity;
import com.lansarex.activities.LeagueInviteActivity;
import com.lansarex.activities.LeaguesActivity;
import com.lansarex.stub.WebServiceStub;

import org.json.JSONException;
import org.junit.Test;

public class LeagueInviteActivityTest extends LeagueTestBase {

    /**
     * Reaches the invite screen the way the app does: it taps the invite link inside the public
     * league list, then launches the intent that the leagues screen started, so the invite screen
     * gets the same extras.
     */
    private LeagueInviteActivity openInvite() throws Exception {
        LeaguesActivity leagues = openLeagues("0");
        leagues.findViewById(R.id.listview_public_league).findViewById(R.id.ll_league_invite).performClick();
        return launch(LeagueInviteActivity.class, started(leagues));
    }

    @Test
    public void inviteCodeOpensTheJoinScreenOfItsLeague() throws Exception {
        team("C1", "Team 1");
        join("501", "1", "C1");
        LeagueInviteActivity invite = openInvite();
        ((EditText) invite.findViewById(R.id.et_invitecode)).setText(" INV501 ");
        invite.findViewById(R.id.txt_league_invite_join).performClick();
        // Lets the lookup reply arrive before the started intent is read.
        idle();

        Intent next = started(invite);
        assertEquals(JoinLeagueActivity.class.getName(), next.getComponent().getClassName());
        // The league comes from the code, but the match id 101 is carried over from the leagues
        // screen's extras.
        assertEquals("501", next.getStringExtra("league_id"));
        assertEquals("101", next.getStringExtra("match_id"));
        // "1" counts the single seeded join of team C1, while the team size 4 and fee 50 come from
        // league 501's seeded row.
        assertEquals("1", next.getStringExtra("league_totaljoined"));
        assertEquals("4", next.getStringExtra("league_teamsize"));
        assertEquals("50", next.getStringExtra("league_pay"));
    }

    @Test
    public void unknownCodeShowsTheReply() throws Exception {
        LeagueInviteActivity invite = openInvite();
        ((EditText) invite.findViewById(R.id.et_invitecode)).setText("INV504");
        invite.findViewById(R.id.txt_league_invite_join).performClick();
        idle();

        assertEquals("No league of this match has that invite code.", snackbar(invite));
        assertNull(started(invite));
    }

    @Test
    public void aFailedLookupLeavesALaterOneToOpenTheLeague() throws Exception {
        LeagueInviteActivity invite = openInvite();
        // The value returned by register is the handler that was displaced, kept here so it can be
        // restored below.
        WebServiceStub.Endpoint lookup = stub.register("invitedleague", request -> { throw new JSONException("down"); });
        ((EditText) invite.findViewById(R.id.et_invitecode)).setText("INV501");
        invite.findViewById(R.id.txt_league_invite_join).performClick();
        idle();
        assertEquals("Something went wrong..!!", snackbar(invite));

        // No code is retyped: the field still holds INV501, so this second tap repeats the same
        // lookup against the restored handler.
        stub.register("invitedleague", lookup);
        invite.findViewById(R.id.txt_league_invite_join).performClick();
        idle();
        assertEquals("501", started(invite).getStringExtra("league_id"));
    }
}
