/*
 * Drives AddBalanceActivity against the stub for customer 1, whose stored real balance starts at
 * 500, and checks both the screen and the stub's records. The first test taps with no payment
 * armed and expects nothing credited. The second arms PaymentService.payNextCheckout before the
 * tap and expects the amount added.
 */
package com.lansarex;

import static com.lansarex.MyWalletCashActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lansarex.activities.AddBalanceActivity;
import com.lansarex.drawer.MyWalletCashActivity;
import com.lansarex.payment.PaymentService;

import org.junit.Test;

public class AddBalanceActivityTest extends AppTestBase {

    @Test
    public void unpaidPaymentCreditsNothing() throws Exception {
        loginAs("1");
        MyWalletCashActivity wallet = launch(MyWalletCashActivity.class, new Intent());
        wallet.findViewById(R.id.txt_my_wallet_cash_add_balance).performClick();
        // Reuses the intent that the wallet's add-balance button started, so the screen gets the
        // extras the wallet really sends.
        AddBalanceActivity add = launch(AddBalanceActivity.class, started(wallet));
        assertEquals("500", text(add, R.id.txt_add_balance_current));

        add.findViewById(R.id.txt_add_balance_btn).performClick();
        idle();
        assertEquals("Please enter amount to add", snackbar(add));

        // Runs what the first message posted over the next five seconds before the second tap.
        idle(5);
        ((EditText) add.findViewById(R.id.et_add_balance_amount)).setText("100");
        add.findViewById(R.id.txt_add_balance_btn).performClick();
        idle();
        assertEquals("Payment was not completed.", snackbar(add));
        assertEquals(500, stub.find("customers", "customer_id", "1").getDouble("real_balance"), 0);
        assertEquals(0, stub.table("transactions").size());
    }

    @Test
    public void paidPaymentCreditsTheBalance() throws Exception {
        loginAs("1");
        AddBalanceActivity add = launch(AddBalanceActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.et_add_balance_amount)).setText("100");
        PaymentService.payNextCheckout();
        add.findViewById(R.id.txt_add_balance_btn).performClick();
        idle();

        assertEquals("100 added to your wallet.", snackbar(add));
        // 500 plus the 100 just paid gives 600, both on the screen and in the customer record,
        // with one deposit row written.
        assertEquals("600", text(add, R.id.txt_add_balance_current));
        assertEquals(600, stub.find("customers", "customer_id", "1").getDouble("real_balance"), 0);
        assertEquals("deposit", stub.table("transactions").get(0).getString("type"));
    }
}
