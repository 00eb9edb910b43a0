// Stand-in for a payment/billing service (the app has no payment provider; none is rebuilt here):
// a checkout that answers at once, through the listener on the main thread. It answers UNPAID:
// nothing here takes money. Only a test's own call to payNextCheckout() makes the next checkout
// answer PAID, with a payment id.
package com.lansarex.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PaymentService {
    public static final String PAID = "PAID";
    public static final String UNPAID = "UNPAID";

    public interface PaymentListener {
        void onPaymentResult(String status, String paymentId);
    }

    private static boolean payNext;
    private static int payments;

    /** For tests: the next checkout answers PAID. */
    public static void payNextCheckout() {
        payNext = true;
    }

    public static void checkout(Context context, String description, String amount, final PaymentListener listener) {
        final boolean paid = payNext;
        payNext = false;
        final String paymentId = paid ? "PAY" + (++payments) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentResult(paid ? PAID : UNPAID, paymentId);
            }
        });
    }
}
