/*
 * Stand-in for the Firebase Realtime Database (not served here): a location in the in-memory
 * tree, optionally ordered by one child and filtered on that child's value.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Delivers the data now, and again after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        // Calls onDataChange synchronously, before this method returns, unlike Firebase, which
        // delivers the first snapshot asynchronously.
        listener.onDataChange(snapshot());
        return listener;
    }

    /** Delivers no more changes to the listener. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    /** Delivers the data now, once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    boolean related(List<String> changed) {
        int n = Math.min(changed.size(), path.size());
        return changed.subList(0, n).equals(path.subList(0, n));
    }

    DataSnapshot snapshot() {
        DatabaseReference ref = new DatabaseReference(database, path);
        Object value = database.read(path);
        if (!(value instanceof Map)) {
            return new DataSnapshot(ref, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            if (equalTo == null || Objects.equals(childValue(child), equalTo)) {
                children.add(child);
            }
        }
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int byChild = orderBy == null ? 0 : compareValues(childValue(a), childValue(b));
                // Ties fall back to plain string order of keys, unlike Firebase, which sorts keys
                // that parse as 32-bit integers numerically ahead of other keys.
                return byChild != 0 ? byChild : a.getKey().compareTo(b.getKey());
            }
        });
        Map<String, Object> filtered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            filtered.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(ref, filtered);
    }

    private Object childValue(Map.Entry<String, Object> child) {
        return child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
    }

    /** Firebase's order: missing values first, then numbers, then text. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        // Booleans and maps are compared as text via toString here, unlike Firebase, which orders
        // false and true before numbers and puts maps after text.
        return a.toString().compareTo(b.toString());
    }
}
