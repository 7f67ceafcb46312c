// Stand-in for the Firebase Realtime Database server: the one in-memory JSON tree that both Firebase
// client APIs (com.google.firebase.database and the legacy com.firebase.client) and the backend's
// Firebase REST endpoint read and write.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values are JSON-like: Map&lt;String,Object&gt; (children sorted as Firebase sorts keys), String, Long,
 * Double, Boolean. Nothing stores null or an empty map; writing one removes the node. Every write
 * is followed by a check of each listener registration, whose callbacks go to the main looper.
 */
public final class Tree {

    /** Integer keys first, by value, then the other keys as strings. */
    static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    static final Object LOCK = new Object();
    /** The registrations (Query.Registration), run after every write under LOCK. */
    static final List<Runnable> watchers = new ArrayList<>();
    private static Object root;
    private static long lastPushTime;
    private static long pushCount;

    private Tree() {
    }

    /** A copy of the value at path, or null if absent. */
    public static Object get(String path) {
        synchronized (LOCK) {
            return copy(at(path));
        }
    }

    /** Replaces the value at path (null removes it) and tells the listeners. */
    public static void set(String path, Object value) {
        synchronized (LOCK) {
            put(path, value);
            changed();
        }
    }

    /** Sets each child of path (keys may be sub-paths), then tells the listeners once. */
    public static void update(String path, Map<String, Object> children) {
        synchronized (LOCK) {
            for (Map.Entry<String, Object> e : children.entrySet()) put(path + "/" + e.getKey(), e.getValue());
            changed();
        }
    }

    /** Stores value under a new child key of path and returns the key. */
    public static String push(String path, Object value) {
        String key = newKey();
        set(path + "/" + key, value);
        return key;
    }

    /** A push id: 8 characters of time and 12 of a counter, so later keys sort after earlier ones. */
    static String newKey() {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            if (now <= lastPushTime) {
                now = lastPushTime;
                pushCount++;
            } else {
                pushCount = 0;
            }
            lastPushTime = now;
            return encode(now, 8) + encode(pushCount, 12);
        }
    }

    /** "/a//b/" gives ["a", "b"]; "" gives []. */
    static String[] split(String path) {
        List<String> keys = new ArrayList<>();
        for (String k : path.split("/")) if (!k.isEmpty()) keys.add(k);
        return keys.toArray(new String[0]);
    }

    /** The stored value at path itself; callers must not change it. */
    static Object at(String path) {
        Object node = root;
        for (String k : split(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return node;
    }

    /** Posts a listener callback to the Android main looper. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Turns a value given by the app (POJO, Map, List, number...) into the stored JSON-like form; a list becomes children "0", "1"... */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (v instanceof Double || v instanceof Float) {
                return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E18 ? (Object) (long) d : (Object) d;
            }
            return ((Number) v).longValue();
        }
        if (v instanceof Collection) {
            Map<String, Object> m = new TreeMap<>();
            int i = 0;
            for (Object o : (Collection<?>) v) m.put(String.valueOf(i++), o);
            v = m;
        }
        if (!(v instanceof Map)) return normalize(Mapper.serialize(v));
        Map<String, Object> m = new TreeMap<>(KEYS);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object child = normalize(e.getValue());
            if (child != null) m.put(String.valueOf(e.getKey()), child);
        }
        return m.isEmpty() ? null : m;
    }

    private static void put(String path, Object value) {
        root = put(root, split(path), 0, normalize(value));
    }

    /** Copy-on-write: the maps along the path are new, so snapshots handed out never change. */
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> m = new TreeMap<>(KEYS);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) m.put((String) e.getKey(), e.getValue());
        }
        Object child = put(m.get(keys[i]), keys, i + 1, value);
        if (child == null) m.remove(keys[i]);
        else m.put(keys[i], child);
        return m.isEmpty() ? null : m;
    }

    private static void changed() {
        for (Runnable w : new ArrayList<>(watchers)) w.run();
    }

    private static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new TreeMap<>(KEYS);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
        return m;
    }

    private static String encode(long n, int length) {
        char[] c = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            c[i] = PUSH_CHARS.charAt((int) (n % 64));
            n /= 64;
        }
        return new String(c);
    }

    private static Long asInt(String s) {
        if (s.isEmpty() || s.length() > 10 || !s.matches("-?(0|[1-9][0-9]*)")) return null;
        long v = Long.parseLong(s);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? v : null;
    }
}
