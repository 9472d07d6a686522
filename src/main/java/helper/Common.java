/*
 * Each screen creates one instance around its own context. Most methods first look for the
 * Activity behind that context through activity(). When there is none, start adds
 * FLAG_ACTIVITY_NEW_TASK and skips the transition, and ActivityIntentForResult starts nothing. The
 * only per-instance state is that context and the one tracked progress dialog, while typefaces are
 * cached in a static map shared by all instances and by the spinner adapters. Job data goes from
 * the DDP client's jobs collection through jobJson, which copies the listed fields into JSON, into
 * parseJob, which fills a SenderJobsEntity. parseBoxmanJobData then replaces the price with the
 * boxman's share.
 */
package helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.maps.model.LatLng;
import com.myboxman.app.R;

import entities.MultipleEntity;
import entities.SenderJobsEntity;
import entities.SingleJobItemEntity;
import entities.Urls;
import eltevia.BoxmanTrackingDeliveredV2;
import eltevia.BoxmanTrackingIntransit;
import eltevia.BoxmanTrackingPickup;
import fragments.MultipleDeliveryPickup;
import fragments.SenderTrackingAssign;
import fragments.SenderTrackingDeliveryConfirm;
import fragments.SenderTrackingDeliveryDone;
import fragments.SenderTrackingIntransient;
import fragments.SenderTrackingLooking;
import gson.GetSenderDetailsResponse;

import im.delight.android.ddp.Meteor;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.Collection;
import im.delight.android.ddp.db.Document;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared UI work of the screens: navigation with transitions, dialogs, toasts and progress,
 * formatting of dates and prices, reply checks, documents of the DDP collections, push token
 * registration, image conversion and the job category names and icons.
 */
public class Common {

    /**
     * Preference file and key under which savePushNotificationInfo stores its text and
     * getPushNotificationInfo reads it back.
     */
    private static final String PREFS = "MyBoxmanPrefs";
    private static final String PUSH_INFO = "pushNotificationInfo";
    /**
     * Shared by all instances and by the static adapter classes, so each font asset is loaded once
     * per process and then reused.
     */
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    Context context;
    /**
     * At most one progress dialog is tracked; showProgressDialog closes the previous one before
     * replacing it.
     */
    private ProgressDialog progressDialog;

    public Common(Context context) {
        this.context = context;
    }

    /**
     * Both methods receive the dialog itself, so the caller can look up its views and decide when
     * to dismiss it.
     */
    public interface OnCallback {
        void onSuccess(Dialog dialog);

        void onResume(Dialog dialog);
    }

    public interface OnCallbackV2 {
        void onSuccess(Dialog dialog);

        void onResume(Dialog dialog);
    }

    /**
     * toolbar calls onLeftButton when the left icon is tapped.
     */
    public interface setNavigationBar {
        void onLeftButton();

        void onRightButton();
    }

    //region navigation

