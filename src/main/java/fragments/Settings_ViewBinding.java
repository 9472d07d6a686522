/*
 * Binds a Settings fragment to its inflated layout with Butter Knife. The constructor looks up
 * each required widget by resource id in the given root view and stores it in the matching field
 * of the target. It also attaches a debounced click listener to the change-password text, which
 * forwards each click to target.ButtonClick. unbind is meant to run once when the view is torn
 * down: it drops the target, nulls every field the constructor set and removes the listener, so
 * the fragment no longer holds the old views. A second unbind throws.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFontIcon;

public class Settings_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private Settings target;

  /**
   * The change-password view, kept only so unbind can remove the listener attached to it.
   */
  private View view7f090713;

  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted text names the field in that error message.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.layJobs = Utils.findRequiredViewAsType(source, R.id.layJobs, "field 'layJobs'", LinearLayout.class);
    target.laySms = Utils.findRequiredViewAsType(source, R.id.laySms, "field 'laySms'", LinearLayout.class);
    target.layNewsletter = Utils.findRequiredViewAsType(source, R.id.layNewsletter, "field 'layNewsletter'", LinearLayout.class);
    target.layMessages = Utils.findRequiredViewAsType(source, R.id.layMessages, "field 'layMessages'", LinearLayout.class);
    target.layRating = Utils.findRequiredViewAsType(source, R.id.layRating, "field 'layRating'", LinearLayout.class);
    target.layNotificationSound = Utils.findRequiredViewAsType(source, R.id.layNotificationSound, "field 'layNotificationSound'", LinearLayout.class);
    target.layNotification = Utils.findRequiredViewAsType(source, R.id.layNotification, "field 'layNotification'", LinearLayout.class);
    target.fiJobs = Utils.findRequiredViewAsType(source, R.id.fiJobs, "field 'fiJobs'", CustomFontIcon.class);
    target.fiSMS = Utils.findRequiredViewAsType(source, R.id.fiSMS, "field 'fiSMS'", CustomFontIcon.class);
    target.fiMessages = Utils.findRequiredViewAsType(source, R.id.fiMessages, "field 'fiMessages'", CustomFontIcon.class);
    target.fiNewsletter = Utils.findRequiredViewAsType(source, R.id.fiNewsletter, "field 'fiNewsletter'", CustomFontIcon.class);
    target.fiRating = Utils.findRequiredViewAsType(source, R.id.fiRating, "field 'fiRating'", CustomFontIcon.class);
    target.fiNotification = Utils.findRequiredViewAsType(source, R.id.fiNotification, "field 'fiNotification'", CustomFontIcon.class);
    target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tvJobs, "field 'tvJobs'", TextView.class);
    target.tvSms = Utils.findRequiredViewAsType(source, R.id.tvSms, "field 'tvSms'", TextView.class);
    target.tvMessages = Utils.findRequiredViewAsType(source, R.id.tvMessages, "field 'tvMessages'", TextView.class);
    target.tvNewsletter = Utils.findRequiredViewAsType(source, R.id.tvNewsletter, "field 'tvNewsletter'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    target.tvNotificationSound = Utils.findRequiredViewAsType(source, R.id.tvNotificationSound, "field 'tvNotificationSound'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    target.tbJobs = Utils.findRequiredViewAsType(source, R.id.tbJobs, "field 'tbJobs'", ToggleButton.class);
    target.tbMessages = Utils.findRequiredViewAsType(source, R.id.tbMessages, "field 'tbMessages'", ToggleButton.class);
    target.tbNewsletter = Utils.findRequiredViewAsType(source, R.id.tbNewsletter, "field 'tbNewsletter'", ToggleButton.class);
    target.tbRating = Utils.findRequiredViewAsType(source, R.id.tbRating, "field 'tbRating'", ToggleButton.class);
    target.tbSMS = Utils.findRequiredViewAsType(source, R.id.tbSMS, "field 'tbSMS'", ToggleButton.class);
    target.tbNotificationSound = Utils.findRequiredViewAsType(source, R.id.tbNotificationSound, "field 'tbNotificationSound'", ToggleButton.class);
    target.tbNofication = Utils.findRequiredViewAsType(source, R.id.tbNofication, "field 'tbNofication'", ToggleButton.class);
    // The description names the method rather than a field, because this view is not stored on the
    // target and is only used for its click.
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "method 'ButtonClick'");
    view7f090713 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls ButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Settings target = this.target;
    // A null target means unbind already ran, and a second call is rejected with an exception
    // rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the binding drops its reference, while the local copy is
    // still used below.
    this.target = null;

    // Nulling the view fields lets the old view tree be freed while the fragment instance itself
    // lives on.
    target.spinner = null;
    target.layJobs = null;
    target.laySms = null;
    target.layNewsletter = null;
    target.layMessages = null;
    target.layRating = null;
    target.layNotificationSound = null;
    target.layNotification = null;
    target.fiJobs = null;
    target.fiSMS = null;
    target.fiMessages = null;
    target.fiNewsletter = null;
    target.fiRating = null;
    target.fiNotification = null;
    target.tvJobs = null;
    target.tvSms = null;
    target.tvMessages = null;
    target.tvNewsletter = null;
    target.tvRating = null;
    target.tvNotificationSound = null;
    target.tvNotification = null;
    target.tbJobs = null;
    target.tbMessages = null;
    target.tbNewsletter = null;
    target.tbRating = null;
    target.tbSMS = null;
    target.tbNotificationSound = null;
    target.tbNofication = null;

    // Removing the listener drops the anonymous listener's hold on the target, and then the view
    // reference itself is released.
    view7f090713.setOnClickListener(null);
    view7f090713 = null;
  }
}
