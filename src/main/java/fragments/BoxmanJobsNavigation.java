/*
 * A fragment that lists the jobs returned by one remote call and shows either the in-progress set
 * or the completed set, depending on frag. On view creation it binds the views, reads a location
 * if GPS is on, shows a progress dialog and then calls the remote method. The success callback
 * parses the JSON reply into two lists and attaches an adapter for the chosen one, toggling an
 * empty-state layout. Tapping a row stores the job's id in HomeMap.JobID and opens an activity
 * chosen by list and mission status. Both lists and frag are shared by the parsing and the click
 * handler, so a tapped position indexes the list whose adapter was set.
 */
package fragments;

import adapters.BoxmanJobsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.BoxmanStartMission;
import com.syroren.myboxman.activities.SenderProgressActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.myboxman.app.R;

import entities.SenderJobsEntity;

import helper.AddressLocation;
import helper.Common;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxmanJobsNavigation extends Fragment {

    /**
     * 0 selects in-progress jobs and 1 completed jobs; any other value gives a null adapter and no
     * click action, since neither switch has a default.
     */
    private int frag;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;

    Common common;
    Context context;
    /**
     * Filled from the reply's "inprogress" array; the click handler reads it at the tapped
     * position, so it must match what the adapter shows.
     */
    List<SenderJobsEntity> incompleted_items = new ArrayList<>();
    /**
     * Filled from the reply's "completed" array and read the same way when frag is 1.
     */
    List<SenderJobsEntity> completed_items = new ArrayList<>();
    /**
     * Kept so hideProgressDialog can dismiss it; null while no dialog is shown.
     */
    ProgressDialog progressDialog;
    /**
     * Read once in getMyLocation when GPS is enabled; otherwise it stays null and parseJSON leaves
     * the distance unset.
     */
    private Location location;
    private WeakLocationListener weakObj;

    /**
     * Android recreates fragments through this constructor; frag then comes back from the
     * arguments that the other constructor set.
     */
    public BoxmanJobsNavigation() {
    }

    /**
     * Stores frag in the arguments bundle as well as the field, so the value comes back after the
     * fragment is recreated.
     */
    public BoxmanJobsNavigation(int frag) {
        this.frag = frag;
        Bundle args = new Bundle();
        args.putInt("frag", frag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meboxman, container, false);
        // Restores frag before the request is sent, since both loadData and the click handler
        // switch on it.
        if (getArguments() != null) frag = getArguments().getInt("frag");
        // Must run before showProgressDialog, because init sets context, which the string lookup
        // and the dialog need.
        init(view);
        showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        // The call is asynchronous; the dialog stays up until one of the two callbacks hides it.
        MeteorSingleton.getInstance().call("getAcceptedJobsV2", new ResultListener() {


            @Override
            public void onSuccess(String s) {
                Log.e("getAcceptedJobs", s);
                try {
                    // Parsing and list binding happen in loadData; the dialog is hidden afterwards
                    // whether or not that threw.
                    loadData(s);
                } catch (Exception ex) {

                }
                hideProgressDialog();
            }

            @Override
            public void onError(String s, String s1, String s2) {
                Log.e("Error", s);
                Log.e("Error1", s1);

                // Hiding on error as well keeps the dialog from staying on screen; the list keeps
                // whatever adapter it already had.
                hideProgressDialog();
            }

        });
        return view;
    }

    /**
     * If ProgressDialog.show throws, the exception is caught and progressDialog keeps its previous
     * value.
     */
    void showProgressDialog(String message) {
        try {
            progressDialog = ProgressDialog.show(context, "", message, true);
        } catch (Exception ex) {

        }
    }

    /**
     * Clearing the field after dismiss means a later call, for example the reply arriving after
     * onPause, does nothing.
     */
    void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgressDialog();
    }

    void init(View root) {
        // ButterKnife fills listview and layEmptyState through the generated binding class; both
        // are null before this call.
        ButterKnife.bind(this, root);
        context = root.getContext();
        common = new Common(context);
        if (common.isGPSEnabled(context)) {
            getMyLocation();
        }
        listview.setBackgroundColor(getResources().getColor(R.color.color_light_gray2));
        listview.setPadding(10, 10, 10, 10);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with frag 0, tapping row 2 reads incompleted_items.get(2) and
                // stores its JobID before choosing the screen.
                switch (frag) {
                    case 0:
                        SenderJobsEntity job = incompleted_items.get(position);
                        HomeMap.JobID = job.JobID;
                        // Status 1 passes jobType on and opens the progress screen, status 0 opens
                        // the start-mission screen with fromTracking false, and any other status
                        // opens nothing.
                        if (job.missionStatus == 1) {
                            BoxmanJobTracking.jobType = job.jobType;
                            common.ActivityIntent(SenderProgressActivity.class);
                        } else if (job.missionStatus == 0) {
                            BoxmanStartMission.fromTracking = false;
                            common.ActivityIntent(BoxmanStartMission.class);
                        }
                        break;
                    case 1:
                        // Completed jobs always open the progress screen, whatever their mission
                        // status.
                        job = completed_items.get(position);
                        HomeMap.JobID = job.JobID;
                        common.ActivityIntent(SenderProgressActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Builds one entity from element i; the element must hold an origin object with
     * loc.coordinates.
     */
    public entities.SenderJobsEntity parseJSON(JSONArray jArray, int i) {
        JSONObject objJob = jArray.optJSONObject(i);
        JSONObject originlocation_Obj = objJob.optJSONObject("origin");
        JSONObject origin_loc_Obj = originlocation_Obj.optJSONObject("loc");
        JSONArray origin_coordinates = origin_loc_Obj.optJSONArray("coordinates");
        entities.SenderJobsEntity job = new entities.SenderJobsEntity();
        job.jobType = objJob.optString("jobType");
        job.JobID = objJob.optString("_id");
        job.title = objJob.optString("title");
        job.categoryId = objJob.optInt("categoryId");
        // boxmanPrice takes priority over price when the key exists; either value goes through
        // common.twoDecimalPlaces and then Double.valueOf.
        if (objJob.has("boxmanPrice")) {
            job.price = Double.valueOf(common.twoDecimalPlaces(objJob.optDouble("boxmanPrice")));
        } else {
            job.price = Double.valueOf(common.twoDecimalPlaces(objJob.optDouble("price")));
        }

        // remainingSeconds is turned into an hours-and-minutes value by
        // common.convertSecondsToHourMinutes.
        job.remainingHours = common.convertSecondsToHourMinutes(objJob.optInt("remainingSeconds"));
        job.duration = objJob.optInt("duration");
        job.flag = objJob.optInt("flag");
        job.loadingType = objJob.optString("loadingType");
        job.missionStatus = objJob.optInt("missionStatus");
        job.jobTimer = objJob.optInt("jobTimer");
        job.deliveryDate = objJob.optInt("deliveryDate");
        job.trackingStatus = objJob.optInt("trackingStatus");
        job.loadingDate = objJob.optInt("loadingDate");
        // cDate is read as an int and stored as its decimal string.
        job.cDate = String.valueOf(objJob.optInt("cDate"));
        job.origin_region = originlocation_Obj.optString("region");
        // Coordinates are stored longitude first: index 0 is longitude and index 1 is latitude.
        job.origin_long = origin_coordinates.optDouble(0);
        job.origin_lat = origin_coordinates.optDouble(1);
        job.origin_country = originlocation_Obj.optString("country");
        job.origin_city = originlocation_Obj.optString("city");
        job.origin_full_address = AddressLocation.getAddressFromJSON(originlocation_Obj);

        // isNull is true for an absent key as well as a JSON null; in that case the destination
        // coordinates keep the entity's defaults and only the address text is set.
        if (!objJob.isNull("destination")) {
            JSONObject destlocation_Obj = objJob.optJSONObject("destination");
            JSONObject dest_loc_Obj = destlocation_Obj.optJSONObject("loc");
            JSONArray destination_coordinates = dest_loc_Obj.optJSONArray("coordinates");
            job.destination_region = destlocation_Obj.optString("region");
            job.destination_long = destination_coordinates.optDouble(0);
            job.destination_lat = destination_coordinates.optDouble(1);
            job.destination_country = destlocation_Obj.optString("country");
            job.destination_city = destlocation_Obj.optString("city");
            job.destination_full_address = AddressLocation.getAddressFromJSON(destlocation_Obj);
        } else {
            job.destination_full_address = "Multiple Destinations";
        }
        job.job_photo = common.getPhoto(objJob, false);

        Location locationA = new Location("Loading Point A");

        locationA.setLatitude(job.origin_lat);
        locationA.setLongitude(job.origin_long);

        Location locationB = new Location("Loading Point B");

        locationB.setLatitude(job.destination_lat);
        locationB.setLongitude(job.destination_long);

        // The current location is unknown when GPS is disabled
        if (location != null) {
            // Distance in metres from the job's origin point to the device location.
            job.distance_from_current_location = locationA.distanceTo(location);
        }
        // The server's distance is read as an int and stored as a string.
        job.distance = String.valueOf(objJob.optInt("distance"));

        return job;
    }

    /**
     * Each reply refills both lists.
     */
    private void loadData(String data) {
        common.LogCatOutPut(data);
        try {
            // A JSONException here is caught below, so the list view keeps its previous adapter.
            JSONObject obj = new JSONObject(data);
            boolean status = common.getStatus(obj);
            // When status is false the lists are not cleared, and the adapter below is rebuilt
            // from whatever they already held.
            if (status) {
                JSONObject main_res = obj.optJSONObject("response");
                JSONArray jArray = null;
                incompleted_items.clear();
                completed_items.clear();
                jArray = main_res.optJSONArray("inprogress");
                for (int i = 0; i < jArray.length(); i++) {
                    incompleted_items.add(parseJSON(jArray, i));
                }
                jArray = main_res.optJSONArray("completed");
                for (int i = 0; i < jArray.length(); i++) {
                    completed_items.add(parseJSON(jArray, i));
                }
            }

            // A new adapter is built on every reply, wrapping the selected list itself.
            BoxmanJobsAdapter adapter = null;

            switch (frag) {
                case 0:
                    adapter = new BoxmanJobsAdapter(incompleted_items, context);
                    // The empty-state layout is shown only when the selected list has no items.
                    if (incompleted_items.size() > 0) {
                        layEmptyState.setVisibility(View.GONE);
                    } else {
                        layEmptyState.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    adapter = new BoxmanJobsAdapter(completed_items, context);
                    if (completed_items.size() > 0) {
                        layEmptyState.setVisibility(View.GONE);
                    } else {
                        layEmptyState.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // When frag is neither 0 nor 1, adapter is still null here and the list is left
            // without an adapter.
            listview.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a listener whose callbacks do nothing and reads a single location from the wrapper, so
     * location stays at the value read here.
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
        }, context.getApplicationContext()

        );
        // May be null; parseJSON checks for that before measuring a distance.
        location = weakObj.getLocation();
    }

}
