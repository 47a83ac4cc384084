/*
 * Stand-in for the Firebase Realtime Database client: the data at one location, as it stood when
 * the snapshot was taken. getValue() is a String at a leaf, a Map above one, null where nothing is.
 */
package com.google.firebase.database;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return child(Arrays.asList(path.split("/")));
    }

    DataSnapshot child(List<String> path) {
        Object node = value;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
