/*
 * Tests the coin wallet for customer 1 with the contest type set to coin. Watching a video credits
 * 10 coins and starts a one-hour wait before the next one. Coin packs are credited only after a
 * paid checkout. Balances are checked both on screen and in the stub's customer row, and the text
 * helper comes from MyWalletCashActivityTest.
 */
package com.lansarex;

import static com.lansarex.MyWalletCashActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.lansarex.activities.AddCoinActivity;
import com.lansarex.drawer.MyWalletActivity;
import com.lansarex.payment.PaymentService;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Before;
import org.junit.Test;

public class MyWalletActivityTest extends AppTestBase {

    @Before
    public void coinContests() throws Exception {
        loginAs("1");
        // Set before any screen launches, so the wallet opens in coin mode.
        Utility.setStringSharedPreference(context, Constant_store.CONTEST_TYPE, "coin");
    }

    @Test
    public void watchedVideoIsRewardedAndTheNextOneCountsDown() throws Exception {
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        assertEquals("300", text(wallet, R.id.txt_my_wallet_total_balance));
        assertEquals("Watch Now", text(wallet, R.id.txt_my_wallet_watch_ad));

        wallet.findViewById(R.id.txt_my_wallet_watch_ad).performClick();
        idle();

        // The seeded 300 plus the 10-coin reward gives 310, and the zero delta requires the exact
        // value.
        assertEquals(310, stub.find("customers", "customer_id", "1").getDouble("coin_balance"), 0);
        // After the reward the screen finishes and starts a new copy of itself, so the test
        // launches that intent to read the reloaded values.
        assertTrue(wallet.isFinishing());
        MyWalletActivity reloaded = launch(MyWalletActivity.class, started(wallet));
        assertEquals("310", text(reloaded, R.id.txt_my_wallet_total_balance));
        assertEquals("10", text(reloaded, R.id.txt_my_wallet_Withdrawable_Coin));
        // The countdown starts at one hour, and the pattern allows up to ten minutes to pass
        // before it is read.
        assertTrue(text(reloaded, R.id.txt_my_wallet_watch_ad).matches("01 : 00 : 00|00 : 5\\d : \\d\\d"));
        assertFalse(reloaded.findViewById(R.id.txt_my_wallet_watch_ad).isEnabled());

        // Runs the clock on by the hour of the wait, after which the button is offered and enabled
        // again.
        idle(3600);
        assertEquals("Watch Now", text(reloaded, R.id.txt_my_wallet_watch_ad));
        assertTrue(reloaded.findViewById(R.id.txt_my_wallet_watch_ad).isEnabled());
    }

    @Test
    public void coinPacksAreCreditedOnlyWhenPaid() throws Exception {
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        wallet.findViewById(R.id.txt_my_wallet_add_balance).performClick();
        AddCoinActivity coins = launch(AddCoinActivity.class, started(wallet));
        ListView packs = coins.findViewById(R.id.listview_add_coin);
        assertEquals("Starter pack | 100 coins | Buy for 10 | Super pack | 600 coins | Buy for 50", texts(packs));

        // Without payNextCheckout the checkout is not completed, so the balance stays at 300.
        packs.getChildAt(0).findViewById(R.id.txt_add_coin_price).performClick();
        idle();
        assertEquals("Payment was not completed.", snackbar(coins));
        assertEquals(300, stub.find("customers", "customer_id", "1").getDouble("coin_balance"), 0);

        // Only the next checkout succeeds. The 600-coin pack then takes the balance from 300 to
        // 900, both on screen and in the stub.
        PaymentService.payNextCheckout();
        packs.getChildAt(1).findViewById(R.id.txt_add_coin_price).performClick();
        idle();
        assertEquals("900", text(coins, R.id.txt_add_coin_balance));
        assertEquals(900, stub.find("customers", "customer_id", "1").getDouble("coin_balance"), 0);
    }
}
