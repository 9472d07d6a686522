// Stand-in for Stripe (view): a plain e-mail field.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;

public class EmailEditText extends StripeEditText {
    public EmailEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
