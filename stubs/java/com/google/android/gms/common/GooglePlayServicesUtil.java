// Stand-in for Google Play services (base): services count as present here.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) { return 0; }
}
