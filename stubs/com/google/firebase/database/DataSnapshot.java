/*
 * Stand-in for the Firebase Realtime Database SDK (not served here): a key and the value that was
 * stored under it when the event was raised.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A node becomes a bean through its no-argument constructor and the setters that are not
     * @Exclude; any other value is returned as it is.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map))
            return valueType.cast(value);
        try {
            T bean = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String property = property(method, "set");
                if (property != null && method.getParameterTypes().length == 1 && !method.isAnnotationPresent(Exclude.class)
                        && ((Map<?, ?>) value).get(property) != null)
                    method.invoke(bean, ((Map<?, ?>) value).get(property));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't read " + valueType.getName() + " at " + key, e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
        return children;
    }

    public DataSnapshot child(String path) {
        List<String> keys = DatabaseReference.keys(path);
        return new DataSnapshot(keys.get(keys.size() - 1), FirebaseDatabase.valueAt(value, keys));
    }

    /**
     * "getVideoUrl" with prefix "get" gives "videoUrl"; null when the name has no such prefix.
     */
    static String property(Method method, String prefix) {
        String name = method.getName();
        if (!name.startsWith(prefix) || name.length() == prefix.length())
            return null;
        return Character.toLowerCase(name.charAt(prefix.length())) + name.substring(prefix.length() + 1);
    }
}
