/*
 * Binds the multi-step profile form screen to its layout: step tabs, address, ID card, bank
 * transfer, transport and photo sections, plus completion and percentage views. The base class
 * binding runs first, then each required view is found by id and written into the activity's
 * fields, failing fast if any id is missing or has the wrong type. Clickable views are grouped by
 * handler: step tabs go to onProfileStepsClick, the two date fields to onEditTextClick, the
 * section submit texts to onValidateFields, the finish text to onButtonClicks, and the ID and
 * photo tiles to onIdCardUpload. unbind clears this class's fields and listeners first and only
 * then hands off to the base class.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;
import helper.CustomFont;
import helper.CustomFontIcon;

/**
 * Extends the shared base binding so fields declared in the base activity are bound and cleared by
 * the parent, while this class handles only the profile form's own views.
 */
public class FormProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held separately from whatever the base binding keeps, and nulled in unbind to mark this level
   * as cleared.
   */
  private FormProfileActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove exactly those
   * listeners; views bound without a listener need no entry here.
   */
  private View layPostalStepView;
  private View layFundTransferStepView;
  private View layIdCardStepView;
  private View layTransportMeansStepView;
  private View layProfilePicStepView;
  private View etIssueDateView;
  private View etExpiryDateView;
  private View tvUpdatePostalAddressView;
  private View tvUpdateCardInfoView;
  private View tvUpdateFundTransferInfoView;
  private View tvNextTransportMeansView;
  private View tvSubmitView;
  private View tvFinishView;
  private View layFrontIdView;
  private View layBackIdView;
  private View layProfilePhotoView;

  public FormProfileActivity_ViewBinding(FormProfileActivity target) {
    // Looks views up under the window's decor view, so the activity must have called
    // setContentView before constructing this.
    this(target, target.getWindow().getDecorView());
  }

  public FormProfileActivity_ViewBinding(FormProfileActivity target, View source) {
    // Runs before any lookups here, so base fields are already assigned when the form views are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field when the id is missing from the
    // layout or the view has another type, stopping the rest of the binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same view object is both stored in the activity field and remembered locally for
    // listener removal, so both refer to one instance.
    view = Utils.findRequiredView(source, R.id.layPostalStep, "field 'layPostalStep' and method 'onProfileStepsClick'");
    target.layPostalStep = Utils.castView(view, R.id.layPostalStep, "field 'layPostalStep'", LinearLayout.class);
    layPostalStepView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has
    // finished being handled, so fast double taps on a step tab do not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five step tabs share this handler, so onProfileStepsClick has to decide the step
        // from the clicked view, typically by its id.
        target.onProfileStepsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layFundTransferStep, "field 'layFundTransferStep' and method 'onProfileStepsClick'");
    target.layFundTransferStep = Utils.castView(view, R.id.layFundTransferStep, "field 'layFundTransferStep'", LinearLayout.class);
    layFundTransferStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileStepsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layIdCardStep, "field 'layIdCardStep' and method 'onProfileStepsClick'");
    target.layIdCardStep = Utils.castView(view, R.id.layIdCardStep, "field 'layIdCardStep'", LinearLayout.class);
    layIdCardStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileStepsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layTransportMeansStep, "field 'layTransportMeansStep' and method 'onProfileStepsClick'");
    target.layTransportMeansStep = Utils.castView(view, R.id.layTransportMeansStep, "field 'layTransportMeansStep'", LinearLayout.class);
    layTransportMeansStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileStepsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layProfilePicStep, "field 'layProfilePicStep' and method 'onProfileStepsClick'");
    target.layProfilePicStep = Utils.castView(view, R.id.layProfilePicStep, "field 'layProfilePicStep'", LinearLayout.class);
    layProfilePicStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileStepsClick(p0);
      }
    });
    // The container and section layouts below carry no listeners; the activity only toggles or
    // reads them, so they are not saved for unbind.
    target.FormsParent = Utils.findRequiredViewAsType(source, R.id.FormsParent, "field 'FormsParent'", LinearLayout.class);
    target.layPostalAddress = Utils.findRequiredViewAsType(source, R.id.layPostalAddress, "field 'layPostalAddress'", LinearLayout.class);
    target.layCardInfoDetails = Utils.findRequiredViewAsType(source, R.id.layCardInfoDetails, "field 'layCardInfoDetails'", LinearLayout.class);
    target.layTransportMeansDetails = Utils.findRequiredViewAsType(source, R.id.layTransportMeansDetails, "field 'layTransportMeansDetails'", LinearLayout.class);
    target.layFundTransferInfoDetails = Utils.findRequiredViewAsType(source, R.id.layFundTransferInfoDetails, "field 'layFundTransferInfoDetails'", LinearLayout.class);
    target.layProfilePicDetails = Utils.findRequiredViewAsType(source, R.id.layProfilePicDetails, "field 'layProfilePicDetails'", LinearLayout.class);
    target.startProfileParent = Utils.findRequiredViewAsType(source, R.id.startProfileParent, "field 'startProfileParent'", LinearLayout.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1, "field 'etAddress1'", EditText.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2, "field 'etAddress2'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
    target.etRegion = Utils.findRequiredViewAsType(source, R.id.etRegion, "field 'etRegion'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    // The issue and expiry date fields get click listeners in addition to their EditText binding,
    // letting the activity react to a tap instead of relying only on typed input.
    view = Utils.findRequiredView(source, R.id.etIssueDate, "field 'etIssueDate' and method 'onEditTextClick'");
    target.etIssueDate = Utils.castView(view, R.id.etIssueDate, "field 'etIssueDate'", EditText.class);
    etIssueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both date fields call onEditTextClick with their own view, so the handler learns which
        // date was tapped from that argument.
        target.onEditTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExpiryDate, "field 'etExpiryDate' and method 'onEditTextClick'");
    target.etExpiryDate = Utils.castView(view, R.id.etExpiryDate, "field 'etExpiryDate'", EditText.class);
    etExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClick(p0);
      }
    });
    // Plain input fields for card number and bank details are bound as EditText only, with no
    // click handling.
    target.etIDCardNumber = Utils.findRequiredViewAsType(source, R.id.etIDCardNumber, "field 'etIDCardNumber'", EditText.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.etAccountNumber, "field 'etAccountNumber'", EditText.class);
    target.etAccountHolderName = Utils.findRequiredViewAsType(source, R.id.etAccountHolderName, "field 'etAccountHolderName'", EditText.class);
    target.etSWIFT = Utils.findRequiredViewAsType(source, R.id.etSWIFT, "field 'etSWIFT'", EditText.class);
    // These icon views are bound with the CustomFontIcon type, so a layout change to another
    // widget type makes the cast inside the lookup fail.
    target.fiIdCardBack = Utils.findRequiredViewAsType(source, R.id.fiIdCardBack, "field 'fiIdCardBack'", CustomFontIcon.class);
    target.fiIdCardFront = Utils.findRequiredViewAsType(source, R.id.fiIdCardFront, "field 'fiIdCardFront'", CustomFontIcon.class);
    target.fiProfilePhoto = Utils.findRequiredViewAsType(source, R.id.fiProfilePhoto, "field 'fiProfilePhoto'", CustomFontIcon.class);
    target.IconPostalStep = Utils.findRequiredViewAsType(source, R.id.IconPostalStep, "field 'IconPostalStep'", CustomFontIcon.class);
    // Five submit-style texts, from the postal address one through tvSubmit, share
    // onValidateFields, so validation must branch on the clicked view to check the matching
    // section.
    view = Utils.findRequiredView(source, R.id.tvUpdatePostalAddress, "field 'tvUpdatePostalAddress' and method 'onValidateFields'");
    target.tvUpdatePostalAddress = Utils.castView(view, R.id.tvUpdatePostalAddress, "field 'tvUpdatePostalAddress'", CustomFont.class);
    tvUpdatePostalAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateCardInfo, "field 'tvUpdateCardInfo' and method 'onValidateFields'");
    target.tvUpdateCardInfo = Utils.castView(view, R.id.tvUpdateCardInfo, "field 'tvUpdateCardInfo'", CustomFont.class);
    tvUpdateCardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateFundTransferInfo, "field 'tvUpdateFundTransferInfo' and method 'onValidateFields'");
    target.tvUpdateFundTransferInfo = Utils.castView(view, R.id.tvUpdateFundTransferInfo, "field 'tvUpdateFundTransferInfo'", CustomFont.class);
    tvUpdateFundTransferInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNextTransportMeans, "field 'tvNextTransportMeans' and method 'onValidateFields'");
    target.tvNextTransportMeans = Utils.castView(view, R.id.tvNextTransportMeans, "field 'tvNextTransportMeans'", CustomFont.class);
    tvNextTransportMeansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onValidateFields'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", CustomFont.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateFields(p0);
      }
    });
    // tvFinish alone uses onButtonClicks, keeping the completion action apart from the per-section
    // validation path.
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onButtonClicks'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", CustomFont.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicks(p0);
      }
    });
    // The front ID, back ID and profile photo tiles all call onIdCardUpload, which receives the
    // tapped layout to know which image slot to fill.
    view = Utils.findRequiredView(source, R.id.layFrontId, "field 'layFrontId' and method 'onIdCardUpload'");
    target.layFrontId = Utils.castView(view, R.id.layFrontId, "field 'layFrontId'", LinearLayout.class);
    layFrontIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdCardUpload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layBackId, "field 'layBackId' and method 'onIdCardUpload'");
    target.layBackId = Utils.castView(view, R.id.layBackId, "field 'layBackId'", LinearLayout.class);
    layBackIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdCardUpload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layProfilePhoto, "field 'layProfilePhoto' and method 'onIdCardUpload'");
    target.layProfilePhoto = Utils.castView(view, R.id.layProfilePhoto, "field 'layProfilePhoto'", LinearLayout.class);
    layProfilePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdCardUpload(p0);
      }
    });
    // Completion screen, percentage display and profile images are bound last; order of these
    // lookups does not affect behaviour, since all must exist for the constructor to finish.
    target.layFormProfile = Utils.findRequiredViewAsType(source, R.id.layFormProfile, "field 'layFormProfile'", LinearLayout.class);
    target.layThankYou = Utils.findRequiredViewAsType(source, R.id.layThankYou, "field 'layThankYou'", LinearLayout.class);
    target.layPercentage = Utils.findRequiredViewAsType(source, R.id.layPercentage, "field 'layPercentage'", LinearLayout.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tvPercentage, "field 'tvPercentage'", CustomFont.class);
    target.startProfile = Utils.findRequiredViewAsType(source, R.id.startProfile, "field 'startProfile'", CustomFont.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.ivProfileThankyou = Utils.findRequiredViewAsType(source, R.id.ivProfileThankyou, "field 'ivProfileThankyou'", ImageView.class);
  }

  @Override
  public void unbind() {
    FormProfileActivity target = this.target;
    // A second call finds target null and throws, because the saved listener views below would
    // already be null and cause a NullPointerException otherwise.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field lets the views be collected even if the activity object
    // outlives its layout.
    target.toolbar = null;
    target.layPostalStep = null;
    target.layFundTransferStep = null;
    target.layIdCardStep = null;
    target.layTransportMeansStep = null;
    target.layProfilePicStep = null;
    target.FormsParent = null;
    target.layPostalAddress = null;
    target.layCardInfoDetails = null;
    target.layTransportMeansDetails = null;
    target.layFundTransferInfoDetails = null;
    target.layProfilePicDetails = null;
    target.startProfileParent = null;
    target.grid_view = null;
    target.etAddress1 = null;
    target.etAddress2 = null;
    target.etCity = null;
    target.etPostalCode = null;
    target.etRegion = null;
    target.etCountry = null;
    target.etIssueDate = null;
    target.etExpiryDate = null;
    target.etIDCardNumber = null;
    target.etAccountNumber = null;
    target.etAccountHolderName = null;
    target.etSWIFT = null;
    target.fiIdCardBack = null;
    target.fiIdCardFront = null;
    target.fiProfilePhoto = null;
    target.IconPostalStep = null;
    target.tvUpdatePostalAddress = null;
    target.tvUpdateCardInfo = null;
    target.tvUpdateFundTransferInfo = null;
    target.tvNextTransportMeans = null;
    target.tvSubmit = null;
    target.tvFinish = null;
    target.layFrontId = null;
    target.layBackId = null;
    target.layProfilePhoto = null;
    target.layFormProfile = null;
    target.layThankYou = null;
    target.layPercentage = null;
    target.tvPercentage = null;
    target.startProfile = null;
    target.ivProfile = null;
    target.ivProfileThankyou = null;

    // Listeners are removed through the saved views rather than the activity fields, since those
    // fields were just set to null.
    layPostalStepView.setOnClickListener(null);
    layPostalStepView = null;
    layFundTransferStepView.setOnClickListener(null);
    layFundTransferStepView = null;
    layIdCardStepView.setOnClickListener(null);
    layIdCardStepView = null;
    layTransportMeansStepView.setOnClickListener(null);
    layTransportMeansStepView = null;
    layProfilePicStepView.setOnClickListener(null);
    layProfilePicStepView = null;
    etIssueDateView.setOnClickListener(null);
    etIssueDateView = null;
    etExpiryDateView.setOnClickListener(null);
    etExpiryDateView = null;
    tvUpdatePostalAddressView.setOnClickListener(null);
    tvUpdatePostalAddressView = null;
    tvUpdateCardInfoView.setOnClickListener(null);
    tvUpdateCardInfoView = null;
    tvUpdateFundTransferInfoView.setOnClickListener(null);
    tvUpdateFundTransferInfoView = null;
    tvNextTransportMeansView.setOnClickListener(null);
    tvNextTransportMeansView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    layFrontIdView.setOnClickListener(null);
    layFrontIdView = null;
    layBackIdView.setOnClickListener(null);
    layBackIdView = null;
    layProfilePhotoView.setOnClickListener(null);
    layProfilePhotoView = null;

    // Called last so the base binding clears its own fields only after this subclass has finished
    // its cleanup.
    super.unbind();
  }
}
