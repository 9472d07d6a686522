// Replacement for the Android-DDP client library (not served): the collections kept from added/changed/removed
package im.delight.android.ddp.db.memory;

import im.delight.android.ddp.db.Collection;
import im.delight.android.ddp.db.Document;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InMemoryDatabase {
    private final Map<String, Coll> collections = new LinkedHashMap<>();

    public Collection getCollection(String name) {
        Coll coll = collections.get(name);
        if (coll == null) {
            coll = new Coll();
            collections.put(name, coll);
        }
        return coll;
    }

    public void onDataAdded(String collection, String id, Map<String, Object> fields) {
        Doc doc = new Doc(id);
        doc.fields.putAll(fields);
        ((Coll) getCollection(collection)).docs.put(id, doc);
    }

    public void onDataChanged(String collection, String id, Map<String, Object> fields, List<Object> cleared) {
        Coll coll = (Coll) getCollection(collection);
        Doc doc = coll.docs.get(id);
        if (doc == null) {
            doc = new Doc(id);
            coll.docs.put(id, doc);
        }
        doc.fields.putAll(fields);
        for (Object key : cleared) {
            doc.fields.remove(String.valueOf(key));
        }
    }

    public void onDataRemoved(String collection, String id) {
        ((Coll) getCollection(collection)).docs.remove(id);
    }

    private static class Coll implements Collection {
        final Map<String, Doc> docs = new LinkedHashMap<>();

        @Override
        public Document getDocument(String id) {
            return docs.get(id);
        }

        @Override
        public String[] getDocumentIds() {
            return docs.keySet().toArray(new String[0]);
        }

        @Override
        public int count() {
            return docs.size();
        }
    }

    private static class Doc implements Document {
        final String id;
        final Map<String, Object> fields = new LinkedHashMap<>();

        Doc(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Object getField(String name) {
            return fields.get(name);
        }
    }
}
