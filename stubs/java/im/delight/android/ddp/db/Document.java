// Replacement for the Android-DDP client library (not served): read view of one document of the local store
package im.delight.android.ddp.db;

public interface Document {
    String getId();

    Object getField(String name);
}
