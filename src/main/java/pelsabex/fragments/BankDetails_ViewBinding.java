/*
 * Wires a BankDetails fragment to its layout. The constructor looks up each required view by id,
 * casts it into the fragment's fields, and routes clicks on both tab bars to clickEvent. unbind
 * reverses this by clearing the fields and the listeners. It can succeed only once, because the
 * first call nulls the target.
 */
package pelsabex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BankDetails_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind relies on this.
     */
    private BankDetails target;

    /**
     * Kept so that unbind can detach the wallet bar's listener after the fragment's field is
     * cleared.
     */
    private View view7f0903e6;

    private View view7f090397;

    public BankDetails_ViewBinding(final BankDetails target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method in the error message.
        view = Utils.findRequiredView(source, R.id.layMyWalletAction, "field 'layMyWalletAction' and method 'clickEvent'");
        target.layMyWalletAction = Utils.castView(view, R.id.layMyWalletAction, "field 'layMyWalletAction'", LinearLayout.class);
        view7f0903e6 = view;
        // The clicked view is passed to clickEvent, which switches on its id, so one method serves
        // both bars.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layBillfoldAction, "field 'layBillfoldAction' and method 'clickEvent'");
        target.layBillfoldAction = Utils.castView(view, R.id.layBillfoldAction, "field 'layBillfoldAction'", LinearLayout.class);
        view7f090397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.layMyWallet = Utils.findRequiredViewAsType(source, R.id.layMyWallet, "field 'layMyWallet'", LinearLayout.class);
        target.layBillfold = Utils.findRequiredViewAsType(source, R.id.layBillfold, "field 'layBillfold'", LinearLayout.class);
        target.imgWallet = Utils.findRequiredViewAsType(source, R.id.imgWallet, "field 'imgWallet'", ImageView.class);
        target.imgBillfold = Utils.findRequiredViewAsType(source, R.id.imgBillfold, "field 'imgBillfold'", ImageView.class);
    }

    @Override
    public void unbind() {
        BankDetails target = this.target;
        // A second unbind throws IllegalStateException, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layMyWalletAction = null;
        target.layBillfoldAction = null;
        target.layMyWallet = null;
        target.layBillfold = null;
        target.imgWallet = null;
        target.imgBillfold = null;

        // Listeners are removed through the views kept here, because the target's fields are
        // already null at this point.
        view7f0903e6.setOnClickListener(null);
        view7f0903e6 = null;
        view7f090397.setOnClickListener(null);
        view7f090397 = null;
    }
}
