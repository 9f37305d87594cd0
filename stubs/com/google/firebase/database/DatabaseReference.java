/*
 * Stand-in for the Firebase Realtime Database SDK (not served here): a location in the tree that
 * FirebaseDatabase keeps.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps a key path into the local FirebaseDatabase tree. Unlike the SDK, setValue returns an
 * already finished task, child takes keys the SDK rejects (holding ".", "#", "$", "[" or "]"), and
 * push keys come from a counter instead of timestamp and random characters.
 */
public class DatabaseReference {
    // push keys: fixed width numbers that only grow, so they sort in the order they were made
    private static final AtomicLong lastPushId = new AtomicLong(System.currentTimeMillis() * 1000);

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(keys(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * "a/b/" gives [a, b].
     */
    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/"))
            if (!key.isEmpty())
                keys.add(key);
        return keys;
    }

    public DatabaseReference push() {
        return child(String.format(Locale.ROOT, "-%019d", lastPushId.incrementAndGet()));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, plain(value));
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }

    /**
     * Strings, numbers and booleans are stored as they are; a Map, or a bean through its readable
     * properties that are not @Exclude, becomes a node of its non-null values.
     */
    private static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean)
            return value;
        TreeMap<String, Object> node = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                    putIfNotNull(node, String.valueOf(entry.getKey()), plain(entry.getValue()));
            } else {
                // Only "get" getters are read here, so boolean "is" getters and public fields are
                // dropped, though the SDK's mapper writes them.
                for (Method method : value.getClass().getMethods()) {
                    String property = DataSnapshot.property(method, "get");
                    if (property != null && method.getParameterTypes().length == 0 && !Modifier.isStatic(method.getModifiers())
                            && !property.equals("class") && !method.isAnnotationPresent(Exclude.class))
                        putIfNotNull(node, property, plain(method.invoke(value)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store " + value.getClass().getName(), e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void putIfNotNull(TreeMap<String, Object> node, String key, Object value) {
        if (value != null)
            node.put(key, value);
    }
}
