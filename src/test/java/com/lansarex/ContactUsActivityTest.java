/*
 * Checks that ContactUsActivity refuses a form with an empty field. Once every field is filled, it
 * must send one inquiry built from the typed text and the logged-in customer's name and email.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lansarex.drawer.ContactUsActivity;

import org.json.JSONObject;
import org.junit.Test;

public class ContactUsActivityTest extends FlowTestBase {

    @Test
    public void anEmptyFieldIsRefusedAndAFullFormIsSent() throws Exception {
        loginAs("1");
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
        type(contact, R.id.et_subject, "Withdrawal");
        contact.findViewById(R.id.txt_submit).performClick();
        idle();
        assertEquals("Please fill all the fields", snackbar(contact));
        // The refused tap must not reach the stub, so its inquiries table stays empty.
        assertEquals(0, stub.table("inquiries").size());

        type(contact, R.id.et_message, "  When is my withdrawal paid?  ");
        contact.findViewById(R.id.txt_submit).performClick();
        idle();

        JSONObject inquiry = stub.table("inquiries").get(0);
        assertEquals("Asha", inquiry.getString("name"));
        assertEquals("asha@example.com", inquiry.getString("email"));
        assertEquals("Withdrawal", inquiry.getString("subject"));
        // The message was typed with spaces at both ends and must be stored trimmed.
        assertEquals("When is my withdrawal paid?", inquiry.getString("message"));
        assertEquals("Thank you for writing to us. We will get back to you soon.", snackbar(contact));
        // A sent form clears its subject field.
        assertEquals("", ((EditText) contact.findViewById(R.id.et_subject)).getText().toString());
    }
}
