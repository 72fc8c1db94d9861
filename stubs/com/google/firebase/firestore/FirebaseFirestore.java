// Stand-in for Cloud Firestore (not served here): an in-process document store, one per process, with the
// query and listener semantics the app relies on; see README. clear() and load(json) are the test/start hooks.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** collection path -> document id (in id order) -> fields (unmodifiable; replaced, never changed in place). */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    private FirebaseFirestore() {
    }

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Test/start hook: empties all data and drops all snapshot listeners. */
    public void clear() {
        synchronized (this) {
            collections.clear();
            for (Listener listener : listeners) {
                listener.removed = true;
            }
            listeners.clear();
        }
    }

    /**
     * Test/start hook: loads a seed {"firestore": {"<collection path>": {"<docId>": {field: value, ...}}}}.
     * Collection paths may name sub-collections ("Series/s1/s1"); JSON integers become Long. Other top-level
     * keys are ignored.
     */
    public void load(InputStream json) {
        Object store;
        try {
            JSONObject seed = new JSONObject(new String(json.readAllBytes(), StandardCharsets.UTF_8));
            store = fromJson(seed.opt("firestore"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad Firestore seed: " + e.getMessage(), e);
        }
        if (store == null) {
            return;
        }
        synchronized (this) {
            for (Map.Entry<?, ?> collection : asMap(store, "\"firestore\"").entrySet()) {
                String path = (String) collection.getKey();
                for (Map.Entry<?, ?> doc : asMap(collection.getValue(), path).entrySet()) {
                    Map<String, Object> fields = Values.copyFields(asMap(doc.getValue(), path + "/" + doc.getKey()));
                    collections.computeIfAbsent(path, p -> new TreeMap<>()).put((String) doc.getKey(), fields);
                }
            }
        }
        changed();
    }

    private static Map<?, ?> asMap(Object value, String where) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Bad Firestore seed: " + where + " must be a JSON object");
        }
        return (Map<?, ?>) value;
    }

    private static Object fromJson(Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        return value; // String, Boolean, Integer/Long (made Long when stored), Double
    }

    // ---- the store, used by Query and DocumentReference ----

    synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        return docs == null ? new TreeMap<>() : new TreeMap<>(docs);
    }

    /** Stores the document (fields already copied), or deletes it when fields is null. */
    void write(String collectionPath, String id, Map<String, Object> fields) {
        synchronized (this) {
            if (fields != null) {
                collections.computeIfAbsent(collectionPath, p -> new TreeMap<>()).put(id, fields);
            } else if (collections.containsKey(collectionPath)) {
                collections.get(collectionPath).remove(id);
            }
        }
        changed();
    }

    /** Merges the changed fields into an existing document; false when there is no such document. */
    boolean update(String collectionPath, String id, Map<String, Object> changes) {
        synchronized (this) {
            TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
            if (docs == null || !docs.containsKey(id)) {
                return false;
            }
            Map<String, Object> fields = new LinkedHashMap<>(docs.get(id));
            fields.putAll(changes);
            docs.put(id, Values.copyFields(fields));
        }
        changed();
        return true;
    }

    // ---- snapshot listeners ----

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> eventListener) {
        Listener listener = new Listener(query, eventListener);
        synchronized (this) {
            listeners.add(listener);
        }
        onMain(listener::deliverIfChanged);
        return listener;
    }

    /** After a write: each live listener re-runs its query on the main thread and hears of any difference. */
    private void changed() {
        List<Listener> live;
        synchronized (this) {
            live = new ArrayList<>(listeners);
        }
        for (Listener listener : live) {
            onMain(listener::deliverIfChanged);
        }
    }

    private final class Listener implements ListenerRegistration {
        private final Query query;
        private final EventListener<QuerySnapshot> eventListener;
        private QuerySnapshot lastDelivered; // touched on the main thread only
        private volatile boolean removed;

        Listener(Query query, EventListener<QuerySnapshot> eventListener) {
            this.query = query;
            this.eventListener = eventListener;
        }

        void deliverIfChanged() {
            if (removed) {
                return;
            }
            QuerySnapshot result = query.run();
            if (lastDelivered != null && sameDocuments(lastDelivered, result)) {
                return;
            }
            lastDelivered = result;
            eventListener.onEvent(result, null);
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                listeners.remove(this);
            }
        }
    }

    private static boolean sameDocuments(QuerySnapshot a, QuerySnapshot b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            DocumentSnapshot x = a.documents.get(i);
            DocumentSnapshot y = b.documents.get(i);
            if (!x.id.equals(y.id) || !x.data.equals(y.data)) {
                return false;
            }
        }
        return true;
    }

    // ---- helpers ----

    /** A task that completes (with the result, or fails with the error) on the main thread. */
    static <T> Task<T> completeOnMain(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        onMain(() -> {
            if (error == null) {
                source.setResult(result);
            } else {
                source.setException(error);
            }
        });
        return source.getTask();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
