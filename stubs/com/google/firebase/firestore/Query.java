// Replaces the Firestore service: a small in-memory working replacement (stubs/).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A query over the documents directly in one collection. Each call gives a new query; get() runs
 * the filters, then the ordering (documents lacking an ordered field drop out; ties go by document
 * id), then startAfter, then limit, whatever order the calls came in.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;      // {field, JsonElement value, Boolean greaterOrEqual}
    private final List<Object[]> orders;       // {field, Direction}
    private final long limit;                  // 0: none
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), 0, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders,
                  long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(field, value, false);
    }

    /** Matches values of the value's own kind only: strings, numbers or dates. */
    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return withFilter(field, value, true);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, more, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, path, filters, orders, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null || !snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot that doesn't exist for startAfter().");
        }
        return new Query(firestore, path, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, JsonObject> entry : firestore.documents.entrySet()) {
                String docPath = entry.getKey();
                if (docPath.lastIndexOf('/') == path.length() && docPath.startsWith(path + "/")
                        && matches(entry.getValue())) {
                    found.add(new DocumentSnapshot(firestore, docPath, entry.getValue().deepCopy()));
                }
            }
        }
        Comparator<DocumentSnapshot> order = order();
        found.sort(order);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot doc : found) {
            if (startAfter != null && order.compare(doc, startAfter) <= 0) continue;
            if (limit > 0 && result.size() == limit) break;
            result.add(doc);
        }
        // Ready at once here; the real client completes this Task later, after reading its cache
        // or the server.
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private Query withFilter(String field, Object value, boolean greaterOrEqual) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, firestore.toJson(value), greaterOrEqual});
        return new Query(firestore, path, more, orders, limit, startAfter);
    }

    private boolean matches(JsonObject data) {
        for (Object[] filter : filters) {
            JsonElement actual = FirebaseFirestore.getField(data, (String) filter[0]);
            JsonElement wanted = (JsonElement) filter[1];
            if (actual == null || !FirebaseFirestore.sameType(actual, wanted)) return false;
            int c = FirebaseFirestore.compareValues(actual, wanted);
            if ((Boolean) filter[2] ? c < 0 : c != 0) return false;
        }
        for (Object[] o : effectiveOrders()) {
            if (FirebaseFirestore.getField(data, (String) o[0]) == null) return false;
        }
        return true;
    }

    /** The orderBy fields; with none, a range filter's field orders ascending, as in the real service. */
    private List<Object[]> effectiveOrders() {
        if (orders.isEmpty()) {
            for (Object[] filter : filters) {
                if ((Boolean) filter[2]) {
                    List<Object[]> implicit = new ArrayList<>();
                    implicit.add(new Object[]{filter[0], Direction.ASCENDING});
                    return implicit;
                }
            }
        }
        return orders;
    }

    private Comparator<DocumentSnapshot> order() {
        List<Object[]> by = effectiveOrders();
        boolean lastDescending = !by.isEmpty() && by.get(by.size() - 1)[1] == Direction.DESCENDING;
        return (a, b) -> {
            for (Object[] o : by) {
                int c = FirebaseFirestore.compareValues(
                        FirebaseFirestore.getField(a.data, (String) o[0]),
                        FirebaseFirestore.getField(b.data, (String) o[0]));
                if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            return lastDescending ? -c : c;
        };
    }
}
