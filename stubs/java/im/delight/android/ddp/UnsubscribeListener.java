// Replacement for the Android-DDP client library (not served): confirmation (nosub) of an unsubscribe
package im.delight.android.ddp;

public interface UnsubscribeListener {
    void onSuccess();
}