    /** The activity behind the context, or null for an application or service context. */
    private Activity activity() {
        // Follows getBaseContext() through the wrapper layers, so an activity that is wrapped, for
        // example by a themed context, is still found. The loop ends at the first context that is
        // not a ContextWrapper.
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Outside an activity the intent needs FLAG_ACTIVITY_NEW_TASK to start, and no transition can
     * be set. Inside one, the animation pair is applied right after startActivity, which is when
     * overridePendingTransition takes effect. Exceptions from startActivity, such as
     * ActivityNotFoundException, reach the caller; openAppInPlayStore relies on that.
     */
    private void start(Intent intent, int enterAnim, int exitAnim) {
        Activity activity = activity();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    private void transition(int enterAnim, int exitAnim) {
        Activity activity = activity();
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void ActivityIntent(Class<?> cls) {
        start(new Intent(context, cls), R.anim.enter, R.anim.exit);
    }

    /**
     * Same start, but the new screen comes in from the right while the old one stays in place.
     */
    public void ActivityIntentIOS(Class<?> cls) {
        start(new Intent(context, cls), R.anim.right_to_left, R.anim.stay);
    }

    public void ActivityIntentBottomToTop(Class<?> cls) {
        start(new Intent(context, cls), R.anim.slide_in_up, R.anim.slide_out_up);
    }

    public void ActivityIntentBottomToTopV2(Class<?> cls) {
        start(new Intent(context, cls), R.anim.slide_up, R.anim.stay);
    }

    /** Brings an open instance of cls to the front, closing the screens above it. */
    public void ActivityIntentTop(Class<?> cls) {
        // CLEAR_TOP with SINGLE_TOP reuses the running instance, which then gets onNewIntent
        // instead of a new copy.
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(intent, R.anim.enter, R.anim.exit);
    }

    /** Starts cls as the only screen of a new task. */
    public void ActivityIntentClearTop(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(intent, R.anim.enter, R.anim.exit);
    }

    /** Returns to an open instance of cls with the backward transition. */
    public void ActivityIntentGoBack(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // The same flags as ActivityIntentTop, but with the left_to_right and right_to_left pair,
        // so the move looks like going back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(intent, R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Unlike start, nothing happens without an activity, since only an activity can receive the
     * result.
     */
    public void ActivityIntentForResult(Class<?> cls, int requestCode) {
        Activity activity = activity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(context, cls), requestCode);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /** Transition for a screen that was just finished. */
    public void GoBack() {
        // Has to be called right after finish() to take effect; it sets the animation only and
        // does not finish anything itself.
        transition(R.anim.left_to_right, R.anim.right_to_left);
    }

    public void GoBackToBottomV2() {
        transition(R.anim.stay, R.anim.slide_down);
    }

    /**
     * Shows the tracking step of the job in the tracking tab. mode 0 is the sender side
     * (container sender_container), mode 1 the boxman side (container boxman_container).
     */
    public void JobTracking(int mode, int flag, int trackingStatus, String jobType, Fragment fragment) {
        // Does nothing when the fragment is detached or its activity is finishing. Any mode other
        // than 0 takes the boxman branch.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // On the sender side, flag 0 shows the looking step whatever the status; otherwise status
        // 0 to 3 picks assign, in transit, delivery confirm and delivery done. The boxman side
        // ignores flag: status 0 picks the multiple pickup for jobType "multiple" and the single
        // pickup otherwise, 1 picks in transit, and 2 and 3 both pick the delivered step. For
        // example, mode 0, flag 1 and status 2 show SenderTrackingDeliveryConfirm. Any other
        // status leaves the container as it was.
        Fragment step = null;
        int container;
        if (mode == 0) {
            container = R.id.sender_container;
            if (flag == 0) {
                step = new SenderTrackingLooking();
            } else if (trackingStatus == 0) {
                step = new SenderTrackingAssign();
            } else if (trackingStatus == 1) {
                step = new SenderTrackingIntransient();
            } else if (trackingStatus == 2) {
                step = new SenderTrackingDeliveryConfirm();
            } else if (trackingStatus == 3) {
                step = new SenderTrackingDeliveryDone();
            }
        } else {
            container = R.id.boxman_container;
            if (trackingStatus == 0) {
                step = "multiple".equals(jobType) ? new MultipleDeliveryPickup() : new BoxmanTrackingPickup();
            } else if (trackingStatus == 1) {
                step = new BoxmanTrackingIntransit();
            } else if (trackingStatus == 2 || trackingStatus == 3) {
                step = new BoxmanTrackingDeliveredV2();
            }
        }
        if (step != null) {
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state; the change is then not part of that saved state.
            activity.getSupportFragmentManager().beginTransaction().replace(container, step).commitAllowingStateLoss();
        }
    }

    //endregion

    //region toolbar

    public void setNavigationBar(int userMode, boolean showBack, ActionBar actionBar, setNavigationBar listener) {
        // A back icon when showBack is set, otherwise no left button, just the centred logo.
        toolbar(userMode, showBack ? R.drawable.ic_navigation_back : 0, actionBar, listener);
    }

    /** The buy-for-me toolbar: the left button opens the drawer unless it is a back button. */
    public void setBFMNavigationBar(int userMode, boolean showBack, ActionBar actionBar, setNavigationBar listener) {
        // Without showBack the left button shows the list icon, and both icons call the listener's
        // onLeftButton.
        toolbar(userMode, showBack ? R.drawable.ic_navigation_back : R.drawable.list, actionBar, listener);
    }

    public void setNavigationBarWithIconOnly(int userMode, ActionBar actionBar, setNavigationBar listener) {
        toolbar(userMode, 0, actionBar, listener);
    }

    public void setSimpleToolbar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setElevation(0);
        }
    }

    /** A custom bar: left button (none when leftIcon is 0) and the logo in the middle. */
    private void toolbar(int userMode, int leftIcon, ActionBar actionBar, final setNavigationBar listener) {
        // A null bar, from a theme without an action bar, is ignored.
        if (actionBar == null) {
            return;
        }
        // The views are built on the bar's themed context, while the pixel size uses the display
        // density of the held context.
        Context barContext = actionBar.getThemedContext();
        RelativeLayout bar = new RelativeLayout(barContext);
        // 48 dp in pixels: at density 3.0 size is 144, so the logo box is 432 by 144 px and the
        // left button 144 by 144 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);

        ImageView logo = new ImageView(barContext);
        logo.setImageResource(R.drawable.ic_myboxman);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(size * 3, size);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(logo, logoParams);

        // With leftIcon 0 the listener is never touched, so it may be null in that case.
        if (leftIcon != 0) {
            ImageView left = new ImageView(barContext);
            left.setImageResource(leftIcon);
            left.setScaleType(ImageView.ScaleType.CENTER);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftButton();
                }
            });
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(size, size);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
            bar.addView(left, leftParams);
        }

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(bar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Boxman mode gets a turquoise bar and every other mode a white one.
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(userMode == Constants.BOXMAN_MODE
                ? R.color.color_turqoise : R.color.color_white)));
        actionBar.setElevation(0);
    }

    //endregion

    //region dialogs, toasts, progress

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * String.valueOf lets a null message be logged as the text "null".
     */
    public void LogCatOutPut(String message) {
        Log.e("MyBoxman", String.valueOf(message));
    }

    /** Any dialog still showing is closed first, so hideProgressDialog always reaches the last one. */
    public void showProgressDialog(String message) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so only hideProgressDialog closes it; every show needs a matching hide
        // on each path, error paths included.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is tracked. The field is cleared even if the dialog was already
     * closed some other way.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Every modal is built here with no title and a transparent window background, so only the
     * layout's own background shows. The window spans the full width and wraps the height of its
     * content.
     */
    private Dialog dialog(int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A layout that lacks the given view id just gets no listener, so layouts without a confirm or
     * cancel view still work.
     */
    private void onClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Shows a modal layout. job_modal_confirm calls onSuccess and job_modal_cancel closes it;
     * onResume runs once the dialog shows, so the caller can fill and relabel its views.
     */
    public void showModal(int layout, final OnCallback callback) {
        final Dialog dialog = dialog(layout);
        onClick(dialog.findViewById(R.id.job_modal_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after onSuccess; closing it is up to the callback.
                callback.onSuccess(dialog);
            }
        });
        onClick(dialog.findViewById(R.id.job_modal_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        callback.onResume(dialog);
    }

    /** A yes/no modal with the given question: btnAccept calls onSuccess, btnCancel closes. */
    public void showModalNew(String message, final OnCallbackV2 callback) {
        // Built on dialog_common with lang_var_552 on the accept button and lang_var_551 on the
        // cancel button, and no custom animation.
        final Dialog dialog = getConfirmationDialog(message, context.getString(R.string.lang_var_552),
                context.getString(R.string.lang_var_551), 0);
        onClick(dialog.findViewById(R.id.btnAccept), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess(dialog);
            }
        });
        onClick(dialog.findViewById(R.id.btnCancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        callback.onResume(dialog);
    }

    /** A message with only btnCancel; the caller sets its listener and shows the dialog. */
    public Dialog getAlertDialog(String message) {
        // btnAccept is gone and btnCancel keeps the label it has in the layout, since only the
        // message is set here.
        Dialog dialog = dialog(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        dialog.findViewById(R.id.btnAccept).setVisibility(View.GONE);
        return dialog;
    }

    /** The GPS-off message with btnAccept and btnCancel; the caller sets the listeners. */
    public Dialog getAlertDialogGPS() {
        // Uses the same message layout and the same two labels as showModalNew.
        return getConfirmationDialog(context.getString(R.string.lang_var_287), context.getString(R.string.lang_var_552),
                context.getString(R.string.lang_var_551), 0);
    }

    /** A question with btnAccept and btnCancel labelled as given. */
    public Dialog getConfirmationDialog(String message, String accept, String cancel, int animationStyle) {
        Dialog dialog = dialog(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        ((TextView) dialog.findViewById(R.id.btnAccept)).setText(accept);
        ((TextView) dialog.findViewById(R.id.btnCancel)).setText(cancel);
        // 0 keeps the window's default animation; any other value is used as the style resource
        // for the window's enter and exit animations.
        if (animationStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        }
        return dialog;
    }

    /**
     * Fills the step header of a tracking fragment: the title and one icon per step, the first
     * done steps in the highlight colour.
     */
    public void setProgressBar(View root, int[] icons, int done, String title, int userMode) {
        // Either view may be missing from the root: a missing title is skipped, and a missing icon
        // row ends the method. The row is rebuilt on every call. Each icon has width 0 and weight
        // 1, so all share the row equally. For example, five icons with done 2 colour the first
        // two turquoise and the other three grey; done 0 leaves all grey, and any done at or above
        // the count colours them all.
        TextView tvTitle = root.findViewById(R.id.tvProgressTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        LinearLayout layIcons = root.findViewById(R.id.layProgressIcons);
        if (layIcons == null) {
            return;
        }
        layIcons.removeAllViews();
        for (int i = 0; i < icons.length; i++) {
            CustomFontIcon icon = new CustomFontIcon(context);
            icon.setText(context.getString(icons[i]));
            icon.setTextColor(getColor(i < done ? R.color.color_turqoise : R.color.colorGrey));
            icon.setGravity(Gravity.CENTER);
            layIcons.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    //endregion

    //region views

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The asset path is the cache key, so two screens asking for the same path share one Typeface
     * and the asset is read only the first time.
     */
    private static Typeface font(Context context, String asset) {
        Typeface typeface = fonts.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            fonts.put(asset, typeface);
        }
        return typeface;
    }

    public TextView getTypeFacedTextView(TextView textView, String asset) {
        textView.setTypeface(font(context, asset));
        return textView;
    }

    public void setFontToEditText(EditText editText, String asset) {
        editText.setTypeface(font(context, asset));
    }

    /**
     * With nothing focused, the decor view's token is used instead; it belongs to the same window,
     * so the keyboard still closes.
     */
    public void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Releases the drawables and children of a closing screen. */
    public void unbindDrawables(View view) {
        // setCallback(null) removes each background's link back to its view. Children are handled
        // before their group is emptied. AdapterView is left out of removeAllViews because it
        // throws UnsupportedOperationException for that call.
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    public void collapse(LinearLayout layout) {
        layout.setVisibility(View.GONE);
    }

    public void expand(LinearLayout layout) {
        layout.setVisibility(View.VISIBLE);
    }

    /** The view's rectangle in screen coordinates. */
    public Rect locateView(View view) {
        // The result is in screen pixels; a view that has not been laid out yet gives a rectangle
        // of width and height 0.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** Sizes a grid inside a scroll view to show all its rows. */
    public static void setGridViewHeight(GridView gridView) {
        // Only the first item is measured, and every row is assumed to have its height. rows
        // rounds count / columns up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, so the height
        // is 3 item heights plus 2 vertical spacings. Math.max keeps at least one column when
        // getNumColumns returns 0 or less, which avoids dividing by zero.
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int rows = (adapter.getCount() + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
        gridView.setLayoutParams(params);
    }

    /**
     * Goes depth-first through every descendant, so enabling a group also enables children that
     * were disabled on their own; earlier states are not kept.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewAndChildrenEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /** Row of a multiple-delivery list (layout item_multiple_delivery). */
    private View deliveryRow(int index, int count, String name, String weight, String address, int categoryId, boolean delivered) {
        // Inflated without a parent, so the caller adds the row to its list. The first row hides
        // top_line and the last hides bottom_line, so a single row hides both; index 1 of 3 keeps
        // both. The weight gets "kg" appended. The status text and icon show only when delivered
        // and otherwise take no space, and delivery_btn is always gone.
        View row = View.inflate(context, R.layout.item_multiple_delivery, null);
        ((TextView) row.findViewById(R.id.title)).setText(name);
        ((TextView) row.findViewById(R.id.itemweight)).setText(weight + "kg");
        ((TextView) row.findViewById(R.id.delivery_address)).setText(address);
        ((TextView) row.findViewById(R.id.type)).setText(setDescptionFontIcon(categoryId));
        if (index == 0) {
            row.findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
        }
        if (index == count - 1) {
            row.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
        }
        row.findViewById(R.id.delivery_status).setVisibility(delivered ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.status_icon).setVisibility(delivered ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.delivery_btn).setVisibility(View.GONE);
        return row;
    }

    /**
     * The delivered state shows only when showStatus is set and either status or hasDelivered is
     * true.
     */
    public View addMultipleChild(int index, MultipleEntity item, boolean showStatus, Meteor meteor, int count) {
        return deliveryRow(index, count, item.itemName, item.weight, item.formattedAddress, item.categoryId,
                showStatus && (item.status || item.hasDelivered));
    }

    public View addMultipleChildBoxmanDetail(int index, MultipleEntity item, boolean showStatus, Meteor meteor, int count) {
        return addMultipleChild(index, item, showStatus, meteor, count);
    }

    /**
     * Unlike addMultipleChild, the delivered state shows whenever status or hasDelivered is set,
     * with no showStatus switch.
     */
    public View addMultipleChildBoxmanIntransit(int index, MultipleEntity item, boolean showStatus, Meteor meteor, int count) {
        return deliveryRow(index, count, item.itemName, item.weight, item.formattedAddress, item.categoryId,
                item.status || item.hasDelivered);
    }

    /** userMode 1 shows the delivered state of each item. */
    public View addMultipleChildV3(int index, MultipleEntity item, int count, int userMode) {
        return deliveryRow(index, count, item.itemName, item.weight, item.formattedAddress, item.categoryId,
                userMode == 1 && (item.status || item.hasDelivered));
    }

    public View addMultipleChildV4(int index, GetSenderDetailsResponse.SenderUserDetails.MultipleItems item, int count, int showStatus) {
        // A missing delivery address gives empty address text; the delivered state shows only for
        // showStatus 1 with delivered true.
        String address = item.getDeliveryAddress() == null ? "" : item.getDeliveryAddress().formattedAddress;
        return deliveryRow(index, count, item.itemName, item.weight, address, item.categoryId,
                showStatus == 1 && item.delivered);
    }

    public View addMultipleChildV5(int index, GetSenderDetailsResponse.SenderUserDetails.MultipleItems item, int count, int showStatus) {
        // Same rows and rules as addMultipleChildV4.
        return addMultipleChildV4(index, item, count, showStatus);
    }

    //endregion

    //region spinners

    /** Spinner adapter in the app font. */
    public static class CustomArrayAdapter<T> extends ArrayAdapter<T> {
        /**
         * simple_spinner_item is used for the closed spinner and simple_spinner_dropdown_item for
         * the open list; both pass through styled.
         */
        public CustomArrayAdapter(Context context, T[] items) {
            super(context, android.R.layout.simple_spinner_item, items);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return styled(super.getView(position, convertView, parent));
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return styled(super.getDropDownView(position, convertView, parent));
        }

        /**
         * The platform rows are TextViews, so each gets the LIGHT_MEDIUM font from the shared
         * cache; any other view is returned unchanged.
         */
        View styled(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(font(getContext(), Constants.LIGHT_MEDIUM));
            }
            return view;
        }
    }

    /** Spinner adapter whose rows are selectable only between two positions (lower bound excluded). */
    public static class CustomArrayAdapterEnable extends CustomArrayAdapter<String> {
        /**
         * firstDisabledUpTo is the last disabled position counted from the top, and lastEnabled is
         * the last selectable one. With 10 items, 2 and 6 make positions 3 to 6 selectable and
         * positions 0 to 2 and 7 to 9 not.
         */
        int firstDisabledUpTo;
        int lastEnabled;

        public CustomArrayAdapterEnable(Context context, String[] items, int firstDisabledUpTo, int lastEnabled) {
            super(context, items);
            this.firstDisabledUpTo = firstDisabledUpTo;
            this.lastEnabled = lastEnabled;
        }

        /** Rows up to and including position become disabled. */
        public void setNewPosition(int position) {
            // Only the bound changes; the new range shows when the rows are next built.
            firstDisabledUpTo = position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled for each position instead of treating
            // all rows as selectable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position > firstDisabledUpTo && position <= lastEnabled;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            // Disabled rows show in light grey and enabled ones in black; the closed spinner keeps
            // its default colour.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(isEnabled(position) ? Color.BLACK : Color.LTGRAY);
            }
            return view;
        }
    }

    public CustomArrayAdapter<CharSequence> spinnerAdapter(String[] items) {
        // The String array is accepted as a CharSequence array, because Java arrays are covariant.
        return new CustomArrayAdapter<CharSequence>(context, items);
    }

    public CustomArrayAdapterEnable spinnerAdapterEnable(String[] items, int firstDisabledUpTo, int lastEnabled) {
        return new CustomArrayAdapterEnable(context, items, firstDisabledUpTo, lastEnabled);
    }

    //endregion

    //region replies and documents

    public boolean getStatus(JSONObject reply) {
        // Success only when "status" is 200; a missing status reads as 0 and fails.
        return reply.optInt("status") == 200;
    }

    public boolean checkCall(JSONObject reply, String callName) {
        // A reply of another call, or one without callName, fails even with status 200.
        return callName.equals(reply.optString("callName")) && getStatus(reply);
    }

    /** A reply that asks for a Stripe confirmation: not a success and carrying a client secret. */
    public boolean getStripeStatus(JSONObject reply) {
        JSONObject response = reply.optJSONObject("response");
        // A reply with status 200 never qualifies, even with a secret, and neither does an empty
        // client_secret.
        return !getStatus(reply) && response != null && response.optString("client_secret").length() > 0;
    }

    public Collection getCollection(String name) {
        // Reads the client-side copy of the collection held by the shared MeteorSingleton;
        // getDocumentAtIndex and jobJson treat a null collection as empty.
        return MeteorSingleton.getInstance().getDatabase().getCollection(name);
    }

    /** The first document of the collection, or null. */
    public Document getDocument(String collectionName) {
        return getDocumentAtIndex(collectionName, 0);
    }

    public Document getDocumentAtIndex(String collectionName, int index) {
        Collection collection = getCollection(collectionName);
        if (collection == null) {
            return null;
        }
        // Index i is the i-th entry of getDocumentIds. An index outside 0 to length - 1, such as
        // index 0 of an empty collection, gives null instead of an exception.
        String[] ids = collection.getDocumentIds();
        return index >= 0 && index < ids.length ? collection.getDocument(ids[index]) : null;
    }

    public boolean isUserVerified() {
        // Checks the first document of "users" by the text of its field, so Boolean true and the
        // string "true" in any case both pass. A missing document or field, or any other value,
        // fails.
        Document user = getDocument("users");
        return user != null && user.getField("verifiedBoxman") != null
                && Boolean.parseBoolean(user.getField("verifiedBoxman").toString());
    }

    /**
     * Only these keys are copied from a job document, so a field left off this list never reaches
     * parseJob.
     */
    private static final String[] JOB_FIELDS = {"title", "description", "categoryId", "price", "priceHT",
            "boxmanPrice", "jobType", "loadingType", "flag", "trackingStatus", "missionStatus", "jobTimer",
            "loadingDate", "deliveryDate", "cDate", "duration", "distance", "remainingSeconds", "origin",
            "destination", "senderDetails", "photo"};

    /** The job document of the jobs collection as JSON, or an empty object. */
    private JSONObject jobJson(String jobId) {
        // JSONObject.wrap turns the document's maps and lists into JSONObject and JSONArray, so
        // parseJob can use optJSONObject on origin, destination, cDate and senderDetails. Null
        // fields are skipped, and a value that fails to wrap or put is dropped. An unknown id or a
        // missing collection gives an empty object, which parseJob turns into a job of default
        // values.
        JSONObject json = new JSONObject();
        Collection jobs = getCollection("jobs");
        Document doc = jobs == null ? null : jobs.getDocument(jobId);
        if (doc != null) {
            for (String key : JOB_FIELDS) {
                Object value = doc.getField(key);
                if (value != null) {
                    try {
                        json.put(key, JSONObject.wrap(value));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return json;
    }

    private SenderJobsEntity parseJob(String jobId, JSONObject json) {
        SenderJobsEntity job = new SenderJobsEntity();
        job.JobID = jobId;
        job.documentId = jobId;
        // Each field is read with an opt getter, so a missing key gives 0, empty text or the
        // stated default instead of an error.
        job.title = json.optString("title");
        job.description = json.optString("description");
        job.categoryId = json.optLong("categoryId");
        job.jobType = json.optString("jobType");
        job.loadingType = json.optString("loadingType");
        job.flag = json.optInt("flag");
        job.trackingStatus = json.optInt("trackingStatus");
        job.missionStatus = json.optInt("missionStatus");
        job.jobTimer = json.optInt("jobTimer");
        job.loadingDate = json.optInt("loadingDate");
        job.deliveryDate = json.optInt("deliveryDate");
        job.duration = json.optInt("duration");
        job.priceHT = json.optDouble("priceHT", 0);
        // price falls back to priceHT when it is missing, so priceHT 20 without a price gives
        // price 20.
        job.price = json.optDouble("price", job.priceHT);
        // For example, remainingSeconds 5400 becomes "01:30".
        job.remainingHours = convertSecondsToHourMinutes(json.optInt("remainingSeconds"));
        JSONObject cDate = json.optJSONObject("cDate");
        // As an object, cDate's date and time are joined with a space and its timeStamp is kept.
        // As plain text, cDate is used as it is and timeStamp is 0.
        job.cDate = cDate != null ? cDate.optString("date") + " " + cDate.optString("time") : json.optString("cDate");
        job.timeStamp = cDate != null ? cDate.optLong("timeStamp") : 0;
        // A photo is resolved only when the key is present, and always under the jobs url, not the
        // profile one.
        job.job_photo = json.has("photo") ? getPhoto(json, false) : null;
        JSONObject sender = json.optJSONObject("senderDetails");
        if (sender != null) {
            job.mobile = sender.optString("mobile");
            job.phoneCountryCode = sender.optString("phoneCountryCode");
        }
        JSONObject origin = json.optJSONObject("origin");
        if (origin != null) {
            job.origin_full_address = AddressLocation.getAddressFromJSON(origin);
            job.origin_city = origin.optString("city");
            job.origin_region = origin.optString("region");
            job.origin_country = origin.optString("country");
            // Coordinates arrive as [longitude, latitude], so index 0 is the longitude.
            JSONArray coordinates = origin.optJSONObject("loc") == null ? null : origin.optJSONObject("loc").optJSONArray("coordinates");
            if (coordinates != null) {
                job.origin_long = coordinates.optDouble(0);
                job.origin_lat = coordinates.optDouble(1);
            }
        }
        JSONObject destination = json.optJSONObject("destination");
        // A single job gets the destination and the straight-line distance from origin to
        // destination in km with two decimals; 12345.6 m, for example, becomes "12.35".
        if (destination != null && !"multiple".equals(job.jobType)) {
            job.destination_full_address = AddressLocation.getAddressFromJSON(destination);
            job.destination_city = destination.optString("city");
            job.destination_region = destination.optString("region");
            job.destination_country = destination.optString("country");
            JSONArray coordinates = destination.optJSONObject("loc") == null ? null : destination.optJSONObject("loc").optJSONArray("coordinates");
            if (coordinates != null) {
                job.destination_long = coordinates.optDouble(0);
                job.destination_lat = coordinates.optDouble(1);
            }
            float[] meters = new float[1];
            Location.distanceBetween(job.origin_lat, job.origin_long, job.destination_lat, job.destination_long, meters);
            job.distance = twoDecimalPlaces(meters[0] / 1000.0);
        } else {
            // Multiple jobs, and any job without a destination, show the fi_multiple_deliveries
            // text and the server's distance, or empty text when there is none.
            job.destination_full_address = context.getString(R.string.fi_multiple_deliveries);
            job.distance = json.has("distance") ? twoDecimalPlaces(json.optDouble("distance")) : "";
        }
        // Set only with location permission, a last known position and an origin; otherwise the
        // field keeps its default.
        Location here = lastLocation();
        if (here != null && origin != null) {
            float[] meters = new float[1];
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), job.origin_lat, job.origin_long, meters);
            job.distance_from_current_location = meters[0] / 1000.0;
        }
        return job;
    }

    /** The sender's job of that id from the jobs collection. */
    public SenderJobsEntity parseSenderJobData(String jobId) {
        return parseJob(jobId, jobJson(jobId));
    }

    /** The boxman's job: the price is his share (boxmanPrice, else priceHT less the commission). */
    public SenderJobsEntity parseBoxmanJobData(String jobId) {
        JSONObject json = jobJson(jobId);
        SenderJobsEntity job = parseJob(jobId, json);
        // boxmanPrice is used when present; otherwise priceHT is multiplied by (1 - COMRATE). For
        // example, priceHT 100 with a COMRATE of 0.2 gives 80.
        job.price = json.has("boxmanPrice") ? json.optDouble("boxmanPrice") : job.priceHT * (1 - Constants.COMRATE);
        return job;
    }

    /** The photo of a reply: a {url, name} object, or a name under the jobs (or profile) url. */
    public String getPhoto(JSONObject json, boolean isProfile) {
        // In the object form, url and name are simply joined, so the url has to end with its
        // separator. In the text form, the name is appended to Urls.profile or Urls.jobs.
        JSONObject photo = json.optJSONObject("photo");
        if (photo != null) {
            return photo.optString("url") + photo.optString("name");
        }
        return (isProfile ? Urls.profile : Urls.jobs) + json.optString("photo");
    }

    /** Coordinates as sent by the server: [longitude, latitude]. */
    public LatLng getLatLng(List<Double> coordinates) {
        // The list needs at least two entries; the order is swapped because LatLng takes the
        // latitude first.
        return new LatLng(coordinates.get(1), coordinates.get(0));
    }

    public String getFullAddress(SingleJobItemEntity.Address address) {
        if (address == null) {
            return "";
        }
        // formattedAddress wins when it is not empty; otherwise the non-empty parts are joined
        // with ", ". For example, a null street, city "Lyon" and country "France" give "Lyon,
        // France".
        if (address.formattedAddress != null && address.formattedAddress.length() > 0) {
            return address.formattedAddress;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.street, address.city, address.region, address.country}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? ", " : "").append(part);
            }
        }
        return text.toString();
    }

    //endregion

    //region categories and statuses

    private String category(long categoryId, int bag, int suitcase, int car, int van) {
        // Compared in order against ID_BAG, ID_SUITCASE and ID_CAR; every other id, unknown ones
        // included, gets the van resource.
        int id = categoryId == Constants.ID_BAG ? bag : categoryId == Constants.ID_SUITCASE ? suitcase
                : categoryId == Constants.ID_CAR ? car : van;
        return context.getString(id);
    }

    public String setFontNotification(long categoryId) {
        return category(categoryId, R.string.fi_bag, R.string.fi_suitcase, R.string.fi_car, R.string.fi_van);
    }

    public String setFontNotificationSize(int categoryId) {
        return setFontNotification(categoryId);
    }

    public String setFontNotificationSizeV2(long categoryId) {
        // Same mapping, but with fi_van_v2 for the van.
        return category(categoryId, R.string.fi_bag, R.string.fi_suitcase, R.string.fi_car, R.string.fi_van_v2);
    }

    public String setDescptionFontIcon(int categoryId) {
        return setFontNotification(categoryId);
    }

    private String arrayItem(int arrayRes, long index) {
        String[] items = context.getResources().getStringArray(arrayRes);
        // An index outside the array gives empty text instead of an exception.
        return index >= 0 && index < items.length ? items[(int) index] : "";
    }

    /** The category name (categories 1 to 4; anything else counts as a van, as on the boxman side). */
    public String setCategoryNameV2(long categoryId) {
        // Ids outside 1 to 4 become 4 before one is subtracted, so 2 reads index 1 and 9 reads
        // index 3.
        return arrayItem(R.array.category_names, (categoryId < 1 || categoryId > 4 ? 4 : categoryId) - 1);
    }

    public void setDescptionJobSize(TextView size, TextView description, int categoryId) {
        size.setText(setCategoryNameV2(categoryId));
        // The size text follows the same index rule as the name, so both always describe the same
        // category.
        description.setText(arrayItem(R.array.category_sizes, (categoryId < 1 || categoryId > 4 ? 4 : categoryId) - 1));
    }

    /** Marker of a boxman on the map by the category he carries. */
    public int getVehicleType(int categoryId) {
        // Unknown categories fall back to the generic boxman marker.
        switch (categoryId) {
            case Constants.ID_BAG:
                return R.drawable.sync_bag;
            case Constants.ID_SUITCASE:
                return R.drawable.sync_suitcase;
            case Constants.ID_CAR:
                return R.drawable.sync_car;
            case Constants.ID_VAN:
                return R.drawable.sync_van;
            default:
                return R.drawable.marker_boxman;
        }
    }

    public String getLoadingTypeIcon(String loadingType) {
        // Any type other than ASAP and FLEXIBLE, null included, gets the third icon.
        if (Constants.ASAP.equals(loadingType)) {
            return context.getString(R.string.fi_asap);
        } else if (Constants.FLEXIBLE.equals(loadingType)) {
            return context.getString(R.string.fi_flexible);
        }
        return context.getString(R.string.fi_fix);
    }

    /**
     * Index in tracking_status_names: 0 looking for a boxman, 1 accepted (pickup pending), 2 in
     * transit, 3 delivered, 4 completed, 5 cancelled, 6 failed; -1 for an unknown state.
     */
    private int trackingState(int flag, int trackingStatus) {
        if (flag == 0) {
            return 0;
        } else if (flag == 2) {
            return 5;
        } else if (flag == 4) {
            return 6;
        } else if (flag == 1 && trackingStatus >= 0 && trackingStatus <= 3) {
            return trackingStatus + 1;
        }
        return -1;
    }

    /** The status label of a job row, or null when the state is unknown. */
    public String getTrackingStatusName(int userMode, int flag, int trackingStatus) {
        int state = trackingState(flag, trackingStatus);
        return state < 0 ? null : arrayItem(R.array.tracking_status_names, state);
    }

    public int getTrackingStatusBackground(int userMode, int flag, int trackingStatus) {
        // The order of the checks matters: 0 is turquoise, 5 and 6 are red, 3 and 4 greenish, and
        // 1, 2 and the unknown -1 fall to bluish.
        int state = trackingState(flag, trackingStatus);
        if (state == 0) {
            return R.drawable.listing_background_turqoise_round_3;
        } else if (state >= 5) {
            return R.drawable.listing_background_red_round_3;
        } else if (state >= 3) {
            return R.drawable.listing_background_greenish_rounded;
        }
        return R.drawable.listing_background_bluish;
    }

    /** Delivery date text of a job reply by its deliveryType. */
    public void setDeliverDateTime(JSONObject response, TextView textView) {
        String type = response.optString("deliveryType");
        JSONObject first = response.optJSONObject("deliveryDate1");
        JSONObject second = response.optJSONObject("deliveryDate2");
        // ASAP, or a missing first date, shows the ASAP text. A flexible type with a second date
        // shows a range "first - second". Any other case shows only the first date and time.
        if (Constants.ASAP.equals(type) || first == null) {
            textView.setText(Constants.ASAP);
            return;
        }
        String text = convertDateFormat(first.optString("date"), Constants.inputPattern, Constants.outputPattern)
                + " " + formatTime(first.optString("time"));
        if (Constants.FLEXIBLE.equals(type) && second != null) {
            text += " - " + convertDateFormat(second.optString("date"), Constants.inputPattern, Constants.outputPattern)
                    + " " + formatTime(second.optString("time"));
        }
        textView.setText(text);
    }

    //endregion

    //region numbers, dates and times

    public String twoDecimalPlaces(double value) {
        // Locale.US keeps a dot as the decimal separator, which distanceBetweenLatlong needs for
        // Double.parseDouble. For example, 3.14159 gives "3.14".
        return String.format(Locale.US, "%.2f", value);
    }

    public String oneDecimalPlaces(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** value rounded to the nearest multiple. */
    public static long roundMultipleOf(int value, int multiple) {
        // For example, 37 with multiple 5 gives 7.4, which rounds to 7, so 35; 38 gives 7.6, which
        // rounds to 8, so 40. Halves round up, and a multiple of 0 gives 0.
        return Math.round(value / (double) multiple) * multiple;
    }

    /** Distance in kilometres with two decimals. */
    public double distanceBetweenLatlong(Location from, Location to) {
        // distanceTo gives metres, so 1534.7 m becomes 1.53.
        return Double.parseDouble(twoDecimalPlaces(from.distanceTo(to) / 1000.0));
    }

    /** "hh:mm" from a number of seconds. */
    public String convertSecondsToHourMinutes(int seconds) {
        // For example, 3725 s gives 3725 / 3600 = 1 hour and 125 / 60 = 2 minutes, so "01:02".
        // Leftover seconds are dropped, and hours above 99 take more digits.
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    public String getHourMinuteFormat(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public String getHtmlFontColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public String getEmojiByUnicode() {
        // The code point lies beyond the 16-bit range, so Character.toChars returns a surrogate
        // pair and the string is two chars long.
        return new String(Character.toChars(0x1F60A));
    }

    /** date reformatted; the text is returned unchanged when it does not match the input pattern. */
    public String convertDateFormat(String date, String inputPattern, String outputPattern) {
        // Parsing uses Locale.US so the input reads the same on every device, while the output
        // follows the device locale. parse reads only a leading match and ignores trailing text,
        // which is why "HH:mm" also accepts "HH:mm:ss". Null or unparsable input comes back
        // unchanged.
        try {
            Date parsed = new SimpleDateFormat(inputPattern, Locale.US).parse(date);
            return new SimpleDateFormat(outputPattern, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /** "yyyy-MM-dd" to month and day, "MMM dd", split on the space by the callers. */
    public String ChangeDateFormate(String date) {
        return convertDateFormat(date, Constants.inputPattern, "MMM dd");
    }

    public String ChangeTimeTo12HOUR(String time) {
        // For example, "14:05" gives "02:05 PM", with the AM/PM marker in the device language.
        return convertDateFormat(time, "HH:mm", "hh:mm a");
    }

    /** "HH:mm[:ss]" to "HH'h'mm". */
    public String formatTime(String time) {
        // For example, "09:30:00" gives "09h30".
        return convertDateFormat(time, "HH:mm", "HH'h'mm");
    }

    /** "yyyy-MM-dd HH:mm[:ss]" to "dd/MM/yyyy HH:mm". */
    public String parseDateToddMMyyyy(String dateTime) {
        return convertDateFormat(dateTime, "yyyy-MM-dd HH:mm", "dd/MM/yyyy HH:mm");
    }

    /** Today as "dd/MM/yyyy", the format the screens' DateCalculation gives. */
    public String currentDateCalculation() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /** Name of the day that lies the given number of seconds from now. */
    public String dayofWeek(int seconds) {
        // Negative seconds count back from now; the day name is in the device language.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.getTime());
    }

    /** Seconds from now until a time range's "yyyy-MM-dd HH:mm" date-time. */
    public long getSecondDifference(String dateTime) {
        try {
            // The text is read in the device's time zone. A past time gives a negative result, and
            // unparsable text gives 0, the same as for now.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime);
            return (date.getTime() - System.currentTimeMillis()) / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    //endregion

    //region validation

    /** Every EditText of the list must hold text; the first empty one gets an error and the focus. */
    public boolean checkEditTextFields(ArrayList<View> views) {
        // Only EditText entries are checked and other views are skipped; text of only spaces
        // counts as empty. The loop stops at the first empty field, so later empty fields get no
        // error until the next call.
        for (View view : views) {
            if (view instanceof EditText && ((EditText) view).getText().toString().trim().length() == 0) {
                ((EditText) view).setError(context.getString(R.string.txt_field_required));
                view.requestFocus();
                return false;
            }
        }
        return true;
    }

    //endregion

    //region device: network, location, phone, maps, store

    public boolean isConnected(Context context) {
        // Uses the context passed in, not the held one; a missing manager or no active network
        // means not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isConnectedFast(Context context) {
        return Connectivity.isConnectedFast(context);
    }

    public boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean locationServicesEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on, unlike isGPSEnabled, which looks
        // at GPS only.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private Location lastLocation() {
        // Needs the fine location permission. The GPS position is preferred and the network one is
        // used only when there is none. Both are cached last positions that may be old, and no
        // update is requested.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null || manager == null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** Calls the number straight away when the app may, else opens the dialer with it. */
    public void directCall(String phone) {
        // ACTION_CALL needs the CALL_PHONE permission at run time; without it, ACTION_DIAL only
        // fills in the dialer and the user has to press call.
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        start(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), R.anim.enter, R.anim.exit);
    }

    /** Driving directions between two points in the maps app. */
    public void showMapNavigation(double fromLat, double fromLng, double toLat, double toLng) {
        // saddr and daddr each take a "latitude,longitude" pair, written with Java's default text
        // for doubles.
        Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" + fromLat + "," + fromLng + "&daddr=" + toLat + "," + toLng);
        start(new Intent(Intent.ACTION_VIEW, uri), R.anim.enter, R.anim.exit);
    }

    public void showImageInGallery(String image) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(image), "image/*");
        start(intent, R.anim.enter, R.anim.exit);
    }

    public void openAppInPlayStore() {
        String packageName = context.getPackageName();
        // The market scheme needs a store app. When none can handle it, startActivity throws
        // ActivityNotFoundException, which start passes on, and the store web page opens instead.
        try {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), R.anim.enter, R.anim.exit);
        } catch (ActivityNotFoundException e) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)),
                    R.anim.enter, R.anim.exit);
        }
    }

    /** Samsung Android 5.0 devices whose date picker breaks with the app theme. */
    public boolean isBrokenSamsungDevice() {
        // LOLLIPOP and LOLLIPOP_MR1 are API levels 21 and 22, the two Android 5 levels.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    //endregion

    //region push notifications

    public boolean isPushNotificationAllowed() {
        // Reflects the app-wide notification switch in the system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void savePushNotificationInfo(String info) {
        // apply writes in the background, but getPushNotificationInfo sees the new value at once
        // through the same preferences.
        prefs().edit().putString(PUSH_INFO, info).apply();
    }

    public String getPushNotificationInfo() {
        return prefs().getString(PUSH_INFO, "");
    }

    /**
     * Registers (register true) or removes the device's push token for the signed-in user with
     * setUserDeviceId / unsetUserDeviceId. The reply goes to the activity when it listens for
     * results.
     */
    public void sendDeviceToken(final AppCompatActivity activity, final boolean register) {
        sendDeviceToken(activity, register, null);
    }

    /** As above; then (a logout), when given, runs on the UI thread right after the call has gone, or without a token or client. */
    public void sendDeviceToken(final AppCompatActivity activity, final boolean register, final Runnable then) {
        // Replies go to the activity when it implements ResultListener; otherwise they are only
        // logged.
        final ResultListener listener = activity instanceof ResultListener ? (ResultListener) activity : new ResultListener() {
            @Override
            public void onSuccess(String result) {
                LogCatOutPut(result);
            }

            @Override
            public void onError(String error, String reason, String details) {
                LogCatOutPut(error + " " + reason);
            }
        };
        // InstanceID.getToken blocks while it talks to the network, so it runs on a new thread;
        // the Meteor call and then go back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String token = InstanceID.getInstance(activity)
                            .getToken(Constants.PROJECT_NUMBER, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // the token comes from another thread: the client may be gone by then (logout, Splash's reconnect)
                            if (!MeteorSingleton.hasInstance()) {
                                // Without a client no call is made, but then still runs, so a
                                // follow-up such as a logout is never left waiting.
                                if (then != null) {
                                    then.run();
                                }
                                return;
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("deviceId", token);
                            params.put("platform", "android");
                            MeteorSingleton.getInstance().call(register ? Constants.setUserDeviceId
                                    : Constants.unsetUserDeviceId, new Object[]{params}, listener);
                            if (then != null) {
                                then.run();
                            }
                        }
                    });
                } catch (Exception e) {
                    LogCatOutPut("device token: " + e);
                    // A failed token lookup still runs then on the UI thread, so the follow-up
                    // does not depend on getting a token.
                    if (then != null) {
                        activity.runOnUiThread(then);
                    }
                }
            }
        }).start();
    }

    //endregion

    //region images

    /** A chooser between the gallery and the camera (the camera returns its thumbnail). */
    public Intent chooserGalleryCamera(String title) {
        // The gallery pick is the chooser's main intent and the camera capture an extra choice.
        // The capture has no EXTRA_OUTPUT, so its result carries the bitmap in the "data" extra
        // that imageOf reads.
        Intent chooser = Intent.createChooser(getGalleryIntent(), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        return chooser;
    }

    public Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** PNG of the bitmap as base64 text, the form the server takes for photos. */
    public String convertBitmap2String(Bitmap bitmap) {
        // A null bitmap, such as from a stream that could not be decoded, gives null.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100; NO_WRAP keeps the base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private String imageOf(Intent data, int sampleSize) {
        // A result without a data uri is a camera capture whose bitmap sits in the "data" extra; a
        // result with a uri is a gallery pick, read through the content resolver. Any exception,
        // such as a missing extra, is logged and gives null.
        try {
            return data.getData() == null ? convertBitmap2String((Bitmap) data.getExtras().get("data"))
                    : decoded(data.getData(), sampleSize);
        } catch (Exception e) {
            LogCatOutPut("image: " + e);
            return null;
        }
    }

    private String decoded(Uri uri, int sampleSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each direction, so a 4000 by 3000 picture
        // decodes as 1000 by 750, a sixteenth of the memory.
        options.inSampleSize = sampleSize;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return convertBitmap2String(BitmapFactory.decodeStream(in, null, options));
        } finally {
            // openInputStream may return null, and the finally block closes the stream even when
            // decoding throws.
            if (in != null) {
                in.close();
            }
        }
    }

    /** The picked or taken image of a chooser result as base64 PNG. */
    public String convertIntentToString(Intent data) {
        return imageOf(data, 1);
    }

    /** Same at a quarter of the size, the retry for large pictures. */
    public String convertIntentToString1(Intent data) {
        return imageOf(data, 4);
    }

    //endregion
}
