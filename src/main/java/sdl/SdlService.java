/*
 * Connects a vehicle head unit, through a SmartDeviceLink proxy, to a delivery-job server reached
 * over a Meteor DDP connection. The server supplies available, in-progress and completed jobs; the
 * head unit shows them as text screens, soft buttons, voice commands and choice sets.
 * onStartCommand starts the proxy, and the first HMI_FULL status schedules getConcernedJobs, which
 * loads the three lists, builds choice sets, draws the dashboard and subscribes to nearby jobs
 * that later arrive through onDataAdded. Button presses, voice commands and interaction answers
 * all act on the same shared fields (the job lists, jobForReservation with its index, currentMenu
 * and toDelete). Every request draws its correlation ID from one shared counter.
 */
package sdl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.syroren.myboxman.activities.UserSelectionActivity;
import com.myboxman.app.R;

import entities.SenderJobsEntity;

import helper.AddressLocation;
import helper.Common;
import helper.GPSTracker;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdl.smartdevicelink.exception.SdlException;
import sdl.smartdevicelink.exception.SdlExceptionCause;
import sdl.smartdevicelink.proxy.RPCRequest;
import sdl.smartdevicelink.proxy.RPCRequestFactory;
import sdl.smartdevicelink.proxy.SdlProxyALM;
import sdl.smartdevicelink.proxy.callbacks.OnServiceEnded;
import sdl.smartdevicelink.proxy.callbacks.OnServiceNACKed;
import sdl.smartdevicelink.proxy.interfaces.IProxyListenerALM;
import sdl.smartdevicelink.proxy.rpc.AddCommandResponse;
import sdl.smartdevicelink.proxy.rpc.AddSubMenuResponse;
import sdl.smartdevicelink.proxy.rpc.Alert;
import sdl.smartdevicelink.proxy.rpc.AlertManeuverResponse;
import sdl.smartdevicelink.proxy.rpc.AlertResponse;
import sdl.smartdevicelink.proxy.rpc.ChangeRegistrationResponse;
import sdl.smartdevicelink.proxy.rpc.Choice;
import sdl.smartdevicelink.proxy.rpc.CreateInteractionChoiceSet;
import sdl.smartdevicelink.proxy.rpc.CreateInteractionChoiceSetResponse;
import sdl.smartdevicelink.proxy.rpc.DeleteCommand;
import sdl.smartdevicelink.proxy.rpc.DeleteCommandResponse;
import sdl.smartdevicelink.proxy.rpc.DeleteFileResponse;
import sdl.smartdevicelink.proxy.rpc.DeleteInteractionChoiceSet;
import sdl.smartdevicelink.proxy.rpc.DeleteInteractionChoiceSetResponse;
import sdl.smartdevicelink.proxy.rpc.DeleteSubMenuResponse;
import sdl.smartdevicelink.proxy.rpc.DiagnosticMessageResponse;
import sdl.smartdevicelink.proxy.rpc.DialNumber;
import sdl.smartdevicelink.proxy.rpc.DialNumberResponse;
import sdl.smartdevicelink.proxy.rpc.EndAudioPassThruResponse;
import sdl.smartdevicelink.proxy.rpc.GenericResponse;
import sdl.smartdevicelink.proxy.rpc.GetDTCsResponse;
import sdl.smartdevicelink.proxy.rpc.GetVehicleDataResponse;
import sdl.smartdevicelink.proxy.rpc.Image;
import sdl.smartdevicelink.proxy.rpc.ListFiles;
import sdl.smartdevicelink.proxy.rpc.ListFilesResponse;
import sdl.smartdevicelink.proxy.rpc.OnAudioPassThru;
import sdl.smartdevicelink.proxy.rpc.OnButtonEvent;
import sdl.smartdevicelink.proxy.rpc.OnButtonPress;
import sdl.smartdevicelink.proxy.rpc.OnCommand;
import sdl.smartdevicelink.proxy.rpc.OnDriverDistraction;
import sdl.smartdevicelink.proxy.rpc.OnHMIStatus;
import sdl.smartdevicelink.proxy.rpc.OnHashChange;
import sdl.smartdevicelink.proxy.rpc.OnKeyboardInput;
import sdl.smartdevicelink.proxy.rpc.OnLanguageChange;
import sdl.smartdevicelink.proxy.rpc.OnLockScreenStatus;
import sdl.smartdevicelink.proxy.rpc.OnPermissionsChange;
import sdl.smartdevicelink.proxy.rpc.OnStreamRPC;
import sdl.smartdevicelink.proxy.rpc.OnSystemRequest;
import sdl.smartdevicelink.proxy.rpc.OnTBTClientState;
import sdl.smartdevicelink.proxy.rpc.OnTouchEvent;
import sdl.smartdevicelink.proxy.rpc.OnVehicleData;
import sdl.smartdevicelink.proxy.rpc.PerformAudioPassThruResponse;
import sdl.smartdevicelink.proxy.rpc.PerformInteractionResponse;
import sdl.smartdevicelink.proxy.rpc.PutFile;
import sdl.smartdevicelink.proxy.rpc.PutFileResponse;
import sdl.smartdevicelink.proxy.rpc.ReadDIDResponse;
import sdl.smartdevicelink.proxy.rpc.ResetGlobalPropertiesResponse;
import sdl.smartdevicelink.proxy.rpc.ScrollableMessageResponse;
import sdl.smartdevicelink.proxy.rpc.SendLocation;
import sdl.smartdevicelink.proxy.rpc.SendLocationResponse;
import sdl.smartdevicelink.proxy.rpc.SetAppIcon;
import sdl.smartdevicelink.proxy.rpc.SetAppIconResponse;
import sdl.smartdevicelink.proxy.rpc.SetDisplayLayoutResponse;
import sdl.smartdevicelink.proxy.rpc.SetGlobalPropertiesResponse;
import sdl.smartdevicelink.proxy.rpc.SetMediaClockTimerResponse;
import sdl.smartdevicelink.proxy.rpc.ShowConstantTbtResponse;
import sdl.smartdevicelink.proxy.rpc.ShowResponse;
import sdl.smartdevicelink.proxy.rpc.SliderResponse;
import sdl.smartdevicelink.proxy.rpc.SoftButton;
import sdl.smartdevicelink.proxy.rpc.SpeakResponse;
import sdl.smartdevicelink.proxy.rpc.StreamRPCResponse;
import sdl.smartdevicelink.proxy.rpc.SubscribeButtonResponse;
import sdl.smartdevicelink.proxy.rpc.SubscribeVehicleDataResponse;
import sdl.smartdevicelink.proxy.rpc.SystemRequestResponse;
import sdl.smartdevicelink.proxy.rpc.TTSChunk;
import sdl.smartdevicelink.proxy.rpc.UnsubscribeButtonResponse;
import sdl.smartdevicelink.proxy.rpc.UnsubscribeVehicleDataResponse;
import sdl.smartdevicelink.proxy.rpc.UpdateTurnListResponse;
import sdl.smartdevicelink.proxy.rpc.enums.DisplayType;
import sdl.smartdevicelink.proxy.rpc.enums.FileType;
import sdl.smartdevicelink.proxy.rpc.enums.HMILevel;
import sdl.smartdevicelink.proxy.rpc.enums.ImageType;
import sdl.smartdevicelink.proxy.rpc.enums.InteractionMode;
import sdl.smartdevicelink.proxy.rpc.enums.Language;
import sdl.smartdevicelink.proxy.rpc.enums.LockScreenStatus;
import sdl.smartdevicelink.proxy.rpc.enums.Result;
import sdl.smartdevicelink.proxy.rpc.enums.SdlDisconnectedReason;
import sdl.smartdevicelink.proxy.rpc.enums.SoftButtonType;
import sdl.smartdevicelink.proxy.rpc.enums.SpeechCapabilities;
import sdl.smartdevicelink.proxy.rpc.enums.SystemAction;
import sdl.smartdevicelink.proxy.rpc.enums.TextAlignment;

/**
 * Serves as both the SDL proxy listener, receiving head-unit responses and notifications, and the
 * DDP callback, receiving connection events and collection changes. Both channels read and replace
 * the same job lists and selection fields, so any handler may see lists that another handler
 * rebuilt a moment earlier.
 */
public class SdlService extends Service implements IProxyListenerALM, MeteorCallback {
    /**
     * Name the app registers under with the head unit; it is passed to the SdlProxyALM constructor
     * in startProxy.
     */
    private static final String APP_NAME = "MYBOXMAN";

    /**
     * Application identifier passed to the proxy constructor together with APP_NAME.
     */
    private static final String APP_ID = "YOUR_SDL_APP_ID";

    private static final String TAG = "SDL Service";

    /**
     * Remote file name of the app icon. onPutFileResponse spots this upload by its correlation ID
     * and follows it with SetAppIcon for this name.
     */
    private static final String ICON_FILENAME = "boxman_icon.png";

    /**
     * Drawable key names paired with the remote PNG names used when uploading. Each file name is
     * its key plus ".png", the same pattern uploadFile builds from a key name.
     */
    private static final String MYBOXMAN_ICON = "ic_myboxman";
    private static final String MYBOXMAN_FILENAME = "ic_myboxman.png";
    private static final String TICK_ICON = "ic_tick";
    private static final String TICK_FILENAME = "ic_tick.png";
    private static final String CROSS_ICON = "ic_cross";
    private static final String CROSS_FILENAME = "ic_cross.png";

    private static final String APP_ICON = "boxman_icon";

    /**
     * Graphic names for job categories. getCategoryImage and the choice builders map category 1 to
     * the bag image, 2 to the suitcase, 3 to the car and 4 to the van; any other category leaves
     * the image without a value.
     */
    private static final String BAG = "sync_bag";
    private static final String BAG_FILENAME = "sync_bag.png";
    private static final String SUITCASE = "sync_suitcase";
    private static final String SUITCASE_FILENAME = "sync_suitcase.png";
    private static final String VAN = "sync_van";
    private static final String VAN_FILENAME = "sync_van.png";
    private static final String CAR = "sync_car";
    private static final String CAR_FILENAME = "sync_car.png";

    /**
     * Fixed interaction choice set IDs for the yes/no prompts. Each set is created once by its
     * create method and later shown by passing the same ID to performInteraction.
     */
    private static final int RESER_BID_CHOICESET = 1;
    private static final int OFFER_CHOICESET = 2;
    private static final int REPEAT_CHOICESET = 3;
    private static final int CONFIRMATION_CHOICESET = 4;
    /**
     * Choice IDs inside the offer, repeat and confirmation yes/no sets. They stay below 1000, so
     * they can't collide with the job choices, which start at 1000, 2000 and 3000.
     */
    private static final int OFFER_YES_CHOICE = 3;
    private static final int OFFER_NO_CHOICE = 4;
    private static final int REPEAT_YES_CHOICE = 5;
    private static final int REPEAT_NO_CHOICE = 6;
    private static final int CONFIRMATION_YES_CHOICE = 7;
    private static final int CONFIRMATION_NO_CHOICE = 8;
    /**
     * Choice IDs of the reserve prompt. onPerformInteractionResponse matches them explicitly: yes
     * starts acceptJob, no only speaks a cancellation.
     */
    private static final int RESERVE_YES_CHOICE = 100;
    private static final int RESERVE_NO_CHOICE = 101;

    /**
     * Choice IDs of the initial "show available jobs?" prompt created by createInitialAskICS and
     * answered in onPerformInteractionResponse.
     */
    private static final int SHOW_AVAILABLE_YES_CHOICE = 30;
    private static final int SHOW_AVAILABLE_NO_CHOICE = 31;

    /**
     * Job choice set IDs are static and change while the app runs. createAvailableJobsICS adds 150
     * before each creation, and the in-progress and completed builders pre-increment by one, so
     * the first in-progress set gets 11001. The perform methods and deleteChoiceSets read the
     * current value, so they always act on the set created most recently. Being static, the values
     * carry over to a new service instance in the same process.
     */
    private static int AVAILABLE_JOB_CHOICESET = 10000;
    private static int INPROGRESS_JOB_CHOICESET = 11000;
    private static int COMPLETED_JOB_CHOICESET = 12000;
    /**
     * The initial-ask set keeps a fixed ID, unlike the job sets, and createInitialAskICS recreates
     * it under this same ID on every successful reload.
     */
    private static int INITIAL_ASK_CHOICESET = 14;

    /**
     * Desired languages are updated by onOnLanguageChange and copied into the registered pair when
     * startProxy builds a new proxy.
     */
    private static Language mDesiredAppSdlLanguage = Language.EN_US;
    private static Language mDesiredAppHmiLanguage = Language.EN_US;

    /**
     * Languages the app is currently registered with. getSdlSettings compares them with the head
     * unit's current languages, and onChangeRegistrationResponse overwrites them only after a
     * successful change.
     */
    private static Language mRegisteredAppSdlLanguage = Language.EN_US;
    private static Language mRegisteredAppHmiLanguage = Language.EN_US;

    private static final String WELCOME_SHOW = "Welcome";
    /**
     * Built once when the class is initialized, from the activity's static fullName at that
     * moment, so later changes to that name do not show up here. It is only written to the log by
     * performWelcomeMessage.
     */
    private static final String WELCOME_SPEAK = "Hi " + UserSelectionActivity.fullName;

    /**
     * Milliseconds (180000, three minutes) between onStartCommand and mCheckConnectionRunnable
     * stopping the service, unless onOnHMIStatus removes the pending callback before then.
     */
    private static final int CONNECTION_TIMEOUT = 180000;
    /**
     * Process-wide handle set in onCreate and cleared in onDestroy; getInstance returns null
     * whenever no service is alive.
     */
    private static SdlService instance = null;
    private static final int REFERESH_ID = 1;
    /**
     * Counts "jobs" documents added through the DDP subscription. onDataAdded treats the first
     * availalbeJobSize of them as the snapshot that was already loaded and ignores them.
     * getConcernedJobs resets it to zero on success.
     */
    public int avaialbleJobAddedCounter;
    Common common;
    Context context;
    GPSTracker gpsTracker;
    /**
     * Correlation ID of the app-icon PutFile, kept so onPutFileResponse can tell that upload apart
     * from the other images.
     */
    private int iconCorrelationId;
    /**
     * ID of the live relatedJobs subscription. subscriptionRelatedJobs unsubscribes it before
     * subscribing again, so one subscription is active at a time.
     */
    String relatedJobsSubscription;
    List<String> remoteFiles;
    public String selectedReferenceID = "";
    /**
     * Category sent to the server calls. It defaults to 4, is overwritten by getConcernedJobs and
     * getAcceptedJobs, and is reused by the dashboard button and onConnect.
     */
    int CATEGORY_ID = 4;
    /**
     * Lets showJobCounter ask the spoken "show jobs?" question once per service instance; it is
     * cleared after the first ask.
     */
    boolean firstRun = true;
    boolean isVehicleDataSubscribed = true;
    int webCall = 1;
    /**
     * Modes for addInProgressJobMenu. showJobDetails picks pickup for trackingStatus 0, delivery
     * for 1 and none for any other status.
     */
    public int DISPLAY_PICKUP = 1;
    public int DISPLAY_DELIVERY = 2;
    public int DISPLAY_NONE = 3;

    List<ListingAlert> listingAlerts = new ArrayList<>();
    /**
     * Bound to the main looper and used only for the connection timeout; onStartCommand posts to
     * it, and onOnHMIStatus and onDestroy clear it.
     */
    private Handler mConnectionHandler = new Handler(Looper.getMainLooper());
    /**
     * Single source of correlation IDs. Most requests take the value and then increment it, so
     * successive requests get consecutive numbers; proxy callbacks such as onPutFileResponse
     * depend on these numbers to match responses.
     */
    public int autoIncCorrId = 0;

    /**
     * Null until startProxy succeeds and again after disposeSyncProxy. Most display and request
     * methods dereference it directly, so they may run only while a proxy exists.
     */
    private SdlProxyALM proxy = null;

    private boolean lockscreenDisplayed = false;
    /**
     * True until the first HMI status other than HMI_NONE after the proxy starts or is reset or
     * disposed; that first status triggers getSdlSettings.
     */
    private boolean firstNonHmiNone = true;

    int mCorrelationId = 1000;
    /**
     * Cursor into availableJobs for sayOfferDetails; it wraps to zero once it passes
     * availalbeJobSize.
     */
    int offerIndex = 0;
    /**
     * Created on the thread that runs onCreate, which for a service is the main thread, so the
     * delayed runnables below run there. onDestroy removes everything queued on it.
     */
    private Handler mHandler = new Handler();
    public int COMMAND_ID = 100;
    /**
     * availableJobs comes from getRelatedJobs and from DDP additions; inProgressJobs and
     * completedJobs come from the accepted-jobs response. The loaders assign new list objects
     * rather than clearing the old ones.
     */
    List<SenderJobsEntity> availableJobs = new ArrayList<>();
    List<SenderJobsEntity> inProgressJobs = new ArrayList<>();
    List<SenderJobsEntity> completedJobs = new ArrayList<>();
    /**
     * Refers to one of the three lists, not a copy, so writes through selectedJobs.set also change
     * that list. It keeps the old list object after a reload until a button or command assigns it
     * again.
     */
    List<SenderJobsEntity> selectedJobs = null;
    /**
     * Job currently on screen together with its position in selectedJobs. Next and Previous move
     * the index, and the delivery and pickup callbacks write the updated job back at that index.
     */
    SenderJobsEntity jobForReservation = null;
    int jobForReservationIndex = 0;

