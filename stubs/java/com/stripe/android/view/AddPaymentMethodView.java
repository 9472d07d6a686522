// Stand-in for Stripe (view): a plain container.
package com.stripe.android.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AddPaymentMethodView extends FrameLayout {
    public AddPaymentMethodView(Context context) { super(context); }
}
