/*
 * Checks the withdraw screen against the stub server for customer 1, with the limits set to 200
 * and 10000 in shared preferences. One test walks from the cash wallet to the withdraw screen and
 * withdraws 300 of 500 winnings, then checks the snackbar, the cleared field, the new transaction
 * and the balance. The other tries an empty, a too small and a too large amount, and checks that
 * none of them is recorded.
 */
package com.lansarex;

import static com.lansarex.MyWalletCashActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lansarex.activities.WithdrawActivity;
import com.lansarex.drawer.MyWalletCashActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class WithdrawActivityTest extends AppTestBase {

    @Before
    public void limits() throws Exception {
        // Runs before every test, so each one starts logged in with the same limits; the note the
        // first test asserts is built from these two values.
        loginAs("1");
        Utility.setStringSharedPreference(context, Constant_store.MIN_WITHDRAW, "200");
        Utility.setStringSharedPreference(context, Constant_store.MAX_WITHDRAW, "10000");
    }

    @Test
    public void withdrawalOfWinningsIsRecorded() throws Exception {
        // Seeds one real-money winning of 500 for customer 1, which the screen then shows as the
        // withdrawable amount.
        stub.record("1", "winning", "Won league 501", 500, "real");
        MyWalletCashActivity wallet = launch(MyWalletCashActivity.class, new Intent());
        wallet.findViewById(R.id.txt_my_wallet_cash_withdraw).performClick();
        // The wallet's withdraw tap only starts an intent, so the screen is launched here with
        // whatever extras the wallet put in it.
        WithdrawActivity withdraw = launch(WithdrawActivity.class, started(wallet));
        assertEquals("500", text(withdraw, R.id.txt_withdraw_withdrawable_amount));
        assertEquals("Note : min 200 and max 10000 allowed", text(withdraw, R.id.txt_min_max_withdraw));

        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount_to_add)).setText("300");
        withdraw.findViewById(R.id.txt_withdraw_btn).performClick();
        idle();

        assertEquals("Your withdrawal request of 300 has been received.", snackbar(withdraw));
        assertEquals("", text(withdraw, R.id.et_withdraw_amount_to_add));
        // Index 1 is the withdrawal, since the seeded winning sits at index 0.
        JSONObject last = stub.table("transactions").get(1);
        assertEquals("Withdrawal to paytm -300.0", last.getString("title") + " " + last.getDouble("amount"));
        assertEquals(700, stub.find("customers", "customer_id", "1").getDouble("real_balance"), 0);
    }

    @Test
    public void amountsOutsideTheLimitsOrTheWinningsAreRefused() throws Exception {
        stub.record("1", "winning", "Won league 501", 250, "real");
        // Skips the wallet and passes the 250 won straight in as the w_amount extra.
        WithdrawActivity withdraw = launch(WithdrawActivity.class, new Intent().putExtra("w_amount", "250"));
        EditText amount = withdraw.findViewById(R.id.et_withdraw_amount_to_add);

        withdraw.findViewById(R.id.txt_withdraw_btn).performClick();
        idle();
        assertEquals("Please enter amount to withdraw", snackbar(withdraw));

        idle(5);
        amount.setText("150");
        withdraw.findViewById(R.id.txt_withdraw_btn).performClick();
        idle();
        // 150 is under the minimum of 200.
        assertEquals("Please enter valid amount", snackbar(withdraw));

        idle(5);
        amount.setText("300");
        withdraw.findViewById(R.id.txt_withdraw_btn).performClick();
        idle();
        // 300 is inside the limits but above the 250 that was won.
        assertEquals("You can withdraw at most 250.", snackbar(withdraw));
        // Only the seeded winning is left, so none of the three taps recorded a withdrawal.
        assertEquals(1, stub.table("transactions").size());
    }
}
