// Replacement for the Android-DDP client library (not served): the one shared DDP client of the app
package im.delight.android.ddp;

import android.content.Context;

import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class MeteorSingleton extends Meteor {
    private static MeteorSingleton instance;

    private MeteorSingleton(Context context, String serverUri, InMemoryDatabase database) {
        super(context, serverUri, database);
    }

    public static synchronized MeteorSingleton createInstance(Context context, String serverUri, InMemoryDatabase database) {
        // Replaces an earlier instance; Android-DDP throws IllegalStateException instead.
        if (instance != null) {
            destroyInstance();
        }
        instance = new MeteorSingleton(context, serverUri, database);
        return instance;
    }

    public static synchronized MeteorSingleton getInstance() {
        // Null before createInstance; Android-DDP throws IllegalStateException instead.
        return instance;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.removeCallbacks();
            instance.disconnect();
            instance = null;
        }
    }
}
