// Stand-in for Google Play services (GCM): whoever delivers a push calls onMessageReceived; no push host here.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) { }

    @Override public IBinder onBind(Intent intent) { return null; }
}
