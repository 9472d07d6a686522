/*
 * Reports whether the active network is connected and not one of the listed slow mobile types,
 * reading the active network from the connectivity service on each call.
 */
package helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Connectivity {
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        // Any connected non-mobile type, such as Wi-Fi, counts as fast without its subtype being
        // checked.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
            return true;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            // Every mobile subtype not listed above, including unknown ones, counts as fast.
            default:
                return true;
        }
    }
}
