/*
 * Shows a paged list of open jobs near the device's position and keeps it current through a Meteor
 * server connection. When the view is created, the fragment registers itself as the Meteor
 * callback, reads a location and calls getBoxmanRelatedJobsV2. The reply reaches onSuccess, which
 * turns each job into a SenderJobsEntity through addNewJob and setListView, then subscribes for
 * the same page and position. Documents that this subscription adds to notificationLogs record
 * their jobId in documentJobs, and the job's details are fetched if it is not listed yet; removing
 * such a document removes the job again. Scrolling to the end requests the next page, and onStop
 * unsubscribes and removes the callback.
 */
package fragments;

import adapters.BoxmanJobsAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.BoxmanJobDetailV2Activity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.myboxman.app.R;

import entities.SenderJobsEntity;
import entities.Urls;

import helper.AddressLocation;
import helper.Common;
import helper.Constants;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Collection;
import im.delight.android.ddp.db.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MeteorCallback for collection events and as the ResultListener for both method calls
 * it makes, so every reply to those calls comes back through onSuccess and is told apart by its
 * callName.
 */
public class BoxmanJobs extends Fragment implements MeteorCallback,ResultListener {

    @BindView(R.id.layEmptyState) LinearLayout layEmptyState;
    /**
     * Backing list of the adapter. populateListView and the empty-list branch of setListView
     * replace it with a new list and build a new adapter; other paths change it in place and
     * notify the adapter.
     */
    List<SenderJobsEntity> items = new ArrayList<>();
    @BindView(R.id.listview)                                   ListView listview;
    @BindView(R.id.job_status) CustomFont job_status;
    @BindView(R.id.job_description) CustomFont job_description;

    BoxmanJobsAdapter adapter;

    /**
     * Id returned by subscribe, kept so the previous page's subscription can be ended before a new
     * one starts, and again in onStop.
     */
    String relatedJobsSubscription;
    Collection jobs;
    Common common;
    Context context;
    /**
     * Position used for request parameters and distances. It is set only in init, because the
     * wrapped location listener ignores updates.
     */
    private Location location;
    private WeakLocationListener weakObj;

