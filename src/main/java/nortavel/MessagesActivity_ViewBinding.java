/*
 * Connects MessagesActivity's bound fields to views from its layout and routes clicks on the send
 * button and the attach icon to clickEvent. The one-argument constructor searches the activity's
 * window decor view; the two-argument one does the work, failing through Utils when a required
 * view is missing or has the wrong type. unbind clears every field and both click listeners, and
 * may run only once.
 */
package nortavel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class MessagesActivity_ViewBinding implements Unbinder {
  private MessagesActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View btnSendView;

  private View actionSheetView;

  public MessagesActivity_ViewBinding(MessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessagesActivity_ViewBinding(final MessagesActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", CustomFont.class);
    target.etSendMessage = Utils.findRequiredViewAsType(source, R.id.etSendMessage, "field 'etSendMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'clickEvent'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", ImageView.class);
    btnSendView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.tvTitleEmpty = Utils.findRequiredViewAsType(source, R.id.tvTitleEmpty, "field 'tvTitleEmpty'", CustomFont.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_sheet, "field 'action_sheet' and method 'clickEvent'");
    target.action_sheet = Utils.castView(view, R.id.action_sheet, "field 'action_sheet'", CustomFontIcon.class);
    actionSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MessagesActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.share = null;
    target.etSendMessage = null;
    target.btnSend = null;
    target.tvTitleEmpty = null;
    target.layEmptyState = null;
    target.action_sheet = null;
    target.toolbar = null;

    // Removing the listeners drops their references to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    actionSheetView.setOnClickListener(null);
    actionSheetView = null;
  }
}
