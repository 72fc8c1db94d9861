// Stand-in for Cloud Firestore's DocumentSnapshot (not served here): an in-process document store; see README.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

public class DocumentSnapshot {
    final String id;
    final Map<String, Object> data; // an unmodifiable copy of the stored fields

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** The field as a String, null when missing or null; throws like the real SDK when it holds another type. */
    @Nullable
    public String getString(@NonNull String field) {
        // Dotted names are literal keys here, not nested paths as in Firestore.
        Object value = data.get(field);
        if (value == null || value instanceof String) {
            return (String) value;
        }
        throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
    }

    /** The field as a Long (any stored number), null when missing or null. */
    @Nullable
    public Long getLong(@NonNull String field) {
        Object value = data.get(field);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
    }
}
