// Stand-in for Stripe (billing): the payment intent to confirm.
package com.stripe.android.model;

public final class ConfirmPaymentIntentParams {
    public final String clientSecret;

    private ConfirmPaymentIntentParams(String clientSecret) { this.clientSecret = clientSecret; }

    public static ConfirmPaymentIntentParams create(String clientSecret) { return new ConfirmPaymentIntentParams(clientSecret); }
}
