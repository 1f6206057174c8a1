/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: a small
 * in-memory tree of maps and values, with value listeners. load(json) replaces the whole database,
 * and drops its listeners, with a JSON text shaped like the database; the start and tests call it.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() { return instance; }

    public static synchronized void load(String json) throws JSONException {
        instance = new FirebaseDatabase();
        instance.root.putAll(tree(new JSONObject(json)));
    }

    private static Map<String, Object> tree(JSONObject json) throws JSONException {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? tree((JSONObject) value) : value);
        }
        return map;
    }

    public DatabaseReference getReference() { return new DatabaseReference(this, ""); }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        Map<String, Object> parent = root;
        String[] keys = split(path);
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = parent.get(keys[i]);
            if (!(next instanceof Map)) { parent.put(keys[i], next = new TreeMap<String, Object>()); }
            parent = (Map<String, Object>) next;
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.put(keys[keys.length - 1], value);
        }
        // The listeners of the changed path, of the paths above it and of those below it hear it.
        for (Object[] l : listeners) {
            String at = (String) l[0];
            if ((path + "/").startsWith(at + "/") || (at + "/").startsWith(path + "/") || at.isEmpty()) {
                deliver(at, (ValueEventListener) l[1]);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    /** Posted to the main thread, as the real client answers there. */
    private void deliver(String path, ValueEventListener listener) {
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        main.post(() -> listener.onDataChange(new DataSnapshot(key, get(path))));
    }

    private static String[] split(String path) { return path.isEmpty() ? new String[0] : path.split("/"); }
}