    /**
     * Soft buttons are built once in onCreate and relabelled on the first HMI_FULL status. Each ID
     * comes back as the custom button name in onOnButtonPress, where the switch dispatches on it.
     */
    SoftButton mShowAvailable = null;
    final int SHOW_AVAILABLE_ID = 500;
    SoftButton mShowInProgress = null;
    final int SHOW_INPROGRESS_ID = 501;
    SoftButton mShowCompleted = null;
    final int SHOW_COMPLETED_ID = 502;
    SoftButton mShowReserve = null;
    final int SHOW_RESERVE_ID = 503;
    SoftButton mShowNext = null;
    final int SHOW_NEXT_ID = 504;
    SoftButton mShowPrevious = null;
    final int SHOW_PREVIOUS_ID = 505;
    SoftButton mShowDashboard = null;
    final int SHOW_DASHBOARD_ID = 506;
    /**
     * Details and full details carry the same label but different IDs: 507 opens the client screen
     * through showCallNavigate, and 512 opens the scrollable job description.
     */
    SoftButton mShowDetails = null;
    final int SHOW_DETAILS_ID = 507;
    SoftButton mShowFullDetails = null;
    final int SHOW_FULL_DETAILS_ID = 512;
    /**
     * Buttons attached to the new-job alert; only SHOW_JOB_ID has a case in onOnButtonPress.
     */
    SoftButton mShowJob = null;
    final int SHOW_JOB_ID = 513;
    SoftButton mShowCancel = null;
    final int SHOW_CANCEL_ID = 514;
    SoftButton mShowCall = null;
    final int SHOW_CALL_ID = 508;
    SoftButton mShowNavigate = null;
    final int SHOW_NAVIGATE_ID = 509;
    SoftButton mShowPickUP = null;
    final int SHOW_PICKUP_ID = 510;
    SoftButton mShowDelivered = null;
    final int SHOW_DELIVERED_ID = 511;

    /**
     * Values for CURRENT_JOBS, which tells showJobDetails which list the current job came from and
     * therefore which buttons and menu to build.
     */
    public int ID_AVAILABLE = 1;
    public int ID_INPROGRESS = 2;
    public int ID_COMPLETED = 3;
    public int CURRENT_JOBS = ID_AVAILABLE;
    /**
     * Screen whose voice and menu commands were built last. Before adding new commands, the add
     * methods set it to the screen being built, and deleteMenuCommands uses it to choose which
     * command IDs to remove.
     */
    int currentMenu = 600;

    /**
     * Command IDs for addCommand; they return as the command ID in onOnCommand. MENU_DASHBOARD is
     * also the starting value of currentMenu.
     */
    private static final int MENU_DASHBOARD = 600;
    private static final int MENU_AVAILABLE = 601;
    private static final int MENU_INPROGRESS = 602;
    private static final int MENU_COMPLETED = 603;
    private static final int MENU_RESERVE = 604;
    private static final int MENU_NEXT = 605;
    private static final int MENU_PREVIOUS = 606;
    private static final int MENU_NAVIGATE = 608;
    private static final int MENU_CALL = 609;
    private static final int MENU_PICKUP = 610;
    private static final int MENU_DELIVERED = 611;
    private static final int MENU_DETAILS = 612;
    private static final int MENU_REFRESH = 613;
    /**
     * Running choice IDs. Each create method resets its counter to the base, and each job choice
     * takes the next value, so a choice ID minus its base is the job's index. For example, the
     * third in-progress job gets 2002, which jobAction turns back into index 2.
     */
    public int COUNTER_JOBS_AVAILABLE = 1000;
    public int COUNTER_JOBS_INPROGRESS = 2000;
    public int COUNTER_JOBS_COMPLETED = 3000;
    /**
     * Once showJobCounter has run, isPerformAsk stays true and blocks both the initial question
     * and the no-jobs alert. If the first dashboard has zero jobs, the alert plays once, and later
     * dashboards with jobs do not ask.
     */
    boolean isPerformAsk = false;
    boolean isReserveMenu = false;
    boolean isInProgressMenu = false;
    /**
     * Keeps the no-jobs alert in showJobCounter to at most one play.
     */
    boolean isAvailableMore = false;
    /**
     * Set by Next and Previous so that the next showJobDetails in the available list keeps the
     * menu commands already added instead of deleting and re-adding them; showJobDetails clears
     * it.
     */
    boolean isIncremented = false;
    private boolean mGraphicsSupported = false;
    private HMILevel currentHMILevel = HMILevel.HMI_NONE;
    private DisplayType mDisplayType = null;

    /**
     * Server response from a successful acceptJob. showCallNavigate reads the client's fullName
     * and mobile from its "response" object.
     */
    JSONObject acceptJobDetails = null;
    /**
     * Maps the correlation ID of each PutFile sent to its file name, so onPutFileResponse can tell
     * which upload succeeded.
     */
    private SparseArray<String> mPutFileMap = null;
    /**
     * Names the head unit is known to hold, taken from ListFiles or from successful PutFile
     * responses. The send icon methods skip uploading names already listed, but an upload still in
     * flight is not listed yet, so it can be sent again.
     */
    public ArrayList<String> mUploadedFiles = null;
    /**
     * Number of available jobs the dashboard reports. getConcernedJobs sets it from the list size,
     * getCounterRelatedJobs replaces it with a server count, and onDataAdded and acceptJob adjust
     * it, so it can differ from availableJobs.size().
     */
    public int availalbeJobSize = 0;
    /**
     * Tells navigateSender to route to the delivery address instead of the loading address;
     * addInProgressJobMenu raises it and updateDelivery clears it.
     */
    public boolean isDelivered = false;
    /**
     * Command IDs added to the head unit that have not been deleted yet. Each add appends an ID
     * once, and each delete sends DeleteCommand only for IDs listed here and then removes them, so
     * deleting an ID that was never added is skipped.
     */
    ArrayList<Integer> toDelete = new ArrayList<>();
    /**
     * Head-unit languages read by getSdlSettings; they become the registered languages once a
     * ChangeRegistration succeeds.
     */
    private Language mCurrentSdlLanguage = null;
    private Language mCurrentHmiLanguage = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else so getInstance, which uploadFile also calls, works while
        // the rest of setup runs.
        instance = this;
        remoteFiles = new ArrayList<>();

