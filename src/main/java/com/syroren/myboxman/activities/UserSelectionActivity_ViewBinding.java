/*
 * Binds UserSelectionActivity's views. The superclass constructor runs first for the inherited
 * bindings. Then tvSend and tvTransport are looked up, cast to TextView and stored on the
 * activity, while tvPelsaBex is looked up only for its click. All three clicks pass through
 * DebouncingOnClickListener to onClickEvent, which switches on the view id. unbind clears fields
 * and listeners before the superclass unbind, and a second call throws because target is already
 * null.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;

public class UserSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserSelectionActivity target;

  private View tvSendView;

  private View tvTransportView;

  /**
   * tvPelsaBex has no field on the activity, so this reference is what unbind uses to remove its
   * click listener.
   */
  private View tvPelsaBexView;

  public UserSelectionActivity_ViewBinding(UserSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSelectionActivity_ViewBinding(final UserSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClickEvent'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTransport, "field 'tvTransport' and method 'onClickEvent'");
    target.tvTransport = Utils.castView(view, R.id.tvTransport, "field 'tvTransport'", TextView.class);
    tvTransportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPelsaBex, "method 'onClickEvent'");
    tvPelsaBexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.tvTransport = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvTransportView.setOnClickListener(null);
    tvTransportView = null;
    tvPelsaBexView.setOnClickListener(null);
    tvPelsaBexView = null;

    super.unbind();
  }
}