    /**
     * Maps a notificationLogs document id to the jobId it carried. onDataRemoved receives only the
     * document id and needs this map to find the job to remove.
     */
    HashMap<String,String> documentJobs=new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meboxman, container, false);
        init(view);
        // Each new view (also back from the map) lists from page 1 again. Scrolling then raises it
        // before each later request.
        pageNumber = 1;
        preLast = 0;
        items = new ArrayList<>();
        // init must run first, because this request reads the location set there.
        getBoxmanRelatedJobsV2();
        return view;
    }

    /**
     * Requests one page of jobs around location. The reply arrives in onSuccess, since this
     * fragment is passed as the result listener.
     */
    void getBoxmanRelatedJobsV2(){
        Log.e("callboxmanrelatedjobs","yes");
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("platform","android");
        hashMap.put("lat",location.getLatitude());
        hashMap.put("lng",location.getLongitude());
        hashMap.put("pageNumber",pageNumber);
        MeteorSingleton.getInstance().call("getBoxmanRelatedJobsV2", new Object[]{hashMap},this);
    }


    /**
     * Ends the previous subscription before opening one for the current page, so only the latest
     * page and position stay subscribed. categoryId is fixed to 4 here.
     */
    void subscribeRelatedJobs(){
         if(relatedJobsSubscription!=null){
             MeteorSingleton.getInstance().unsubscribe(relatedJobsSubscription);
         }
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("categoryId", 4);
        hashMap.put("lat", location.getLatitude());
        hashMap.put("lng", location.getLongitude());
        hashMap.put("pageNumber", pageNumber);
        hashMap.put("platform","android");
        // Success and errors are ignored. Data from the subscription arrives through onDataAdded
        // and onDataRemoved.
        relatedJobsSubscription = MeteorSingleton.getInstance().subscribe("subscribeBoxmanRelatedJobsV2", new Object[]{hashMap}, new SubscribeListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    /**
     * Rebuilds the list from the local "jobs" collection rather than from method replies. It keeps
     * only documents whose flag reads "0", then replaces the adapter.
     */
    void populateListView(){
        jobs=common.getCollection("jobs");
        items=new ArrayList<>();
        for(int i=0;i<jobs.count();i++){
            SenderJobsEntity senderJobsEntity=new SenderJobsEntity();
            Document currentDoc =common.getDocumentAtIndex("jobs",i);
            if (currentDoc.getField("flag").toString().equals("0")) {
                HashMap<String,Object> deliveryDate=(HashMap<String,Object>)currentDoc.getField("deliveryDate1");
                HashMap<String, Object> o = (HashMap<String, Object>) currentDoc.getField("origin");
                HashMap<String, Object> d = (HashMap<String, Object>) currentDoc.getField("destination");
                senderJobsEntity.JobID = currentDoc.getId();
                senderJobsEntity.jobType = currentDoc.getField("jobType").toString();
                senderJobsEntity.title = currentDoc.getField("title").toString();
                senderJobsEntity.categoryId = Integer.parseInt(currentDoc.getField("categoryId").toString());

                // boxmanPrice is used over price when it is present. common.twoDecimalPlaces
                // returns a string, which is parsed back into a double.
                if(currentDoc.getField("boxmanPrice") != null){
                    senderJobsEntity.price = Double.parseDouble(common.twoDecimalPlaces(Double.parseDouble(currentDoc.getField("boxmanPrice").toString())));
                }
                else {
                    senderJobsEntity.price = Double.parseDouble(common.twoDecimalPlaces(Double.parseDouble(currentDoc.getField("price").toString())));
                }
                if(currentDoc.getField("duration")!=null){
                    senderJobsEntity.duration = Integer.parseInt(currentDoc.getField("duration").toString());
                }

                if(currentDoc.getField("distance")!=null) {
                    senderJobsEntity.distance = currentDoc.getField("distance").toString();
                }
                senderJobsEntity.flag = Integer.parseInt(currentDoc.getField("flag").toString());
                senderJobsEntity.jobTimer = Integer.parseInt(currentDoc.getField("jobTimer").toString());
                senderJobsEntity.loadingType = currentDoc.getField("loadingType").toString();
                if (currentDoc.getField("photo") != null) {
                    senderJobsEntity.job_photo= Urls.jobs + currentDoc.getField("photo").toString();
                }
                senderJobsEntity.trackingStatus= Integer.parseInt(currentDoc.getField("trackingStatus").toString());
                // coordinates is stored longitude first: index 0 becomes origin_long and index 1
                // becomes origin_lat.
                HashMap<String,Object> origin=(HashMap<String,Object>)o.get("loc");
                ArrayList<Object> origin_loc =(ArrayList<Object> )origin.get("coordinates");
                senderJobsEntity.origin_long = Double.parseDouble(origin_loc.get(0).toString());
                senderJobsEntity.origin_lat = Double.parseDouble(origin_loc.get(1).toString());
                senderJobsEntity.origin_full_address = o.get("formattedAddress").toString();
                // A null destination marks a job with several drop-off points, and the destination
                // coordinates keep their defaults.
                if(d==null){
                    senderJobsEntity.destination_full_address="Multiple Destinations";
                }
                else {
                    HashMap<String,Object> destination =(HashMap<String,Object>)d.get("loc");
                    ArrayList<Object> destination_loc =(ArrayList<Object> )destination.get("coordinates");
                    senderJobsEntity.destination_long = Double.parseDouble(destination_loc.get(0).toString());
                    senderJobsEntity.destination_lat = Double.parseDouble(destination_loc.get(1).toString());
                    senderJobsEntity.destination_full_address = d.get("formattedAddress").toString();
                }
                senderJobsEntity.current_lat=location.getLatitude();
                senderJobsEntity.current_lng=location.getLongitude();
                Location source_location = new Location("Loading Point A");
                source_location.setLatitude(senderJobsEntity.origin_lat);
                source_location.setLongitude(senderJobsEntity.origin_long);
                Location currentLocation = new Location("Loading Point B");
                currentLocation.setLatitude(senderJobsEntity.current_lat);
                currentLocation.setLongitude(senderJobsEntity.current_lng);
                if(location!=null){
                    // distanceTo returns metres, so dividing by 1000 gives kilometres; for
                    // example, 2500 m becomes 2.5.
                    senderJobsEntity.distance_from_current_location=source_location.distanceTo(currentLocation)/1000;
                }
                items.add(senderJobsEntity);
            }

        }

        if (items.size() > 0) {
            layEmptyState.setVisibility(View.GONE);
        } else {
            layEmptyState.setVisibility(View.VISIBLE);
        }

        adapter=new BoxmanJobsAdapter(items,context);
        listview.setAdapter(adapter);
    }

    /**
     * Binds the views, registers the Meteor callback and resolves location before any request is
     * made; onCreateView relies on this order.
     */
    void init(View view){
        ButterKnife.bind(this,view);
        context=view.getContext();
        common=new Common(context);
        MeteorSingleton.getInstance().addCallback(this);
        // getMyLocation creates weakObj, which the next line reads, and it needs context, which is
        // set just above.
        getMyLocation();
        location=weakObj.getWeakLocation();
        // Falls back to WeakLocationListener.previousLocation when the listener has no fix yet.
        if(location==null){
            location= WeakLocationListener.previousLocation;
        }
        // USER_MODE 1 switches the empty-state title and description to a different pair of
        // strings.
        if(HomeActivity.USER_MODE==1){
            job_status.setText(getResources().getString(R.string.lang_var_739));
            job_description.setText(getResources().getString(R.string.lang_var_740));
        }
        listview.setBackgroundColor(getResources().getColor(R.color.colorGrey));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected job's id is handed on through the static HomeMap.JobID before the
                // detail activity starts.
                HomeMap.JobID= items.get(i).JobID;
                common.ActivityIntentIOS(BoxmanJobDetailV2Activity.class);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is one past the last visible position, so it equals totalItemCount when
                // the end of the list is on screen.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    // Lists with fewer than five rows never trigger paging.
                    if (totalItemCount >= 5) {
                        // onScroll fires many times while the end is visible. preLast holds the
                        // row count at the last request, so a new page is requested only once at
                        // least three more rows exist. Example: with 10 rows, reaching the end
                        // sets preLast to 10 and requests page 2. If that page adds nothing, no
                        // further request follows; with 20 rows, the next end requests page 3.
                        if (preLast + 3 <= lastItem) {
                            preLast = lastItem;
                            // reached the end of the list: load the next page
                            pageNumber++;
                            getBoxmanRelatedJobsV2();
                        }
                    }
                }

            }

        });

    }

    /**
     * Paging state. onCreateView resets it to page 1 and preLast 0 for each new view.
     */
    int preLast=0;
    int pageNumber=0;


    /**
     * Prompt that the user cannot dismiss: Yes opens the system location settings, and No only
     * closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Direction 0 is not negative, so this asks whether the view can still scroll down.
     */
    public boolean canScrollBottom(View view) {
        return ViewCompat.canScrollVertically(view, 0);
    }

    /**
     * Adds one job. When rows already exist, the job is appended, the list is re-sorted with
     * CustomComparator and the adapter is notified. Otherwise (no adapter yet, or an empty list),
     * a new list holding only this job and a new adapter replace the old ones.
     */
    public void setListView(SenderJobsEntity senderJobsEntity) {
        if (adapter != null && items.size()!=0) {
            items.add(senderJobsEntity);
            Collections.sort(items,new CustomComparator());
            adapter.notifyDataSetChanged();
            layEmptyState.setVisibility(View.GONE);

        } else {
            items = new ArrayList<>();
            layEmptyState.setVisibility(View.GONE);

            items.add(senderJobsEntity);

            adapter = new BoxmanJobsAdapter(items,context);
            listview.setAdapter(adapter);

        }

    }

    /**
     * Removes rows whose documentId matches and shows the empty state if none remain. Nothing
     * happens before an adapter exists.
     */
    public void removeJob(String documentID) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).documentId.equals(documentID)) {
                    items.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }

            if (items.size() == 0) {
                layEmptyState.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Only notificationLogs documents are handled here. Their jobId is recorded in documentJobs,
     * and details are fetched only when that job is not already listed, so a job shown from a page
     * reply is not added twice.
     */
    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
       try{
           if(collectionName.equals("notificationLogs")){
               JSONObject jsonObject=new JSONObject(newValuesJson);
               String jobID=jsonObject.getString("jobId");
               documentJobs.put(documentID,jobID);
               boolean jobExist=checkJobExist(jobID);
                  if(!jobExist){
                      getBoxmanRelatedJobDetails(jobID);
                  }
           }
       }
       catch (JSONException jException){
        jException.printStackTrace();
       }

    }
    /**
     * The reply goes to onSuccess, where common.checkCall matches it by call name.
     */
    void getBoxmanRelatedJobDetails(String jobID){
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("jobId",jobID);
        hashMap.put("platform","android");
        MeteorSingleton.getInstance().call("getBoxmanRelatedJobDetails", new Object[]{hashMap},this);
    }

    /**
     * Linear scan of items by JobID. It keeps scanning after a match, so each call costs a full
     * pass over the list.
     */
    boolean checkJobExist(String jobID){
        boolean exist=false;
        for(int i=0;i<items.size();i++){
              if(items.get(i).JobID.equals(jobID)){
                  exist=true;
               }
        }

        return exist;
    }

    /**
     * Removes the first row with this jobId along with its documentJobs entry, then shows the
     * empty state if the list is now empty. The break ends the loop after that single removal.
     */
    void removeNewJob(String jobID,String documentID){
        if(adapter!=null){
        for(int i=0;i<items.size();i++){
            if(items.get(i).JobID.equals(jobID)){
                items.remove(i);
                adapter.notifyDataSetInvalidated();
                documentJobs.remove(documentID);
                if(items.size()==0){
                    layEmptyState.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing happens only while the singleton exists and is connected. The callback is
        // removed whenever the singleton exists.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            // relatedJobsSubscription is null until the first page reply has arrived.
            if (relatedJobsSubscription != null) {
                MeteorSingleton.getInstance().unsubscribe(relatedJobsSubscription);
            }

        }
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    /**
     * Only removing a notificationLogs document recorded in documentJobs drops a job; other ids
     * are ignored.
     */
    @Override
    public void onDataRemoved(String collectionName, String documentID) {

        if (collectionName.equals("notificationLogs")) {
             if(documentJobs.containsKey(documentID)){
                 String jobID=documentJobs.get(documentID);
                 removeNewJob(jobID,documentID);
             }
        }

    }

    @Override
    public void onException(Exception e) {

    }

    /**
     * The page reply adds each job in its "jobs" array and then renews the subscription for the
     * current page. A details reply adds its single "jobs" object. Any parse failure is logged,
     * and the rest of that reply is dropped.
     */
    @Override
    public void onSuccess(String result) {
        Log.e("Relatedjobs", result);
        try{
            JSONObject jsonObject=new JSONObject(result);
            String jobs;
            JSONObject response;
            if(jsonObject.optString("callName").equals("getBoxmanRelatedJobsV2")){
                  response = jsonObject.optJSONObject("response");
                           jobs = response.optJSONArray("jobs").toString();
                      JSONArray jsonArray= new JSONArray(jobs);
                  for(int i=0;i<jsonArray.length();i++){
                      JSONObject jsonObject1=jsonArray.optJSONObject(i);
                      addNewJob(jsonObject1);
                  }
                  // Subscribing after the page's jobs are added lets checkJobExist find those jobs
                  // when matching notificationLogs entries arrive, so they are not fetched again.
                  subscribeRelatedJobs();
            }
            else {
            if (common.checkCall(jsonObject,"getBoxmanRelatedJobDetails")) {
                response = jsonObject.getJSONObject("response");
                JSONObject jobs1 = response.getJSONObject("jobs");
                addNewJob(jobs1);
             }

          }
        }
        catch (Exception exception){
        exception.printStackTrace();
        }

    }

    /**
     * Converts one job JSON into a SenderJobsEntity and passes it to setListView. optInt treats a
     * missing flag as 0, so such jobs are kept. Any exception, such as a missing jobType, or a
     * missing distance on a job that is not "multiple", drops the job silently.
     */
    void addNewJob(JSONObject currentDoc){
        try {
            if (currentDoc.optInt("flag") == 0) {
                SenderJobsEntity senderJobsEntity = new SenderJobsEntity();
                senderJobsEntity.remainingHours = common.convertSecondsToHourMinutes(currentDoc.optInt("remainingSeconds"));
                senderJobsEntity.JobID = currentDoc.optString("_id");
                senderJobsEntity.title = currentDoc.optString("title");
                senderJobsEntity.categoryId=currentDoc.optInt("categoryId");
                // priceHT takes precedence over boxmanPrice. With neither present, price keeps its
                // default.
                if(currentDoc.has("priceHT")){
                    senderJobsEntity.price = Double.valueOf(common.twoDecimalPlaces(currentDoc.optDouble("priceHT")));
                }
                else if(currentDoc.has("boxmanPrice")){
                    senderJobsEntity.price = Double.valueOf(common.twoDecimalPlaces(currentDoc.optDouble("boxmanPrice")));
                }
                // Only a price taken from priceHT is reduced by COMRATE; if COMRATE were 0.2, a
                // priceHT of 100 would give 100 × 0.8 = 80. A boxmanPrice is shown unchanged.
                if (Constants.COMRATE > 0) {
                    if (currentDoc.has("priceHT")) {
                        double netRate = 1 - Constants.COMRATE;
                        senderJobsEntity.price = senderJobsEntity.price * netRate;
                    }
                }

                senderJobsEntity.duration = currentDoc.optInt("duration");
                senderJobsEntity.jobType = currentDoc.getString("jobType");
                // Jobs of type "multiple" carry no single distance, so it is read only for other
                // types; getDouble throws if it is missing.
                if (!currentDoc.getString("jobType").equals("multiple")) {
                    senderJobsEntity.distance = String.valueOf(currentDoc.getDouble("distance"));
                }
                senderJobsEntity.flag = currentDoc.optInt("flag");
                senderJobsEntity.jobTimer = currentDoc.optInt("jobTimer");
                senderJobsEntity.loadingType = currentDoc.optString("loadingType");
                senderJobsEntity.deliveryDate=currentDoc.optInt("deliveryDate");
                senderJobsEntity.trackingStatus=currentDoc.optInt("trackingStatus");
                senderJobsEntity.loadingDate=currentDoc.optInt("loadingDate");
                // optInt yields 0 when cDate is an object, so cDate becomes "0" in that case, and
                // timeStamp is then read from the nested object below.
                senderJobsEntity.cDate=String.valueOf(currentDoc.optInt("cDate"));
                JSONObject JSONorigin_place = currentDoc.optJSONObject("origin");
                JSONObject cDate=currentDoc.optJSONObject("cDate");
                if(cDate!=null){
                    senderJobsEntity.timeStamp=cDate.optLong("timeStamp");
                }
                JSONObject JSONorigin_place_loc = JSONorigin_place.optJSONObject("loc");
                JSONArray jsonArray = JSONorigin_place_loc.optJSONArray("coordinates");
                senderJobsEntity.origin_region = JSONorigin_place.optString("region");
                senderJobsEntity.origin_long = jsonArray.optDouble(0);
                senderJobsEntity.origin_lat = jsonArray.optDouble(1);
                senderJobsEntity.origin_country = JSONorigin_place.optString("country");
                senderJobsEntity.origin_city = JSONorigin_place.optString("city");
                senderJobsEntity.origin_full_address = AddressLocation.getAddressFromJSON(JSONorigin_place);
                // isNull is true for both an absent destination and a JSON null one; either marks
                // a job with several destinations.
                if (!currentDoc.isNull("destination")) {
                    JSONObject JSONdestination_place = currentDoc.optJSONObject("destination");
                    JSONObject JSONdestination_place_loc = JSONdestination_place.optJSONObject("loc");
                    JSONArray jsonArray1 = JSONdestination_place_loc.optJSONArray("coordinates");
                    senderJobsEntity.destination_region = JSONdestination_place.optString("region");
                    senderJobsEntity.destination_long = jsonArray1.optDouble(0);
                    senderJobsEntity.destination_lat = jsonArray1.optDouble(1);
                    senderJobsEntity.destination_country = JSONdestination_place.optString("country");
                    senderJobsEntity.destination_city = JSONdestination_place.optString("city");
                    senderJobsEntity.destination_full_address = AddressLocation.getAddressFromJSON(JSONdestination_place);

                } else {
                    senderJobsEntity.destination_full_address = "Multiple Destinations";
                }
                if (currentDoc.has("photo") ) {
                    // The photo value is stored as given, whereas populateListView prefixes
                    // Urls.jobs.
                    senderJobsEntity.job_photo = currentDoc.optString("photo");

                }
                // distance_from_current_location is measured from the origin to the current
                // position, not to the destination, and is converted from metres to kilometres.
                senderJobsEntity.current_lat = location.getLatitude();
                senderJobsEntity.current_lng = location.getLongitude();
                Location source_location = new Location("Loading Point A");
                source_location.setLatitude(senderJobsEntity.origin_lat);
                source_location.setLongitude(senderJobsEntity.origin_long);
                Location destination_location = new Location("Loading Point B");
                destination_location.setLatitude(senderJobsEntity.destination_lat);
                destination_location.setLongitude(senderJobsEntity.destination_long);
                Location currentLocation = new Location("Current Location");
                currentLocation.setLatitude(location.getLatitude());
                currentLocation.setLongitude(location.getLongitude());
                senderJobsEntity.distance_from_current_location = source_location.distanceTo(currentLocation) / 1000;
                setListView(senderJobsEntity);
            }
        }
        catch (Exception exception){
        }
    }
    @Override
    public void onError(String error, String reason, String details) {

    }

    /**
     * Removing before adding keeps the fragment registered once, since init has already added it
     * when the view was created.
     */
    @Override
    public void onResume() {
        super.onResume();
        MeteorSingleton.getInstance().removeCallback(this);
        MeteorSingleton.getInstance().addCallback(this);
    }

    /**
     * The wrapped listener ignores every update. weakObj is read only in init, to get a last known
     * fix.
     */
    void getMyLocation(){
        weakObj=new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {

            }
        },context.getApplicationContext());
    }

    /**
     * Orders jobs by distance_from_current_location, nearest first.
     */
    class LocationComparator implements Comparator<SenderJobsEntity> {
        @Override
        public int compare(SenderJobsEntity o1, SenderJobsEntity o2) {
            return o1.distance_from_current_location < o2.distance_from_current_location ? -1 :
                    o1.distance_from_current_location == o2.distance_from_current_location ? 0 : 1;
        }
    }
}
