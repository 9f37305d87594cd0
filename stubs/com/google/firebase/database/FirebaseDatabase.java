/*
 * Stand-in for the Firebase Realtime Database server and SDK (not served here): one in-process
 * tree shared by every reference of the process. A node is a TreeMap of its children, so they
 * come in key order, or a leaf value. A write copies the maps along its path instead of changing
 * them, so the tree as it stood before the write stays whole to compare with. Events reach the
 * listeners on the main thread, as the SDK delivers them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = replaced(root, path, 0, value);
        for (Registration registration : registrations)
            postChildEvents(registration, valueAt(before, registration.path), valueAt(root, registration.path));
    }

    synchronized void readOnce(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), valueAt(root, path));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        postChildEvents(registration, null, valueAt(root, path));
    }

    synchronized void removeListener(List<String> path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--)
            if (registrations.get(i).listener == listener && registrations.get(i).path.equals(path))
                registrations.remove(i);
    }

    /**
     * Children of before that after lacks are removed, children new in after are added, and those
     * whose value differs are changed.
     */
    private void postChildEvents(final Registration registration, Object before, Object after) {
        final TreeMap<String, Object> old = children(before);
        final TreeMap<String, Object> now = children(after);
        if (old.equals(now))
            return;
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!registrations.contains(registration))
                        return;
                }
                ChildEventListener listener = registration.listener;
                for (Map.Entry<String, Object> child : old.entrySet())
                    if (!now.containsKey(child.getKey()))
                        listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
                for (Map.Entry<String, Object> child : now.entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    if (!old.containsKey(child.getKey()))
                        listener.onChildAdded(snapshot, now.lowerKey(child.getKey()));
                    else if (!old.get(child.getKey()).equals(child.getValue()))
                        listener.onChildChanged(snapshot, now.lowerKey(child.getKey()));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path)
            node = children(node).get(key);
        return node;
    }

    /**
     * The node with value put at path below it; an empty map stands for no node at all.
     */
    private static Object replaced(Object node, List<String> path, int index, Object value) {
        if (index == path.size())
            return value;
        TreeMap<String, Object> copy = new TreeMap<>(children(node));
        Object child = replaced(copy.get(path.get(index)), path, index + 1, value);
        if (child == null)
            copy.remove(path.get(index));
        else
            copy.put(path.get(index), child);
        return copy.isEmpty() ? null : copy;
    }

    private static class Registration {
        final List<String> path;
        final ChildEventListener listener;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
