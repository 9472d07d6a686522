// Stand-in for Stripe (billing): holds the publishable key given at start-up.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    private static PaymentConfiguration instance;
    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) { this.publishableKey = publishableKey; }

    public static void init(Context context, String publishableKey) { instance = new PaymentConfiguration(publishableKey); }

    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) throw new IllegalStateException("PaymentConfiguration was not initialized");
        return instance;
    }

    public String getPublishableKey() { return publishableKey; }
    /**
     * Always null; Stripe returns the account id given to init, if any.
     */
    public String getStripeAccountId() { return null; }
}
