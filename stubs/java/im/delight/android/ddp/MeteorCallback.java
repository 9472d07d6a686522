// Replacement for the Android-DDP client library (not served): connection and data events, run on the main thread
package im.delight.android.ddp;

public interface MeteorCallback {
    void onConnect(boolean signedInAutomatically);

    void onDisconnect();

    default void onException(Exception e) {
    }

    void onDataAdded(String collectionName, String documentID, String newValuesJson);

    void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson);

    void onDataRemoved(String collectionName, String documentID);
}
