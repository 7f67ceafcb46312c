// Stand-in for com.google.firebase.database.DataSnapshot of the Firebase Realtime Database SDK.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An unchanging copy of the data at one location (null value: nothing there). */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The data as valueType: String, a number, Boolean, Map, List or a POJO with a no-arg constructor. */
    public <T> T getValue(Class<T> valueType) {
        return Mapper.convert(value, valueType);
    }

    /** The children in query order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return children;
    }

    /** path may hold several keys, "a/b". */
    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String k : Tree.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
            childKey = k;
        }
        return new DataSnapshot(childKey, node);
    }
}
