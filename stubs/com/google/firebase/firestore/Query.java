// Stand-in for Cloud Firestore's Query (not served here): an in-process document store; see README.
// A query is immutable; each call returns a new one. It is run against the store when read.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private record Filter(String field, Object value, boolean equal) {
    }

    private record Order(String field, boolean descending) {
    }

    final FirebaseFirestore firestore;
    final String path; // the collection path, e.g. "Series/s1/s1"
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit; // -1: no limit

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, List.of(), List.of(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, @Nullable Object value) {
        return new Query(firestore, path, plus(filters, new Filter(field, Values.normalize(value), true)), orders, limit);
    }

    /** Also drops documents where the field is missing or null, like Firestore. */
    @NonNull
    public Query whereNotEqualTo(@NonNull String field, @Nullable Object value) {
        return new Query(firestore, path, plus(filters, new Filter(field, Values.normalize(value), false)), orders, limit);
    }

    /** Documents lacking the field drop out of the result. */
    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        return new Query(firestore, path, filters, plus(orders, new Order(field, direction == Direction.DESCENDING)), limit);
    }

    @NonNull
    public Query limit(long limit) {
        return new Query(firestore, path, filters, orders, limit);
    }

    /** The current result; the task completes on the main thread. */
    @NonNull
    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.completeOnMain(run(), null);
    }

    /** Called on the main thread at once with the current result, then after every write that changes it. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    QuerySnapshot run() {
        List<Order> sortOrders = new ArrayList<>(orders);
        if (sortOrders.isEmpty()) { // Firestore orders by the field of a != filter when no orderBy is given
            for (Filter filter : filters) {
                if (!filter.equal()) sortOrders.add(new Order(filter.field(), false));
            }
        }
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : firestore.documents(path).entrySet()) {
            if (matches(doc.getValue(), sortOrders)) {
                result.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue()));
            }
        }
        result.sort(comparator(sortOrders));
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return new QuerySnapshot(result);
    }

    private boolean matches(Map<String, Object> data, List<Order> sortOrders) {
        for (Filter filter : filters) {
            if (!data.containsKey(filter.field())) return false;
            Object value = data.get(filter.field());
            if (filter.equal() && !Values.equal(value, filter.value())) return false;
            if (!filter.equal() && (value == null || Values.equal(value, filter.value()))) return false;
        }
        for (Order order : sortOrders) {
            if (!data.containsKey(order.field())) return false;
        }
        return true;
    }

    /** By each order in turn, then by document id (in the direction of the last order, like Firestore). */
    private static Comparator<DocumentSnapshot> comparator(List<Order> sortOrders) {
        boolean lastDescending = !sortOrders.isEmpty() && sortOrders.get(sortOrders.size() - 1).descending();
        return (a, b) -> {
            for (Order order : sortOrders) {
                int c = Values.compare(a.data.get(order.field()), b.data.get(order.field()));
                if (c != 0) return order.descending() ? -c : c;
            }
            int c = a.id.compareTo(b.id);
            return lastDescending ? -c : c;
        };
    }

    private static <T> List<T> plus(List<T> list, T item) {
        List<T> copy = new ArrayList<>(list);
        copy.add(item);
        return List.copyOf(copy);
    }
}
