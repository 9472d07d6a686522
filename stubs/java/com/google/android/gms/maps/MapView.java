// Stand-in for Google Play services (maps): a plain FrameLayout holding a map; no renderer here.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void onCreate(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void getMapAsync(final OnMapReadyCallback callback) { new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map)); }
}
