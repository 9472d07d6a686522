// Stand-in for Google Play services (instance id): a fixed-format local token from the sender id; no network.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public final class InstanceID {
    private final String packageName;

    private InstanceID(Context context) { packageName = context.getPackageName(); }

    public static InstanceID getInstance(Context context) { return new InstanceID(context); }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return "local:" + scope + ":" + authorizedEntity + ":" + packageName;
    }
}
