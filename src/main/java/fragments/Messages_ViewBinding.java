/*
 * Connects Messages' five view fields to its layout and forwards taps on the send and action-sheet
 * icons to Messages.clickEvent through debouncing click listeners. unbind clears the fields and
 * both listeners, and throws if it is called a second time.
 */
package fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class Messages_ViewBinding implements Unbinder {
  private Messages target;

  /**
   * Both clickable views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View btnSendView;

  private View actionSheetView;

  public Messages_ViewBinding(final Messages target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", CustomFont.class);
    target.etSendMessage = Utils.findRequiredViewAsType(source, R.id.etSendMessage, "field 'etSendMessage'", EditText.class);
    // The view is looked up and then cast because the same instance also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'clickEvent'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", CustomFontIcon.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sheet, "field 'action_sheet' and method 'clickEvent'");
    target.action_sheet = Utils.castView(view, R.id.action_sheet, "field 'action_sheet'", CustomFontIcon.class);
    actionSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Messages target = this.target;
    // target is cleared first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.share = null;
    target.etSendMessage = null;
    target.btnSend = null;
    target.action_sheet = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
    actionSheetView.setOnClickListener(null);
    actionSheetView = null;
  }
}
