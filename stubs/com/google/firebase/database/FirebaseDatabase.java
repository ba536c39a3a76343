/*
 * Stand-in for the Firebase Realtime Database (not served here): one in-memory tree for the
 * process. References read it at once; every write notifies the value listeners on the written
 * path, above it or below it, on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    /**
     * This always returns the one process-wide tree, with no app setup; the real getInstance
     * throws IllegalStateException before a FirebaseApp is initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String name : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(name);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String name : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(name);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(name, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
            // A node left without children no longer exists.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(last, value);
        }
        // Every related write notifies, even one that leaves the data unchanged; the real database
        // fires value events only on change.
        for (final Object[] entry : new ArrayList<>(listeners)) {
            final Query query = (Query) entry[0];
            if (query.related(path)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listening(entry)) {
                            ((ValueEventListener) entry[1]).onDataChange(query.snapshot());
                        }
                    }
                });
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.add(new Object[]{query, listener});
    }

    private synchronized boolean listening(Object[] entry) {
        return listeners.contains(entry);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[1] == listener) {
                listeners.remove(i);
            }
        }
    }
}
