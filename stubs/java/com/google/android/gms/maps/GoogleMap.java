// Stand-in for Google Play services (maps): keeps what the code puts on the map; no renderer here.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public OnMapClickListener mapClickListener;
    public OnCameraChangeListener cameraChangeListener;
    public OnMarkerClickListener markerClickListener;
    public boolean myLocationEnabled;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private final UiSettings uiSettings = new UiSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final View view;

    GoogleMap(View view) { this.view = view; }

    public Marker addMarker(MarkerOptions o) { Marker m = new Marker(markers, o); markers.add(m); return m; }
    public Polyline addPolyline(PolylineOptions o) { Polyline p = new Polyline(polylines, o); polylines.add(p); return p; }
    public void clear() { markers.clear(); polylines.clear(); }
    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(camera, view); }
    public UiSettings getUiSettings() { return uiSettings; }
    /**
     * Only a flag is stored; there is no location permission check, unlike the real map, which
     * throws SecurityException without it.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    /**
     * The callback is posted once, whether or not anything has been drawn.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback cb) { if (cb != null) main.post(cb::onMapLoaded); }
    /**
     * The camera jumps at once, with no animation.
     */
    public void animateCamera(CameraUpdate u) { moveCamera(u); }
    /**
     * onFinish always follows, and onCancel is never called.
     */
    public void animateCamera(CameraUpdate u, final CancelableCallback cb) { moveCamera(u); if (cb != null) main.post(cb::onFinish); }

    public void moveCamera(CameraUpdate u) {
        camera = u.applyTo(camera);
        main.post(() -> { if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera); });
    }
}
