/*
 * Callbacks for a method result and for documents added, changed or removed in a collection, with
 * the values as JSON strings.
 */
package helper;

public interface MeteorInterface {
    void onSuccess(String result);

    void onDataAdded(String collectionName, String documentID, String newValuesJson);

    void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson);

    void onDataRemoved(String collectionName, String documentID);
}
