// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served here): an in-process document store; see README.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
