// Stand-in for com.google.firebase.database.Query of the Firebase Realtime Database SDK, over Tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A location plus an ordering and window. Listeners see the children that the query keeps, in its
 * order, and are told of every later change to them, whichever API or REST call made it.
 */
public class Query {

    final String path;
    private String orderByChild;
    private Integer limitLast;
    private String end;

    Query(String path) {
        this.path = String.join("/", Tree.split(path));
    }

    /**
     * A second orderBy call replaces the first, where the SDK throws IllegalArgumentException.
     */
    public Query orderByChild(String child) {
        Query q = copy();
        q.orderByChild = child;
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderByChild = null;
        return q;
    }

    /**
     * No check is made here: a limit of zero or less, or a second limit, is accepted, where the
     * SDK throws IllegalArgumentException.
     */
    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitLast = limit;
        return q;
    }

    /** Keeps the children whose key (or ordering child's value) is at most value. */
    public Query endAt(String value) {
        // A second endAt replaces the first, where the SDK throws IllegalArgumentException.
        Query q = copy();
        q.end = value;
        return q;
    }

    /** Everything is in memory already. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Registration(this, listener, null, false).start();
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Registration(this, listener, null, true).start();
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        new Registration(this, null, listener, false).start();
        return listener;
    }

    /** Removes the listener from every query at this location. */
    public void removeEventListener(ValueEventListener listener) {
        remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        remove(listener);
    }

    private void remove(Object listener) {
        synchronized (Tree.LOCK) {
            for (Iterator<Runnable> it = Tree.watchers.iterator(); it.hasNext(); ) {
                Registration r = (Registration) it.next();
                if (r.query.path.equals(path) && (r.value == listener || r.child == listener)) {
                    r.active = false;
                    it.remove();
                }
            }
        }
    }

    private Query copy() {
        Query q = new Query(path);
        q.orderByChild = orderByChild;
        q.limitLast = limitLast;
        q.end = end;
        return q;
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The data at path as this query sees it (children filtered and in query order). */
    @SuppressWarnings("unchecked")
    Object view() {
        Object data = Tree.at(path);
        if (!(data instanceof Map) || (orderByChild == null && limitLast == null && end == null)) return data;
        List<Map.Entry<String, Object>> list = new ArrayList<>(((Map<String, Object>) data).entrySet());
        if (orderByChild != null) {
            Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return compareValues(sortValue(a), sortValue(b));
                }
            });
        }
        if (end != null) {
            for (Iterator<Map.Entry<String, Object>> it = list.iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> e = it.next();
                // Without orderByChild, this stub compares keys, while the SDK's default order is
                // by priority, which this stub does not store.
                int c = orderByChild == null ? Tree.KEYS.compare(e.getKey(), end) : compareValues(sortValue(e), end);
                if (c > 0) it.remove();
            }
        }
        if (limitLast != null && list.size() > limitLast) list = list.subList(list.size() - limitLast, list.size());
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : list) view.put(e.getKey(), e.getValue());
        return view.isEmpty() ? null : view;
    }

    private Object sortValue(Map.Entry<String, Object> e) {
        // orderByChild is looked up as a single key, so a deep path such as "a/b" finds nothing
        // and every child sorts as null, whereas the SDK follows the path.
        return e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get(orderByChild) : null;
    }

    /** Firebase order: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return ra - rb;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    /** One listener on one query; Tree runs it after every write, under Tree.LOCK. */
    static final class Registration implements Runnable {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        volatile boolean active = true;
        private Object last;

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }

        void start() {
            synchronized (Tree.LOCK) {
                last = query.view();
                if (value != null) fireValue(last);
                else fireChildren(null, last);
                Tree.watchers.add(this);
            }
        }

        @Override
        public void run() {
            Object now = query.view();
            if (once || (now == null ? last == null : now.equals(last))) return;
            Object before = last;
            last = now;
            if (value != null) fireValue(now);
            else fireChildren(before, now);
        }

        private void fireValue(Object data) {
            final DataSnapshot snapshot = new DataSnapshot(query.key(), data);
            Tree.post(new Runnable() {
                @Override
                public void run() {
                    if (!active) return;
                    if (once) query.remove(value);
                    value.onDataChange(snapshot);
                }
            });
        }

        /** Removed children first, then added and changed ones in query order. */
        private void fireChildren(Object before, Object now) {
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
            Map<?, ?> cur = now instanceof Map ? (Map<?, ?>) now : Collections.emptyMap();
            for (Map.Entry<?, ?> e : old.entrySet()) {
                if (!cur.containsKey(e.getKey())) post(0, new DataSnapshot((String) e.getKey(), e.getValue()), null);
            }
            String prev = null;
            // Added and changed events are posted together in one pass in query order, where the
            // SDK raises all added events before the changed ones.
            for (Map.Entry<?, ?> e : cur.entrySet()) {
                Object was = old.get(e.getKey());
                DataSnapshot s = new DataSnapshot((String) e.getKey(), e.getValue());
                if (was == null) post(1, s, prev);
                else if (!was.equals(e.getValue())) post(2, s, prev);
                prev = (String) e.getKey();
            }
        }

        private void post(final int kind, final DataSnapshot s, final String prev) {
            Tree.post(new Runnable() {
                @Override
                public void run() {
                    if (!active) return;
                    if (kind == 0) child.onChildRemoved(s);
                    else if (kind == 1) child.onChildAdded(s, prev);
                    else child.onChildChanged(s, prev);
                }
            });
        }
    }
}