        // Must be assigned before the soft buttons are built, because their labels come from
        // getTranslatedText, which reads resources through this context.
        context = getApplicationContext();
        // Common and GPSTracker are created from the application context and shared by every
        // parser and screen below; parseJSON and the screens read positions from gpsTracker.
        common = new Common(context);
        gpsTracker = new GPSTracker(context);
        setJobCounterSoftButtons();
        setJobDetailsSoftButtons();
        setCallNavigateSoftButtons();
        setTrackingSoftButtons();
        // Upload bookkeeping starts empty. Nothing is treated as present on the head unit until
        // ListFiles or a PutFile response adds it.
        mUploadedFiles = new ArrayList<>();
        mPutFileMap = new SparseArray<>();
    }

    String getTranslatedText(int stringId) {
        // Resolves a string resource in the device's current locale, which is why onOnHMIStatus
        // relabels the buttons when the head unit first reaches HMI_FULL.
        return context.getResources().getString(stringId);
    }

    void setJobCounterSoftButtons() {
        // Dashboard buttons, one per job list. They are plain text, not highlighted, and use the
        // default action, so pressing one only produces an OnButtonPress.
        mShowAvailable = new SoftButton();
        mShowAvailable.setSoftButtonID(SHOW_AVAILABLE_ID);
        mShowAvailable.setText(getTranslatedText(R.string.sdl_available));
        mShowAvailable.setType(SoftButtonType.SBT_TEXT);
        mShowAvailable.setIsHighlighted(false);
        mShowAvailable.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowInProgress = new SoftButton();
        mShowInProgress.setSoftButtonID(SHOW_INPROGRESS_ID);
        mShowInProgress.setText(getTranslatedText(R.string.sdl_inprogress));
        mShowInProgress.setType(SoftButtonType.SBT_TEXT);
        mShowInProgress.setIsHighlighted(false);
        mShowInProgress.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowCompleted = new SoftButton();
        mShowCompleted.setSoftButtonID(SHOW_COMPLETED_ID);
        mShowCompleted.setText(getTranslatedText(R.string.sdl_completed));
        mShowCompleted.setType(SoftButtonType.SBT_TEXT);
        mShowCompleted.setIsHighlighted(false);
        mShowCompleted.setSystemAction(SystemAction.DEFAULT_ACTION);
    }

    void setJobDetailsSoftButtons() {
        // Buttons for browsing and acting on a job. Reserve, Next, Previous and Dashboard appear
        // on available-job screens; the others are chosen per screen in showJobDetails,
        // showAfterReserve and showCallNavigate.
        mShowReserve = new SoftButton();
        mShowReserve.setSoftButtonID(SHOW_RESERVE_ID);
        mShowReserve.setText(getTranslatedText(R.string.sdl_reserve));
        mShowReserve.setType(SoftButtonType.SBT_TEXT);
        mShowReserve.setIsHighlighted(false);
        mShowReserve.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowNext = new SoftButton();
        mShowNext.setSoftButtonID(SHOW_NEXT_ID);
        mShowNext.setText(getTranslatedText(R.string.sdl_next));
        mShowNext.setType(SoftButtonType.SBT_TEXT);
        mShowNext.setIsHighlighted(false);
        mShowNext.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowPrevious = new SoftButton();
        mShowPrevious.setSoftButtonID(SHOW_PREVIOUS_ID);
        mShowPrevious.setText(getTranslatedText(R.string.sdl_previous));
        mShowPrevious.setType(SoftButtonType.SBT_TEXT);
        mShowPrevious.setIsHighlighted(false);
        mShowPrevious.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowDashboard = new SoftButton();
        mShowDashboard.setSoftButtonID(SHOW_DASHBOARD_ID);
        mShowDashboard.setText(getTranslatedText(R.string.sdl_dashboard));
        mShowDashboard.setType(SoftButtonType.SBT_TEXT);
        mShowDashboard.setIsHighlighted(false);
        mShowDashboard.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowDetails = new SoftButton();
        mShowDetails.setSoftButtonID(SHOW_DETAILS_ID);
        mShowDetails.setText(getTranslatedText(R.string.sdl_details));
        mShowDetails.setType(SoftButtonType.SBT_TEXT);
        mShowDetails.setIsHighlighted(false);
        mShowDetails.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowFullDetails = new SoftButton();
        mShowFullDetails.setSoftButtonID(SHOW_FULL_DETAILS_ID);
        mShowFullDetails.setText(getTranslatedText(R.string.sdl_details));
        mShowFullDetails.setType(SoftButtonType.SBT_TEXT);
        mShowFullDetails.setIsHighlighted(false);
        mShowFullDetails.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowJob = new SoftButton();
        mShowJob.setSoftButtonID(SHOW_JOB_ID);
        mShowJob.setText(getTranslatedText(R.string.sdl_show));
        mShowJob.setType(SoftButtonType.SBT_TEXT);
        mShowJob.setIsHighlighted(false);
        // STEAL_FOCUS asks the head unit to bring the app to the foreground when the button is
        // pressed, since this button sits on the new-job alert, which can appear while another app
        // is showing.
        mShowJob.setSystemAction(SystemAction.STEAL_FOCUS);

        mShowCancel = new SoftButton();
        mShowCancel.setSoftButtonID(SHOW_CANCEL_ID);
        mShowCancel.setText(getTranslatedText(R.string.sdl_cancel));
        mShowCancel.setType(SoftButtonType.SBT_TEXT);
        mShowCancel.setIsHighlighted(false);
        mShowCancel.setSystemAction(SystemAction.DEFAULT_ACTION);
    }

    void setCallNavigateSoftButtons() {
        // Call and Navigate go to callSender and navigateSender, which use the current
        // jobForReservation's phone and coordinates.
        mShowCall = new SoftButton();
        mShowCall.setSoftButtonID(SHOW_CALL_ID);
        mShowCall.setText(getTranslatedText(R.string.sdl_call));
        mShowCall.setType(SoftButtonType.SBT_TEXT);
        mShowCall.setIsHighlighted(false);
        mShowCall.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowNavigate = new SoftButton();
        mShowNavigate.setSoftButtonID(SHOW_NAVIGATE_ID);
        mShowNavigate.setText(getTranslatedText(R.string.sdl_navigate));
        mShowNavigate.setType(SoftButtonType.SBT_TEXT);
        mShowNavigate.setIsHighlighted(false);
        mShowNavigate.setSystemAction(SystemAction.DEFAULT_ACTION);
    }

    void setTrackingSoftButtons() {
        // Tracking buttons for an in-progress job; showJobDetails shows Load for trackingStatus 0
        // and Delivered for trackingStatus 1.
        mShowPickUP = new SoftButton();
        mShowPickUP.setSoftButtonID(SHOW_PICKUP_ID);
        mShowPickUP.setText(getTranslatedText(R.string.sdl_load));
        mShowPickUP.setType(SoftButtonType.SBT_TEXT);
        mShowPickUP.setIsHighlighted(false);
        mShowPickUP.setSystemAction(SystemAction.DEFAULT_ACTION);

        mShowDelivered = new SoftButton();
        mShowDelivered.setSoftButtonID(SHOW_DELIVERED_ID);
        mShowDelivered.setText(getTranslatedText(R.string.sdl_delivered));
        mShowDelivered.setType(SoftButtonType.SBT_TEXT);
        mShowDelivered.setIsHighlighted(false);
        mShowDelivered.setSystemAction(SystemAction.DEFAULT_ACTION);
    }

    void getConcernedJobs(int CATEGORYID) {
        // Three paths. With a connected client it calls the server. With no client it creates one
        // and connects, and onConnect calls this method again once the socket is up. With a client
        // that exists but is disconnected, nothing happens.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            CATEGORY_ID = CATEGORYID;
            // Removing before adding keeps this service registered once, even when
            // getConcernedJobs runs many times against the same client.
            MeteorSingleton.getInstance().removeCallback(this);
            MeteorSingleton.getInstance().addCallback(this);
            Map<String, Object> m = new HashMap<>();
            m.put("categoryId", CATEGORYID);
            // The server answers with JSON that names the call; only a payload whose callName
            // matches is parsed. Any parsing failure is swallowed, and the steps after the try
            // block still run with whatever lists were left.
            MeteorSingleton.getInstance().call("getConcernedJobs", new Object[]{m}, new ResultListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("callName").equals("getConcernedJobs")) {
                            loadData(result);
                        }
                    } catch (Exception e) {
                    }
                    // Choice sets are rebuilt from the freshly loaded lists before anything refers
                    // to them. The counter is reset and the size re-read before showJobCounter
                    // draws the totals, and the subscription is renewed last, so its snapshot
                    // documents are counted against the new size.
                    createInitialAskICS();
                    createCompletedJobsICS();
                    createInProgressJobsICS();
                    createReserveICS();
                    avaialbleJobAddedCounter = 0;
                    availalbeJobSize = availableJobs.size();
                    sayWait();
                    showJobCounter();
                    subscriptionRelatedJobs(4);
                }

                @Override
                public void onError(String error, String reason, String stackTrace) {
                    // On a failed call the lists keep their previous contents; the sets and
                    // dashboard are redrawn from them, and the subscription is still renewed.
                    createCompletedJobsICS();
                    createInProgressJobsICS();
                    createReserveICS();
                    showJobCounter();
                    subscriptionRelatedJobs(4);
                }
            });
        } else if (!MeteorSingleton.hasInstance()) {
            // Builds the shared DDP client with an in-memory store for subscribed collections;
            // onDataAdded later reads the users collection through Common. connect returns before
            // the socket is open.
            MeteorSingleton.createInstance(getApplicationContext(), "wss://jobs.example:3000/websocket", new InMemoryDatabase());
            MeteorSingleton.getInstance().addCallback(this);
            MeteorSingleton.getInstance().connect();
        }
    }

    void getAcceptedJobs(int CATEGORYID) {
        // Refreshes only the accepted lists; availableJobs is left as is and the available total
        // comes from getCounterRelatedJobs afterwards.
        CATEGORY_ID = CATEGORYID;
        Map<String, Object> m = new HashMap<>();
        m.put("categoryId", CATEGORYID);
        MeteorSingleton.getInstance().call("getAcceptedJobs", new Object[]{m}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("callName").equals("getAcceptedJobs")) {
                        // loadDataV2 replaces the completed and in-progress lists, so the choice
                        // sets built next use the new entries and counters from 2000 and 3000.
                        loadDataV2(result);
                    }
                } catch (Exception e) {
                }
                createCompletedJobsICS();
                createInProgressJobsICS();
                createReserveICS();
                subscriptionRelatedJobs(4);
                getCounterRelatedJobs(4);

            }

            @Override
            public void onError(String error, String reason, String stackTrace) {
                createCompletedJobsICS();
                createInProgressJobsICS();
                createReserveICS();
            }
        });
    }

    void getCounterRelatedJobs(int CATEGORYID) {
        // Sends the category and the device's current GPS position; the reply's "response" integer
        // becomes the available total, and optInt gives 0 if it is missing.
        Map<String, Object> m = new HashMap<>();
        m.put("categoryId", CATEGORYID);
        m.put("lat", gpsTracker.getLatitude());
        m.put("lng", gpsTracker.getLongitude());
        MeteorSingleton.getInstance().call("getRelatedJobsCounter", new Object[]{m}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("callName").equals("getRelatedJobsCounter")) {
                        availalbeJobSize = jsonObject.optInt("response");
                        showJobCounter();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error, String reason, String stackTrace) {
            }
        });
    }

    void subscriptionRelatedJobs(int CATEGORYID) {
        // The subscription carries the same category and position as the counter call, plus a
        // limit of 5 documents. Its documents arrive one by one through onDataAdded.
        Map<String, Object> m = new HashMap<>();
        m.put("categoryId", CATEGORYID);
        m.put("lat", gpsTracker.getLatitude());
        m.put("lng", gpsTracker.getLongitude());
        m.put("limit", 5);
        if (relatedJobsSubscription != null) {
            MeteorSingleton.getInstance().unsubscribe(relatedJobsSubscription);
        }
        relatedJobsSubscription = MeteorSingleton.getInstance().subscribe("relatedJobs", new Object[]{m});
    }


    private void loadData(String result) {
        // Replaces all three lists with new objects before parsing, so if the status check fails
        // all three end up empty. A missing array or object inside the response is not a
        // JSONException; the exception that follows propagates to the caller's catch and leaves
        // the lists partly filled.
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            availableJobs = new ArrayList<>();
            completedJobs = new ArrayList<>();
            inProgressJobs = new ArrayList<>();
            if (common.getStatus(jsonObject1)) {
                JSONObject responseObject = jsonObject1.optJSONObject("response");
                // Available jobs come from getRelatedJobs; completed and in-progress come from the
                // two arrays under getAcceptedJobs in the same response.
                JSONArray relatedJobsArray = responseObject.optJSONArray("getRelatedJobs");

                for (int i = 0; i < relatedJobsArray.length(); i++) {
                    availableJobs.add(parseJSON(relatedJobsArray, i));
                }

                JSONObject acceptedJobsObject = responseObject.optJSONObject("getAcceptedJobs");
                JSONArray completedJobsArray = acceptedJobsObject.optJSONArray("completed");

                for (int i = 0; i < completedJobsArray.length(); i++) {
                    completedJobs.add(parseJSON(completedJobsArray, i));
                }

                JSONArray inprogressJobsArray = acceptedJobsObject.optJSONArray("inprogress");

                for (int i = 0; i < inprogressJobsArray.length(); i++) {
                    inProgressJobs.add(parseJSON(inprogressJobsArray, i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void loadDataV2(String result) {
        // Unlike loadData, it does not check the status and leaves availableJobs untouched.
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            completedJobs = new ArrayList<>();
            inProgressJobs = new ArrayList<>();

            JSONObject responseObject = jsonObject1.optJSONObject("response");
            JSONObject acceptedJobsObject = responseObject.optJSONObject("getAcceptedJobs");
            JSONArray completedJobsArray = acceptedJobsObject.optJSONArray("completed");
            JSONArray inprogressJobsArray = acceptedJobsObject.optJSONArray("inprogress");

            for (int i = 0; i < completedJobsArray.length(); i++) {
                completedJobs.add(parseJSON(completedJobsArray, i));
            }

            for (int i = 0; i < inprogressJobsArray.length(); i++) {
                inProgressJobs.add(parseJSON(inprogressJobsArray, i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SenderJobsEntity parseJSON(JSONArray jsonArray, int position) {
        // Logs the whole array each time one element is parsed, so a list of n jobs writes the
        // array n times.
        common.LogCatOutPut(jsonArray.toString());
        JSONObject jsonObject = jsonArray.optJSONObject(position);
        JSONObject origin_object = jsonObject.optJSONObject("origin");
        // Coordinates are read as [longitude, latitude]: index 0 goes to the longitude fields and
        // index 1 to the latitude fields, for both origin and destination.
        JSONArray loadAddress_coord = origin_object.optJSONObject("loc").optJSONArray("coordinates");
        JSONObject destination_object = jsonObject.optJSONObject("destination");
        String jobType = jsonObject.optString("jobType");
        SenderJobsEntity jobs = new SenderJobsEntity();
        jobs.JobID = jsonObject.optString("_id");
        jobs.title = jsonObject.optString("title");
        jobs.categoryId = jsonObject.optInt("categoryId");
        jobs.price = jsonObject.optDouble("price");
        jobs.description = jsonObject.optString("description");
        // Phone country code and mobile come from the nested senderDetails object; callSender and
        // navigateSender join them later.
        jobs.phoneCountryCode = jsonObject.optJSONObject("senderDetails").optString("phoneCountryCode");
        jobs.mobile = jsonObject.optJSONObject("senderDetails").optString("mobile");
        jobs.destination_full_address = AddressLocation.getAddressFromJSON(destination_object);
        jobs.origin_full_address = AddressLocation.getAddressFromJSON(origin_object);
        jobs.jobType = jobType;
        jobs.flag = jsonObject.optInt("flag");
        jobs.jobTimer = jsonObject.optInt("jobTimer");
        jobs.deliveryDate = jsonObject.optInt("deliveryDate");
        jobs.trackingStatus = jsonObject.optInt("trackingStatus");
        jobs.loadingDate = jsonObject.optInt("loadingDate");
        jobs.cDate = String.valueOf(jsonObject.optInt("cDate"));
        jobs.origin_region = origin_object.optString("region");
        jobs.origin_long = loadAddress_coord.optDouble(0);
        jobs.origin_lat = loadAddress_coord.optDouble(1);
        jobs.origin_country = origin_object.optString("country");
        jobs.origin_city = origin_object.optString("city");
        Location locationA = new Location("Loading Point A");
        locationA.setLatitude(jobs.origin_lat);
        locationA.setLongitude(jobs.origin_long);
        // Jobs whose type is "multiple" have no single destination, so their destination fields,
        // duration and distance keep their defaults.
        if (!jobType.equals("multiple")) {
            JSONArray deliveryAddress_coord = destination_object.optJSONObject("loc").optJSONArray("coordinates");
            jobs.destination_region = destination_object.optString("region");
            jobs.destination_long = deliveryAddress_coord.optDouble(0);
            jobs.destination_lat = deliveryAddress_coord.optDouble(1);
            jobs.destination_country = destination_object.optString("country");
            jobs.destination_city = destination_object.optString("city");
            jobs.duration = jsonObject.optInt("duration");
            Location locationB = new Location("Loading Point B");
            locationB.setLatitude(jobs.destination_lat);
            locationB.setLongitude(jobs.destination_long);
            // Location.distanceTo returns meters. Dividing by 1000 gives kilometers, so 12345 m
            // becomes 12.345 km before twoDecimalPlaces formats it.
            jobs.distance = common.twoDecimalPlaces(locationA.distanceTo(locationB) / 1000.0);
        }
        // Distance from the device's current GPS position to the loading point, in kilometers;
        // showJobDetails prints it for jobs that have been loaded.
        jobs.distance_from_current_location = locationA.distanceTo(gpsTracker.getLocation()) / 1000.0;
        return jobs;
    }

    /**
     * Builds a job the same way as parseJSON, but from a DDP document: the ID comes from the
     * document key, and there is no senderDetails object, so onDataAdded fills in the phone fields
     * from the users collection.
     */
    public SenderJobsEntity parseJSONObject(JSONObject jsonObject, String JobID) {
        JSONObject origin_object = jsonObject.optJSONObject("origin");
        JSONArray loadAddress_coord = origin_object.optJSONObject("loc").optJSONArray("coordinates");
        JSONObject destination_object = jsonObject.optJSONObject("destination");
        String jobType = jsonObject.optString("jobType");
        SenderJobsEntity jobs = new SenderJobsEntity();
        jobs.destination_full_address = AddressLocation.getAddressFromJSON(destination_object);
        jobs.origin_full_address = AddressLocation.getAddressFromJSON(origin_object);
        jobs.JobID = JobID;
        jobs.title = jsonObject.optString("title");
        jobs.categoryId = jsonObject.optInt("categoryId");
        jobs.price = jsonObject.optDouble("price");
        jobs.description = jsonObject.optString("description");
        jobs.jobType = jobType;
        jobs.flag = jsonObject.optInt("flag");
        jobs.jobTimer = jsonObject.optInt("jobTimer");
        jobs.deliveryDate = jsonObject.optInt("deliveryDate");
        jobs.trackingStatus = jsonObject.optInt("trackingStatus");
        jobs.loadingDate = jsonObject.optInt("loadingDate");
        jobs.cDate = String.valueOf(jsonObject.optInt("cDate"));
        jobs.origin_region = origin_object.optString("region");
        jobs.origin_long = loadAddress_coord.optDouble(0);
        jobs.origin_lat = loadAddress_coord.optDouble(1);
        jobs.origin_country = origin_object.optString("country");
        jobs.origin_city = origin_object.optString("city");
        Location locationA = new Location("Loading Point A");
        locationA.setLatitude(jobs.origin_lat);
        locationA.setLongitude(jobs.origin_long);
        if (!jobType.equals("multiple")) {
            JSONArray deliveryAddress_coord = destination_object.optJSONObject("loc").optJSONArray("coordinates");
            jobs.destination_region = destination_object.optString("region");
            jobs.destination_long = deliveryAddress_coord.optDouble(0);
            jobs.destination_lat = deliveryAddress_coord.optDouble(1);
            jobs.destination_country = destination_object.optString("country");
            jobs.destination_city = destination_object.optString("city");
            jobs.duration = jsonObject.optInt("duration");
            Location locationB = new Location("Loading Point B");
            locationB.setLatitude(jobs.destination_lat);
            locationB.setLongitude(jobs.destination_long);
            jobs.distance = common.twoDecimalPlaces(locationA.distanceTo(locationB) / 1000.0);
        }
        jobs.distance_from_current_location = locationA.distanceTo(gpsTracker.getLocation()) / 1000.0;
        return jobs;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startProxy does nothing if a proxy already exists, but every call here posts another
        // timeout. START_STICKY asks the system to restart the service after it is killed.
        startProxy();
        mConnectionHandler.postDelayed(mCheckConnectionRunnable, CONNECTION_TIMEOUT);
        return START_STICKY;
    }

    /**
     * Stops the service when the head unit has not started an HMI session within
     * CONNECTION_TIMEOUT.
     */
    private Runnable mCheckConnectionRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Queued runnables are dropped first, so no delayed step can reach the proxy after it is
        // disposed below.
        mHandler.removeCallbacksAndMessages(null);
        mConnectionHandler.removeCallbacksAndMessages(null);
        // Detaching from the shared DDP client stops callbacks into a destroyed service; the
        // client itself stays alive for the process.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        disposeSyncProxy();
        instance = null;
        super.onDestroy();
    }

    void getSdlSettings() {
        // Reads the head unit's current languages and asks to re-register only if one of them
        // differs from the registered pair. The registered fields change later, in
        // onChangeRegistrationResponse, and only on success.
        try {
            mCurrentHmiLanguage = proxy.getHmiDisplayLanguage();
            mCurrentSdlLanguage = proxy.getSdlLanguage();
            if (mCurrentHmiLanguage != null && mCurrentSdlLanguage != null) {
                if (mCurrentHmiLanguage.compareTo(mRegisteredAppHmiLanguage) != 0 || mCurrentSdlLanguage.compareTo(mRegisteredAppSdlLanguage) != 0) {
                    proxy.changeregistration(mCurrentSdlLanguage, mCurrentHmiLanguage, autoIncCorrId++);
                }
            }
        } catch (SdlException e) {
        }
    }

    public static SdlService getInstance() {
        return instance;
    }

    public SdlProxyALM getProxy() {
        return proxy;
    }

    public void startProxy() {
        Log.i(TAG, "Trying to start proxy");
        if (proxy == null) {
            try {

                Log.i(TAG, "Starting SDL Proxy");
                // Constructing SdlProxyALM begins the transport connection; its results arrive
                // through the listener callbacks implemented here.
                proxy = new SdlProxyALM(this, APP_NAME, false, APP_ID);

                // The registered languages are set to the desired ones as soon as the proxy is
                // built, since that is what this proxy registers with.
                mRegisteredAppSdlLanguage = mDesiredAppSdlLanguage;
                mRegisteredAppHmiLanguage = mDesiredAppHmiLanguage;
            } catch (SdlException e) {
                e.printStackTrace();
                // Stops the service only when no proxy could be built; a proxy that already
                // existed is left alone.
                if (proxy == null) {
                    stopSelf();
                }
            }
        }
    }

    public void disposeSyncProxy() {
        // The lock screen is turned off before the proxy is torn down, so it does not stay visible
        // once the connection is gone.
        LockScreenActivity.updateLockScreenStatus(LockScreenStatus.OFF);
        if (proxy != null) {
            try {
                proxy.dispose();
            } catch (SdlException e) {
                e.printStackTrace();
            }
            proxy = null;
        }
        // Resetting these flags makes the next HMI status after a new connection read the language
        // settings again.
        firstNonHmiNone = true;
        isVehicleDataSubscribed = false;
    }

    public void reset() {
        if (proxy != null) {
            try {
                // resetProxy keeps the same proxy object and reconnects it, so fields that hold
                // the proxy stay valid; without a proxy, a fresh one is started instead.
                proxy.resetProxy();
                firstNonHmiNone = true;
                isVehicleDataSubscribed = false;
            } catch (SdlException e) {
                e.printStackTrace();
                if (proxy == null) {
                    stopSelf();
                }
            }
        } else {
            startProxy();
        }
    }

    private void sendRpcRequest(final RPCRequest request) {
        // Assigns the next shared correlation ID just before sending, so the caller need not set
        // one.
        request.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(request);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void sendIcon() throws SdlException {
        // Skips the upload when the head unit already lists the icon. Otherwise it records the
        // correlation ID so onPutFileResponse can follow the upload with SetAppIcon.
        if (!mUploadedFiles.contains(ICON_FILENAME)) {
            iconCorrelationId = autoIncCorrId++;
            uploadImage(R.drawable.boxman_icon, ICON_FILENAME, iconCorrelationId, true);
        }
    }

    private void sendMyBoxmanIcon() throws SdlException {
        // The remaining send icon methods upload one drawable under a fixed name when that name is
        // not in mUploadedFiles. They differ only in resource and name, and do not record their
        // correlation IDs specially.
        if (!mUploadedFiles.contains(MYBOXMAN_FILENAME)) {
            uploadImage(R.drawable.ic_myboxman, MYBOXMAN_FILENAME, autoIncCorrId++, true);
        }
    }

    private void sendBagIcon() throws SdlException {
        if (!mUploadedFiles.contains(BAG_FILENAME)) {
            uploadImage(R.drawable.sync_bag, BAG_FILENAME, autoIncCorrId++, true);
        }
    }

    private void sendTickIcon() throws SdlException {
        if (!mUploadedFiles.contains(TICK_FILENAME)) {
            uploadImage(R.drawable.ic_tick, TICK_FILENAME, autoIncCorrId++, true);
        }
    }

    private void sendCrossIcon() throws SdlException {
        if (!mUploadedFiles.contains(CROSS_FILENAME)) {
            uploadImage(R.drawable.ic_cross, CROSS_FILENAME, autoIncCorrId++, true);
        }
    }

    private void sendSuitcaseIcon() throws SdlException {
        if (!mUploadedFiles.contains(SUITCASE_FILENAME)) {
            uploadImage(R.drawable.sync_suitcase, SUITCASE_FILENAME, autoIncCorrId++, true);
        }
    }

    private void sendCarIcon() throws SdlException {
        if (!mUploadedFiles.contains(CAR_FILENAME)) {
            uploadImage(R.drawable.sync_car, CAR_FILENAME, autoIncCorrId++, true);
        }
    }

    private void sendVanIcon() throws SdlException {
        if (!mUploadedFiles.contains(VAN_FILENAME)) {
            uploadImage(R.drawable.sync_van, VAN_FILENAME, autoIncCorrId++, true);
        }
    }

    private void uploadImage(int iconResId, String iconName, int correlationId, boolean overwrite) {
        // Builds a PNG PutFile. The overwrite argument is passed to setPersistentFile, and the map
        // entry is stored before sending, so a quick response can still find the file name.
        PutFile putFile = new PutFile();
        putFile.setFileType(FileType.GRAPHIC_PNG);
        putFile.setSdlFileName(iconName);
        putFile.setCorrelationID(correlationId);
        putFile.setPersistentFile(overwrite);
        putFile.setSystemFile(false);
        // contentsOfResource returns null when the resource can't be read, and that null is set as
        // the bulk data.
        putFile.setBulkData(contentsOfResource(iconResId));
        mPutFileMap.put(putFile.getCorrelationID(), putFile.getSdlFileName());
        try {
            proxy.sendRPCRequest(putFile);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private byte[] contentsOfResource(int resource) {
        InputStream is = null;
        try {
            is = getResources().openRawResource(resource);
            // available() only sizes the output buffer to start with; the loop below reads in
            // 4096-byte steps until read returns -1, so the whole resource is copied even when
            // available() underestimates.
            ByteArrayOutputStream os = new ByteArrayOutputStream(is.available());
            byte[] buffer = new byte[4096];
            int count = -1;
            while ((count = is.read(buffer)) >= 0) {
                os.write(buffer, 0, count);
            }
            return os.toByteArray();
        } catch (IOException e) {
            // A read failure is logged and null is returned; the stream is still closed in the
            // finally block.
            Log.w(TAG, "Can't read icon file", e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProxyClosed(String info, Exception e, SdlDisconnectedReason reason) {
        // A null exception also fails the instanceof test, so it resets too. Among SDL exceptions,
        // a cycled proxy or disabled Bluetooth stops the service, and every other cause resets the
        // proxy.
        if (!(e instanceof SdlException)) {
            Log.v(TAG, "reset proxy in onproxy closed");
            reset();
        } else {
            SdlException se = ((SdlException) e);
            if (se.getSdlExceptionCause() != SdlExceptionCause.SDL_PROXY_CYCLED && se.getSdlExceptionCause() != SdlExceptionCause.BLUETOOTH_DISABLED) {
                Log.v(TAG, "reset proxy in onproxy closed");
                reset();
            } else {
                stopSelf();
            }
        }
    }

    @Override
    public void onOnHMIStatus(OnHMIStatus notification) {
        // On the first HMI_FULL the button labels are reloaded, in case the locale changed since
        // onCreate. The welcome is shown and spoken, and jobs are requested 6000 ms later, once
        // the welcome has had time to finish.
        if (notification.getHmiLevel().equals(HMILevel.HMI_FULL)) {
            if (notification.getFirstRun()) {
                mShowAvailable.setText(getTranslatedText(R.string.sdl_available));
                mShowInProgress.setText(getTranslatedText(R.string.sdl_inprogress));
                mShowCompleted.setText(getTranslatedText(R.string.sdl_completed));

                mShowReserve.setText(getTranslatedText(R.string.sdl_reserve));
                mShowNext.setText(getTranslatedText(R.string.sdl_next));
                mShowPrevious.setText(getTranslatedText(R.string.sdl_previous));
                mShowDashboard.setText(getTranslatedText(R.string.sdl_dashboard));
                mShowDetails.setText(getTranslatedText(R.string.sdl_details));
                mShowFullDetails.setText(getTranslatedText(R.string.sdl_details));

                mShowCall.setText(getTranslatedText(R.string.sdl_call));
                mShowNavigate.setText(getTranslatedText(R.string.sdl_navigate));

                mShowPickUP.setText(getTranslatedText(R.string.sdl_load));
                mShowDelivered.setText(getTranslatedText(R.string.sdl_delivered));

                mShowJob.setText(getTranslatedText(R.string.sdl_show));
                mShowCancel.setText(getTranslatedText(R.string.sdl_cancel));

                performWelcomeMessage();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getConcernedJobs(CATEGORY_ID);
                    }
                }, 6000);
            }
        }
        // The first status that is not HMI_NONE reads the language settings and nothing else. The
        // icon upload and timeout removal are in the else branch, so they run only on a first-run
        // status that is HMI_NONE or that arrives after firstNonHmiNone was cleared.
        if (!notification.getHmiLevel().equals(HMILevel.HMI_NONE) && firstNonHmiNone) {
            firstNonHmiNone = false;
            getSdlSettings();
        } else {
            if (notification.getFirstRun()) {
                try {
                    sendIcon();
                } catch (SdlException e) {
                    e.printStackTrace();
                }
                mConnectionHandler.removeCallbacksAndMessages(null);
            }
            // Every HMI_BACKGROUND status that reaches the else branch checks the languages again.
            if (notification.getHmiLevel().equals(HMILevel.HMI_BACKGROUND)) {
                getSdlSettings();
            }
        }
    }

    private void uploadFile(String keyName) {
        // Looks up a drawable by key name in a fixed package, decodes it to a bitmap and
        // re-encodes it as PNG. If the name does not resolve, getIdentifier returns 0 and
        // decodeResource yields null.
        if (keyName != null) {
            Resources resources = getInstance().getResources();
            int resourceId = resources.getIdentifier(keyName, "drawable", "com.syroren.myboxman");
            Bitmap bitmap = BitmapFactory.decodeResource(getInstance().getResources(), resourceId);
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the encoded bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
            PutFile putFileRequest = new PutFile();
            putFileRequest.setSdlFileName(keyName + ".png");
            putFileRequest.setFileType(FileType.GRAPHIC_PNG);
            putFileRequest.setSystemFile(false);
            putFileRequest.setPersistentFile(true);
            putFileRequest.setCorrelationID(autoIncCorrId++);
            putFileRequest.setBulkData(outstr.toByteArray());
            // Recorded before sending, like uploadImage, so onPutFileResponse can add the name to
            // mUploadedFiles.
            mPutFileMap.put(putFileRequest.getCorrelationID(), putFileRequest.getSdlFileName());
            try {
                outstr.close();
                proxy.sendRPCRequest(putFileRequest);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        }
    }

    private void performWelcomeMessage() {
        common.LogCatOutPut("Welcome message spoker: " + WELCOME_SPEAK);
        try {
            // Shows the first welcome line centered, then queues one Speak request holding all
            // three chunks, which the head unit reads in order.
            proxy.show(getTranslatedText(R.string.sdl_welcome_chunk1), null, TextAlignment.CENTERED, autoIncCorrId++);
            Vector<TTSChunk> chunks = new Vector<>();
            TTSChunk tts1 = new TTSChunk();
            tts1.setText(getTranslatedText(R.string.sdl_welcome_chunk1));
            tts1.setType(SpeechCapabilities.TEXT);
            chunks.add(tts1);

            TTSChunk tts2 = new TTSChunk();
            tts2.setText(getTranslatedText(R.string.sdl_welcome_chunk2));
            tts2.setType(SpeechCapabilities.TEXT);
            chunks.add(tts2);

            TTSChunk tts3 = new TTSChunk();
            tts3.setText(getTranslatedText(R.string.sdl_welcome_chunk3));
            tts3.setType(SpeechCapabilities.TEXT);
            chunks.add(tts3);
            proxy.speak(chunks, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void showJobDetails() {
        // Builds the job screen from jobForReservation and CURRENT_JOBS: three text lines, an
        // optional fourth, a category image and a set of soft buttons. It also replaces the voice
        // commands to match the screen.
        try {
            Vector<SoftButton> softButtons = new Vector<>();
            String title = "";
            String address = "";
            String distanceWithPrice = "";
            Location currentLocation = gpsTracker.getLocation();
            Location loadLocation = new Location("point B");
            loadLocation.setLatitude(jobForReservation.origin_lat);
            loadLocation.setLongitude(jobForReservation.origin_long);
            // The distance is measured from the live GPS position each time, not taken from the
            // stored distance, so it changes as the vehicle moves.
            float meters = currentLocation.distanceTo(loadLocation);
            title = getTranslatedText(R.string.sdl_title) + ": " + jobForReservation.title;
            String to = "";
            if (!jobForReservation.jobType.equals("multiple")) {
                to = " " + getTranslatedText(R.string.sdl_to) + ": " + jobForReservation.destination_city;
            }
            address = getTranslatedText(R.string.sdl_from) + ": " + jobForReservation.origin_city + to;
            // The comma-to-dot replacement keeps decimals as dots under locales that format with
            // commas. For example, 2345.6 m becomes "2.35km", and a price of 12.5 becomes "12.50
            // €".
            distanceWithPrice = getTranslatedText(R.string.sdl_distance) + ": " + String.format("%.2f", (meters / 1000.0)).replace(",", ".") + "km" + " | " + getTranslatedText(R.string.sdl_price) + ": " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " €";
            String noFirstLine = null;
            if (CURRENT_JOBS == ID_AVAILABLE) {
                common.LogCatOutPut("Available jobs clicked");
                softButtons.add(mShowFullDetails);
                softButtons.add(mShowReserve);
                softButtons.add(mShowPrevious);
                softButtons.add(mShowNext);
                softButtons.add(mShowDashboard);
                currentMenu = MENU_AVAILABLE;
                // Next and Previous set isIncremented, so moving through the available list keeps
                // the commands already added; the first display, or any display without that flag,
                // rebuilds them.
                if (!isIncremented) {
                    addAvailableJobMenu();
                } else {
                    isIncremented = false;
                }
            } else if (CURRENT_JOBS == ID_INPROGRESS) {
                common.LogCatOutPut("Inprogress jobs clicked");
                common.LogCatOutPut("Reserve Job status: " + jobForReservation.trackingStatus);
                currentMenu = MENU_INPROGRESS;
                softButtons.add(mShowFullDetails);
                // trackingStatus 0 offers Load, 1 offers Delivered and adds a fourth line with the
                // distance, and any other value shows the delivered summary with only Dashboard.
                if (jobForReservation.trackingStatus == 0) {
                    softButtons.add(mShowNavigate);
                    softButtons.add(mShowCall);
                    softButtons.add(mShowPickUP);
                    noFirstLine = null;
                    addInProgressJobMenu(DISPLAY_PICKUP);
                } else if (jobForReservation.trackingStatus == 1) {
                    softButtons.add(mShowNavigate);
                    softButtons.add(mShowCall);
                    softButtons.add(mShowDelivered);
                    noFirstLine = getTranslatedText(R.string.sdl_details_1) + " " + common.twoDecimalPlaces(jobForReservation.distance_from_current_location).replace(",", ".") + " " + getTranslatedText(R.string.sdl_details_2);
                    addInProgressJobMenu(DISPLAY_DELIVERY);
                } else {
                    title = getTranslatedText(R.string.sdl_delivered_title);
                    address = getTranslatedText(R.string.sdl_delivered_1) + " " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " " + getTranslatedText(R.string.sdl_euros);
                    distanceWithPrice = null;
                    noFirstLine = getTranslatedText(R.string.sdl_delivered_2);
                    addInProgressJobMenu(DISPLAY_NONE);
                    // The delivered summary removes the Details button that every in-progress
                    // screen adds first.
                    softButtons.remove(mShowFullDetails);
                    softButtons.add(mShowDashboard);
                }
            } else if (CURRENT_JOBS == ID_COMPLETED) {
                common.LogCatOutPut("Complete jobs clicked");
                currentMenu = MENU_COMPLETED;
                softButtons.add(mShowDashboard);
                // Completed jobs get only Dashboard, and their menu is rebuilt without a details
                // command.
                addCompleteJobMenu();
            }
            Image jobImage = getCategoryImage();
            // The Show request carries all four text fields; null fields here, such as noFirstLine
            // for a pickup screen, are left out of the request.
            proxy.show(title, address, distanceWithPrice, noFirstLine, jobImage, softButtons, null, TextAlignment.LEFT_ALIGNED, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    Image getCategoryImage() {
        // Returns a dynamic image named after the job's category and uploads that file if it is
        // missing. The reference goes out right away, while the upload may still be in flight.
        Image _jobImage = new Image();
        if (jobForReservation.categoryId == 1) {
            _jobImage.setValue(BAG_FILENAME);
            try {
                sendBagIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (jobForReservation.categoryId == 2) {
            _jobImage.setValue(SUITCASE_FILENAME);
            try {
                sendSuitcaseIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (jobForReservation.categoryId == 3) {
            _jobImage.setValue(CAR_FILENAME);
            try {
                sendCarIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (jobForReservation.categoryId == 4) {
            _jobImage.setValue(VAN_FILENAME);
            try {
                sendVanIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        }
        _jobImage.setImageType(ImageType.DYNAMIC);
        return _jobImage;
    }

    private void showAfterReserve() {
        // Confirmation screen with a fixed title, empty lines and Dashboard and Details buttons.
        try {
            Vector<SoftButton> softButtons = new Vector<>();
            softButtons.add(mShowDashboard);
            softButtons.add(mShowDetails);
            String title = getTranslatedText(R.string.sdl_reserved_1);
            String address = "";
            String randomCode = "";
            String deliveryCode = "";
            proxy.show(title, address, randomCode, deliveryCode, null, softButtons, null, TextAlignment.CENTERED, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void showInProgressJobPickUp(String pickupCode) {
        // Shows the pickup code, passed in as randomCode, on the third line with no buttons, so
        // the driver can read it to the customer.
        try {
            String title = "To confirm the pick up please provide the";
            String address = "following code to the customer :";
            String randomCode = pickupCode;
            String deliveryCode = "";
            proxy.show(title, address, randomCode, deliveryCode, null, null, null, TextAlignment.CENTERED, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void alertNewJob() {
        // Alert for a job added after the snapshot: spoken and shown for 7000 ms. Show jumps to
        // the newest available job; Cancel has no case in onOnButtonPress.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_new_job));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_new_job));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        List<SoftButton> alertButtons = new ArrayList<>();
        alertButtons.add(mShowJob);
        alertButtons.add(mShowCancel);
        alert.setSoftButtons(alertButtons);
        // Send failures on the alert methods are ignored with no log.
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertNoJobs() {
        // Played when no jobs are available: from showJobCounter at most once, and from the
        // Available button, the Available command or a "yes" to the initial question.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_no_available_job));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_no_available_job));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertNoInProgressJobs() {
        // The in-progress and completed empty alerts stay up for 4000 ms, shorter than the 7000 ms
        // of the other alerts.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_no_inprogress_job));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_no_inprogress_job));
        alert.setDuration(4000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertNoCompletedJobs() {
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_no_completed_job));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_no_completed_job));
        alert.setDuration(4000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertNoMore() {
        // Played when Next is pressed at the last index of selectedJobs.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_no_next_job));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_no_next_job));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertNoNumber() {
        // Played by callSender when the job has no phone country code.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_no_phone_number));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_no_phone_number));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertNoPrevious() {
        // Played when Previous is pressed at index 0.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_no_previous_job));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_no_previous_job));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertReserveJobGreetings() {
        // Played 3000 ms after a successful acceptJob, just before showCallNavigate draws the
        // client screen.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_reserved_1));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_reserved_1));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertJobPickUP() {
        // Played after confirmPickupBoxman reports success.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_loading_confirmed));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_loading_confirmed));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertAlreadyDelivered() {
        // Played when the delivery update returns status 10.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_already_delivered));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_already_delivered));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertAlreadyLoaded() {
        // Played when the pickup confirmation returns status 20.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(getTranslatedText(R.string.sdl_already_loaded));
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_already_loaded));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertAlreadyReserved() {
        // Uses fixed English text rather than a string resource, so it is not translated.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText("Job is no more available and have been taken");
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1("Job is no more available and have been taken");
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    void alertJobDelivered(String msg) {
        // Speaks the message passed in, but displays the fixed delivered string, so what is heard
        // and what is shown can differ.
        Vector<TTSChunk> chunks = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText(msg);
        tts1.setType(SpeechCapabilities.TEXT);
        chunks.add(tts1);
        Alert alert = new Alert();
        alert.setTtsChunks(chunks);
        alert.setAlertText1(getTranslatedText(R.string.sdl_delivered_job));
        alert.setDuration(7000);
        alert.setProgressIndicator(true);
        alert.setCorrelationID(autoIncCorrId++);
        try {
            proxy.sendRPCRequest(alert);
        } catch (SdlException e) {

        }
    }

    private void showDeliveredJob() {
        // Centered thank-you with the price formatted to two decimals and a dot separator; no
        // buttons are attached.
        try {
            String result = "Your account has been credited of " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " Euros";
            proxy.show("Thank you for your delivery !", result, "", "", null, null, null, TextAlignment.CENTERED, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void showCallNavigate() {
        // Client screen for a reserved job: the name and mobile come from acceptJobDetails, and
        // the price from jobForReservation. It then replaces the commands with the reserve set.
        try {
            Vector<SoftButton> softButtons = new Vector<>();
            softButtons.add(mShowFullDetails);
            softButtons.add(mShowCall);
            softButtons.add(mShowNavigate);
            softButtons.add(mShowDashboard);
            String title = "";
            String address = "";
            String distanceWithPrice = "";
            // optJSONObject returns null when "response" is missing, and the optString call on
            // that null then throws, so this screen needs a stored acceptJob response.
            title = getTranslatedText(R.string.sdl_clientname) + ": " + acceptJobDetails.optJSONObject("response").optString("fullName");
            address = getTranslatedText(R.string.sdl_phone_number) + ": " + acceptJobDetails.optJSONObject("response").optString("mobile");
            distanceWithPrice = getTranslatedText(R.string.sdl_price) + ": " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " €";
            proxy.show(title, address, distanceWithPrice, null, null, softButtons, null, TextAlignment.LEFT_ALIGNED, autoIncCorrId++);
            addJobForReserveMenu();
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void showJobCounter() {
        // Dashboard with the three totals and the three list buttons. currentMenu is set before
        // addMenuCommands, so the deletion step removes the job-screen commands rather than the
        // dashboard's own.
        try {
            Vector<SoftButton> softButtons = new Vector<>();
            softButtons.add(mShowAvailable);
            softButtons.add(mShowInProgress);
            softButtons.add(mShowCompleted);
            currentMenu = MENU_DASHBOARD;
            addMenuCommands();
            String jobStatus = getTranslatedText(R.string.sdl_jobstatus);
            // The available total is availalbeJobSize, not the list size, so a server counter from
            // getCounterRelatedJobs shows here even when availableJobs holds fewer entries.
            String available = availalbeJobSize + " " + getTranslatedText(R.string.sdl_available);
            String inprogress = inProgressJobs.size() + " " + getTranslatedText(R.string.sdl_inprogress);
            String completed = completedJobs.size() + " " + getTranslatedText(R.string.sdl_completed);
            Image jobImage = new Image();
            jobImage.setValue(MYBOXMAN_FILENAME);
            try {
                sendMyBoxmanIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
            jobImage.setImageType(ImageType.DYNAMIC);
            proxy.show(jobStatus, available, inprogress, completed, jobImage, softButtons, null, TextAlignment.LEFT_ALIGNED, autoIncCorrId++);
            // With 3 jobs on the first dashboard, the question speaks the first chunk, "3" and the
            // second chunk, and the flags then block any further question for this instance.
            if (availalbeJobSize > 0 && !isPerformAsk && firstRun) {
                String message = getTranslatedText(R.string.sdl_aroundjobs_chunk1) + " " + availalbeJobSize + " " + getTranslatedText(R.string.sdl_aroundjobs_chunk2);
                performInitialAskICS(message, availalbeJobSize + " " + getTranslatedText(R.string.sdl_aroundjobs_chunk3));
                isPerformAsk = true;
                firstRun = false;
            }
            if (availalbeJobSize == 0 && !isPerformAsk && !isAvailableMore) {
                alertNoJobs();
                isAvailableMore = true;
            }
            isPerformAsk = true;
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void deleteMenuForDashboard() {
        // Runs when the dashboard is being built. It deletes every job-screen command still in
        // toDelete, each in its own try block, so one failed delete does not skip the rest.
        try {
            if (toDelete.contains(MENU_DASHBOARD)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DASHBOARD, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_DASHBOARD));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_RESERVE)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_RESERVE, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_RESERVE));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Reserve");
        }
        try {
            if (toDelete.contains(MENU_PREVIOUS)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_PREVIOUS, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_PREVIOUS));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_NEXT)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_NEXT, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_NEXT));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting IN Progress jobs");
        }
        try {
            if (toDelete.contains(MENU_DETAILS)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DETAILS, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_DETAILS));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Completing");
        }
        try {
            if (toDelete.contains(MENU_NAVIGATE)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_NAVIGATE, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_NAVIGATE));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Navigate");
        }
        try {
            if (toDelete.contains(MENU_CALL)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_CALL, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_CALL));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_PICKUP)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_PICKUP, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_PICKUP));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_DELIVERED)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DELIVERED, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_DELIVERED));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
    }

    void deleteMenuForInProgress() {
        // Runs when an in-progress job screen is being built. It removes the dashboard's four
        // commands that are still recorded, so they can't appear alongside the job's commands.
        try {
            if (toDelete.contains(MENU_REFRESH)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_REFRESH, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_REFRESH));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_COMPLETED)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_COMPLETED, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_COMPLETED));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_AVAILABLE)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_AVAILABLE, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_AVAILABLE));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_INPROGRESS)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_INPROGRESS, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_INPROGRESS));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
    }

    void deleteMenuForComplete() {
        // Same removal as for in-progress screens, for the completed job screen, which adds only
        // Dashboard afterwards.
        try {
            if (toDelete.contains(MENU_REFRESH)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_REFRESH, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_REFRESH));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_INPROGRESS)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_INPROGRESS, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_INPROGRESS));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_AVAILABLE)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_AVAILABLE, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_AVAILABLE));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_COMPLETED)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_COMPLETED, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_COMPLETED));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
    }

    void deleteMenuForAvailable() {
        // Same dashboard-command removal, ahead of the available job screen's Dashboard, Details,
        // Reserve, Previous and Next.
        try {
            if (toDelete.contains(MENU_REFRESH)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_REFRESH, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_REFRESH));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_INPROGRESS)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_INPROGRESS, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_INPROGRESS));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_AVAILABLE)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_AVAILABLE, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_AVAILABLE));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_COMPLETED)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_COMPLETED, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_COMPLETED));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
    }

    void deleteMenuForReserve() {
        // Before the reserve screen, it removes Next, Previous and Reserve, while Dashboard and
        // Details stay as listed in that screen's help prompt.
        try {
            if (toDelete.contains(MENU_NEXT)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_NEXT, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_NEXT));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_PREVIOUS)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_PREVIOUS, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_PREVIOUS));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
        try {
            if (toDelete.contains(MENU_RESERVE)) {
                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_RESERVE, autoIncCorrId++);
                proxy.sendRPCRequest(delCmd);
                toDelete.remove(Integer.valueOf(MENU_RESERVE));
            }
        } catch (SdlException e) {
            common.LogCatOutPut("Problem Deleting Available Jobs");
        }
    }

    void deleteMenuCommands() {
        // Each deleteMenuForX removes the commands that other screens may have left and that
        // should not be on screen X, where X is the screen about to be built.
        if (currentMenu == MENU_DASHBOARD) {
            deleteMenuForDashboard();
        }
        if (currentMenu == MENU_INPROGRESS) {
            deleteMenuForInProgress();
        }
        if (currentMenu == MENU_COMPLETED) {
            deleteMenuForComplete();
        }
        if (currentMenu == MENU_AVAILABLE) {
            deleteMenuForAvailable();
        }
        if (currentMenu == MENU_RESERVE) {
            deleteMenuForReserve();
        }
    }

    void addMenuCommands() {
        // Deletes the job-screen commands, then adds Refresh, Available, In Progress and
        // Completed. Each ID goes into toDelete once, so later screens know to remove it.
        deleteMenuCommands();
        try {
            Vector<String> vrCommands = new Vector(Arrays.asList("Refresh"));
            proxy.addCommand(MENU_REFRESH, "REFRESH", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_REFRESH)) {
                toDelete.add(MENU_REFRESH);
            }
            vrCommands = new Vector(Arrays.asList("Available Jobs"));
            proxy.addCommand(MENU_AVAILABLE, "AVAILABLE JOBS", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_AVAILABLE)) {
                toDelete.add(MENU_AVAILABLE);
            }
            vrCommands = new Vector(Arrays.asList("In Progress Jobs"));
            proxy.addCommand(MENU_INPROGRESS, "IN PROGRESS JOBS", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_INPROGRESS)) {
                toDelete.add(MENU_INPROGRESS);
            }
            vrCommands = new Vector(Arrays.asList("SenderCompleted Jobs"));
            proxy.addCommand(MENU_COMPLETED, "COMPLETED JOBS", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_COMPLETED)) {
                toDelete.add(MENU_COMPLETED);
            }
            // The first argument is the help prompt listing the phrases; the second is the timeout
            // prompt. Any exception while adding is ignored, so a partial failure leaves only the
            // commands added before it.
            proxy.setGlobalProperties("Refresh, Available Jobs, In progress jobs, SenderCompleted Jobs,", "Time out", autoIncCorrId++);
        } catch (Exception e) {

        }
    }

    void addCompleteJobMenu() {
        // currentMenu must be set before deleteMenuCommands so the completed screen's cleanup
        // removes the dashboard commands.
        currentMenu = MENU_COMPLETED;
        deleteMenuCommands();
        try {
            Vector<String> vrCommands = new Vector(Arrays.asList("Dashboard"));
            proxy.addCommand(MENU_DASHBOARD, "DASHBOARD", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_DASHBOARD)) {
                toDelete.add(MENU_DASHBOARD);
            }
            proxy.setGlobalProperties("Dashboard,", "Time out", autoIncCorrId++);
        } catch (Exception e) {

        }
        isInProgressMenu = false;
    }

    void addAvailableJobMenu() {
        // The available screen gets Dashboard, Details, Reserve, Previous and Next, each recorded
        // in toDelete once, with a help prompt listing the same five.
        currentMenu = MENU_AVAILABLE;
        deleteMenuCommands();
        try {
            Vector<String> vrCommands = new Vector(Arrays.asList("Dashboard"));
            proxy.addCommand(MENU_DASHBOARD, "DASHBOARD", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_DASHBOARD)) {
                toDelete.add(MENU_DASHBOARD);
            }
            vrCommands = new Vector(Arrays.asList("Details"));
            proxy.addCommand(MENU_DETAILS, "DETAILS", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_DETAILS)) {
                toDelete.add(MENU_DETAILS);
            }
            vrCommands = new Vector(Arrays.asList("Reserve"));
            proxy.addCommand(MENU_RESERVE, "RESERVE", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_RESERVE)) {
                toDelete.add(MENU_RESERVE);
            }
            vrCommands = new Vector(Arrays.asList("Previous"));
            proxy.addCommand(MENU_PREVIOUS, "PREVIOUS", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_PREVIOUS)) {
                toDelete.add(MENU_PREVIOUS);
            }
            vrCommands = new Vector(Arrays.asList("Next"));
            proxy.addCommand(MENU_NEXT, "NEXT", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_NEXT)) {
                toDelete.add(MENU_NEXT);
            }
            proxy.setGlobalProperties("Dashboard, Details, Reserve, Previous, Next,", "Time out", autoIncCorrId++);
        } catch (Exception e) {

        }
        isInProgressMenu = false;
    }

    void addInProgressJobMenu(int status) {
        // Common in-progress commands come first. The status argument then adds Load or Delivered
        // and deletes the other, or, for DISPLAY_NONE, strips everything except Dashboard.
        currentMenu = MENU_INPROGRESS;
        deleteMenuCommands();
        try {
            Vector<String> vrCommands = new Vector(Arrays.asList("Dashboard"));
            proxy.addCommand(MENU_DASHBOARD, "DASHBOARD", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_DASHBOARD)) {
                toDelete.add(MENU_DASHBOARD);
            }
            vrCommands = new Vector(Arrays.asList("Navigate"));
            proxy.addCommand(MENU_NAVIGATE, "NAVIGATE", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_NAVIGATE)) {
                toDelete.add(MENU_NAVIGATE);
            }
            vrCommands = new Vector(Arrays.asList("Call"));
            proxy.addCommand(MENU_CALL, "CALL", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_CALL)) {
                toDelete.add(MENU_CALL);
            }
            vrCommands = new Vector(Arrays.asList("Details"));
            proxy.addCommand(MENU_DETAILS, "DETAILS", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_DETAILS)) {
                toDelete.add(MENU_DETAILS);
            }
            String deletedReference = "Dashboard, Navigate, Call, Details,";
            if (status == DISPLAY_PICKUP) {
                vrCommands = new Vector(Arrays.asList("Load"));
                proxy.addCommand(MENU_PICKUP, "LOAD", vrCommands, autoIncCorrId++);
                if (!toDelete.contains(MENU_PICKUP)) {
                    toDelete.add(MENU_PICKUP);
                }
                deletedReference = "Dashboard, Navigate, Call, Details,Load,";
                try {
                    // In pickup mode a leftover Delivered command from an earlier job is removed,
                    // so only Load applies.
                    if (toDelete.contains(MENU_DELIVERED)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DELIVERED, autoIncCorrId++);
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_DELIVERED));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
            } else if (status == DISPLAY_DELIVERY) {
                vrCommands = new Vector(Arrays.asList("SenderDelivered"));
                proxy.addCommand(MENU_DELIVERED, "DELIVERED", vrCommands, autoIncCorrId++);
                if (!toDelete.contains(MENU_DELIVERED)) {
                    toDelete.add(MENU_DELIVERED);
                }
                deletedReference = "Dashboard, Navigate, Call, Details,SenderDelivered,";
                try {
                    if (toDelete.contains(MENU_PICKUP)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_PICKUP, autoIncCorrId++);
                        // isDelivered is raised only when a Load command was present to delete,
                        // which points navigation at the delivery address.
                        isDelivered = true;
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_PICKUP));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
            } else if (status == DISPLAY_NONE) {
                // A delivered job keeps only Dashboard, so each per-job command still recorded is
                // deleted here.
                try {
                    if (toDelete.contains(MENU_PICKUP)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_PICKUP, autoIncCorrId++);
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_PICKUP));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
                try {
                    if (toDelete.contains(MENU_DELIVERED)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DELIVERED, autoIncCorrId++);
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_DELIVERED));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
                try {
                    if (toDelete.contains(MENU_CALL)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_CALL, autoIncCorrId++);
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_CALL));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
                try {
                    if (toDelete.contains(MENU_NAVIGATE)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_NAVIGATE, autoIncCorrId++);
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_NAVIGATE));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
                try {
                    if (toDelete.contains(MENU_DETAILS)) {
                        DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DETAILS, autoIncCorrId++);
                        proxy.sendRPCRequest(delCmd);
                        toDelete.remove(Integer.valueOf(MENU_DETAILS));
                    }
                } catch (SdlException e) {
                    common.LogCatOutPut("Problem Deleting Available Jobs");
                }
                deletedReference = "Dashboard,";
            }
            // The help prompt lists the phrases still active for this mode, built up in
            // deletedReference above.
            proxy.setGlobalProperties(deletedReference, "Time out", autoIncCorrId++);
        } catch (Exception e) {

        }
        isInProgressMenu = true;
    }

    void addJobForReserveMenu() {
        // The reserve screen adds Navigate and Call on top of what deleteMenuForReserve leaves,
        // and lists the full phrase set in the help prompt.
        currentMenu = MENU_RESERVE;
        deleteMenuCommands();
        try {
            Vector<String> vrCommands = new Vector(Arrays.asList("Navigate"));
            proxy.addCommand(MENU_NAVIGATE, "NAVIGATE", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_NAVIGATE)) {
                toDelete.add(MENU_NAVIGATE);
            }
            vrCommands = new Vector(Arrays.asList("Call"));
            proxy.addCommand(MENU_CALL, "CALL", vrCommands, autoIncCorrId++);
            if (!toDelete.contains(MENU_CALL)) {
                toDelete.add(MENU_CALL);
            }
            proxy.setGlobalProperties("Dashboard, Navigate, Call, Details", "Time out", autoIncCorrId++);
        } catch (Exception e) {

        }
        isReserveMenu = true;
    }

    private void uploadImages() {
        // Asks the head unit for its stored files; onListFilesResponse replaces mUploadedFiles
        // with the answer.
        sendRpcRequest(new ListFiles());
    }

    @Override
    public void onListFilesResponse(final ListFilesResponse response) {
        Log.i(TAG, "onListFilesResponse from SDL ");
        // Only a response with a file list replaces the known names; otherwise the current list
        // stays as it is.
        if (response != null && response.getFilenames() != null) {
            mUploadedFiles = new ArrayList<String>(response.getFilenames());
        }
    }

    @Override
    public void onPutFileResponse(PutFileResponse response) {
        Log.i(TAG, "onPutFileResponse from SDL");
        // The name is found by the correlation ID stored before sending; a response for a request
        // that was not recorded is ignored.
        String fileName = mPutFileMap.get(response.getCorrelationID());
        if (response.getSuccess() && fileName != null) {
            if (mUploadedFiles == null) {
                mUploadedFiles = new ArrayList<String>();
            }
            if (!mUploadedFiles.contains(fileName))
                mUploadedFiles.add(fileName);

            // Once the icon upload succeeds, it becomes the app icon. The SetAppIcon request is
            // sent only after the file exists on the head unit.
            if (response.getCorrelationID() == iconCorrelationId) {
                SetAppIcon setAppIcon = new SetAppIcon();
                setAppIcon.setSdlFileName(ICON_FILENAME);
                setAppIcon.setCorrelationID(autoIncCorrId++);
                try {
                    proxy.sendRPCRequest(setAppIcon);
                } catch (SdlException e) {
                }
            }

        }
    }

    @Override
    public void onOnLockScreenNotification(OnLockScreenStatus notification) {
        // Passes the head unit's lock screen decision straight to the lock screen activity.
        LockScreenActivity.updateLockScreenStatus(notification.getShowLockScreen());
    }

    private void clearLockScreen() {
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK; NO_HISTORY
        // keeps the activity out of the back stack once the user leaves it.
        Intent i = new Intent(getApplicationContext(), UserSelectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
        lockscreenDisplayed = false;
    }

    @Override
    public void onOnCommand(OnCommand notification) {
        // Handles the voice and menu commands added by the add menu methods, mostly mirroring the
        // soft-button cases in onOnButtonPress. A command with no ID is ignored.
        Integer id = notification.getCmdID();
        if (id != null) {
            // Both Dashboard and Refresh delete the job choice sets and reload with category 4,
            // while the dashboard button reloads with CATEGORY_ID.
            if (id == MENU_DASHBOARD || id == MENU_REFRESH) {
                deleteChoiceSets();
                getConcernedJobs(4);
            } else if (id == MENU_AVAILABLE) {
                CURRENT_JOBS = ID_AVAILABLE;
                selectedJobs = availableJobs;
                // The check uses the available total, not availableJobs.size(), before reading the
                // first entry.
                if (availalbeJobSize > 0) {
                    jobForReservation = selectedJobs.get(0);
                    jobForReservationIndex = 0;
                    sayListingDetails(jobForReservation);
                    showJobDetails();
                } else {
                    alertNoJobs();
                }
            } else if (id == MENU_INPROGRESS) {
                selectedJobs = inProgressJobs;
                CURRENT_JOBS = ID_INPROGRESS;
                // No jobs plays an alert, one job goes straight to its details, and two or more
                // open the in-progress choice set, whose answer comes back through jobAction.
                if (selectedJobs.size() == 0) {
                    alertNoInProgressJobs();
                } else if (selectedJobs.size() == 1) {
                    jobForReservation = selectedJobs.get(0);
                    jobForReservationIndex = 0;
                    showJobDetails();
                } else {
                    performInProgressJobICS(getTranslatedText(R.string.sdl_inprogress_jobs), getTranslatedText(R.string.sdl_inprogress_jobs));
                }
            } else if (id == MENU_COMPLETED) {
                selectedJobs = completedJobs;
                CURRENT_JOBS = ID_COMPLETED;
                if (selectedJobs.size() == 0) {
                    alertNoCompletedJobs();
                } else if (selectedJobs.size() == 1) {
                    jobForReservation = selectedJobs.get(0);
                    jobForReservationIndex = 0;
                    showJobDetails();
                } else {
                    performCompletedJobICS(getTranslatedText(R.string.sdl_completed_jobs), getTranslatedText(R.string.sdl_completed_jobs));
                }
            } else if (id == MENU_RESERVE) {
                if (jobForReservation != null) {
                    performReserveICS("");
                }
            } else if (id == MENU_DETAILS) {
                if (jobForReservation != null) {
                    showScrollableMessage();
                }
            } else if (id == MENU_NEXT) {
                // Next and Previous move within selectedJobs: for a list of 3, Next works from
                // index 0 and 1, and the alert plays at index 2.
                if (jobForReservationIndex < selectedJobs.size() - 1) {
                    jobForReservationIndex += 1;
                    jobForReservation = selectedJobs.get(jobForReservationIndex);
                    isIncremented = true;
                    sayListingDetails(jobForReservation);
                    showJobDetails();
                } else {
                    alertNoMore();
                }

            } else if (id == MENU_PREVIOUS) {
                if (jobForReservationIndex != 0) {
                    jobForReservationIndex -= 1;
                    jobForReservation = selectedJobs.get(jobForReservationIndex);
                    isIncremented = true;
                    sayListingDetails(jobForReservation);
                    showJobDetails();
                } else {
                    alertNoPrevious();
                }
            } else if (id == MENU_NAVIGATE) {
                navigateSender();

            } else if (id == MENU_CALL) {
                callSender();
            } else if (id == MENU_PICKUP) {
                sayPickedUp(getTranslatedText(R.string.sdl_pickup_chunk1));
            } else if (id == MENU_DELIVERED) {
                // The Delivered command calls the server at once, unlike sayDelivered, which waits
                // 6000 ms first.
                updateDelivery(jobForReservation.JobID);
            }
        }
    }

    void refreshListings() {
        // Deletes one command per available job, using ID 100 plus the index, so job 2 maps to
        // 102. It then clears the list; clear empties the old object, including through
        // selectedJobs if it refers to it, before a new list is assigned.
        SenderJobsEntity job;
        for (int jobIndex = 0; jobIndex < availalbeJobSize; jobIndex++) {
            job = availableJobs.get(jobIndex);
            try {
                proxy.deleteCommand(jobIndex + 100, autoIncCorrId++);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        }
        availableJobs.clear();
        availableJobs = new ArrayList<SenderJobsEntity>();
    }

    void sayListingDetails(SenderJobsEntity jobs) {
        String to = "";
        // Speaks one line with title, origin, optional destination city, distance from the current
        // position and price, all with dot decimals.
        Location currentLocation = gpsTracker.getLocation();
        Location loadLocation = new Location("point B");
        loadLocation.setLatitude(jobs.origin_lat);
        loadLocation.setLongitude(jobs.origin_long);
        float meters = currentLocation.distanceTo(loadLocation);
        try {
            if (!jobs.jobType.equals("multiple")) {
                to = " " + getTranslatedText(R.string.sdl_to) + " " + jobs.destination_city;
            }
            proxy.speak(getTranslatedText(R.string.sdl_job) + " " + jobs.title + " " + getTranslatedText(R.string.sdl_from) + " " + jobs.origin_city + to + " " + getTranslatedText(R.string.sdl_details_chunk1) + " " + String.format("%.2f", (meters / 1000.0)).replace(",", ".") + " kilometers  " + getTranslatedText(R.string.sdl_details_chunk2) + " " + String.format("%.2f", jobs.price).replace(",", ".") + " euros", autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void performReserveICS(String commandText) {
        String reserve = getTranslatedText(R.string.sdl_undertake);
        try {
            // Shows the reserve yes/no set by voice and touch for up to 100000 ms. The answer
            // arrives in onPerformInteractionResponse as RESERVE_YES_CHOICE or RESERVE_NO_CHOICE.
            proxy.performInteraction(reserve, reserve, RESER_BID_CHOICESET, getTranslatedText(R.string.sdl_help), getTranslatedText(R.string.sdl_timeout), InteractionMode.BOTH, 100000,
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void choiceSetOffer(String commandText) {
        try {
            // Shows the offer yes/no set with the given text as the first prompt.
            proxy.performInteraction(commandText, getTranslatedText(R.string.sdl_next_job_details), OFFER_CHOICESET, getTranslatedText(R.string.sdl_help), getTranslatedText(R.string.sdl_timeout), InteractionMode.BOTH, 100000,
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void choiceSetRepeat(String commandText) {
        try {
            // Shows the repeat yes/no set with a fixed English body text.
            proxy.performInteraction(commandText, "Do you want me to Repeat Jobs?", REPEAT_CHOICESET, getTranslatedText(R.string.sdl_help), getTranslatedText(R.string.sdl_timeout), InteractionMode.BOTH, 100000,
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void choiceSetConfirmation() {
        try {
            // Shows the confirmation yes/no set; sayConfirmedReserved calls it right after its
            // spoken question.
            proxy.performInteraction(getTranslatedText(R.string.sdl_job_confirmation_prompt), getTranslatedText(R.string.sdl_job_confirmation_reserve), CONFIRMATION_CHOICESET, getTranslatedText(R.string.sdl_help), getTranslatedText(R.string.sdl_timeout), InteractionMode.BOTH, 100000,
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void performListingAlert(ListingAlert listingAlert) {
        // Shows listingAlert's OfferName as the first alert line and its OfferID as the second,
        // with no speech or buttons.
        String uniqueId = listingAlert.OfferID;
        String jobListing = listingAlert.OfferName;

        Alert msg = new Alert();
        msg.setAlertText1(jobListing);
        msg.setAlertText2(uniqueId);
        msg.setCorrelationID(++autoIncCorrId);

        try {
            proxy.sendRPCRequest(msg);
        } catch (SdlException e) {
        }
    }

    @Override
    public void onAddCommandResponse(AddCommandResponse response) {
        // Log-only handlers like this one record the result code; the show, speak and choice-set
        // requests above take no action on their responses.
        Log.i(TAG, "AddCommand response from SDL: " + response.getResultCode().name());
    }

    @Override
    public void onOnPermissionsChange(OnPermissionsChange notification) {
        Log.i(TAG, "Permision changed: " + notification);
    }

    @Override
    public void onSubscribeVehicleDataResponse(SubscribeVehicleDataResponse response) {
        // Only a successful subscription sets the flag; a failed response leaves it unchanged.
        if (response.getSuccess()) {
            Log.i(TAG, "Subscribed to vehicle data");
            isVehicleDataSubscribed = true;
        }
    }

    private void createInitialAskICS() {
        // Builds the yes/no set for the initial question. Choice IDs 30 and 31 take tick and cross
        // images, "yes" or "ok" selects yes and "no" selects no. A missing proxy skips the
        // creation.
        try {
            Choice yesChoice = new Choice();
            yesChoice.setChoiceID(SHOW_AVAILABLE_YES_CHOICE);
            yesChoice.setMenuName("YES");
            yesChoice.setVrCommands(new Vector(Arrays.asList("yes", "ok")));
            Image yesImage = new Image();
            yesImage.setValue(TICK_FILENAME);
            // The tick and cross uploads start here and are referenced by name right away; the
            // images show once their uploads succeed.
            try {
                sendTickIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
            yesImage.setImageType(ImageType.DYNAMIC);
            yesChoice.setImage(yesImage);

            Choice noChoice = new Choice();
            noChoice.setChoiceID(SHOW_AVAILABLE_NO_CHOICE);
            noChoice.setMenuName("NO");
            noChoice.setVrCommands(new Vector(Arrays.asList("no")));
            Image noImage = new Image();
            noImage.setValue(CROSS_FILENAME);
            try {
                sendCrossIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
            noImage.setImageType(ImageType.DYNAMIC);
            noChoice.setImage(noImage);
            if (proxy != null) {
                proxy.createInteractionChoiceSet(new Vector(Arrays.asList(yesChoice, noChoice)), INITIAL_ASK_CHOICESET, autoIncCorrId++);
            }
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void createAvailableJobsICS() {
        // Builds one choice per available job up to availalbeJobSize, with IDs from 1000, then
        // creates the set under an ID 150 higher than the last one.
        try {
            List<Choice> choices = new ArrayList<>();
            COUNTER_JOBS_AVAILABLE = 1000;
            for (int i = 0; i < availalbeJobSize; i++) {
                choices.add(getAvailableJobChoice(availableJobs.get(i), i));
            }
            AVAILABLE_JOB_CHOICESET += 150;
            proxy.createInteractionChoiceSet(new Vector(choices), AVAILABLE_JOB_CHOICESET, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void createInProgressJobsICS() {
        // Builds the in-progress set by hand, with choice IDs from 2000. The set ID is
        // pre-incremented, so performInProgressJobICS and deleteChoiceSets see the same new value.
        List<Choice> choices = new ArrayList<>();
        CreateInteractionChoiceSet createChoiceSet = null;
        COUNTER_JOBS_INPROGRESS = 2000;
        for (int i = 0; i < inProgressJobs.size(); i++) {
            choices.add(getInProgressJobChoice(inProgressJobs.get(i), i));
        }
        createChoiceSet = new CreateInteractionChoiceSet();
        createChoiceSet.setCorrelationID(autoIncCorrId++);
        createChoiceSet.setInteractionChoiceSetID(++INPROGRESS_JOB_CHOICESET);
        createChoiceSet.setChoiceSet(choices);
        try {
            // A null proxy skips the send; the pre-incremented set ID is kept regardless.
            if (proxy != null) {
                proxy.sendRPCRequest(createChoiceSet);
            }
        } catch (SdlException e) {
        }
    }

    private void createCompletedJobsICS() {
        // Same as the in-progress builder, with choice IDs from 3000 and the completed set ID.
        List<Choice> choices = new ArrayList<>();
        CreateInteractionChoiceSet createChoiceSet = null;
        COUNTER_JOBS_COMPLETED = 3000;
        for (int i = 0; i < completedJobs.size(); i++) {
            choices.add(getCompletedJobChoice(completedJobs.get(i), i));
        }
        createChoiceSet = new CreateInteractionChoiceSet();
        createChoiceSet.setCorrelationID(autoIncCorrId++);
        createChoiceSet.setInteractionChoiceSetID(++COMPLETED_JOB_CHOICESET);
        createChoiceSet.setChoiceSet(choices);
        // The general catch also covers a missing proxy, so a reload before connection skips this
        // set without stopping the caller.
        try {
            proxy.sendRPCRequest(createChoiceSet);
        } catch (SdlException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createReserveICS() {
        // Reserve prompt set: choice 100 for yes and 101 for no, with the same images and voice
        // phrases as the initial question, created under RESER_BID_CHOICESET.
        try {
            Choice yesChoice = new Choice();
            yesChoice.setChoiceID(RESERVE_YES_CHOICE);
            yesChoice.setMenuName("YES");
            Image yesImage = new Image();
            yesImage.setValue(TICK_FILENAME);
            try {
                sendTickIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
            yesImage.setImageType(ImageType.DYNAMIC);
            yesChoice.setImage(yesImage);
            yesChoice.setVrCommands(new Vector(Arrays.asList("yes", "ok")));
            Choice noChoice = new Choice();
            noChoice.setChoiceID(RESERVE_NO_CHOICE);
            noChoice.setMenuName("NO");
            noChoice.setVrCommands(new Vector(Arrays.asList("no")));
            Image noImage = new Image();
            noImage.setValue(CROSS_FILENAME);
            try {
                sendCrossIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
            noImage.setImageType(ImageType.DYNAMIC);
            noChoice.setImage(noImage);
            proxy.createInteractionChoiceSet(new Vector(Arrays.asList(yesChoice, noChoice)), RESER_BID_CHOICESET, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void performAvailableJobICS(String title, String body) {
        // Each job set is shown by its current static ID with fixed English help and timeout
        // prompts, for up to 100000 ms by voice or touch.
        try {
            proxy.performInteraction(title, body, AVAILABLE_JOB_CHOICESET, "Help", "Timeout", InteractionMode.BOTH, 100000, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void performInitialAskICS(String title, String body) {
        try {
            proxy.performInteraction(title, body, INITIAL_ASK_CHOICESET, "Help", "Timeout", InteractionMode.BOTH, 100000, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void performCompletedJobICS(String title, String body) {
        try {
            proxy.performInteraction(title, body, COMPLETED_JOB_CHOICESET, "Help", "Timeout", InteractionMode.BOTH, 100000, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void performInProgressJobICS(String title, String body) {
        try {
            proxy.performInteraction(title, body, INPROGRESS_JOB_CHOICESET, "Help", "Timeout", InteractionMode.BOTH, 100000, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    Choice getAvailableJobChoice(SenderJobsEntity job, int position) {
        // Each job choice takes the next counter value as its ID and uses the job title as both
        // menu text and voice phrase, so two jobs with the same title share a voice command.
        Choice newChoice = new Choice();
        newChoice.setChoiceID(COUNTER_JOBS_AVAILABLE++);
        newChoice.setMenuName(job.title);
        newChoice.setVrCommands(new Vector(Arrays.asList(job.title)));
        Image jobImage = new Image();
        // Same category-to-image mapping as getCategoryImage, uploading the image once if the head
        // unit lacks it.
        if (job.categoryId == 1) {
            jobImage.setValue(BAG_FILENAME);
            try {
                if (!mUploadedFiles.contains(BAG_FILENAME)) {
                    sendBagIcon();
                }
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 2) {
            jobImage.setValue(SUITCASE_FILENAME);
            try {
                if (!mUploadedFiles.contains(SUITCASE_FILENAME)) {
                    sendSuitcaseIcon();
                }
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 3) {
            jobImage.setValue(CAR_FILENAME);
            try {
                if (!mUploadedFiles.contains(CAR_FILENAME)) {
                    sendCarIcon();
                }
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 4) {
            jobImage.setValue(VAN_FILENAME);
            try {
                if (!mUploadedFiles.contains(VAN_FILENAME)) {
                    sendVanIcon();
                }
            } catch (SdlException e) {
                e.printStackTrace();
            }
        }
        jobImage.setImageType(ImageType.DYNAMIC);
        newChoice.setImage(jobImage);
        return newChoice;
    }

    Choice getInProgressJobChoice(SenderJobsEntity job, int position) {
        // In-progress choices use the 2000-based counter; jobAction subtracts 2000 to find the job
        // in inProgressJobs.
        Choice newChoice = new Choice();
        newChoice.setChoiceID(COUNTER_JOBS_INPROGRESS++);
        newChoice.setMenuName(job.title);
        newChoice.setVrCommands(new Vector(Arrays.asList(job.title)));
        Image jobImage = new Image();
        if (job.categoryId == 1) {
            jobImage.setValue(BAG_FILENAME);
            try {
                sendBagIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 2) {
            jobImage.setValue(SUITCASE_FILENAME);
            try {
                sendSuitcaseIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 3) {
            jobImage.setValue(CAR_FILENAME);
            try {
                sendCarIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 4) {
            jobImage.setValue(VAN_FILENAME);
            try {
                sendVanIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        }
        jobImage.setImageType(ImageType.DYNAMIC);
        newChoice.setImage(jobImage);
        return newChoice;
    }

    Choice getCompletedJobChoice(SenderJobsEntity job, int position) {
        // Completed choices use the 3000-based counter; jobAction subtracts 3000 to find the job
        // in completedJobs.
        Choice newChoice = new Choice();
        newChoice.setChoiceID(COUNTER_JOBS_COMPLETED++);
        newChoice.setMenuName(job.title);
        newChoice.setVrCommands(new Vector(Arrays.asList(job.title)));
        Image jobImage = new Image();
        if (job.categoryId == 1) {
            jobImage.setValue(BAG_FILENAME);
            try {
                sendBagIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 2) {
            jobImage.setValue(SUITCASE_FILENAME);
            try {
                sendSuitcaseIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 3) {
            jobImage.setValue(CAR_FILENAME);
            try {
                sendCarIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        } else if (job.categoryId == 4) {
            jobImage.setValue(VAN_FILENAME);
            try {
                sendVanIcon();
            } catch (SdlException e) {
                e.printStackTrace();
            }
        }
        jobImage.setImageType(ImageType.DYNAMIC);
        common.LogCatOutPut("IN Progress job choice");
        newChoice.setImage(jobImage);
        return newChoice;
    }

    private void createOfferInteractionChoiceSet() {
        // Offer yes/no set with choice IDs 3 and 4 and no images.
        try {
            Choice yesChoice = new Choice();
            yesChoice.setChoiceID(OFFER_YES_CHOICE);
            yesChoice.setMenuName("YES");
            yesChoice.setVrCommands(new Vector(Arrays.asList("yes", "ok")));

            Choice noChoice = new Choice();
            noChoice.setChoiceID(OFFER_NO_CHOICE);
            noChoice.setMenuName("NO");
            noChoice.setVrCommands(new Vector(Arrays.asList("no")));

            proxy.createInteractionChoiceSet(new Vector(Arrays.asList(yesChoice, noChoice)), OFFER_CHOICESET, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void createRepeatInteractionSet() {
        // Repeat yes/no set with choice IDs 5 and 6 and no images.
        try {
            Choice yesChoice = new Choice();
            yesChoice.setChoiceID(REPEAT_YES_CHOICE);
            yesChoice.setMenuName("YES");
            yesChoice.setVrCommands(new Vector(Arrays.asList("yes", "ok")));

            Choice noChoice = new Choice();
            noChoice.setChoiceID(REPEAT_NO_CHOICE);
            noChoice.setMenuName("NO");
            noChoice.setVrCommands(new Vector(Arrays.asList("no")));

            proxy.createInteractionChoiceSet(new Vector(Arrays.asList(yesChoice, noChoice)), REPEAT_CHOICESET, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    private void createConfirmationInteractionSet() {
        // Confirmation yes/no set with choice IDs 7 and 8 and no images.
        try {
            Choice yesChoice = new Choice();
            yesChoice.setChoiceID(CONFIRMATION_YES_CHOICE);
            yesChoice.setMenuName("YES");
            yesChoice.setVrCommands(new Vector(Arrays.asList("yes", "ok")));

            Choice noChoice = new Choice();
            noChoice.setChoiceID(CONFIRMATION_NO_CHOICE);
            noChoice.setMenuName("NO");
            noChoice.setVrCommands(new Vector(Arrays.asList("no")));

            proxy.createInteractionChoiceSet(new Vector(Arrays.asList(yesChoice, noChoice)), CONFIRMATION_CHOICESET, autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOnVehicleData(OnVehicleData notification) {
        // Vehicle data only produces a log line.
        Log.i(TAG, "Vehicle data notification from SDL");
    }

    @Override
    public void onOnDriverDistraction(OnDriverDistraction notification) {
    }

    @Override
    public void onAddSubMenuResponse(AddSubMenuResponse response) {
        Log.i(TAG, "AddSubMenu response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onCreateInteractionChoiceSetResponse(CreateInteractionChoiceSetResponse response) {
        Log.i(TAG, "CreateInteractionChoiceSet response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onAlertResponse(AlertResponse response) {
        Log.i(TAG, "Alert response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onDeleteCommandResponse(DeleteCommandResponse response) {
        Log.i(TAG, "DeleteCommand response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onDeleteInteractionChoiceSetResponse(DeleteInteractionChoiceSetResponse response) {
        Log.i(TAG, "DeleteInteractionChoiceSet response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onDeleteSubMenuResponse(DeleteSubMenuResponse response) {
        Log.i(TAG, "DeleteSubMenu response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onPerformInteractionResponse(PerformInteractionResponse response) {
        // Unsuccessful interactions, such as a timeout or cancellation, are ignored. Reserve and
        // initial-question choices are matched explicitly, and every other choice ID is treated as
        // a job choice.
        if (response.getSuccess()) {
            int choiceID = response.getChoiceID();
            switch (choiceID) {
                case RESERVE_YES_CHOICE:
                    // Reserving needs both a current job and its ID; otherwise "yes" does nothing.
                    if (jobForReservation != null && jobForReservation.JobID != null) {
                        sayWait();
                        acceptJob(jobForReservation.JobID);
                    }
                    break;
                case RESERVE_NO_CHOICE:
                    sayNotReserved();
                    break;

                case SHOW_AVAILABLE_YES_CHOICE:
                    sayWait();
                    // After the spoken wait, the first available job is selected 2000 ms later.
                    // jobAction(0) then speaks it, since 0 is below 2000, and shows it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CURRENT_JOBS = ID_AVAILABLE;
                            selectedJobs = availableJobs;
                            if (availalbeJobSize > 0) {
                                jobForReservation = selectedJobs.get(0);
                                jobForReservationIndex = 0;
                                jobAction(jobForReservationIndex);
                            } else {
                                alertNoJobs();
                            }
                        }
                    }, 2000);

                    break;
                case SHOW_AVAILABLE_NO_CHOICE:
                    sayCancelled();
                    break;
                default:
                    // Job choices from the in-progress or completed sets go to jobAction, which
                    // relies on selectedJobs still referring to the list the set was built from.
                    jobAction(choiceID);
                    break;
            }
        }
    }

    void jobAction(int choiceId) {
        // Converts a job choice ID back to an index and shows that job. An empty or missing
        // selectedJobs does nothing.
        if (selectedJobs != null && selectedJobs.size() != 0) {
            // Completed job choices start at 3000, in progress job choices at 2000
            if (choiceId >= 3000) {
                // Choice 3001 gives index 1 and choice 2000 gives index 0; any lower value keeps
                // the current index and only speaks the current job.
                jobForReservationIndex = choiceId - 3000;
            } else if (choiceId >= 2000) {
                jobForReservationIndex = choiceId - 2000;
            } else {
                sayListingDetails(jobForReservation);
            }
            // The bounds check guards against a choice from an older set whose list has since
            // shrunk.
            if (jobForReservationIndex >= 0 && jobForReservationIndex < selectedJobs.size()) {
                jobForReservation = selectedJobs.get(jobForReservationIndex);
                showJobDetails();
            }
        }
    }

    void sayOfferDetails() {
        // Speaks the next available job on each call; after the last one, the cursor returns to
        // zero and the offer question is asked.
        if (offerIndex < availalbeJobSize) {
            SenderJobsEntity jobs = availableJobs.get(offerIndex);
            offerIndex++;
            sayListingDetails(jobs);
        } else {
            offerIndex = 0;
            choiceSetOffer("Do you want details of first Job agains?");
        }
    }

    void sayJobNoMore() {
        // Spoken when acceptJob returns status 20.
        try {
            proxy.speak("JOB IS NO MORE AVAILABLE AND HAVE BEEN TAKEN BY SOMEONE ELSE, SORRY!",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayYouAlreadyReserved() {
        // Spoken when acceptJob returns status 30.
        try {
            proxy.speak("YOU HAVE ALREADY RESERVED THE JOB",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayWait() {
        // Spoken before a reload or reservation call, since those results arrive later.
        try {
            proxy.speak("Please wait, updating jobs",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayNoMore() {
        try {
            proxy.speak("There is no next job",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayNoPrevious() {
        try {
            proxy.speak("There is no previous job",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayProblem(String msg) {
        // A null message falls back to the default. optString returns an empty string for a
        // missing "message" key, which is not null, so the default does not apply to it.
        try {
            if (msg == null) {
                msg = "Problem Reserving Job";
            }
            proxy.speak(msg,
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayCancelled() {
        try {
            proxy.speak("Operation Cancelled",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayConfirmedReserved() {
        // The spoken question and the confirmation set are two requests; the head unit receives
        // the Speak first.
        try {
            proxy.speak("Are you sure you want to reserve the confirmation",
                    autoIncCorrId++);
            choiceSetConfirmation();
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayDelivered(String msg) {
        // Speaks, then waits 6000 ms before sending the delivery update, using whatever job is
        // current when the delay ends.
        try {
            proxy.speak(msg,
                    autoIncCorrId++);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateDelivery(jobForReservation.JobID);
                }
            }, 6000);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayPickedUp(String msg) {
        // Speaks, then 6000 ms later fetches the job's pickup code, which getJobDetails passes on
        // to confirmPickupBoxman.
        try {
            proxy.speak(msg,
                    autoIncCorrId++);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getJobDetails(jobForReservation.JobID);
                }
            }, 6000);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayReserved() {
        // After 2000 ms the view switches to the in-progress layout for the same job, which draws
        // its pickup screen.
        try {
            proxy.speak("Thank you for reserving this delivery mission",
                    autoIncCorrId++);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CURRENT_JOBS = ID_INPROGRESS;
                    showJobDetails();
                }
            }, 2000);

        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayNewOffers(int number) {
        // Speaks the given count inside a fixed English question.
        try {
            proxy.speak("You have " + number + " Jobs around you, Do you want to see details",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayOperationCancelled() {
        try {
            proxy.speak("Operation Cancelled",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayNoInProgressJobs() {
        try {
            proxy.speak("You don't have in progress job",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayNoCompletedJobs() {
        try {
            proxy.speak("You don't have completed job",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayNotReserved() {
        try {
            proxy.speak("Job reservation cancelled",
                    autoIncCorrId++);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void sayScrollableDetails(Vector<TTSChunk> chunks) {
        // Speaks prepared chunks; showScrollableMessage calls it right after its scrollable text.
        try {
            proxy.speak(chunks,
                    autoIncCorrId++);

        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResetGlobalPropertiesResponse(ResetGlobalPropertiesResponse response) {
        // The global property, timer, show and speak responses below are logged only.
        Log.i(TAG, "ResetGlobalProperties response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onSetGlobalPropertiesResponse(SetGlobalPropertiesResponse response) {
        Log.i(TAG, "SetGlobalProperties response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onSetMediaClockTimerResponse(SetMediaClockTimerResponse response) {
        Log.i(TAG, "SetMediaClockTimer response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onShowResponse(ShowResponse response) {
        Log.i(TAG, "Show response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onSpeakResponse(SpeakResponse response) {
        Log.i(TAG, "SpeakCommand response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnButtonEvent(OnButtonEvent notification) {
        Log.i(TAG, "OnButtonEvent notification from SDL: " + notification);
    }

    @Override
    public void onOnButtonPress(OnButtonPress notification) {
        Log.i(TAG, "OnButtonPress notification from SDL: " + notification);
        // Only custom buttons are handled, through the soft button IDs; hardware buttons only
        // appear in the log.
        switch (notification.getButtonName()) {
            case CUSTOM_BUTTON:
                switch (notification.getCustomButtonName()) {
                    case SHOW_AVAILABLE_ID:
                        CURRENT_JOBS = ID_AVAILABLE;
                        selectedJobs = availableJobs;
                        // Same as the Available command: the first job is spoken and shown when
                        // the total is above zero.
                        if (availalbeJobSize > 0) {
                            jobForReservation = selectedJobs.get(0);
                            jobForReservationIndex = 0;
                            sayListingDetails(jobForReservation);
                            showJobDetails();
                        } else {
                            alertNoJobs();
                        }
                        break;
                    case SHOW_INPROGRESS_ID:
                        selectedJobs = inProgressJobs;
                        CURRENT_JOBS = ID_INPROGRESS;
                        if (selectedJobs.size() == 0) {
                            alertNoInProgressJobs();
                        } else if (selectedJobs.size() == 1) {
                            jobForReservation = selectedJobs.get(0);
                            jobForReservationIndex = 0;
                            showJobDetails();
                        } else {
                            // Unlike the command path, the choice prompts here use fixed English
                            // titles instead of string resources.
                            performInProgressJobICS("In Progress Jobs", "In Progress Jobs");
                        }
                        break;
                    case SHOW_COMPLETED_ID:
                        selectedJobs = completedJobs;
                        CURRENT_JOBS = ID_COMPLETED;
                        if (selectedJobs.size() == 0) {
                            alertNoCompletedJobs();
                        } else if (selectedJobs.size() == 1) {
                            jobForReservation = selectedJobs.get(0);
                            jobForReservationIndex = 0;
                            showJobDetails();
                        } else {
                            performCompletedJobICS("SenderCompleted Jobs", "SenderCompleted Jobs");
                        }
                        break;
                    case SHOW_RESERVE_ID:
                        if (jobForReservation != null) {
                            performReserveICS("");
                        }

                        break;
                    case SHOW_NEXT_ID:
                        if (jobForReservationIndex < selectedJobs.size() - 1) {
                            jobForReservationIndex += 1;
                            jobForReservation = selectedJobs.get(jobForReservationIndex);
                            isIncremented = true;
                            sayListingDetails(jobForReservation);
                            showJobDetails();
                        } else {
                            alertNoMore();
                        }
                        break;
                    case SHOW_PREVIOUS_ID:
                        if (jobForReservationIndex != 0) {
                            jobForReservationIndex -= 1;
                            jobForReservation = selectedJobs.get(jobForReservationIndex);
                            isIncremented = true;
                            sayListingDetails(jobForReservation);
                            showJobDetails();
                        } else {
                            alertNoPrevious();
                        }
                        break;
                    case SHOW_DASHBOARD_ID:
                        // Deletes the current job choice sets before reloading, because the reload
                        // creates new ones under higher IDs.
                        deleteChoiceSets();
                        getConcernedJobs(CATEGORY_ID);
                        break;
                    // Details opens the client screen from the last acceptJob response, while full
                    // details opens the scrollable job description.
                    case SHOW_DETAILS_ID:
                        showCallNavigate();
                        break;
                    case SHOW_FULL_DETAILS_ID:
                        showScrollableMessage();
                        break;
                    case SHOW_CALL_ID:
                        common.LogCatOutPut("Dial Number triggered..");
                        callSender();
                        break;
                    case SHOW_NAVIGATE_ID:
                        common.LogCatOutPut("Sender Location triggered..");
                        navigateSender();
                        break;
                    case SHOW_PICKUP_ID:
                        // Pickup speaks a fixed English confirmation, then after 6000 ms fetches
                        // and submits the pickup code.
                        sayPickedUp("Pick up confirmation has been sent to the server, please wait");
                        break;
                    case SHOW_DELIVERED_ID:
                        updateDelivery(jobForReservation.JobID);
                        break;
                    case SHOW_JOB_ID:
                        // New jobs from onDataAdded are appended, so the newest is the last entry;
                        // this uses the list size rather than the available total.
                        CURRENT_JOBS = ID_AVAILABLE;
                        selectedJobs = availableJobs;
                        if (selectedJobs.size() > 0) {
                            jobForReservation = selectedJobs.get(selectedJobs.size() - 1);
                            jobForReservationIndex = selectedJobs.size() - 1;
                            sayListingDetails(jobForReservation);
                            showJobDetails();
                        } else {
                            alertNoJobs();
                        }
                        break;
                }
        }
    }

    void showScrollableMessage() {
        // Builds a multi-line description for the scrollable message and a single spoken version
        // of it. For jobs other than "multiple", it adds the destination and the
        // loading-to-delivery distance.
        String to = "";
        String priceDistance = "";
        String moreInfo = "";
        String ttsMoreInfo = "";
        Location currentLocation = gpsTracker.getLocation();
        Location loadLocation = new Location("point B");
        loadLocation.setLatitude(jobForReservation.origin_lat);
        loadLocation.setLongitude(jobForReservation.origin_long);
        float meters = currentLocation.distanceTo(loadLocation);
        if (!jobForReservation.jobType.equals("multiple")) {
            to = ".\n" + " To " + jobForReservation.destination_full_address;
            Location deliveryLocation = new Location("point C");
            deliveryLocation.setLatitude(jobForReservation.destination_lat);
            deliveryLocation.setLongitude(jobForReservation.destination_long);
            // Loading-to-delivery distance, computed from the stored coordinates, so it does not
            // depend on the vehicle's position.
            float deliveryMeters = loadLocation.distanceTo(deliveryLocation);
            priceDistance = ".\n Distance between loading and delivery is: " + String.format("%.2f", (deliveryMeters / 1000.0)).replace(",", ".") + " km";
        }

        if (jobForReservation.description != null && jobForReservation.description.length() > 0) {
            moreInfo = ".\n Info: " + jobForReservation.description;
            ttsMoreInfo = " Info: " + jobForReservation.description;
        }
        String title = "Job " + jobForReservation.title + ".\n";
        String address = "From " + jobForReservation.origin_full_address;
        String distanceWithPrice = ".\n At distance " +  String.format("%.2f", (meters / 1000.0)).replace(",", ".") + "km" + " from you.\n" + "with Price " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " €";
        String shownDetails = title + address + to + distanceWithPrice + priceDistance + moreInfo;

        Vector<TTSChunk> scrTitle = new Vector<>();
        TTSChunk tts1 = new TTSChunk();
        tts1.setText("Job " + jobForReservation.title);
        tts1.setType(SpeechCapabilities.TEXT);
        TTSChunk tts2 = new TTSChunk();
        tts2.setText("From " + jobForReservation.origin_full_address);
        tts2.setType(SpeechCapabilities.TEXT);
        TTSChunk tts3 = new TTSChunk();
        tts3.setText("Job " + jobForReservation.title + ". From " + jobForReservation.origin_full_address + ". To " + jobForReservation.destination_full_address + "At distance " + String.format("%.2f", (meters / 1000.0)).replace(",", ".") + "km" + " from you with Price " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " €" + ttsMoreInfo);
        tts3.setType(SpeechCapabilities.TEXT);
        // Only the combined chunk is spoken; it includes the destination address whatever the job
        // type.
        scrTitle.add(tts3);
        try {
            // The scrollable text stays up for 25000 ms with no soft buttons; the spoken details
            // are requested right after it.
            proxy.scrollablemessage(shownDetails, 25000, null, autoIncCorrId++);
            sayScrollableDetails(scrTitle);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    // Method To send Delivered data to update delivery method
    void updateDelivery(String JobID) {
        // Sends the delivery to the server. On success it marks the job delivered in both lists at
        // the current index, removes the Delivered command and redraws, and trackingStatus 2 then
        // selects the delivered summary in showJobDetails.
        Map<String, Object> m = new HashMap<>();
        m.put("jobId", JobID);
        MeteorSingleton.getInstance().call("updateDelivery", new Object[]{m}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (common.getStatus(jsonObject1)) {
                        jobForReservation.trackingStatus = 2;
                        alertJobDelivered("Thank you for your delivery, your account has been credited of " + String.format("%.2f", jobForReservation.price).replace(",", ".") + " Euros");
                        // Writing to both lists assumes selectedJobs is the in-progress list, with
                        // the job at the same index in both.
                        selectedJobs.set(jobForReservationIndex, jobForReservation);
                        inProgressJobs.set(jobForReservationIndex, jobForReservation);
                        try {
                            if (toDelete.contains(MENU_DELIVERED)) {
                                DeleteCommand delCmd = RPCRequestFactory.buildDeleteCommand(MENU_DELIVERED, autoIncCorrId++);
                                proxy.sendRPCRequest(delCmd);
                                toDelete.remove(Integer.valueOf(MENU_DELIVERED));
                            }
                        } catch (SdlException e) {
                            common.LogCatOutPut("Problem Deleting Available Jobs");
                        }
                        isDelivered = false;
                        showJobDetails();
                    } else {
                        // Status 10 means the job was already delivered; any other failed status
                        // gives no feedback.
                        if (jsonObject1.optInt("status") == 10) {
                            alertAlreadyDelivered();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing or display errors are spoken as a problem only while a proxy exists;
                    // network errors in onError produce nothing.
                    if (proxy != null) {
                        sayProblem("Problem updating delivery");
                    }
                }
            }

            @Override
            public void onError(String error, String reason, String stackTrace) {

            }
        });
    }

    void deleteChoiceSets() {
        // Deletes the sets under their current IDs; both requests take their correlation IDs
        // before either is sent.
        DeleteInteractionChoiceSet deleteChoiceSetIP = RPCRequestFactory.buildDeleteInteractionChoiceSet(INPROGRESS_JOB_CHOICESET, autoIncCorrId++);
        DeleteInteractionChoiceSet deleteChoiceSetC = RPCRequestFactory.buildDeleteInteractionChoiceSet(COMPLETED_JOB_CHOICESET, autoIncCorrId++);
        common.LogCatOutPut("Delete Choicesets");
        try {
            proxy.sendRPCRequest(deleteChoiceSetIP);
            proxy.sendRPCRequest(deleteChoiceSetC);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void callSender() {
        // Joins the country code with the mobile after dropping one leading zero, so code "+44"
        // and mobile "0123" dial "+44123". With no country code, an alert plays instead.
        if (jobForReservation.phoneCountryCode != null) {
            String countryCode = jobForReservation.phoneCountryCode;
            String Mobile = countryCode;
            if (jobForReservation.mobile.startsWith("0")) {
                Mobile += jobForReservation.mobile.substring(1);
            } else {
                Mobile += jobForReservation.mobile;
            }
            DialNumber command = new DialNumber();
            command.setNumber(Mobile);
            command.setCorrelationID(autoIncCorrId++);
            try {
                proxy.sendRPCRequest(command);
            } catch (SdlException e) {
            }
        } else {
            alertNoNumber();
        }
    }

    void navigateSender() {
        SendLocation command = new SendLocation();
        // Targets the delivery coordinates once isDelivered is set and the loading coordinates
        // before that. The location name is the destination city either way.
        double longitude = 0;
        double latitude = 0;
        if (isDelivered) {
            longitude = jobForReservation.destination_long;
            latitude = jobForReservation.destination_lat;
        } else {
            longitude = jobForReservation.origin_long;
            latitude = jobForReservation.origin_lat;
        }
        String phoneNumber = "";
        command.setLatitudeDegrees(latitude);
        command.setLongitudeDegrees(longitude);
        // The phone number is built the same way as in callSender; without a country code, the
        // fixed literal below is sent in its place.
        if (jobForReservation.phoneCountryCode != null) {
            String countryCode = jobForReservation.phoneCountryCode;
            String Mobile = countryCode;
            if (jobForReservation.mobile.startsWith("0")) {
                Mobile += jobForReservation.mobile.substring(1);
            } else {
                Mobile += jobForReservation.mobile;
            }
            phoneNumber = Mobile;
        } else {
            phoneNumber = "33100000000";
        }
        command.setLocationName(jobForReservation.destination_city);
        command.setPhoneNumber(phoneNumber);
        command.setCorrelationID(autoIncCorrId++);
        common.LogCatOutPut("Parameters set ...");
        try {
            proxy.sendRPCRequest(command);
        } catch (SdlException e) {
            e.printStackTrace();
        }
    }

    void getJobDetails(String JOB_ID) {

        Map<String, Object> m = new HashMap<>();
        m.put("jobId", JOB_ID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{m}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    String code = jsonObject1.optJSONObject("response").optJSONObject("qrDetails").optString("qrCode");
                    confirmPickupBoxman(code, JOB_ID);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error, String reason, String stackTrace) {

            }
        });
    }

    void confirmPickupBoxman(String code, String JOB_ID) {
        // Sends the job ID with its pickup code; on success the job moves from pickup to delivery
        // mode.
        Map<String, Object> m = new HashMap<>();
        m.put("jobId", JOB_ID);
        m.put("qrCode", code);
        MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[]{m}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // status 20: the parcel is already loaded, so it counts as loaded here too
                    if (common.getStatus(jsonObject1) || jsonObject1.optInt("status") == 20) {
                        // trackingStatus 1 makes the redraw show Delivered, a distance line and
                        // delivery-mode commands.
                        jobForReservation.trackingStatus = 1;
                        selectedJobs.set(jobForReservationIndex, jobForReservation);
                        inProgressJobs.set(jobForReservationIndex, jobForReservation);
                        showJobDetails();
                    }
                    // Success and status 20 share the state update above but get different alerts.
                    if (common.getStatus(jsonObject1)) {
                        alertJobPickUP();
                    } else {
                        if (jsonObject1.optInt("status") == 20) {
                            alertAlreadyLoaded();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error, String reason, String stackTrace) {

            }
        });
    }

    void acceptJob(String JobID) {
        // Reserves a job on the server; the outcome is reported by speech or alert, and a
        // successful reservation draws the client screen.
        Map<String, Object> m = new HashMap<>();
        m.put("jobId", JobID);
        MeteorSingleton.getInstance().call("acceptJob", new Object[]{m}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (common.getStatus(jsonObject)) {
                        common.LogCatOutPut("Removing Job after reservation");
                        // The total is decremented only when an entry was removed from
                        // availableJobs, keeping the dashboard count in step with the list.
                        if (availableJobs.remove(jobForReservation)) {
                            availalbeJobSize--;
                        }
                        acceptJobDetails = jsonObject;
                        common.LogCatOutPut("Reserved Job response: " + acceptJobDetails.toString());
                        // The greeting and client screen wait 3000 ms, after the spoken wait
                        // message.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertReserveJobGreetings();
                                showCallNavigate();
                            }
                        }, 3000);
                    } else {
                        // Status 20 means the job is taken and 30 means it is already reserved, in
                        // which case any stored acceptance is shown again. Other failures speak
                        // the server's message.
                        if (jsonObject.optInt("status") == 20) {
                            sayJobNoMore();
                        } else if (jsonObject.optInt("status") == 30) {
                            sayYouAlreadyReserved();
                            if (acceptJobDetails != null) {
                                showCallNavigate();
                            }
                        } else {
                            sayProblem(jsonObject.optString("message"));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error, String reason, String stackTrace) {

            }
        });
    }

    @Override
    public void onSubscribeButtonResponse(SubscribeButtonResponse response) {
        // The button, vehicle data, diagnostics and audio callbacks below only log.
        Log.i(TAG, "SubscribeButton response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onUnsubscribeButtonResponse(UnsubscribeButtonResponse response) {
        Log.i(TAG, "UnsubscribeButton response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnTBTClientState(OnTBTClientState notification) {
        Log.i(TAG, "OnTBTClientState notification from SDL: " + notification);
    }

    @Override
    public void onUnsubscribeVehicleDataResponse(UnsubscribeVehicleDataResponse response) {
        Log.i(TAG, "UnsubscribeVehicleData response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onGetVehicleDataResponse(GetVehicleDataResponse response) {
        Log.i(TAG, "GetVehicleData response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onReadDIDResponse(ReadDIDResponse response) {
        Log.i(TAG, "ReadDID response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onGetDTCsResponse(GetDTCsResponse response) {
        Log.i(TAG, "GetDTCs response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onPerformAudioPassThruResponse(PerformAudioPassThruResponse response) {
        Log.i(TAG, "PerformAudioPassThru response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onEndAudioPassThruResponse(EndAudioPassThruResponse response) {
        Log.i(TAG, "EndAudioPassThru response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnAudioPassThru(OnAudioPassThru notification) {
        Log.i(TAG, "OnAudioPassThru notification from SDL: " + notification);
    }

    @Override
    public void onDeleteFileResponse(DeleteFileResponse response) {
        // The file, icon, scroll, registration, layout, slider, system and navigation callbacks
        // here log their responses; the only other action is onChangeRegistrationResponse
        // committing the languages.
        Log.i(TAG, "DeleteFile response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onSetAppIconResponse(SetAppIconResponse response) {
        Log.i(TAG, "SetAppIcon response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onScrollableMessageResponse(ScrollableMessageResponse response) {
        Log.i(TAG, "ScrollableMessage response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onChangeRegistrationResponse(ChangeRegistrationResponse response) {
        Log.i(TAG, "ChangeRegistration response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
        // The registered languages are committed only on a successful change, so after a failure
        // getSdlSettings will request the change again.
        if (response.getResultCode().equals(Result.SUCCESS) && response.getSuccess()) {
            mRegisteredAppSdlLanguage = mCurrentSdlLanguage;
            mRegisteredAppHmiLanguage = mCurrentHmiLanguage;
        }
    }

    @Override
    public void onSetDisplayLayoutResponse(SetDisplayLayoutResponse response) {
        Log.i(TAG, "SetDisplayLayout response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnLanguageChange(OnLanguageChange notification) {
        // New languages are stored as the desired ones, which take effect when startProxy next
        // builds a proxy; a toast shows the new language.
        mDesiredAppSdlLanguage = notification.getLanguage();
        mDesiredAppHmiLanguage = notification.getHmiDisplayLanguage();
        common.showToast(notification.getLanguage().toString());
        Log.i(TAG, "OnLanguageChange notification from SDL: " + notification);
    }

    @Override
    public void onServiceDataACK() {

    }

    @Override
    public void onServiceEnded(OnServiceEnded serviceEnded) {

    }

    @Override
    public void onServiceNACKed(OnServiceNACKed serviceNACKed) {

    }

    @Override
    public void onSliderResponse(SliderResponse response) {
        Log.i(TAG, "Slider response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnHashChange(OnHashChange notification) {
        Log.i(TAG, "OnHashChange notification from SDL: " + notification);
    }

    @Override
    public void onOnSystemRequest(OnSystemRequest notification) {
        Log.i(TAG, "OnSystemRequest notification from SDL: " + notification);
    }

    @Override
    public void onSystemRequestResponse(SystemRequestResponse response) {
        Log.i(TAG, "SystemRequest response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnKeyboardInput(OnKeyboardInput notification) {
        Log.i(TAG, "OnKeyboardInput notification from SDL: " + notification);
    }

    @Override
    public void onOnTouchEvent(OnTouchEvent notification) {
        Log.i(TAG, "OnTouchEvent notification from SDL: " + notification);
    }

    @Override
    public void onDiagnosticMessageResponse(DiagnosticMessageResponse response) {
        Log.i(TAG, "DiagnosticMessage response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onOnStreamRPC(OnStreamRPC notification) {
        Log.i(TAG, "OnStreamRPC notification from SDL: " + notification);
    }

    @Override
    public void onStreamRPCResponse(StreamRPCResponse response) {
        Log.i(TAG, "StreamRPC response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onDialNumberResponse(DialNumberResponse response) {
        Log.i(TAG, "DialNumber response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onSendLocationResponse(SendLocationResponse response) {
        Log.i(TAG, "SendLocation response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onShowConstantTbtResponse(ShowConstantTbtResponse response) {
        Log.i(TAG, "ShowConstantTbt response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onAlertManeuverResponse(AlertManeuverResponse response) {
        Log.i(TAG, "AlertManeuver response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onUpdateTurnListResponse(UpdateTurnListResponse response) {
        Log.i(TAG, "UpdateTurnList response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onGenericResponse(GenericResponse response) {
        // Generic responses, sent for requests the head unit does not recognize, are logged like
        // the rest.
        Log.i(TAG, "Generic response from SDL: " + response.getResultCode().name() + " Info: " + response.getInfo());
    }

    @Override
    public void onConnect(boolean success) {
        // The success flag is not checked; every connect event starts a job reload, and the
        // connected check there decides whether the call happens.
        getConcernedJobs(CATEGORY_ID);
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onDataAdded(String collName, String docId, String newValuesJson) {
        // Only "jobs" documents count. The first availalbeJobSize additions after a reload are the
        // snapshot already loaded and are skipped: with a total of 3, additions 1 to 3 only raise
        // the counter, and the fourth is parsed, added, announced and counted, bringing the total
        // to 4.
        if (collName.equals("jobs")) {
            if (avaialbleJobAddedCounter < availalbeJobSize) {
                avaialbleJobAddedCounter++;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(newValuesJson);
                    SenderJobsEntity jobs = parseJSONObject(jsonObject, docId);
                    // The sender's phone details come from the profile field of the matching
                    // document in the local users collection, when that collection and document
                    // are present.
                    if (common.getCollection("users") != null) {
                        if (common.getCollection("users").getDocument(jsonObject.optString("userId")) != null) {
                            Map<String, Object> j = (HashMap<String, Object>) common.getCollection("users").getDocument(jsonObject.optString("userId")).getField("profile");
                            jobs.mobile = j.get("mobile").toString();
                            jobs.phoneCountryCode = j.get("phoneCountryCode").toString();
                        }
                    }
                    availableJobs.add(jobs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The alert, counter update and dashboard redraw run even when the JSON parse
                // above failed.
                alertNewJob();
                avaialbleJobAddedCounter++;
                availalbeJobSize += 1;
                showJobCounter();
            }
        }
    }

    @Override
    public void onDataChanged(String updatedCollName, String docId, String newValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String removedCollName, String docId) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String error, Exception e) {

    }
}
