/*
 * Drives the sign-up form against the web-service stub and checks the result in three places: the
 * customer record the stub keeps, the shared preferences the app saves, and the screen or snackbar
 * that follows. Each test fills the form through signUp, which always ticks the referral box and
 * enters a referral code. It then waits for the request to be handled before the test asserts
 * anything.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lansarex.activities.RegisterActivity;
import com.lansarex.activities.VerifyAccountActivity;
import com.lansarex.stub.WebServiceStub;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class RegisterActivityTest extends FlowTestBase {

    /**
     * Opens the form for the Cricket game and fills every field. It ticks the referral check box
     * before typing the code, then taps sign up. The same helper serves both good and bad input,
     * so only the email and the two passwords vary.
     */
    private RegisterActivity signUp(String email, String password, String confirm) {
        RegisterActivity register = launch(RegisterActivity.class, new Intent().putExtra("type", "Cricket").putExtra("photos", "img/cricket.png"));
        type(register, R.id.et_name, "Ravi");
        type(register, R.id.et_email, email);
        type(register, R.id.et_mobile, "9123456780");
        type(register, R.id.et_pwd, password);
        type(register, R.id.et_confirm_pwd, confirm);
        register.findViewById(R.id.cb_referral).performClick();
        type(register, R.id.et_referral, "ASHA01");
        register.findViewById(R.id.txt_signup).performClick();
        // Idling lets the sign-up request finish and its reply reach the screen. Without it the
        // caller would read the form before anything happened.
        idle();
        return register;
    }

    @Test
    public void signUpCreatesTheCustomerAndOpensVerify() throws Exception {
        VerifyAccountActivity verify = follow(signUp("ravi@example.com", "ravi123", "ravi123"), VerifyAccountActivity.class);

        // The stub keeps the new record, so the referral code and the unverified email flag can be
        // read back from it.
        JSONObject customer = stub.find("customers", "customer_email_address", "ravi@example.com");
        assertEquals("ASHA01", customer.getString("refcode"));
        assertEquals("0", customer.getString("customer_email_verified"));
        // The app must save the id and the verification code the stub issued for this record, not
        // values of its own.
        assertEquals(customer.getString("customer_id"), Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_ID));
        assertEquals(customer.getString("customer_verification_code"), Utility.getStringSharedPreferences(context, Constant_store.CUSTOMER_VERIFYCODE));
        assertEquals("Cricket", verify.getIntent().getStringExtra("type"));
    }

    @Test
    public void formErrorsAndATakenEmailAreRefused() throws Exception {
        // A mismatched confirmation is refused on the device, so no customer record reaches the
        // stub.
        RegisterActivity register = signUp("ravi@example.com", "ravi123", "ravi124");
        assertEquals("Password doesn't match", snackbar(register));
        assertNull(stub.find("customers", "customer_email_address", "ravi@example.com"));

        register = signUp("asha@example.com", "ravi123", "ravi123");
        assertEquals("This email is already registered", snackbar(register));
        assertNull(started(register));
        assertEquals(1, stub.findAll("customers", "customer_email_address", "asha@example.com").size());
    }

    @Test
    public void aBrokenOrIncompleteReplyShowsAFailure() throws Exception {
        // A handler that throws makes the signup call fail, and the screen must show the generic
        // failure message.
        stub.register("signup", request -> { throw new JSONException("down"); });
        RegisterActivity register = signUp("ravi@example.com", "ravi123", "ravi123");
        assertEquals("Something went wrong..!!", snackbar(register));

        // An ok reply with an empty data object has none of the customer fields. The screen treats
        // it as the same failure and opens nothing.
        stub.register("signup", request -> WebServiceStub.ok("Registered", new JSONObject()));
        register = signUp("ravi@example.com", "ravi123", "ravi123");
        assertEquals("Something went wrong..!!", snackbar(register));
        assertNull(started(register));
    }
}
