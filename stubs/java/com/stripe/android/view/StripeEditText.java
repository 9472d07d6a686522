// Stand-in for Stripe (view): a plain text field.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class StripeEditText extends EditText {
    public StripeEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
