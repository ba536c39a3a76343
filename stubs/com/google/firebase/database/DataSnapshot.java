/*
 * Stand-in for the Firebase Realtime Database (not served here): the data at one location at the
 * time it was read.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(child.getKey().toString()), child.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** Null where there is no data; an object's public fields are filled from its children. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = type.getField(child.getKey().toString());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.set(object, child.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + type.getName(), e);
        }
    }
}
