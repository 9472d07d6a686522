// Stand-in for Stripe (billing): answers unpaid. Only tests may set testResult (e.g. to PaymentResult.Completed.INSTANCE).
package com.stripe.android.payments.paymentlauncher;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.model.ConfirmPaymentIntentParams;

public final class PaymentLauncher {
    public static PaymentResult testResult = null;
    public static final Companion Companion = new Companion();
    private final PaymentResultCallback callback;

    private PaymentLauncher(PaymentResultCallback callback) { this.callback = callback; }

    public interface PaymentResultCallback {
        void onPaymentResult(PaymentResult result);
    }

    public static final class Companion {
        public PaymentLauncher create(ComponentActivity activity, String publishableKey, String stripeAccountId, PaymentResultCallback callback) {
            return new PaymentLauncher(callback);
        }
    }

    /**
     * Contacts no server and shows nothing; it posts the result to the main thread, so the result
     * arrives after confirm returns.
     */
    public void confirm(ConfirmPaymentIntentParams params) {
        final PaymentResult result = testResult != null ? testResult : new PaymentResult.Failed(new IllegalStateException("payments are not available here"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentResult(result));
    }
}
