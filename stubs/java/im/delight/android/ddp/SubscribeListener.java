// Replacement for the Android-DDP client library (not served): outcome of a DDP subscription (ready / nosub)
package im.delight.android.ddp;

public interface SubscribeListener {
    void onSuccess();

    void onError(String error, String reason, String details);
}
