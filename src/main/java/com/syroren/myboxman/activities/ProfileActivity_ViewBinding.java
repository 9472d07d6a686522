/*
 * Wires the profile screen's views into ProfileActivity using ButterKnife's helpers. The
 * constructor finds each view by resource id under a root view and casts it to the type the
 * activity field expects. It stores the view in that field and, for clickable views, attaches a
 * debounced listener that forwards to one of the activity's handler methods. Each view that gets a
 * listener is also kept in this object's own fields, so that unbind can detach the listener after
 * the activity's fields have been cleared. The expected order is to construct once after the
 * layout exists, then unbind exactly once; a second unbind throws.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;
import helper.CustomFont;
import helper.CustomFontIcon;

/**
 * Description:      Class stored those fields which is bind with it's respected views.
 * **/

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills in. It is non-null from construction until unbind,
   * and unbind uses its null value to detect a repeated call.
   */
  private ProfileActivity target;

  /**
   * Each ...ClickableView field holds the same View instance that was stored into the matching
   * activity field and given a listener. The copy is needed because unbind nulls the activity's
   * fields first and still has to reach each view afterwards to remove its listener. Without these
   * references the listeners, which capture the activity, would stay attached to the views.
   */
  private View layMyInfoClickableView;
  private View layCardInfoClickableView;
  private View layMyDetailsParentClickableView;
  private View layPostalAddressParentClickableView;
  private View layFrontIdClickableView;
  private View layBackIdClickableView;
  private View layFrontLiscenseIdClickableView;
  private View layBackLiscenseIdClickableView;
  private View layDrivingLiscenseInfoClickableView;
  private View layFundTransferInfoClickableView;
  private View layTransportMeansClickableView;
  private View layVerficationClickableView;
  private View layEmailClickableView;
  private View layPhoneClickableView;
  private View layFacebookClickableView;
  private View etIssueDateClickableView;
  private View etExpiryDateClickableView;
  private View etLiscenseExpiryDateClickableView;
  private View etLiscenseIssueDateClickableView;
  private View tvUpdatePostalAddressClickableView;
  private View tvUpdateCardInfoClickableView;
  private View tvUpdateMyDetailsClickableView;
  private View tvUpdateDrivingLiscenseClickableView;
  private View tvUpdateFundTransferInfoClickableView;
  private View tvUpdateTransporterMeansClickableView;
  private View tvNextTransportMeansClickableView;
  private View ivProfileClickableView;
  private View tvBecomeBoxmanClickableView;
  private View tvLogoutClickableView;

  /**
   * Binds against the whole activity window, using the decor view as the root, so any id in the
   * activity's content can be found, including the toolbar. The activity must already have set its
   * content view, otherwise the required lookups fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup eagerly. The first id that is missing from source, or whose view has an
   * unexpected class, aborts the constructor with an exception, so no binding object exists with
   * only some fields set. source may be any root that contains all the ids, such as a view
   * inflated separately.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    // The base binding runs first, so base-class fields are set before any of this class's
    // listeners exist.
    super(target, source);

    this.target = target;

    // Reused scratch variable. Each clickable binding first fetches the raw View, then casts it
    // for the activity field, then keeps the uncast View for listener removal.
    View view;
    // findRequiredView throws an IllegalStateException when the id is absent under source. The
    // description string is used only to build that message, naming both the field and the handler
    // so the failing binding is easy to locate.
    view = Utils.findRequiredView(source, R.id.layMyInfo, "field 'layMyInfo' and method 'onClickCustom'");
    // castView checks the view against LinearLayout. If the layout declared layMyInfo as a
    // RelativeLayout, for example, it would throw instead of leaving a wrongly typed field, and
    // the message would name field 'layMyInfo'.
    target.layMyInfo = Utils.castView(view, R.id.layMyInfo, "field 'layMyInfo'", LinearLayout.class);
    layMyInfoClickableView = view;
    // DebouncingOnClickListener drops a click that arrives while clicks are briefly disabled after
    // a previous one, so a quick double tap runs the handler once rather than twice. The anonymous
    // listener captures the final target parameter, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the view that was tapped. onClickCustom is shared by all but two of
        // the clickable views here, so it can tell the sources apart only through this argument,
        // for example by its id.
        target.onClickCustom(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. Views bound this way get no
    // listener, so they have no ...ClickableView copy.
    target.layMyInfoDetails = Utils.findRequiredViewAsType(source, R.id.layMyInfoDetails, "field 'layMyInfoDetails'", LinearLayout.class);
    target.layMyDetails = Utils.findRequiredViewAsType(source, R.id.layMyDetails, "field 'layMyDetails'", LinearLayout.class);
    target.layNavigationBack = Utils.findRequiredViewAsType(source, R.id.layNavigationBack, "field 'layNavigationBack'", RelativeLayout.class);
    target.layPostalAddress = Utils.findRequiredViewAsType(source, R.id.layPostalAddress, "field 'layPostalAddress'", LinearLayout.class);
    // The card info header follows the same three steps as layMyInfo: fetch the raw view, cast it,
    // and keep the raw reference for unbind. Its details container is bound separately right after
    // it.
    view = Utils.findRequiredView(source, R.id.layCardInfo, "field 'layCardInfo' and method 'onClickCustom'");
    target.layCardInfo = Utils.castView(view, R.id.layCardInfo, "field 'layCardInfo'", LinearLayout.class);
    layCardInfoClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.layCardInfoDetails = Utils.findRequiredViewAsType(source, R.id.layCardInfoDetails, "field 'layCardInfoDetails'", LinearLayout.class);
    // layMyDetailsParent and layPostalAddressParent are clickable wrappers, while layMyDetails and
    // layPostalAddress, bound earlier, are plain containers. Because the listener sits on the
    // wrapper, the handler receives the wrapper view when one of these is tapped.
    view = Utils.findRequiredView(source, R.id.layMyDetailsParent, "field 'layMyDetailsParent' and method 'onClickCustom'");
    target.layMyDetailsParent = Utils.castView(view, R.id.layMyDetailsParent, "field 'layMyDetailsParent'", LinearLayout.class);
    layMyDetailsParentClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layPostalAddressParent, "field 'layPostalAddressParent' and method 'onClickCustom'");
    target.layPostalAddressParent = Utils.castView(view, R.id.layPostalAddressParent, "field 'layPostalAddressParent'", LinearLayout.class);
    layPostalAddressParentClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    // The icon fields use the CustomFontIcon type. The layout must declare these ids with that
    // class or a subclass, or the cast fails.
    target.fiIdCardBack = Utils.findRequiredViewAsType(source, R.id.fiIdCardBack, "field 'fiIdCardBack'", CustomFontIcon.class);
    target.fiIdCardFront = Utils.findRequiredViewAsType(source, R.id.fiIdCardFront, "field 'fiIdCardFront'", CustomFontIcon.class);
    // The ID card front and back containers are both routed to onClickCustom. The icons bound just
    // above are separate views and get no listener.
    view = Utils.findRequiredView(source, R.id.layFrontId, "field 'layFrontId' and method 'onClickCustom'");
    target.layFrontId = Utils.castView(view, R.id.layFrontId, "field 'layFrontId'", LinearLayout.class);
    layFrontIdClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layBackId, "field 'layBackId' and method 'onClickCustom'");
    target.layBackId = Utils.castView(view, R.id.layBackId, "field 'layBackId'", LinearLayout.class);
    layBackIdClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.fiIdLiscenseBack = Utils.findRequiredViewAsType(source, R.id.fiIdLiscenseBack, "field 'fiIdLiscenseBack'", CustomFontIcon.class);
    target.fiIdLiscenseFront = Utils.findRequiredViewAsType(source, R.id.fiIdLiscenseFront, "field 'fiIdLiscenseFront'", CustomFontIcon.class);
    // The licence front and back containers mirror the ID card pair above: their icons have no
    // listener, and the containers are routed to onClickCustom.
    view = Utils.findRequiredView(source, R.id.layFrontLiscenseId, "field 'layFrontLiscenseId' and method 'onClickCustom'");
    target.layFrontLiscenseId = Utils.castView(view, R.id.layFrontLiscenseId, "field 'layFrontLiscenseId'", LinearLayout.class);
    layFrontLiscenseIdClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layBackLiscenseId, "field 'layBackLiscenseId' and method 'onClickCustom'");
    target.layBackLiscenseId = Utils.castView(view, R.id.layBackLiscenseId, "field 'layBackLiscenseId'", LinearLayout.class);
    layBackLiscenseIdClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    // The section header layDrivingLiscenseInfo is clickable, but its details container bound
    // after it is not. Ids such as this one must be spelled exactly as the layout's resource
    // names, since the R.id constants are matched by name.
    view = Utils.findRequiredView(source, R.id.layDrivingLiscenseInfo, "field 'layDrivingLiscenseInfo' and method 'onClickCustom'");
    target.layDrivingLiscenseInfo = Utils.castView(view, R.id.layDrivingLiscenseInfo, "field 'layDrivingLiscenseInfo'", LinearLayout.class);
    layDrivingLiscenseInfoClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.layDrivingLiscenseInfoDetails = Utils.findRequiredViewAsType(source, R.id.layDrivingLiscenseInfoDetails, "field 'layDrivingLiscenseInfoDetails'", LinearLayout.class);
    target.layFacebookVerify = Utils.findRequiredViewAsType(source, R.id.layFacebookVerify, "field 'layFacebookVerify'", LinearLayout.class);
    // The fund transfer header follows the header-then-details order used for the other sections,
    // and only the header is clickable.
    view = Utils.findRequiredView(source, R.id.layFundTransferInfo, "field 'layFundTransferInfo' and method 'onClickCustom'");
    target.layFundTransferInfo = Utils.castView(view, R.id.layFundTransferInfo, "field 'layFundTransferInfo'", LinearLayout.class);
    layFundTransferInfoClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.layFundTransferInfoDetails = Utils.findRequiredViewAsType(source, R.id.layFundTransferInfoDetails, "field 'layFundTransferInfoDetails'", LinearLayout.class);
    // The transport means header is clickable. Its details, grid area, vehicle sections and
    // spinner, bound after it, are not.
    view = Utils.findRequiredView(source, R.id.layTransportMeans, "field 'layTransportMeans' and method 'onClickCustom'");
    target.layTransportMeans = Utils.castView(view, R.id.layTransportMeans, "field 'layTransportMeans'", LinearLayout.class);
    layTransportMeansClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.layTransportMeansDetails = Utils.findRequiredViewAsType(source, R.id.layTransportMeansDetails, "field 'layTransportMeansDetails'", LinearLayout.class);
    target.layGridItems = Utils.findRequiredViewAsType(source, R.id.layGridItems, "field 'layGridItems'", LinearLayout.class);
    target.layVehicleDetails = Utils.findRequiredViewAsType(source, R.id.layVehicleDetails, "field 'layVehicleDetails'", LinearLayout.class);
    target.layVehicleType = Utils.findRequiredViewAsType(source, R.id.layVehicleType, "field 'layVehicleType'", LinearLayout.class);
    // The spinners are bound without any item selection listener. Any selection handling has to be
    // attached outside this binding.
    target.spTransportMeans = Utils.findRequiredViewAsType(source, R.id.spTransportMeans, "field 'spTransportMeans'", Spinner.class);
    // The id is spelled layVerfication, while the details container below uses
    // layVerificationDetails. Both names are taken as written from the resources.
    view = Utils.findRequiredView(source, R.id.layVerfication, "field 'layVerfication' and method 'onClickCustom'");
    target.layVerfication = Utils.castView(view, R.id.layVerfication, "field 'layVerfication'", LinearLayout.class);
    layVerficationClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.layVerificationDetails = Utils.findRequiredViewAsType(source, R.id.layVerificationDetails, "field 'layVerificationDetails'", LinearLayout.class);
    // The email, phone and Facebook rows are clickable. The EditTexts bound after them for the
    // same items are plain fields.
    view = Utils.findRequiredView(source, R.id.layEmail, "field 'layEmail' and method 'onClickCustom'");
    target.layEmail = Utils.castView(view, R.id.layEmail, "field 'layEmail'", LinearLayout.class);
    layEmailClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layPhone, "field 'layPhone' and method 'onClickCustom'");
    target.layPhone = Utils.castView(view, R.id.layPhone, "field 'layPhone'", LinearLayout.class);
    layPhoneClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layFacebook, "field 'layFacebook' and method 'onClickCustom'");
    target.layFacebook = Utils.castView(view, R.id.layFacebook, "field 'layFacebook'", LinearLayout.class);
    layFacebookClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    target.etEmailVerify = Utils.findRequiredViewAsType(source, R.id.etEmailVerify, "field 'etEmailVerify'", EditText.class);
    target.etPhoneVerify = Utils.findRequiredViewAsType(source, R.id.etPhoneVerify, "field 'etPhoneVerify'", EditText.class);
    target.etFacebookVerify = Utils.findRequiredViewAsType(source, R.id.etFacebookVerify, "field 'etFacebookVerify'", EditText.class);
    // Date fields are EditText views that also get click listeners, so tapping one reaches
    // onClickCustom with that EditText as the argument.
    view = Utils.findRequiredView(source, R.id.etIssueDate, "field 'etIssueDate' and method 'onClickCustom'");
    target.etIssueDate = Utils.castView(view, R.id.etIssueDate, "field 'etIssueDate'", EditText.class);
    etIssueDateClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExpiryDate, "field 'etExpiryDate' and method 'onClickCustom'");
    target.etExpiryDate = Utils.castView(view, R.id.etExpiryDate, "field 'etExpiryDate'", EditText.class);
    etExpiryDateClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    // The ID card and licence number fields are ordinary EditTexts with no listener, unlike the
    // date fields around them.
    target.etIDCardNumber = Utils.findRequiredViewAsType(source, R.id.etIDCardNumber, "field 'etIDCardNumber'", EditText.class);
    target.etLiscenseNumber = Utils.findRequiredViewAsType(source, R.id.etLiscenseNumber, "field 'etLiscenseNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etLiscenseExpiryDate, "field 'etLiscenseExpiryDate' and method 'onClickCustom'");
    target.etLiscenseExpiryDate = Utils.castView(view, R.id.etLiscenseExpiryDate, "field 'etLiscenseExpiryDate'", EditText.class);
    etLiscenseExpiryDateClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.etLiscenseIssueDate, "field 'etLiscenseIssueDate' and method 'onClickCustom'");
    target.etLiscenseIssueDate = Utils.castView(view, R.id.etLiscenseIssueDate, "field 'etLiscenseIssueDate'", EditText.class);
    etLiscenseIssueDateClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    // The indicator views are bound for display only. They carry no listener and so have no
    // ClickableView copies.
    target.fiIndicatorCardInfo = Utils.findRequiredViewAsType(source, R.id.fiIndicatorCardInfo, "field 'fiIndicatorCardInfo'", CustomFontIcon.class);
    target.fiIndicatorMyInfo = Utils.findRequiredViewAsType(source, R.id.fiIndicatorMyInfo, "field 'fiIndicatorMyInfo'", CustomFontIcon.class);
    target.fiIndicatorVerification = Utils.findRequiredViewAsType(source, R.id.fiIndicatorVerification, "field 'fiIndicatorVerification'", CustomFontIcon.class);
    target.fiIndicatorPostalAddress = Utils.findRequiredViewAsType(source, R.id.fiIndicatorPostalAddress, "field 'fiIndicatorPostalAddress'", CustomFontIcon.class);
    target.fiIndicatorMyDetails = Utils.findRequiredViewAsType(source, R.id.fiIndicatorMyDetails, "field 'fiIndicatorMyDetails'", CustomFontIcon.class);
    // Unlike its neighbours, this indicator is cast to plain ImageView. A layout element whose
    // class is not an ImageView would make castView throw, naming field
    // 'imgIndicatorDrivingLiscenseInfo'.
    target.imgIndicatorDrivingLiscenseInfo = Utils.findRequiredViewAsType(source, R.id.imgIndicatorDrivingLiscenseInfo, "field 'imgIndicatorDrivingLiscenseInfo'", ImageView.class);
    target.fiIndicatorFundTransfer = Utils.findRequiredViewAsType(source, R.id.fiIndicatorFundTransfer, "field 'fiIndicatorFundTransfer'", CustomFontIcon.class);
    target.fiIndicatorTransportMeans = Utils.findRequiredViewAsType(source, R.id.fiIndicatorTransportMeans, "field 'fiIndicatorTransportMeans'", CustomFontIcon.class);
    target.ivCoverPhoto = Utils.findRequiredViewAsType(source, R.id.ivCoverPhoto, "field 'ivCoverPhoto'", ImageView.class);
    target.tvMyDetails = Utils.findRequiredViewAsType(source, R.id.tvMyDetails, "field 'tvMyDetails'", TextView.class);
    target.tvPostalAddress = Utils.findRequiredViewAsType(source, R.id.tvPostalAddress, "field 'tvPostalAddress'", TextView.class);
    // The update buttons are CustomFont views. All six of them, and tvNextTransportMeans, share
    // onClickCustom with the section headers.
    view = Utils.findRequiredView(source, R.id.tvUpdatePostalAddress, "field 'tvUpdatePostalAddress' and method 'onClickCustom'");
    target.tvUpdatePostalAddress = Utils.castView(view, R.id.tvUpdatePostalAddress, "field 'tvUpdatePostalAddress'", CustomFont.class);
    tvUpdatePostalAddressClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateCardInfo, "field 'tvUpdateCardInfo' and method 'onClickCustom'");
    target.tvUpdateCardInfo = Utils.castView(view, R.id.tvUpdateCardInfo, "field 'tvUpdateCardInfo'", CustomFont.class);
    tvUpdateCardInfoClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateMyDetails, "field 'tvUpdateMyDetails' and method 'onClickCustom'");
    target.tvUpdateMyDetails = Utils.castView(view, R.id.tvUpdateMyDetails, "field 'tvUpdateMyDetails'", CustomFont.class);
    tvUpdateMyDetailsClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateDrivingLiscense, "field 'tvUpdateDrivingLiscense' and method 'onClickCustom'");
    target.tvUpdateDrivingLiscense = Utils.castView(view, R.id.tvUpdateDrivingLiscense, "field 'tvUpdateDrivingLiscense'", CustomFont.class);
    tvUpdateDrivingLiscenseClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateFundTransferInfo, "field 'tvUpdateFundTransferInfo' and method 'onClickCustom'");
    target.tvUpdateFundTransferInfo = Utils.castView(view, R.id.tvUpdateFundTransferInfo, "field 'tvUpdateFundTransferInfo'", CustomFont.class);
    tvUpdateFundTransferInfoClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateTransporterMeans, "field 'tvUpdateTransporterMeans' and method 'onClickCustom'");
    target.tvUpdateTransporterMeans = Utils.castView(view, R.id.tvUpdateTransporterMeans, "field 'tvUpdateTransporterMeans'", CustomFont.class);
    tvUpdateTransporterMeansClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNextTransportMeans, "field 'tvNextTransportMeans' and method 'onClickCustom'");
    target.tvNextTransportMeans = Utils.castView(view, R.id.tvNextTransportMeans, "field 'tvNextTransportMeans'", CustomFont.class);
    tvNextTransportMeansClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
    // The status icons are bound for the activity's use and given no listener.
    target.fiStatusCardInfo = Utils.findRequiredViewAsType(source, R.id.fiStatusCardInfo, "field 'fiStatusCardInfo'", CustomFontIcon.class);
    target.fiStatusInfo = Utils.findRequiredViewAsType(source, R.id.fiStatusInfo, "field 'fiStatusInfo'", CustomFontIcon.class);
    target.fiStatusTransportMeans = Utils.findRequiredViewAsType(source, R.id.fiStatusTransportMeans, "field 'fiStatusTransportMeans'", CustomFontIcon.class);
    target.fiStatusFundTransfer = Utils.findRequiredViewAsType(source, R.id.fiStatusFundTransfer, "field 'fiStatusFundTransfer'", CustomFontIcon.class);
    target.fiStatusMyDetails = Utils.findRequiredViewAsType(source, R.id.fiStatusMyDetails, "field 'fiStatusMyDetails'", CustomFontIcon.class);
    target.fiStatusPostalAddress = Utils.findRequiredViewAsType(source, R.id.fiStatusPostalAddress, "field 'fiStatusPostalAddress'", CustomFontIcon.class);
    target.fiStatusVerification = Utils.findRequiredViewAsType(source, R.id.fiStatusVerification, "field 'fiStatusVerification'", CustomFontIcon.class);
    // tvSelectedItemIcon is cast to CustomFontIcon despite its name; the cast follows the declared
    // class, not the name.
    target.tvSelectedItemTitle = Utils.findRequiredViewAsType(source, R.id.tvSelectedItemTitle, "field 'tvSelectedItemTitle'", TextView.class);
    target.tvSelectedItemIcon = Utils.findRequiredViewAsType(source, R.id.tvSelectedItemIcon, "field 'tvSelectedItemIcon'", CustomFontIcon.class);
    target.etMake = Utils.findRequiredViewAsType(source, R.id.etMake, "field 'etMake'", EditText.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.etModel, "field 'etModel'", EditText.class);
    target.etColor = Utils.findRequiredViewAsType(source, R.id.etColor, "field 'etColor'", EditText.class);
    target.etNumberPlat = Utils.findRequiredViewAsType(source, R.id.etNumberPlat, "field 'etNumberPlat'", EditText.class);
    target.spVan = Utils.findRequiredViewAsType(source, R.id.spVan, "field 'spVan'", Spinner.class);
    // grid_view is bound under its id exactly as written, and no adapter or item listener is
    // attached here.
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    // The personal details, bank account and address fields below are all plain EditTexts. None
    // gets a listener here, so this binding observes no text changes.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.etCountryCode, "field 'etCountryCode'", EditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    target.etBirthYear = Utils.findRequiredViewAsType(source, R.id.etBirthYear, "field 'etBirthYear'", EditText.class);
    target.etMiniBio = Utils.findRequiredViewAsType(source, R.id.etMiniBio, "field 'etMiniBio'", EditText.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.etAccountNumber, "field 'etAccountNumber'", EditText.class);
    target.etAccountHolderName = Utils.findRequiredViewAsType(source, R.id.etAccountHolderName, "field 'etAccountHolderName'", EditText.class);
    target.etSWIFT = Utils.findRequiredViewAsType(source, R.id.etSWIFT, "field 'etSWIFT'", EditText.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1, "field 'etAddress1'", EditText.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2, "field 'etAddress2'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
    target.etRegion = Utils.findRequiredViewAsType(source, R.id.etRegion, "field 'etRegion'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    // The ToggleButton is bound without a change listener, so any reaction to its state has to
    // come from listeners installed elsewhere.
    target.tbBecomeBoxman = Utils.findRequiredViewAsType(source, R.id.tbBecomeBoxman, "field 'tbBecomeBoxman'", ToggleButton.class);
    target.layIdCardParent = Utils.findRequiredViewAsType(source, R.id.layIdCardParent, "field 'layIdCardParent'", LinearLayout.class);
    target.layDrivingLiscenseInfoParent = Utils.findRequiredViewAsType(source, R.id.layDrivingLiscenseInfoParent, "field 'layDrivingLiscenseInfoParent'", LinearLayout.class);
    target.layTransportMeansParent = Utils.findRequiredViewAsType(source, R.id.layTransportMeansParent, "field 'layTransportMeansParent'", LinearLayout.class);
    target.layFundTransferParent = Utils.findRequiredViewAsType(source, R.id.layFundTransferParent, "field 'layFundTransferParent'", LinearLayout.class);
    // The profile photo is the only view routed to profilePhotoClickEvent, and it is debounced
    // like the others.
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'profilePhotoClickEvent'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    ivProfileClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.profilePhotoClickEvent(clicked);
      }
    });
    // The toolbar is cast to the androidx Toolbar class, so a layout using the platform
    // android.widget.Toolbar would fail this cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // help_text and tvProfileNote are CustomFont views bound without listeners.
    target.help_text = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'help_text'", CustomFont.class);
    // tvBecomeBoxman is the only view routed to newProfileDesignClicks. It is a separate view from
    // the tbBecomeBoxman toggle bound above.
    view = Utils.findRequiredView(source, R.id.tvBecomeBoxman, "field 'tvBecomeBoxman' and method 'newProfileDesignClicks'");
    target.tvBecomeBoxman = Utils.castView(view, R.id.tvBecomeBoxman, "field 'tvBecomeBoxman'", CustomFont.class);
    tvBecomeBoxmanClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newProfileDesignClicks(clicked);
      }
    });
    target.tvProfileNote = Utils.findRequiredViewAsType(source, R.id.tvProfileNote, "field 'tvProfileNote'", CustomFont.class);
    // tvLogout goes through the shared onClickCustom handler like the section headers, so
    // onClickCustom is what has to recognise this view.
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClickCustom'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", CustomFont.class);
    tvLogoutClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCustom(clicked);
      }
    });
  }

  /**
   * Releases the bindings: it clears every activity field the constructor set, detaches and drops
   * every listener, and then lets the base binding release its own. It may be called only once per
   * binding.
   */
  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the nulling below still has the
    // activity to work on.
    ProfileActivity target = this.target;
    // Example: a first unbind sets this.target to null, so a second call finds null here and
    // throws "Bindings already cleared." before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the resets below, so even if a later step threw, a retry would
    // fail fast at the check above rather than repeat partial work.
    this.target = null;

    // After these assignments the activity no longer references its views, and any activity code
    // that reads one of these fields after unbind gets null.
    target.layMyInfo = null;
    target.layMyInfoDetails = null;
    target.layMyDetails = null;
    target.layNavigationBack = null;
    target.layPostalAddress = null;
    target.layCardInfo = null;
    target.layCardInfoDetails = null;
    target.layMyDetailsParent = null;
    target.layPostalAddressParent = null;
    target.fiIdCardBack = null;
    target.fiIdCardFront = null;
    target.layFrontId = null;
    target.layBackId = null;
    target.fiIdLiscenseBack = null;
    target.fiIdLiscenseFront = null;
    target.layFrontLiscenseId = null;
    target.layBackLiscenseId = null;
    target.layDrivingLiscenseInfo = null;
    target.layDrivingLiscenseInfoDetails = null;
    target.layFacebookVerify = null;
    target.layFundTransferInfo = null;
    target.layFundTransferInfoDetails = null;
    target.layTransportMeans = null;
    target.layTransportMeansDetails = null;
    target.layGridItems = null;
    target.layVehicleDetails = null;
    target.layVehicleType = null;
    target.spTransportMeans = null;
    target.layVerfication = null;
    target.layVerificationDetails = null;
    target.layEmail = null;
    target.layPhone = null;
    target.layFacebook = null;
    target.etEmailVerify = null;
    target.etPhoneVerify = null;
    target.etFacebookVerify = null;
    target.etIssueDate = null;
    target.etExpiryDate = null;
    target.etIDCardNumber = null;
    target.etLiscenseNumber = null;
    target.etLiscenseExpiryDate = null;
    target.etLiscenseIssueDate = null;
    target.fiIndicatorCardInfo = null;
    target.fiIndicatorMyInfo = null;
    target.fiIndicatorVerification = null;
    target.fiIndicatorPostalAddress = null;
    target.fiIndicatorMyDetails = null;
    target.imgIndicatorDrivingLiscenseInfo = null;
    target.fiIndicatorFundTransfer = null;
    target.fiIndicatorTransportMeans = null;
    target.ivCoverPhoto = null;
    target.tvMyDetails = null;
    target.tvPostalAddress = null;
    target.tvUpdatePostalAddress = null;
    target.tvUpdateCardInfo = null;
    target.tvUpdateMyDetails = null;
    target.tvUpdateDrivingLiscense = null;
    target.tvUpdateFundTransferInfo = null;
    target.tvUpdateTransporterMeans = null;
    target.tvNextTransportMeans = null;
    target.fiStatusCardInfo = null;
    target.fiStatusInfo = null;
    target.fiStatusTransportMeans = null;
    target.fiStatusFundTransfer = null;
    target.fiStatusMyDetails = null;
    target.fiStatusPostalAddress = null;
    target.fiStatusVerification = null;
    target.tvSelectedItemTitle = null;
    target.tvSelectedItemIcon = null;
    target.etMake = null;
    target.etModel = null;
    target.etColor = null;
    target.etNumberPlat = null;
    target.spVan = null;
    target.grid_view = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etCountryCode = null;
    target.etMobileNumber = null;
    target.etBirthYear = null;
    target.etMiniBio = null;
    target.etAccountNumber = null;
    target.etAccountHolderName = null;
    target.etSWIFT = null;
    target.etAddress1 = null;
    target.etAddress2 = null;
    target.etCity = null;
    target.etPostalCode = null;
    target.etRegion = null;
    target.etCountry = null;
    target.tbBecomeBoxman = null;
    target.layIdCardParent = null;
    target.layDrivingLiscenseInfoParent = null;
    target.layTransportMeansParent = null;
    target.layFundTransferParent = null;
    target.ivProfile = null;
    target.toolbar = null;
    target.help_text = null;
    target.tvBecomeBoxman = null;
    target.tvProfileNote = null;
    target.tvLogout = null;

    // Listeners are removed through this class's own copies because the activity fields were
    // cleared above. Each setOnClickListener(null) breaks the link from view to listener to
    // activity that the constructor created. These fields are used without null checks; the
    // constructor either sets every one of them or throws.
    layMyInfoClickableView.setOnClickListener(null);
    layMyInfoClickableView = null;
    layCardInfoClickableView.setOnClickListener(null);
    layCardInfoClickableView = null;
    layMyDetailsParentClickableView.setOnClickListener(null);
    layMyDetailsParentClickableView = null;
    layPostalAddressParentClickableView.setOnClickListener(null);
    layPostalAddressParentClickableView = null;
    layFrontIdClickableView.setOnClickListener(null);
    layFrontIdClickableView = null;
    layBackIdClickableView.setOnClickListener(null);
    layBackIdClickableView = null;
    layFrontLiscenseIdClickableView.setOnClickListener(null);
    layFrontLiscenseIdClickableView = null;
    layBackLiscenseIdClickableView.setOnClickListener(null);
    layBackLiscenseIdClickableView = null;
    layDrivingLiscenseInfoClickableView.setOnClickListener(null);
    layDrivingLiscenseInfoClickableView = null;
    layFundTransferInfoClickableView.setOnClickListener(null);
    layFundTransferInfoClickableView = null;
    layTransportMeansClickableView.setOnClickListener(null);
    layTransportMeansClickableView = null;
    layVerficationClickableView.setOnClickListener(null);
    layVerficationClickableView = null;
    layEmailClickableView.setOnClickListener(null);
    layEmailClickableView = null;
    layPhoneClickableView.setOnClickListener(null);
    layPhoneClickableView = null;
    layFacebookClickableView.setOnClickListener(null);
    layFacebookClickableView = null;
    etIssueDateClickableView.setOnClickListener(null);
    etIssueDateClickableView = null;
    etExpiryDateClickableView.setOnClickListener(null);
    etExpiryDateClickableView = null;
    etLiscenseExpiryDateClickableView.setOnClickListener(null);
    etLiscenseExpiryDateClickableView = null;
    etLiscenseIssueDateClickableView.setOnClickListener(null);
    etLiscenseIssueDateClickableView = null;
    tvUpdatePostalAddressClickableView.setOnClickListener(null);
    tvUpdatePostalAddressClickableView = null;
    tvUpdateCardInfoClickableView.setOnClickListener(null);
    tvUpdateCardInfoClickableView = null;
    tvUpdateMyDetailsClickableView.setOnClickListener(null);
    tvUpdateMyDetailsClickableView = null;
    tvUpdateDrivingLiscenseClickableView.setOnClickListener(null);
    tvUpdateDrivingLiscenseClickableView = null;
    tvUpdateFundTransferInfoClickableView.setOnClickListener(null);
    tvUpdateFundTransferInfoClickableView = null;
    tvUpdateTransporterMeansClickableView.setOnClickListener(null);
    tvUpdateTransporterMeansClickableView = null;
    tvNextTransportMeansClickableView.setOnClickListener(null);
    tvNextTransportMeansClickableView = null;
    // The profile photo and tvBecomeBoxman listeners call different handlers, but they are
    // detached the same way as the shared ones.
    ivProfileClickableView.setOnClickListener(null);
    ivProfileClickableView = null;
    tvBecomeBoxmanClickableView.setOnClickListener(null);
    tvBecomeBoxmanClickableView = null;
    tvLogoutClickableView.setOnClickListener(null);
    tvLogoutClickableView = null;

    // The base binding is released last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
