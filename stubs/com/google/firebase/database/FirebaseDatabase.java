/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served, and its server can't be had here): one tree of nested maps with string leaves, read at
 * start from the JSON file that the system property firebase.database names. Value listeners get a
 * snapshot of their location once after they are attached and again after every change beneath or
 * above it, on the main thread, until they are removed (a snapshot still queued then is dropped);
 * single-value listeners get the first only. Only the members the app calls, and
 * DatabaseReference.child and setValue, through which data changes.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();
    private Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty("firebase.database")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener, false);
    }

    synchronized void read(List<String> path, ValueEventListener listener) {
        deliver(path, listener, true);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    synchronized void write(List<String> path, Object value) {
        root = with(root, path, 0, value);
        for (Map.Entry<ValueEventListener, List<String>> entry : listeners.entrySet()) {
            int common = Math.min(path.size(), entry.getValue().size());
            if (path.subList(0, common).equals(entry.getValue().subList(0, common))) {
                deliver(entry.getValue(), entry.getKey(), false);
            }
        }
    }

    private void deliver(List<String> path, final ValueEventListener listener, final boolean single) {
        final DataSnapshot snapshot = new DataSnapshot(root).child(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!single && !listeners.containsKey(listener)) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Returns a copy of node with value at path (removed where null, with its emptied parents). */
    private static Object with(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        Object child = with(copy.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            copy.remove(path.get(depth));
        } else {
            copy.put(path.get(depth), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object load(String file) {
        if (file == null) {
            return null;
        }
        try {
            return toTree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }

    private static Object toTree(Object json) throws JSONException {
        if (!(json instanceof JSONObject)) {
            return String.valueOf(json);
        }
        JSONObject object = (JSONObject) json;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toTree(object.get(key)));
        }
        return map;
    }
}
