package fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.myboxman.app.R;
import com.syroren.myboxman.activities.BoxmanJobDetailV2Activity;
import com.syroren.myboxman.activities.WeakLocationListener;

import entities.SenderJobsEntity;

import helper.Common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map view of BoxmanHomeParent's job list: a marker at each job's pickup point (tap: the job's
 * details). markerRemoveMap maps a job's id (its "jobs" document's id) to its marker, so the
 * parent can take it off when the job goes. The jobs are shown again each time the map opens.
 */
public class BoxmanMap extends Fragment implements OnMapReadyCallback {

    public HashMap<String, Marker> markerRemoveMap = new HashMap<>();
    HashMap<Marker, String> jobIds = new HashMap<>();
    ArrayList<SenderJobsEntity> jobs = new ArrayList<>();
    GoogleMap googleMap;
    Common common;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boxman_map, container, false);
        common = new Common(view.getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleMap = null;
        jobs.clear();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        markerRemoveMap.clear();
        jobIds.clear();
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (jobIds.get(marker) != null) {
                    HomeMap.JobID = jobIds.get(marker);
                    common.ActivityIntentIOS(BoxmanJobDetailV2Activity.class);
                }
                return true;
            }
        });
        Location location = WeakLocationListener.previousLocation;
        if (location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12));
        }
        for (SenderJobsEntity job : jobs) {
            addMarker(job);
        }
    }

    /**
     * Adds a job to the map; null adds none (the map still opens on the current location).
     */
    public void setUpMap(SenderJobsEntity job) {
        if (job == null) {
            return;
        }
        jobs.add(job);
        if (googleMap != null) {
            addMarker(job);
        }
    }

    void addMarker(SenderJobsEntity job) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(job.origin_lat, job.origin_long)).title(job.title));
        markerRemoveMap.put(job.JobID, marker);
        jobIds.put(marker, job.JobID);
    }
}
