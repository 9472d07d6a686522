/*
 * Runs the carrier's home screen: it shows whether the user is available or unavailable, lets them
 * switch between the two, and hosts a child map or list of nearby jobs. init, which needs the
 * Activity stored by onAttach, binds the views, obtains a location and either reuses a connected
 * MeteorSingleton or connects it. When connected (in init or in onConnect) it adds the child
 * fragments, asks the server for a job counter and subscribes to related jobs near the location.
 * Collection events (onDataAdded, onDataRemoved) and method results (onSuccess, dispatched on
 * "callName") then feed job details to the map or list and drive the availability UI. The static
 * fields state, go, totalJobs and CATEGORY_ID, and the countedJobs set, carry the state shared
 * between these callbacks.
 */
package fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.ProfileActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import entities.SenderJobsEntity;

import helper.AddressLocation;
import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.ProgressBarAnimation;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.UnsubscribeListener;
import im.delight.android.ddp.db.Collection;
import im.delight.android.ddp.db.Document;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxmanHomeParent extends Fragment implements MeteorCallback, ResultListener {

    /**
     * Set to the bound fabMapListSwitcher at the end of init; float_floating_button dereferences
     * it, so init must have run first.
     */
    static FloatingActionButton floater;
    BoxmanJobs boxmanJobs;
    BoxmanMap boxmanMap;
    Activity mActivity;
    /**
     * True while the map child is shown. onDataAdded and onDataRemoved check it to decide whether
     * to fetch job details and remove markers, and the details result uses it to choose between
     * the map and the list.
     */
    boolean isMap = true;
    Context context;
    /**
     * True when the last availability request started from go_layout_above, false for img_go and
     * go_layout. The manageAvailableUnavailable result reads it to choose between goButtonClick
     * and toggleBottomSheet.
     */
    public static boolean go = false;
    /**
     * totalJobs is first set from the getRelatedJobsCounter response, then moved by one as job
     * details arrive or documents are removed. CATEGORY_ID records the carriage picked in
     * selectCarriage (1 to 4) and starts at 4.
     */
    public static int totalJobs, CATEGORY_ID = 4;
    static BoxmanHomeParent homeParent;
    BottomSheetBehavior sheetBehavior;
    @BindView(R.id.bottom_sheet)
    LinearLayout layoutBottomSheet;
    @BindView(R.id.arrow_icon)
    CustomFontIcon arrow_icon;
    Document users;
    Common common;
    @BindView(R.id.img_go)
    ImageView img_go;
    @BindView(R.id.go_layout)
    RelativeLayout go_layout;
    @BindView(R.id.go_layout_above)
    RelativeLayout go_layout_above;
    @BindView(R.id.txt_heading)
    CustomFont txt_heading;
    @BindView(R.id.txt_go)
    CustomFont txt_go;
    @BindView(R.id.txt_des)
    CustomFont txt_des;
    @BindView(R.id.avloadingIndicatorView_above)
    AVLoadingIndicatorView avloadingIndicatorView_above;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.fLayBag)
    LinearLayout fLayBag;
    @BindView(R.id.fLaySuitcase)
    LinearLayout fLaySuitcase;
    @BindView(R.id.fLayVan)
    LinearLayout fLayVan;
    @BindView(R.id.fLayCar)
    LinearLayout fLayCar;
    @BindView(R.id.tvBag)
    TextView tvBag;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.tvSuitcase)
    TextView tvSuitcase;
    @BindView(R.id.tvVan)
    TextView tvVan;
    @BindView(R.id.fiCar)
    CustomFontIcon fiCar;
    @BindView(R.id.fiBag)
    CustomFontIcon fiBag;
    @BindView(R.id.fiVan)
    CustomFontIcon fiVan;
    @BindView(R.id.fiSuitcase)
    CustomFontIcon fiSuitcase;
    /**
     * Replaced by every call to getMyLocation; location is read from it, falling back to
     * WeakLocationListener.previousLocation when it has none.
     */
    private WeakLocationListener weakObj;
    /**
     * Last known position, used for subscription parameters and for the distance of each job. When
     * it is null, no counter call or subscription is made, and job detail results are dropped.
     */
    private Location location;

    @BindView(R.id.fabMapListSwitcher)
    FloatingActionButton fabMapListSwitcher;
    Document jobs;
    String documentId;
    /**
     * Id of the current related-jobs subscription, kept so that the next subscribe, and onDestroy,
     * can unsubscribe it first.
     */
    String relatedJobsSubscription = null;

    @BindView(R.id.layTop)
    LinearLayout layTop;
    /**
     * True means available (blue top bar, img_go shown); false means unavailable (red bar, go
     * layouts shown). It flips only after the server confirms manageAvailableUnavailable.
     */
    public static boolean state = true;
    List<SenderJobsEntity> parentItems = new ArrayList<>();
    /**
     * Job ids already added to totalJobs, so that details fetched again for the same job (for
     * example on each switch back to the map) are counted once. Ids leave it when their marker is
     * removed.
     */
    private final HashSet<String> countedJobs = new HashSet<>();

    public BoxmanHomeParent() {
    }

    public static BoxmanHomeParent getInstance() {
        return homeParent;
    }

    /**
     * Slides the switcher button vertically over 200 ms. When isHidden is false the offset is
     * forced to 0, so the button returns to its resting place whatever offset was passed.
     */
    public static void float_floating_button(boolean isHidden, int offset) {
        if (!isHidden) {
            offset = 0;
        }
        floater.animate().translationY(offset).setDuration(200).start();
    }

    /**
     * Inflates the layout, runs init, and then sets the initial availability UI from the
     * "userAvailability" field of the users document. It also wires the bottom sheet callback and
     * the three availability click targets, each of which ends in changeState(state).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main, container,
                false);
        init(view);

        // A missing field is treated the same as available. Only a non-null value other than
        // "available" or "" (compared ignoring case) shows the unavailable layout.
        if (users.getField("userAvailability") != null) {

            if ((users.getField("userAvailability").toString().equalsIgnoreCase("available")) || (users.getField("userAvailability").toString().equalsIgnoreCase(""))) {
                state = true;
                layTop.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                txt_heading.setTextColor(getResources().getColor(R.color.white));
                arrow_icon.setTextColor(getResources().getColor(R.color.white));
                img_go.setVisibility(View.VISIBLE);
                go_layout.setVisibility(View.GONE);
                avloadingIndicatorView_above.setVisibility(View.GONE);
                avloadingIndicatorView.setVisibility(View.GONE);
                txt_heading.setText(getString(R.string.txt_online));
                txt_go.setText(getString(R.string.txt_lang8));
                txt_des.setText(getString(R.string.txt_lang9));
            } else {
                state = false;
                layTop.setBackgroundColor(getResources().getColor(R.color.redColor));
                txt_heading.setTextColor(getResources().getColor(R.color.white));
                arrow_icon.setTextColor(getResources().getColor(R.color.white));

                // Unavailable layout: go_layout_above slides up over the bar and go_layout is
                // shown, while img_go is hidden.
                Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                go_layout_above.setVisibility(View.VISIBLE);
                go_layout_above.startAnimation(anim1);

                go_layout.setVisibility(View.VISIBLE);

                go_layout.setVisibility(View.VISIBLE);

                img_go.setVisibility(View.GONE);
                avloadingIndicatorView_above.setVisibility(View.GONE);
                avloadingIndicatorView.setVisibility(View.GONE);
                txt_heading.setText(getString(R.string.txt_offline));
                txt_go.setText(getString(R.string.txt_lang10));
                txt_des.setText(getString(R.string.txt_lang11));
            }
        } else {
            // Same online layout as the "available" branch above, used when the users document has
            // no availability field.
            state = true;
            layTop.setBackgroundColor(getResources().getColor(R.color.colorBluish));
            txt_heading.setTextColor(getResources().getColor(R.color.white));
            arrow_icon.setTextColor(getResources().getColor(R.color.white));
            img_go.setVisibility(View.VISIBLE);
            go_layout.setVisibility(View.GONE);
            avloadingIndicatorView_above.setVisibility(View.GONE);
            avloadingIndicatorView.setVisibility(View.GONE);
            txt_heading.setText(getString(R.string.txt_online));
            txt_go.setText(getString(R.string.txt_lang8));
            txt_des.setText(getString(R.string.txt_lang9));
        }
        // Bottom Sheet CallBack setup
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        // The sheet cannot be swiped away entirely; it moves only between collapsed and expanded.
        sheetBehavior.setHideable(false);
        // Flips the arrow glyph to match the sheet: down when expanded, up when collapsed. The
        // getActivity check keeps getResources from being called after the fragment has left its
        // activity, where it would throw.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (getActivity() != null) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_EXPANDED:
                            arrow_icon
                                    .setText(BoxmanHomeParent.this.getResources().getString(R.string.fi_arrow_down));
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            arrow_icon
                                    .setText(BoxmanHomeParent.this.getResources().getString(R.string.fi_arrow_up));
                            break;
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                isAdded();
            }
        });
        layoutBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // Taps on the hand image send the request straight away, with go cleared so that the
        // result runs toggleBottomSheet.
        img_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go = false;
                changeState(state);
            }
        });

        // Shows a one-second ProgressBarAnimation on progressBar1 in place of the loading
        // indicator; the server request is sent only when that animation ends.
        go_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go = false;
                avloadingIndicatorView.setVisibility(View.GONE);
                progressBar1.setVisibility(View.VISIBLE);
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, 1, 1000);
                anim.setDuration(1000);
                progressBar1.startAnimation(anim);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Reads the field state at the end of the animation, so the request
                        // reflects the state at that moment, not at the time of the tap.
                        changeState(state);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        go_layout_above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same delayed request as go_layout, but it marks go so that the result runs
                // goButtonClick instead of toggleBottomSheet.
                go = true;
                avloadingIndicatorView_above.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 1, 1000);
                anim.setDuration(1000);

                progressBar.startAnimation(anim);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        changeState(state);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

        return view;
    }

    /**
     * Must run after onAttach, since it reads mActivity. It also sets users and floater, which
     * onCreateView and float_floating_button rely on after it returns.
     */
    void init(View view) {
        try {
            // Exceptions from binding are printed and ignored, so any later use of a bound view
            // would then fail on null.
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = view.getContext();
        common = new Common(context);

        // Creates weakObj before it is read on the next line.
        getMyLocation();
        location = weakObj.getWeakLocation();

        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }

        // With a live connection, onConnect will not fire for this fragment, so the callback is
        // registered and the child fragments and the counter for category 4 are set up here.
        // Otherwise connectMeteor registers the callback and onConnect does this work once the
        // socket opens.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected() && !mActivity.isFinishing()) {
            MeteorSingleton.getInstance().addCallback(this);
            addBoxmanMapFragment();
            getCounterRelatedJobs(4);

        } else {
            connectMeteor();
        }

        // Read after the connection branch; onCreateView reads it right after init returns.
        users = common.getDocument("users");
        floater = fabMapListSwitcher;

    }

    /**
     * Creates the singleton with an in-memory database if none exists, and connects only when it
     * is not already connected. The callback is registered just before connect, so that onConnect
     * reaches this fragment.
     */
    protected void connectMeteor() {
        if (!MeteorSingleton.hasInstance()) {
            MeteorSingleton.createInstance(context, "wss://meteor.example:3000/websocket",
                    new InMemoryDatabase());
        }
        if (!MeteorSingleton.getInstance().isConnected()) {
            MeteorSingleton.getInstance().addCallback(BoxmanHomeParent.this);
            MeteorSingleton.getInstance().connect();
        }
    }

    /**
     * Subscribes to "relatedJobs" with the given parameters. Unlike subscriptionRelatedJobs, it
     * does not wait for the old subscription to be removed: the unsubscribe is sent without a
     * listener, and the new one is issued at once.
     */
    private void callstatechange(HashMap<String, Object> locationMap) {
        // The old subscription is dropped only while connected; when disconnected, its id is
        // simply overwritten.
        if (relatedJobsSubscription != null && MeteorSingleton.getInstance().isConnected()) {
            MeteorSingleton.getInstance().unsubscribe(relatedJobsSubscription);
        }
        relatedJobsSubscription = MeteorSingleton.getInstance().subscribe("relatedJobs", new Object[]{locationMap}, new SubscribeListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    /**
     * Swaps the child between the list (boxmanJobs) and the map (boxmanMap) and sets the button
     * icon to the view it would switch to next.
     */
    @OnClick({R.id.fabMapListSwitcher})
    void onClickEvent(View view) {
        switch (view.getId()) {

            case R.id.fabMapListSwitcher: {
                if (isMap) {
                    isMap = false;
                    fabMapListSwitcher.setImageResource(R.drawable.map);
                    requestFragmentTransaction(boxmanJobs);

                } else {
                    isMap = true;
                    fabMapListSwitcher.setImageResource(R.drawable.list);
                    requestFragmentTransaction(boxmanMap);
                    // With no jobs counted, the map is set up with null, so it is prepared even
                    // when no job detail will arrive.
                    if (totalJobs == 0)
                        boxmanMap.setUpMap(null);
                    // the jobs already on the client come with no "added": ask their details too
                    for (String id : getCollection("jobs").getDocumentIds())
                        getBoxmanRelatedJobDetails(id);
                }
                break;
            }
        }
    }

    /**
     * Creates both children but adds only the list under the tag "boxmanjobs", so isMap starts
     * false. executePendingTransactions makes the list present before the counter result arrives.
     */
    void addBoxmanMapFragment() {
        boxmanMap = new BoxmanMap();
        boxmanJobs = new BoxmanJobs();
        isMap = false;
        getChildFragmentManager().beginTransaction().add(R.id.containerMapList, boxmanJobs,"boxmanjobs").commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Resubscribes to "subscribeBoxmanRelatedJobsV2" for a category around the current location.
     * When there is no location at all, nothing is sent.
     */
    void subscriptionRelatedJobs(int categoryId) {
        if (weakObj == null) {
            getMyLocation();
        }
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }
        if (location != null) {

            final HashMap<String, Object> locationMap = new HashMap<>();
            locationMap.put("categoryId", categoryId);
            locationMap.put("lat", location.getLatitude());
            locationMap.put("lng", location.getLongitude());
            locationMap.put("platform", "android");

            // When a subscription already exists, the new one is issued only from the unsubscribe
            // success callback, so the two are never active together. If that unsubscribe fails,
            // no resubscribe happens.
            if (relatedJobsSubscription != null) {

                MeteorSingleton.getInstance().unsubscribe(relatedJobsSubscription, new UnsubscribeListener() {

                    @Override
                    public void onSuccess() {
                        // resubscribe once the previous subscription is gone
                        subscribeRelatedJobs(locationMap);
                    }

                });
            } else {

                subscribeRelatedJobs(locationMap);
            }
        }
    }


    /**
     * Asks the server to toggle availability. The parameter shadows the field: when it is false,
     * "type": true is added to the request. The UI changes only in onSuccess, after the server
     * confirms.
     */
    void changeState(boolean state) {


        final HashMap<String, Object> locationMap = new HashMap<>();
        if (!state)
            locationMap.put("type", true);

        locationMap.put("platform", "android");
        MeteorSingleton.getInstance().call("manageAvailableUnavailable", new Object[]{locationMap}, this);

    }

    /**
     * Stores the new subscription id so the next resubscribe or onDestroy can remove it. Errors
     * from the server are ignored.
     */
    void subscribeRelatedJobs(HashMap<String, Object> locationMap) {
        relatedJobsSubscription = MeteorSingleton.getInstance().subscribe("subscribeBoxmanRelatedJobsV2", new Object[]{locationMap}, new SubscribeListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    /**
     * Sends "getRelatedJobsCounter" and then subscribes through callstatechange, both with the
     * same categoryId, lat, lng and platform map. The counter result lands in onSuccess; the
     * subscribed documents arrive through onDataAdded.
     */
    void getCounterRelatedJobs(int categoryId) {
        // get jobs counter for related cities
        if (location == null && weakObj != null) {
            location = weakObj.getLocation();
        }
        // Without any location, neither the counter call nor the subscription happens, and
        // totalJobs keeps its previous value.
        if (location != null) {
            HashMap<String, Object> locationMap = new HashMap<>();
            locationMap.put("categoryId", categoryId);
            locationMap.put("lat", location.getLatitude());
            locationMap.put("lng", location.getLongitude());
            locationMap.put("platform", "android");
            MeteorSingleton.getInstance().call("getRelatedJobsCounter", new Object[]{locationMap}, this);
            // the related jobs' documents, each shown on the map with its details
            callstatechange(locationMap);
        }
    }

    /**
     * Detaches this fragment from the singleton so that no further data or connection events reach
     * it. The related-jobs subscription is dropped only while still connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if (relatedJobsSubscription != null) {
                if (MeteorSingleton.getInstance().isConnected()) {
                    MeteorSingleton.getInstance().unsubscribe(relatedJobsSubscription);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces whatever child is in containerMapList and runs the transaction at once, so the new
     * child is in place before the caller's next statement (for example setUpMap).
     * commitAllowingStateLoss lets this run even after the activity state has been saved.
     */
    public void requestFragmentTransaction(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.containerMapList, fragment).commitAllowingStateLoss();
        getChildFragmentManager()
                .executePendingTransactions();
    }

    /**
     * Reads a collection from the singleton's database; a singleton must already exist.
     */
    public static Collection getCollection(String key) {
        return MeteorSingleton.getInstance().getDatabase().getCollection(key);
    }


    /**
     * Resets every carriage to grey, then highlights the one tapped and records its id in
     * CATEGORY_ID: bag 1, suitcase 2, car 3, van 4. No request or subscription is sent from here.
     */
    @OnClick({R.id.fLayBag, R.id.fLaySuitcase, R.id.fLayVan, R.id.fLayCar})
    public void selectCarriage(View v) {
        int vId = v.getId();

        unSelectCarriages();
        switch (vId) {
            case R.id.fLayBag:

                fiBag.setTextColor(common.getColor(R.color.colorBluish));
                tvBag.setTextColor(common.getColor(R.color.colorBluish));
                fLayBag.setBackgroundResource(R.drawable.listing_background_bluish);
                if (CATEGORY_ID != 1) {
                    CATEGORY_ID = 1;
                }
                break;
            case R.id.fLayCar:
                fiCar.setTextColor(common.getColor(R.color.colorBluish));
                tvCar.setTextColor(common.getColor(R.color.colorBluish));
                fLayCar.setBackgroundResource(R.drawable.listing_background_bluish);
                if (CATEGORY_ID != 3) {
                    CATEGORY_ID = 3;
                }
                break;
            case R.id.fLaySuitcase:
                fiSuitcase.setTextColor(common.getColor(R.color.colorBluish));
                tvSuitcase.setTextColor(common.getColor(R.color.colorBluish));
                fLaySuitcase.setBackgroundResource(R.drawable.listing_background_bluish);
                if (CATEGORY_ID != 2) {
                    CATEGORY_ID = 2;
                }
                break;
            case R.id.fLayVan:

                tvVan.setTextColor(common.getColor(R.color.colorBluish));
                fiVan.setTextColor(common.getColor(R.color.colorBluish));
                fLayVan.setBackgroundResource(R.drawable.listing_background_bluish);
                if (CATEGORY_ID != 4) {
                    CATEGORY_ID = 4;
                }


                break;

        }
    }

    /**
     * Puts all four carriage options back to the grey text and grey background state.
     */
    void unSelectCarriages() {
        tvBag.setTextColor(common.getColor(R.color.colorGreyIcon));
        tvCar.setTextColor(common.getColor(R.color.colorGreyIcon));
        tvSuitcase.setTextColor(common.getColor(R.color.colorGreyIcon));
        tvVan.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiBag.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiSuitcase.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiCar.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiVan.setTextColor(common.getColor(R.color.colorGreyIcon));
        fLayBag.setBackgroundResource(R.drawable.listing_background_gray);
        fLaySuitcase.setBackgroundResource(R.drawable.listing_background_gray);
        fLayCar.setBackgroundResource(R.drawable.listing_background_gray);
        fLayVan.setBackgroundResource(R.drawable.listing_background_gray);
    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    /**
     * Parses the document JSON only so that a parse failure is printed; the parsed object is not
     * kept. In map mode, each new "jobs" document id triggers a details request whose result is
     * handled in onSuccess.
     */
    @Override
    public void onDataAdded(String s, String s1, String s2) {
        common.LogCatOutPut("onDataAdded " + s2);

        try {
            new JSONObject(s2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isMap && s.equals("jobs"))
            getBoxmanRelatedJobDetails(s1);
    }

    /**
     * In map mode, removing a "jobs" document removes its marker, uncounts the id and lowers
     * totalJobs, but only when a marker exists, so a job that never got its details is not
     * uncounted. In list mode only "notificationLogs" removals lower the count.
     */
    @Override
    public void onDataRemoved(String s, String s1) {
        if (isMap) {

            if (s.equals("jobs")) {
                if (boxmanMap.markerRemoveMap.get(s1) != null) {
                    boxmanMap.markerRemoveMap.get(s1).remove();
                    countedJobs.remove(s1);
                    totalJobs--;
                }
            }
        } else {
            if (s.equals("notificationLogs")) {
                totalJobs--;
            }
        }
    }

    @Override
    public void onException(Exception e) {

    }

    /**
     * Handles every method result this fragment requested, dispatched on "callName". Any
     * exception, including a JSON key that getJSONObject or getString cannot find or a null
     * location, is printed, and the rest of that result is dropped.
     */
    @Override
    public void onSuccess(String result) {
        Log.e("Relatedjobs", result);
        try {
            JSONObject resultJson = new JSONObject(result);


            // The counter result overwrites totalJobs. With zero jobs, an unverified user (as
            // checked by Common.isUserVerified) is sent to ProfileActivity.
            if (resultJson.optString("callName").equals("getRelatedJobsCounter")) {
                totalJobs = resultJson.optInt("response");

                if (totalJobs == 0) {
                    if (!common.isUserVerified()) {
                        common.ActivityIntent(ProfileActivity.class);
                    }
                }
            } else if (resultJson.optString("callName").equals("manageAvailableUnavailable")) {
                // Results without message "success" leave state and the UI unchanged. Because
                // goButtonClick or toggleBottomSheet runs before state flips, they still see the
                // old state.
                if (resultJson.optString("message").equalsIgnoreCase("success")) {
                    if (go) {
                        goButtonClick();
                    } else
                        toggleBottomSheet();
                    // true to false: switch to the unavailable layout, with the red bar and
                    // go_layout_above sliding up.
                    if (state) {
                        state = false;

                        layTop.setBackgroundColor(getResources().getColor(R.color.redColor));
                        txt_heading.setTextColor(getResources().getColor(R.color.white));
                        arrow_icon.setTextColor(getResources().getColor(R.color.white));

                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                        go_layout_above.setVisibility(View.VISIBLE);
                        go_layout_above.startAnimation(anim);

                        go_layout.setVisibility(View.VISIBLE);

                        avloadingIndicatorView_above.setVisibility(View.GONE);
                        img_go.setVisibility(View.GONE);
                        avloadingIndicatorView.setVisibility(View.GONE);

                        txt_heading.setText(getString(R.string.txt_offline));
                        txt_go.setText(getString(R.string.txt_lang10));
                        txt_des.setText(getString(R.string.txt_lang11));


                    } else {
                        // false to true: slide go_layout_above away, reveal the bar in blue,
                        // restore the online texts, hide both progress bars and play a tick.
                        state = true;

                        Animation animationSlideUp = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
                        animationSlideUp.setDuration(1000);
                        go_layout_above.setVisibility(View.GONE);
                        go_layout_above.startAnimation(animationSlideUp);

                        // circular reveal of the top bar
                        int cx = (int) (layTop.getWidth() / 2);
                        // The reveal grows from the top centre with a radius up to the bar's
                        // diagonal. For example, a bar of 1080 by 200 px gives cx 540 and a final
                        // radius of about 1098, which covers every corner.
                        int finalRadius = (int) Math.hypot(layTop.getWidth(), layTop.getHeight());


                        Animator anim =
                                ViewAnimationUtils.createCircularReveal(layTop, cx, 0, 0, finalRadius);
                        anim.setDuration(1000);
                        anim.start();

                        layTop.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                        txt_heading.setTextColor(getResources().getColor(R.color.white));
                        arrow_icon.setTextColor(getResources().getColor(R.color.white));
                        img_go.setImageDrawable(getResources().getDrawable(R.drawable.hand));
                        img_go.setVisibility(View.VISIBLE);
                        go_layout.setVisibility(View.GONE);
                        avloadingIndicatorView_above.setVisibility(View.GONE);
                        avloadingIndicatorView.setVisibility(View.GONE);
                        txt_heading.setText(getString(R.string.txt_online));
                        txt_go.setText(getString(R.string.txt_lang8));
                        txt_des.setText(getString(R.string.txt_lang9));

                        avloadingIndicatorView.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);

                        avloadingIndicatorView_above.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        // Played only when the server confirms the switch to available.
                        audioPlayer();

                    }

                }
            } else if (common.checkCall(resultJson, "getBoxmanRelatedJobDetails")) {
                JSONObject jobs = resultJson.getJSONObject("response").getJSONObject("jobs");
                // Only jobs with flag 0 are turned into entries; all other jobs are ignored.
                if (jobs.optInt("flag") == 0) {

                    SenderJobsEntity jobObj = new SenderJobsEntity();
                    jobObj.remainingHours = common.convertSecondsToHourMinutes(jobs.optInt("remainingSeconds"));
                    jobObj.JobID = jobs.optString("_id");
                    jobObj.documentId = documentId;
                    jobObj.title = jobs.optString("title");

                    jobObj.categoryId = jobs.optInt("categoryId");

                    // "priceHT" wins over "boxmanPrice" when both are present. The chosen value is
                    // passed through common.twoDecimalPlaces before it is stored.
                    if (jobs.has("priceHT")) {

                        jobObj.price = Double.valueOf(common.twoDecimalPlaces(jobs.optDouble("priceHT")));
                    } else if (jobs.has("boxmanPrice")) {
                        jobObj.price = Double.valueOf(common.twoDecimalPlaces(jobs.optDouble("boxmanPrice")));
                    }
                    // The rate is taken off only for a "priceHT" price. For example, priceHT 100
                    // with COMRATE 0.2 gives 100 × 0.8 = 80, while a boxmanPrice of 100 stays 100.
                    if (Constants.COMRATE > 0 && jobs.has("priceHT")) {
                        jobObj.price = jobObj.price * (1 - Constants.COMRATE);
                    }
                    jobObj.duration = jobs.optInt("duration");

                    // getString throws when "jobType" is missing, which drops this job through the
                    // outer catch.
                    jobObj.jobType = jobs.getString("jobType");

                    // "multiple" jobs get no distance; getDouble throws if another job type lacks
                    // "distance".
                    if (!jobs.getString("jobType").equals("multiple"))
                        jobObj.distance = String.valueOf(Double.valueOf(jobs.getDouble("distance")));
                    jobObj.flag = jobs.optInt("flag");
                    jobObj.jobTimer = jobs.optInt("jobTimer");
                    jobObj.loadingType = jobs.optString("loadingType");
                    jobObj.deliveryDate = jobs.optInt("deliveryDate");
                    jobObj.trackingStatus = jobs.optInt("trackingStatus");
                    jobObj.loadingDate = jobs.optInt("loadingDate");
                    jobObj.cDate = String.valueOf(jobs.optInt("cDate"));


                    // Coordinates are read longitude first, then latitude, as in GeoJSON arrays. A
                    // missing "origin" or "loc" throws and drops the job.
                    JSONObject origin = jobs.optJSONObject("origin");
                    // optDouble gives NaN for a missing array entry, so absent coordinates become
                    // NaN rather than failing.
                    JSONArray locCoor = origin.optJSONObject("loc").optJSONArray("coordinates");
                    jobObj.origin_region = origin.optString("region");
                    jobObj.origin_long = locCoor.optDouble(0);
                    jobObj.origin_lat = locCoor.optDouble(1);
                    jobObj.origin_country = origin.optString("country");
                    jobObj.origin_city = origin.optString("city");
                    jobObj.origin_full_address = AddressLocation.getAddressFromJSON(origin);


                    // A null or absent destination leaves the destination coordinates unset and
                    // uses a fixed address text in their place.
                    if (!jobs.isNull("destination")) {
                        JSONObject destination = jobs.optJSONObject("destination");
                        JSONArray detLocCoor = destination.optJSONObject("loc").optJSONArray("coordinates");
                        jobObj.destination_region = destination.optString("region");
                        jobObj.destination_long = detLocCoor.optDouble(0);
                        jobObj.destination_lat = detLocCoor.optDouble(1);
                        jobObj.destination_country = destination.optString("country");
                        jobObj.destination_city = destination.optString("city");
                        jobObj.destination_full_address = AddressLocation.getAddressFromJSON(destination);
                    } else
                        jobObj.destination_full_address = "Multiple Destinations";

                    if (jobs.has("photo")) {
                        jobObj.job_photo = jobs.optString("photo");
                    }


                    // Uses the fragment's location field; if it is null, this throws and the job
                    // is dropped.
                    jobObj.current_lat = location.getLatitude();
                    jobObj.current_lng = location.getLongitude();

                    Location locationa = new Location("Loading Point A");
                    locationa.setLatitude(jobObj.origin_lat);
                    locationa.setLongitude(jobObj.origin_long);

                    Location locationb = new Location("Loading Point B");
                    locationb.setLatitude(jobObj.destination_lat);
                    locationb.setLongitude(jobObj.destination_long);

                    Location loc = new Location("Current Location");
                    loc.setLatitude(location.getLatitude());
                    loc.setLongitude(location.getLongitude());

                    // distanceTo gives metres from the origin to the current position, stored in
                    // kilometres: 2500 m becomes 2.5.
                    float distanceFromCurrentLocation = locationa.distanceTo(loc);
                    jobObj.distance_from_current_location = (distanceFromCurrentLocation / 1000);
                    // HashSet.add returns false for an id already present, so a job whose details
                    // arrive again is not counted twice.
                    if (countedJobs.add(jobObj.JobID))
                        totalJobs++;
                    // The entry goes to whichever child is currently shown.
                    if (isMap) {
                        boxmanMap.setUpMap(jobObj);
                    } else {
                        boxmanJobs.setListView(jobObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the "tick.wav" asset once. The player is released when playback completes, or straight
     * away if the asset cannot be opened or prepared.
     */
    public void audioPlayer() {
        MediaPlayer mp = new MediaPlayer();

        try {
            // The descriptor is closed right after setDataSource, once the player has its file
            // descriptor, offset and length.
            AssetFileDescriptor afd = getResources().getAssets().openFd("tick.wav");
            MediaPlayer player = mp;
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    m.release();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A player that failed to load is freed here, since its completion listener will never
            // fire.
            mp.release();
            e.printStackTrace();
        }
    }

    /**
     * True only when the users document exists and "verifiedBoxman" reads as the text "true",
     * ignoring case. A missing document or field gives false.
     */
    boolean isUserVerified() {
        if (common.getDocument("users") != null && common.getDocument("users").getField("verifiedBoxman") != null) {
            // Boolean.parseBoolean turns any other text, such as "yes" or "1", into false.
            return Boolean.parseBoolean(common.getDocument("users").getField("verifiedBoxman").toString());
        }
        return false;
    }

    /**
     * True only when "profile", "idCardDetails" and profile's "postalAddress" are all present.
     * These fields are cast to maps, so a field of any other type throws ClassCastException.
     */
    public boolean isProfileFilled() {
        HashMap<String, Object> profile = (HashMap<String, Object>) common.getDocument("users").getField("profile");
        HashMap<String, Object> field = (HashMap<String, Object>) common.getDocument("users").getField("idCardDetails");
        HashMap<String, Object> postalAddress = profile != null ? (HashMap<String, Object>) profile.get("postalAddress") : null;

        if (profile != null && field != null && postalAddress != null) {

            return true;
        }
        return false;
    }

    /**
     * Shows the verification modal. Its confirm action dismisses the dialog for a verified user
     * and opens ProfileActivity otherwise.
     */
    public void showModel() {
        common.showModal(R.layout.model_boxman_verification, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                // Checked at tap time, so a verification that completes while the dialog is open
                // is taken into account.
                if (isUserVerified()) {
                    dialog.dismiss();
                } else {
                    common.ActivityIntent(ProfileActivity.class);
                }
            }

            @Override
            public void onResume(Dialog dialog) {

                CustomFont customFont = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);

                CustomFont customFont1 = (CustomFont) dialog.findViewById(R.id.tvInfo);
                // A filled but unverified profile and a verified user each get their own message.
                // In any other case the layout's own texts stay.
                if (isProfileFilled() && !isUserVerified()) {
                    customFont.setText("OK");
                    customFont1.setText(context.getResources().getString(R.string.lang_var_278));
                } else if (isUserVerified()) {

                    customFont.setText("OK");
                    customFont1.setText(context.getResources().getString(R.string.lang_var_277));
                }
            }
        });

    }

    /**
     * Called by the singleton once connected. It refreshes the location and, unless the activity
     * is finishing, sets up the child fragments and sends the category 4 counter request.
     */
    @Override
    public void onConnect(boolean b) {
        getMyLocation();
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }
        if (!mActivity.isFinishing()) {
            // Skips adding the children when they already exist, so a reconnect does not stack a
            // second list fragment.
            if (boxmanJobs == null)
                addBoxmanMapFragment();
            // On every connect, the counter is fetched again and the related-jobs subscription is
            // renewed.
            getCounterRelatedJobs(4);
        }
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    /**
     * Wraps a listener whose callbacks do nothing; positions are read back later through
     * getWeakLocation or getLocation. It uses the application context, and each call replaces the
     * previous weakObj.
     */
    void getMyLocation() {

        weakObj = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        }, context.getApplicationContext());
    }

    /**
     * Stores the activity that init and onConnect check with isFinishing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Blends the sheet background between two colours by slideOffset: 0 gives colorGrey, 1 gives
     * colorGrayAlpha80.
     */
    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        int toColor = getResources().getColor(R.color.colorGrey);
        int fromColor = getResources().getColor(R.color.colorGrayAlpha80);
        layoutBottomSheet.setBackgroundColor(interpolateColor(slideOffset, toColor, fromColor));
    }

    /**
     * Asks for one job's details; the result comes back through onSuccess under
     * "getBoxmanRelatedJobDetails".
     */
    void getBoxmanRelatedJobDetails(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("jobId", id);
        map.put("platform", "android");
        MeteorSingleton.getInstance().call("getBoxmanRelatedJobDetails", new Object[]{map}, this);
    }

    /**
     * Expands a collapsed sheet, hiding go_layout_above, or collapses an expanded one. Either way,
     * the bar colour follows state: blue when available, red when unavailable.
     */
    @OnClick(R.id.bottom_sheet)
    public void toggleBottomSheet() {
        // Any state other than expanded counts as collapsed here, including dragging and settling.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            if (go_layout_above.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
                go_layout_above.setVisibility(View.GONE);
                go_layout_above.startAnimation(anim);
            }
            if (state) {
                layTop.setBackgroundColor(getResources().getColor(R.color.colorBluish));
            }else {
                layTop.setBackgroundColor(getResources().getColor(R.color.redColor));
            }

            txt_heading.setTextColor(getResources().getColor(R.color.white));
            arrow_icon.setTextColor(getResources().getColor(R.color.white));
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
            // Collapsing restores the layout for the current state; in the unavailable case,
            // go_layout_above slides back into view.
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            // Available: blue bar, hand image, go_layout hidden.
            if (state) {
                layTop.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                txt_heading.setTextColor(getResources().getColor(R.color.white));
                arrow_icon.setTextColor(getResources().getColor(R.color.white));
                img_go.setImageDrawable(getResources().getDrawable(R.drawable.hand));
                go_layout.setVisibility(View.GONE);
                avloadingIndicatorView.setVisibility(View.GONE);
            } else {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                go_layout_above.setVisibility(View.VISIBLE);
                go_layout_above.startAnimation(anim);
                go_layout.setVisibility(View.VISIBLE);
                layTop.setBackgroundColor(getResources().getColor(R.color.redColor));
                txt_heading.setTextColor(getResources().getColor(R.color.white));
                arrow_icon.setTextColor(getResources().getColor(R.color.white));
            }

    }

    /**
     * Differs from toggleBottomSheet in that it never changes the sheet state. With the sheet not
     * expanded it shows a white bar with black text; with the sheet expanded it restores the
     * available or unavailable layout.
     */
    public void goButtonClick() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            if (go_layout_above.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
                go_layout_above.setVisibility(View.GONE);
                go_layout_above.startAnimation(anim);
            }
            // This white bar with black text is the only place that uses that colour scheme.
            layTop.setBackgroundColor(getResources().getColor(R.color.white));
            txt_heading.setTextColor(getResources().getColor(R.color.color_black));
            arrow_icon.setTextColor(getResources().getColor(R.color.color_black));
        } else {
            // Same restore as the collapse branch of toggleBottomSheet, but the sheet stays
            // expanded.
            if (state) {
                layTop.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                txt_heading.setTextColor(getResources().getColor(R.color.white));
                arrow_icon.setTextColor(getResources().getColor(R.color.white));
                img_go.setImageDrawable(getResources().getDrawable(R.drawable.hand));
                go_layout.setVisibility(View.GONE);
                avloadingIndicatorView.setVisibility(View.GONE);
            } else {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                go_layout_above.setVisibility(View.VISIBLE);
                go_layout_above.startAnimation(anim);
                go_layout.setVisibility(View.VISIBLE);
                layTop.setBackgroundColor(getResources().getColor(R.color.redColor));
                txt_heading.setTextColor(getResources().getColor(R.color.white));
                arrow_icon.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Blends each ARGB channel linearly as to + (from − to) × ratio, so ratio 0 gives toColor and
     * ratio 1 gives fromColor. For example, toColor 0xFF000000 and fromColor 0xFFFFFFFF at ratio
     * 0.5 give 0 + 255 × 0.5 = 127 per colour channel, which is 0xFF7F7F7F.
     */
    private int interpolateColor(float ratio, int toColor, int fromColor) {
        int a = (toColor >> 24 & 0xff) + (int) (((fromColor >> 24 & 0xff) - (toColor >> 24 & 0xff)) * ratio);
        int r = (toColor >> 16 & 0xff) + (int) (((fromColor >> 16 & 0xff) - (toColor >> 16 & 0xff)) * ratio);
        int g = (toColor >> 8 & 0xff) + (int) (((fromColor >> 8 & 0xff) - (toColor >> 8 & 0xff)) * ratio);
        int b = (toColor & 0xff) + (int) (ratio * ((fromColor & 0xff) - (toColor & 0xff)));
        // Each channel stays between 0 and 255 when ratio is between 0 and 1, so the shifts do not
        // overlap.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
