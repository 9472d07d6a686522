// Stand-in for Google Play services (maps): a plain linear mapping, camera target at the map view's centre.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final double cx, cy, scale;

    Projection(CameraPosition camera, View view) {
        int[] at = new int[2];
        if (view != null) view.getLocationOnScreen(at);
        target = camera.target;
        cx = at[0] + (view == null ? 0 : view.getWidth() / 2.0);
        cy = at[1] + (view == null ? 0 : view.getHeight() / 2.0);
        // A flat linear scale with no Mercator stretch of latitude, and camera bearing is not
        // applied.
        scale = 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(cx + (p.longitude - target.longitude) * scale), (int) Math.round(cy - (p.latitude - target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(target.latitude - (p.y - cy) / scale, target.longitude + (p.x - cx) / scale);
    }
}
