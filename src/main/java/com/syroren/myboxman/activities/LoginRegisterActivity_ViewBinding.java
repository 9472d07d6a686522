/*
 * Wires the login/register screen's two text views into LoginRegisterActivity and routes their
 * clicks to onClickEvent, then undoes all of it in unbind. The one-argument constructor searches
 * the whole window decor view, and unbind may run only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivity target;

    private View tvLoginView;
    private View tvRegisterView;

    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent,
        // and castView does the same if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClickEvent'");
        target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        // The view is kept so unbind can clear its click listener after the target field has been
        // nulled.
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClickEvent'");
        target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // A second unbind throws, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogin = null;
        target.tvRegister = null;

        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
    }
}
