// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written from
// this project's callers. Writes apply to the in-memory tree at once; their Tasks and the
// listeners are answered later on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) { this.path = path; }

    /** The node below this one; the path is split on '/' and empty segments are ignored. */
    public DatabaseReference child(String pathString) { return new DatabaseReference(Tree.concat(path, pathString)); }

    /** A child with a new unique, time-ordered key. Nothing is written. */
    public DatabaseReference push() { return child(Tree.pushKey()); }

    /** The last segment of the path, null for the root. */
    public String getKey() { return path.isEmpty() ? null : path.get(path.size() - 1); }

    /** Stores the value (object by its getters, list as "0", "1"...); null deletes the node. */
    public Task<Void> setValue(Object value) {
        // Public fields are not stored here; Firebase's mapper stores them along with the getters.
        Tree.write(path, Tree.toStored(value));
        return Tree.completedLater();
    }

    public Task<Void> removeValue() { return setValue(null); }

    /** Sets each entry at its (possibly '/'-separated) path below this node; null values delete. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> converted = new LinkedHashMap<>();
        // Overlapping paths are accepted here and written in the map's iteration order; Firebase
        // refuses an update whose paths lie inside one another.
        for (Map.Entry<String, Object> e : update.entrySet()) converted.put(Tree.concat(path, e.getKey()), Tree.toStored(e.getValue()));
        for (Map.Entry<List<String>, Object> e : converted.entrySet()) Tree.write(e.getKey(), e.getValue());
        return Tree.completedLater();
    }

    /** Answers once, later on the main thread, with the data as it is then. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        List<String> at = new ArrayList<>(path);
        Tree.post(() -> listener.onDataChange(new DataSnapshot(getKey(), Tree.read(at))));
    }
}
