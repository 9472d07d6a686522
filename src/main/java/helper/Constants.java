/*
 * Holds the app's shared constants: server method and subscription names, job status and mode
 * codes, notification types, activity request codes, font asset names, timing values and the
 * WebSocket endpoint. The static final primitives and string literals are compile-time constants,
 * which Java copies into each class that uses them, so changing one means rebuilding those
 * classes. COMRATE, inputPattern and outputPattern are plain mutable statics shared across the
 * whole process. getGoogleApiKey is the only method, and it decodes its value again on every call.
 */
package helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Constants {

    /**
     * Compile-time true, so any branch in another class that tests it is fixed when that class is
     * compiled, not read at run time.
     */
    public static final boolean isProduction = true;

    public static final String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
    /**
     * Three scheduling kinds held as plain strings; comparisons must use these exact upper-case
     * values.
     */
    public static final String ASAP = "ASAP";
    public static final String FIX = "FIX";
    public static final String FLEXIBLE = "FLEXIBLE";

    /**
     * Each role has a string name and an int mode. SENDER_MODE 0, BOXMAN_MODE 1 and
     * BUY_FOR_ME_MODE 2 are distinct, and only the first two have a string name here.
     */
    public static final String SENDER = "sender";
    public static final int SENDER_MODE = 0;
    public static final String BOXMAN = "boxman";
    public static final int BOXMAN_MODE = 1;
    public static final int BUY_FOR_ME_MODE = 2;

    /**
     * Job status strings, listed from LOOKING to COMPLETED. INTRANSIT and DELIVERY_CONFIRM contain
     * a space, so matching must use these values rather than the field names; ASSINGED's value is
     * spelled exactly as its name.
     */
    public static final String LOOKING = "LOOKING";
    public static final String ASSINGED = "ASSINGED";
    public static final String PICKUP = "PICKUP";
    public static final String INTRANSIT = "IN TRANSIT";
    public static final String DELIVERED = "DELIVERED";
    public static final String DELIVERY_CONFIRM = "DELIVERY CONFIRM";
    public static final String COMPLETED = "COMPLETED";

    /**
     * Vehicle labels compared as exact strings. PUBLIC_TRANSPORT holds a space, and ON_WALK's
     * value is Walk rather than its field name.
     */
    public static final String BIKE = "Bike";
    public static final String CAR = "Car";
    public static final String MOTO = "Moto";
    public static final String VAN = "Van";
    public static final String ON_WALK = "Walk";
    public static final String PUBLIC_TRANSPORT = "Public Transport";
    /**
     * Numeric item size ids from 1 to 4. ID_CAR and ID_VAN are ints and are separate from the CAR
     * and VAN vehicle strings above.
     */
    public static final int ID_BAG = 1;
    public static final int ID_SUITCASE = 2;
    public static final int ID_CAR = 3;
    public static final int ID_VAN = 4;

    /**
     * Font asset file names, loaded by name with Typeface.createFromAsset in CustomFont and
     * CustomFontEditText, so each must match a file in the app's assets. LIGHT_MEDIUM names the
     * Medium weight file.
     */
    public static final String REGULAR_FONT = "Poppins-Regular.ttf";
    public static final String LIGHT_FONT = "Poppins-Light.ttf";
    public static final String BOLD_FONT = "Poppins-Bold.ttf";
    public static final String SEMI_BOLD_FONT = "Poppins-SemiBold.ttf";
    public static final String LIGHT_MEDIUM = "Poppins-Medium.ttf";

    /**
     * Not final, so it starts at 0.0 and any code can overwrite it; readers see whatever value was
     * stored last.
     */
    public static double COMRATE = 0.0;
    /**
     * Unicode escape for the euro sign, which keeps the value independent of the source file's
     * encoding.
     */
    public static final String EURO = "\u20AC";

    /**
     * Server method names sent as strings. In this block each value equals its field name, so a
     * typo in a value only shows up at run time when the call fails.
     */
    public static final String checkNewJob = "checkNewJob";
    public static final String acceptJob = "acceptJob";
    public static final String validateJobAcceptance = "validateJobAcceptance";
    public static final String rollbackAcceptJob = "rollbackAcceptJob";
    public static final String refuseJob = "refuseJob";
    public static final String startMission = "startMission";
    public static final String cancelJob = "cancelJob";
    public static final String confirmPickup = "confirmPickup";
    public static final String confirmPickupBoxman = "confirmPickupBoxman";
    public static final String confirmPickupBoxmanWithoutCode = "confirmPickupBoxmanWithoutCode";
    public static final String confirmPickupBoxmanSignature = "confirmPickupBoxmanSignature";
    /**
     * Names with a version suffix are separate server methods, so moving a caller to another
     * version changes which server method runs.
     */
    public static final String confirmPickupBoxmanWithoutCodeV2 = "confirmPickupBoxmanWithoutCodeV2";
    public static final String updateDelivery = "updateDelivery";
    public static final String updateDeliverySignatures = "updateDeliverySignatures";
    public static final String updateDeliveryV2 = "updateDeliveryV2";
    public static final String updateItemDelivery = "updateItemDelivery";
    public static final String confirmDelivery = "confirmDelivery";
    public static final String confirmDeliveryWithCode = "confirmDeliveryWithCode";
    public static final String reportDeliveryIssue = "reportDeliveryIssue";

    /**
     * Notification type keys. Several share their string with a method name above (acceptJob,
     * confirmPickup, updateDelivery, confirmDelivery, confirmDeliveryWithCode), so one incoming
     * string can match entries in both sets.
     */
    public static final String notificationType_acceptJob = "acceptJob";
    public static final String notificationType_newJob = "newJob";
    public static final String notificationType_confirmPickup = "confirmPickup";
    public static final String notificationType_updateDelivery = "updateDelivery";
    public static final String notificationType_confirmDelivery = "confirmDelivery";
    public static final String notificationType_confirmDeliveryWithCode = "confirmDeliveryWithCode";
    public static final String notificationType_message = "message";
    public static final String notificationType_deliveryIssue = "deliveryIssue";
    public static final String notificationType_evaluation = "evaluation";
    public static final String notificationType_processTransferRequestAdmin = "processTransferRequestAdmin";
    public static final String notificationType_custom = "custom";

    /**
     * More server method names, several with version suffixes; in this block each value matches
     * its field name.
     */
    public static final String getBoxmanStartMissionStatus = "getBoxmanStartMissionStatus";
    public static final String getUserDetailsMobile = "getUserDetailsMobile";
    public static final String evaluateBoxMan = "evaluateBoxMan";
    public static final String isJobEvaluated = "isJobEvaluated";
    public static final String getEstimation = "getEstimation";
    public static final String getEstimationV2 = "getEstimationV2";
    public static final String getEstimationV3 = "getEstimationV3";
    public static final String getTimeRanges = "getTimeRanges";
    public static final String getTimeRangesV2 = "getTimeRangesV2";
    public static final String postJob = "postJob";
    public static final String postJobV2 = "postJobV2";
    public static final String postJobV3 = "postJobV3";
    public static final String postJobV4 = "postJobV4";
    public static final String postJobV5 = "postJobV5";
    public static final String postJobV7 = "postJobV7";
    public static final String postJobV8 = "postJobV8";
    public static final String postedJobs = "postedJobs";
    public static final String postedJobsV2 = "postedJobsV2";
    public static final String acceptedJobs = "acceptedJobs";
    public static final String acceptedJobsV2Android = "acceptedJobsV2Android";
    public static final String acceptedJobsV3 = "acceptedJobsV3";
    public static final String jobDetails = "jobDetails";
    public static final String jobDetailsV2 = "jobDetailsV2";
    public static final String userDetails = "userDetails";
    public static final String user = "user";

    public static final String getJobBoxmanProfile = "getJobBoxmanProfile";
    /**
     * Unlike its neighbours, this field's name differs from its value: jobMessages holds
     * subscribeJobMessages, and changeState below holds manageAvailableUnavailable.
     */
    public static final String jobMessages = "subscribeJobMessages";
    public static final String subscribeJobReactiveData = "subscribeJobReactiveData";
    public static final String getJobDetails = "getJobDetails";
    public static final String getPublicProfile = "getPublicProfile";
    public static final String changeState = "manageAvailableUnavailable";
    public static final String sendMessage = "sendMessage";
    public static final String getMessages = "getMessages";

    /**
     * Sender and boxman job-list names. Some subscribe names stand beside matching get names, for
     * example getSenderPostedJobs and subscribeSenderPostedJobs.
     */
    public static final String getSenderPostedJobs = "getSenderPostedJobs";
    public static final String subscribeSenderPostedJobs = "subscribeSenderPostedJobs";
    public static final String getSenderPostedJobDetails = "getSenderPostedJobDetails";
    public static final String getSenderJobDetails = "getSenderJobDetails";
    public static final String getSenderCompleteJobDetails = "getSenderCompleteJobDetails";
    public static final String getPostedJobs = "getPostedJobs";
    public static final String getPostedJobsV2 = "getPostedJobsV2";
    public static final String relatedJobs = "relatedJobs";
    public static final String relatedBoxmans = "relatedBoxmans";
    public static final String getRelatedJobs = "getRelatedJobs";
    public static final String getRelatedJobsCounter = "getRelatedJobsCounter";
    public static final String getRelatedBoxmans = "getRelatedBoxmans";
    public static final String getRelatedBoxmansCounter = "getRelatedBoxmansCounter";
    public static final String getBoxmanAcceptedJobs = "getBoxmanAcceptedJobs";
    public static final String getBoxmanJobDetails = "getBoxmanJobDetails";
    public static final String getBoxmanRelatedJobDetails = "getBoxmanRelatedJobDetails";
    public static final String getBoxmanRelatedJobsV2 = "getBoxmanRelatedJobsV2";
    public static final String getAcceptedJobs = "getAcceptedJobs";
    public static final String getAcceptedJobsV2 = "getAcceptedJobsV2";
    public static final String getConcernedJobs = "getConcernedJobs";
    public static final String getJobCounters = "getJobCounters";

    public static final String subscribeBoxmanAcceptedJobs = "subscribeBoxmanAcceptedJobs";
    public static final String subscribeBoxmanRelatedJobsV2 = "subscribeBoxmanRelatedJobsV2";
    public static final String getUserDetails = "getUserDetails";
    public static final String getUserDataMobile = "getUserDataMobile";
    public static final String getTotalWalletAmount = "getTotalWalletAmount";
    public static final String getTransactionHistory = "getTransactionHistory";
    public static final String getPaymentsData = "getPaymentsData";
    public static final String updatePaymentAccountDetails = "updatePaymentAccountDetails";
    public static final String getFundTransferRequests = "getFundTransferRequests";
    public static final String requestFundTransfer = "requestFundTransfer";
    public static final String getAddressDetailsFromAddress = "getAddressDetailsFromAddress";
    public static final String getAddressDetailsFromLatLng = "getAddressDetailsFromLatLng";
    public static final String getRouteDetailsFromLatLng = "getRouteDetailsFromLatLng";
    public static final String resetUserPasswordWithCode = "resetUserPasswordWithCode";
    public static final String updateUserPassword = "updateUserPassword";
    public static final String updateUserPasswordV2 = "updateUserPasswordV2";
    public static final String sendResetPasswordCode = "sendResetPasswordCode";
    public static final String verifyResetPasswordCode = "verifyResetPasswordCode";
    public static final String sendSMSVerificationCode = "sendSMSVerificationCode";
    public static final String sendSMSVerificationCodeV3 = "sendSMSVerificationCodeV3";
    public static final String resendSMSVerificationCode = "resendSMSVerificationCode";
    public static final String verifySMSCodeData = "verifySMSCodeData";
    public static final String updateUserProfile = "updateUserProfile";
    public static final String updateAddressDetails = "updateAddressDetails";
    public static final String updateUserProfileImage = "updateUserProfileImage";
    public static final String updateUserIdCard = "updateUserIdCard";
    public static final String updateUserLicense = "updateUserLicense";
    public static final String getNotifications = "getNotifications";
    public static final String getAddressHistory = "getAddressHistory";
    public static final String getAssignedPromoCode = "getAssignedPromoCode";
    public static final String savePromoCodeV2 = "savePromoCodeV2";
    public static final String getNotificationSettings = "getNotificationSettings";
    public static final String updateNotificationSettings = "updateNotificationSettings";
    public static final String getCreditCards = "getCreditCards";
    public static final String getBoxmanInformation = "getBoxmanInformation";
    public static final String getAppInfo = "getAppInfo";
    public static final String insertUserVehicle = "insertUserVehicle";
    public static final String insertUserVehicleV2 = "insertUserVehicleV2";
    public static final String insertUserVehicleV3 = "insertUserVehicleV3";
    public static final String updateUserVehicle = "updateUserVehicle";
    public static final String deleteUserVehicle = "deleteUserVehicle";
    public static final String setUserDeviceId = "setUserDeviceId";
    public static final String unsetUserDeviceId = "unsetUserDeviceId";
    public static final String facebookLoginWithAccessToken = "facebookLoginWithAccessToken";
    public static final String updateUserCoverPhoto = "updateUserCoverPhoto";
    public static final String addCreditCard = "addCreditCard";
    public static final String updateUserCurrentLocation = "updateUserCurrentLocation";
    public static final String updateCurrentUserMode = "updateCurrentUserMode";
    public static final String subscribeUserOnlineOfflineStatus = "subscribeUserOnlineOfflineStatus";
    public static final String getAppSettings = "getAppSettings";
    public static final String sendAppLowBatteryEmail = "sendAppLowBatteryEmail";

    /**
     * Small int codes 1 and 2; getAddressFromLocation 3, further down, continues the series and is
     * kept apart from the 100-plus request codes.
     */
    public final static int getGPSPoints = 1;
    public final static int getAddressCoordinates = 2;


    /**
     * Activity request codes. Every value in this block is distinct (100 to 105, 107 to 111, 200
     * and 3), so a result handler can tell each request apart by its code.
     */
    public static final int UPLOAD_PROFILE_PICTURE = 100;
    public static final int UPLOAD_ITEM_PICTURE = 101;
    public static final int UPLOAD_IDCARD_FRONT = 102;
    public static final int UPLOAD_IDCARD_BACK = 103;
    public static final int UPLOAD_IDLISCENSE_FRONT = 104;
    public static final int UPLOAD_IDLISCENSE_BACK = 105;
    public static final int MESSAGES_PICTURE_UPLOAD = 107;
    public static final int MY_SCAN_REQUEST_CODE = 108;
    public static final int FROM_LOCATION_SETTINGS = 109;
    public static final int getAddressFromLocation = 3;
    public static final int GET_ADDRESS_VALUE = 200;
    public static final int UPLOAD_PROFILE_COVER_PICTURE = 110;
    public static final int UPLOAD_PROFILE_CROP_PICTURE = 111;


    /**
     * Job acceptance flags: 0 refused or not accepted, 1 accepted, 2 cancelled, 4 failed. The
     * values are not consecutive, so code must compare against the names rather than assume a
     * range.
     */
    public final static int FLAG_FAILED = 4;
    public final static int FLAG_REFUSED_UNACCEPTED = 0;
    public final static int FLAG_ACCEPTED = 1;
    public final static int FLAG_CANCELLED = 2;


    /**
     * Tracking stages numbered 0 to 3, rising from pending or loading, through in transit and
     * delivered, to completed.
     */
    public final static int TRACKING_PENDING_LOADING = 0;
    public final static int TRACKING_INTRANSIT = 1;
    public final static int TRACKING_DELIVERED = 2;
    public final static int TRACKING_COMPLETED = 3;

    public final static String SELF = "self";
    public final static String OTHER = "other";

    /**
     * Chat message kinds; location has the same string value as LOCATION below.
     */
    public final static String messageType_location = "location";
    public final static String messageType_photo = "photo";
    public final static String messageType_message = "message";

    /**
     * longitude is 0 and latitude is 1, so a two-element coordinate array indexed with them stores
     * longitude first.
     */
    public final static int latitude = 1;
    public final static int longitude = 0;

    /**
     * 30 * 1000 * 60 = 1,800,000 milliseconds. It is computed in int and widened to long, and it
     * fits well within int range.
     */
    public final static long THIRTY_MINUTES = 30 * 1000 * 60;
    public final static long ONE_MINUTE_IN_MILLIS = 60000;
    public final static long TEN_SECONDS = 5000;
    public static final float RADIUS = 1000;

    public final static String LOCATION = "location";

    public final static int notification_accept = 0;
    public final static int notification_cancel = 1;

    /**
     * 7,200,000 ms equals 2 × 60 × 60 × 1000.
     */
    public final static long TWO_HOUR_MILLIS = 7200000;

    /**
     * Date format patterns: input reads year-month-day and output writes day/month/year. Both are
     * mutable statics, so reassigning one changes parsing or formatting for every later user.
     */
    public static String inputPattern = "yyyy-MM-dd";
    public static String outputPattern = "dd/MM/yyyy";

    /**
     * Secure WebSocket endpoint with an explicit port. It is a single address and does not depend
     * on isProduction.
     */
    public static final String METEOR_URL = "wss://app.delivery-service.example:3000/websocket";

    /**
     * Decodes a Base64 literal with android.util.Base64 default flags and returns the bytes as a
     * UTF-8 string. The decode runs on every call with no cached result, and a malformed literal
     * would make Base64.decode throw IllegalArgumentException.
     */
    public static String getGoogleApiKey() {
        byte[] decoded = Base64.decode("QUl6YVN5Q1huUUo0VXJvZVZJN2pKamVKSjNNXzgwT3FUbmY1d1ZF", Base64.DEFAULT);
        return new String(decoded, StandardCharsets.UTF_8);
    }
}
