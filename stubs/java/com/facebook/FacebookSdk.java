// Stand-in for the Facebook SDK: nothing to initialise; no sign-in service here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) { }
}
