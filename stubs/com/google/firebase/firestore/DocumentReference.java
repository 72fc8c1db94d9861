// Stand-in for Cloud Firestore's DocumentReference (not served here): an in-process document store; see README.
// Writes change the store at once; only the task's callbacks come later, on the main thread.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** A sub-collection of this document; the document itself need not exist. */
    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    /** Replaces the whole document with (a copy of) the given map. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        firestore.write(collectionPath, id, Values.copyFields((Map<?, ?>) data));
        return FirebaseFirestore.completeOnMain(null, null);
    }

    /** Changes the given fields; fails (and creates nothing) when the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        Map<String, Object> changes = new HashMap<>();
        changes.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            changes.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        if (firestore.update(collectionPath, id, Values.copyFields(changes))) {
            return FirebaseFirestore.completeOnMain(null, null);
        }
        return FirebaseFirestore.completeOnMain(null, new FirebaseFirestoreException(
                "NOT_FOUND: No document to update: " + collectionPath + "/" + id));
    }

    /** Deletes the document; deleting a missing document succeeds. */
    @NonNull
    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return FirebaseFirestore.completeOnMain(null, null);
    }
}
