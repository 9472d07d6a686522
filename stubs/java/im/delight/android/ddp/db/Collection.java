// Replacement for the Android-DDP client library (not served): read view of one collection of the local store
package im.delight.android.ddp.db;

public interface Collection {
    Document getDocument(String id);

    String[] getDocumentIds();

    int count();
}
