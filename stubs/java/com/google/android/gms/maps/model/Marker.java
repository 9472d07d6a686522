// Stand-in for Google Play services (maps model): a marker kept by its map; no renderer here.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    public BitmapDescriptor icon;
    public final String title;
    public boolean visible = true;
    public float rotation;

    public Marker(List<Marker> owner, MarkerOptions o) {
        this.owner = owner;
        position = o.position;
        icon = o.icon;
        title = o.title;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    /**
     * Ignores the anchor, and hideInfoWindow below does nothing; Play services applies both.
     */
    public void setAnchor(float u, float v) { }
    public void hideInfoWindow() { }
    public void remove() { owner.remove(this); }
}
