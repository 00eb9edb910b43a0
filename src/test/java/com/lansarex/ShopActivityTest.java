/*
 * Exercises the coin shop: an order paid from withdrawable coins, refusals for too few coins or an
 * unverified account, and a claim after a failed request. Every test runs as customer 1 with the
 * coin contest type stored. claim drives the two-step purchase: tapping an item's price opens a
 * dialog, its Claim Now sends the order, and the latest dialog then holds the result.
 */
package com.lansarex;

import static com.lansarex.MyWalletCashActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lansarex.activities.VerifyAccountActivity;
import com.lansarex.drawer.ShopActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopActivityTest extends AppTestBase {

    /**
     * Runs before each test, so every shop screen opens logged in with coin contests chosen.
     */
    @Before
    public void coinContests() throws Exception {
        loginAs("1");
        Utility.setStringSharedPreference(context, Constant_store.CONTEST_TYPE, "coin");
    }

    /** Taps the item's price, then Claim Now, and gives the result dialog. */
    private static Dialog claim(ShopActivity shop, int item) {
        ((GridView) shop.findViewById(R.id.gridview_shop)).getChildAt(item).findViewById(R.id.ll_shop_price).performClick();
        // The Claim Now button belongs to the dialog the price tap just opened, so it is found
        // through the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_claim_now).performClick();
        idle();
        // After idling, the latest dialog is the result dialog rather than the claim dialog, which
        // is what callers assert on.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void orderLowersStockAndCoins() throws Exception {
        // A 250-coin win gives 250 withdrawable coins and raises the balance from 300 to 550. The
        // 200-coin cap then leaves 50 withdrawable and a balance of 350.
        stub.record("1", "winning", "Won league 503", 250, "coin");
        ShopActivity shop = launch(ShopActivity.class, new Intent());
        GridView grid = shop.findViewById(R.id.gridview_shop);
        assertEquals("250", text(shop, R.id.txt_shop_withdrawable_coin));
        // Item two is out of stock, so its price shows that text and is disabled.
        assertEquals("Team cap | 200 | Match ball | Out of stock | 150", texts(grid));
        assertFalse(grid.getChildAt(1).findViewById(R.id.ll_shop_price).isEnabled());
        // Binds item 0 into the out-of-stock row's view to check that a recycled view gets its
        // text replaced and its price enabled again.
        View reused = grid.getAdapter().getView(0, grid.getChildAt(1), grid);
        assertEquals("Team cap | 200", texts(reused));
        assertTrue(reused.findViewById(R.id.ll_shop_price).isEnabled());

        Dialog result = claim(shop, 0);
        assertEquals("Congratulations | Your order for Team cap has been placed. | Continue", texts(result.getWindow().getDecorView()));
        result.findViewById(R.id.txt_continue).performClick();
        idle();

        assertEquals("50", text(shop, R.id.txt_shop_withdrawable_coin));
        // The stub's stock for shop item 1 must read 1 once the order is placed.
        assertEquals("1", stub.find("shop", "shop_id", "1").getString("shop_stock"));
        assertEquals(350, stub.find("customers", "customer_id", "1").getDouble("coin_balance"), 0);
    }

    @Test
    public void orderIsRefusedWhenCoinsAreShortOrTheAccountIsNotVerified() throws Exception {
        ShopActivity shop = launch(ShopActivity.class, new Intent());
        // With no winning record there are no withdrawable coins, which is short of the 200 price,
        // so the order is refused.
        Dialog result = claim(shop, 0);
        assertEquals("Sorry..! | You need 200 withdrawable coins for Team cap. | Close", texts(result.getWindow().getDecorView()));
        result.findViewById(R.id.txt_continue).performClick();

        // With the phone flag cleared, the next claim asks for verification instead, and its
        // button opens the verify screen.
        stub.find("customers", "customer_id", "1").put("customer_phone_verified", "0");
        result = claim(shop, 0);
        assertEquals("Alert..!! | Please verify your account to claim items. | Verify Now", texts(result.getWindow().getDecorView()));
        result.findViewById(R.id.txt_continue).performClick();
        assertEquals(VerifyAccountActivity.class.getName(), started(shop).getComponent().getClassName());
        // The balance stays at its starting 300 because neither refused claim took any coins.
        assertEquals(300, stub.find("customers", "customer_id", "1").getDouble("coin_balance"), 0);
    }

    @Test
    public void aClaimAfterAFailedOneShowsItsResult() throws Exception {
        ShopActivity shop = launch(ShopActivity.class, new Intent());
        // With the stub stopped, the order request fails and only a snackbar appears, with no
        // result dialog.
        stub.stop();
        claim(shop, 0);
        assertEquals("Something went wrong..!!", snackbar(shop));

        // After restarting, a second claim on the same screen must still reach its result dialog,
        // so the failed claim left nothing in the way.
        startStub();
        Dialog result = claim(shop, 0);
        assertEquals("Sorry..! | You need 200 withdrawable coins for Team cap. | Close", texts(result.getWindow().getDecorView()));
    }
}
