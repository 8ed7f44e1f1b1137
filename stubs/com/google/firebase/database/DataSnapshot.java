// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written from
// this project's callers: an immutable copy of one node of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object data; // tree value, never modified

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() { return key; }

    /** HashMap (ArrayList when the keys are exactly 0..n-1), String, Long, Double, Boolean, or null. */
    public Object getValue() { return Tree.toPlain(data); }

    /** The node as an object built by its no-argument constructor and setters. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) { return (T) Tree.convert(data, valueType); }

    /** The child nodes in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<String, Object> e : Tree.castNode(data).entrySet()) children.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        List<String> segments = Tree.split(path);
        if (segments.isEmpty()) return this;
        return new DataSnapshot(segments.get(segments.size() - 1), Tree.at(data, segments));
    }
}
