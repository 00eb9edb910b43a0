/*
 * Tests the cash wallet screen's totals, built from transactions recorded in the stub, and the
 * transaction history grouped by date, newest first. It also checks the message shown when there
 * is no history. text reads a TextView's string and is shared with MyWalletActivityTest.
 */
package com.lansarex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lansarex.activities.TransactionHistoryActivity;
import com.lansarex.drawer.MyWalletCashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class MyWalletCashActivityTest extends AppTestBase {

    @Test
    public void walletShowsBalanceWinningsAndLeaguesWon() throws Exception {
        loginAs("1");
        // The four amounts net to +350, so the expected total of 850 implies the customer's seeded
        // real balance of 500 with these applied.
        stub.record("1", "deposit", "Added to wallet", 200, "real");
        stub.record("1", "winning", "Won league 501", 300, "real");
        stub.record("1", "join", "Joined league 502", -50, "real");
        stub.record("1", "withdraw", "Withdrawal to paytm", -100, "real");
        MyWalletCashActivity wallet = launch(MyWalletCashActivity.class, new Intent());

        assertEquals("850", text(wallet, R.id.txt_my_wallet_cash_total_balance));
        assertEquals("200", text(wallet, R.id.txt_my_wallet_cash_winnings));
        assertEquals("300", text(wallet, R.id.txt_my_wallet_cash_total_won));
        // The one winning record counts as one league won.
        assertEquals("1", text(wallet, R.id.txt_my_wallet_cash_league_won));
    }

    @Test
    public void historyListsTheRecordedTransactionsByDate() throws Exception {
        loginAs("1");
        stub.record("1", "deposit", "Added to wallet", 200, "real");
        stub.record("1", "join", "Joined league 501", -50, "real");
        // Backdating the deposit splits the two transactions into two date groups: today's join
        // first, then the deposit under 01/1/2024.
        stub.table("transactions").get(0).put("date", "01/1/2024 10:00:00");
        MyWalletCashActivity wallet = launch(MyWalletCashActivity.class, new Intent());
        wallet.findViewById(R.id.rl_transation_history_cash).performClick();
        TransactionHistoryActivity history = launch(TransactionHistoryActivity.class, started(wallet));
        ExpandableListView list = history.findViewById(R.id.exp_listview_transation_history);
        // Only the older group is expanded, so only the deposit's id and full timestamp appear in
        // the texts.
        list.expandGroup(1);
        idle();

        // This format writes the day with two digits and the month without padding, as in
        // 01/1/2024, matching the group headers.
        String today = new SimpleDateFormat("dd/M/yyyy", Locale.ENGLISH).format(new Date());
        String depositId = stub.table("transactions").get(0).getString("transaction_id");
        assertEquals(today + " | Joined league 501 | -50 | 01/1/2024 | Added to wallet | 200 | " + depositId + " | 01/1/2024 10:00:00", texts(list));
    }

    @Test
    public void historyWithoutTransactionsShowsAMessage() throws Exception {
        loginAs("1");
        MyWalletCashActivity wallet = launch(MyWalletCashActivity.class, new Intent());
        wallet.findViewById(R.id.rl_transation_history_cash).performClick();
        idle();

        // With no transactions, tapping history shows this snackbar on the wallet screen.
        assertEquals("You don't have any transactions.", snackbar(wallet));
    }

    /**
     * Package-visible and static so the coin wallet test can import it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
