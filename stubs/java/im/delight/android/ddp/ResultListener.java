// Replacement for the Android-DDP client library (not served): outcome of a DDP method call
package im.delight.android.ddp;

public interface ResultListener {
    void onSuccess(String result);

    void onError(String error, String reason, String details);
}
