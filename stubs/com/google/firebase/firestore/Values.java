// Part of the stand-in for Cloud Firestore (not served here): how the in-process document store copies, compares
// and orders field values; see README.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Values {
    private Values() {
    }

    /** A stored copy of a document's fields: int becomes Long. */
    static Map<String, Object> copyFields(Map<?, ?> fields) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : fields.entrySet()) {
            copy.put((String) entry.getKey(), normalize(entry.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    static Object normalize(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof Map) {
            return copyFields((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(normalize(item));
            }
            return Collections.unmodifiableList(copy);
        }
        return value;
    }

    /** Firestore's type order: null < boolean < number < string < anything else. */
    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }

    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0; // lists and maps are not ordered here; the app never orders by them
    }

    /** Type-sensitive equality ("1" is not 1), numbers compared by value (1 equals 1.0). */
    static boolean equal(Object a, Object b) {
        if (rank(a) != rank(b)) return false;
        if (rank(a) == 4) return Objects.equals(a, b);
        return compare(a, b) == 0;
    }
}
