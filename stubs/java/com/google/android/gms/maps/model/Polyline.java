// Stand-in for Google Play services (maps model): a line kept by its map; no renderer here.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    public final List<LatLng> points;
    public final int color;
    public final float width;

    public Polyline(List<Polyline> owner, PolylineOptions o) {
        this.owner = owner;
        points = o.points;
        color = o.color;
        width = o.width;
    }

    public void remove() { owner.remove(this); }
}
