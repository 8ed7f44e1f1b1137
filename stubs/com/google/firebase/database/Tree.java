// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written from
// this project's callers. Not public API: the in-memory JSON tree shared by the whole process,
// the conversions between Java objects and tree values, and the main-thread posting.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/** Values in the tree: String, Long, Double, Boolean, or a node (TreeMap, never empty). */
final class Tree {
    private Tree() {}

    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static final Object LOCK = new Object();
    private static TreeMap<String, Object> root = newNode();

    static TreeMap<String, Object> newNode() { return new TreeMap<>(KEY_ORDER); }

    private static Integer asInt(String s) {
        if (!s.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(s);
        return v == (int) v ? (int) v : null;
    }

    /** Splits a path on '/', dropping empty segments. */
    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        if (path != null) for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    static List<String> concat(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        out.addAll(split(path));
        return out;
    }

    // ---- reading and writing the shared tree ----

    /** A deep copy of the value at the path, or null. */
    static Object read(List<String> path) {
        synchronized (LOCK) {
            Object value = at(root, path);
            return value instanceof TreeMap && ((TreeMap<?, ?>) value).isEmpty() ? null : copy(value);
        }
    }

    static Object at(Object value, List<String> path) {
        for (String key : path) {
            if (!(value instanceof TreeMap)) return null;
            value = ((TreeMap<?, ?>) value).get(key);
        }
        return value;
    }

    /** Puts an already converted value (null deletes, empty parents are pruned). */
    static void write(List<String> path, Object stored) {
        synchronized (LOCK) {
            if (path.isEmpty()) {
                // A value that is not a node, written at the root, leaves the whole tree empty
                // here; the real database can hold a single leaf value at its root.
                root = stored instanceof TreeMap ? castNode(stored) : newNode();
                return;
            }
            List<TreeMap<String, Object>> chain = new ArrayList<>();
            TreeMap<String, Object> node = root;
            for (int i = 0; i < path.size() - 1; i++) {
                chain.add(node);
                Object next = node.get(path.get(i));
                if (!(next instanceof TreeMap)) {
                    if (stored == null) return; // nothing there to delete
                    next = newNode();
                    node.put(path.get(i), next);
                }
                node = castNode(next);
            }
            String last = path.get(path.size() - 1);
            if (stored != null) { node.put(last, stored); return; }
            node.remove(last);
            for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
                chain.get(i).remove(path.get(i));
                node = chain.get(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> castNode(Object o) { return (TreeMap<String, Object>) o; }

    private static Object copy(Object value) {
        if (!(value instanceof TreeMap)) return value;
        TreeMap<String, Object> out = newNode();
        for (Map.Entry<String, Object> e : castNode(value).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    // ---- Java object -> tree value ----

    static Object toStored(Object v) {
        if (v == null) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        // Enums are stored by name, as in the real client, but the real client refuses Character
        // values and asks for Strings instead of storing their text.
        if (v instanceof Character || v instanceof Enum) return v instanceof Enum ? ((Enum<?>) v).name() : v.toString();
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        // Short, Byte and other Number types become a long here; the real client refuses them and
        // accepts only Integer, Long, Double and Float.
        if (v instanceof Number) return ((Number) v).longValue();
        TreeMap<String, Object> node = newNode();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) putIfSet(node, String.valueOf(e.getKey()), e.getValue());
        } else if (v instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) v) putIfSet(node, String.valueOf(i++), item);
        } else if (v.getClass().isArray()) {
            // The real client refuses arrays outright and asks for Lists instead.
            for (int i = 0; i < Array.getLength(v); i++) putIfSet(node, String.valueOf(i), Array.get(v, i));
        } else {
            // Only public getters are read here; the real client also reads public fields and
            // honours the Exclude and PropertyName annotations.
            for (Method m : v.getClass().getMethods()) {
                String prop = getterProperty(m);
                if (prop == null) continue;
                try {
                    m.setAccessible(true);
                    putIfSet(node, prop, m.invoke(v));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot read " + m.getName() + " of " + v.getClass().getName(), e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putIfSet(TreeMap<String, Object> node, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) node.put(key, stored);
    }

    /** getXxx / isXxx (boolean) without parameters -> "xxx" with the first letter lower-cased. */
    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.isBridge()
                || m.getReturnType() == void.class || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        Class<?> r = m.getReturnType();
        if (n.startsWith("get") && n.length() > 3) return lowerFirst(n.substring(3));
        if (n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class)) return lowerFirst(n.substring(2));
        return null;
    }

    private static String lowerFirst(String s) { return Character.toLowerCase(s.charAt(0)) + s.substring(1); }

    // ---- tree value -> Java object ----

    /** HashMap for a node, ArrayList when its keys are exactly "0".."n-1", leaves as they are. */
    static Object toPlain(Object stored) {
        if (!(stored instanceof TreeMap)) return stored;
        TreeMap<String, Object> node = castNode(stored);
        boolean isList = true;
        int i = 0;
        for (String key : node.keySet()) if (!key.equals(String.valueOf(i++))) { isList = false; break; }
        if (isList) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object child : node.values()) list.add(toPlain(child));
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : node.entrySet()) map.put(e.getKey(), toPlain(e.getValue()));
        return map;
    }

    /** Converts a tree value to the given type; beans through their no-argument constructor and setters. */
    static Object convert(Object stored, Type type) {
        if (stored == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return toPlain(stored);
        boolean isNode = stored instanceof TreeMap;
        // Any leaf is turned into its text here; the real client fails when a String is asked for
        // and the stored value is not one.
        if (raw == String.class && !isNode) return stored.toString();
        if ((raw == Boolean.class || raw == boolean.class) && stored instanceof Boolean) return stored;
        if (stored instanceof Number && (raw.isPrimitive() || Number.class.isAssignableFrom(raw))) {
            Number n = (Number) stored;
            // A value outside the int range is silently truncated here; the real client fails with
            // a numeric-range error instead.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
            if (raw == Number.class) return n;
        }
        if (raw.isEnum() && stored instanceof String) return enumValue(raw, (String) stored);
        if (!isNode) throw failure(stored, raw);
        TreeMap<String, Object> node = castNode(stored);
        if (Collection.class.isAssignableFrom(raw)) {
            Type item = typeArgument(type, 0);
            ArrayList<Object> list = new ArrayList<>();
            for (Object child : node.values()) list.add(convert(child, item));
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type item = typeArgument(type, 1);
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : node.entrySet()) map.put(e.getKey(), convert(e.getValue(), item));
            return map;
        }
        if (raw.isPrimitive() || raw.isInterface() || raw.isArray() || raw.getName().startsWith("java.")) throw failure(stored, raw);
        return toBean(node, raw);
    }

    private static Object toBean(TreeMap<String, Object> node, Class<?> cls) {
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            Object bean = c.newInstance();
            // Only public setters are filled here; the real client also fills public fields.
            for (Method m : cls.getMethods()) {
                String n = m.getName();
                if (!n.startsWith("set") || n.length() <= 3 || m.getParameterCount() != 1 || Modifier.isStatic(m.getModifiers())) continue;
                String prop = lowerFirst(n.substring(3));
                if (!node.containsKey(prop)) continue;
                m.setAccessible(true);
                m.invoke(bean, convert(node.get(prop), m.getGenericParameterTypes()[0]));
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(cls.getName() + " has no no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + cls.getName(), e);
        }
    }

    private static RuntimeException failure(Object stored, Class<?> target) {
        // The real client throws DatabaseException, which is itself a RuntimeException.
        return new RuntimeException("Failed to convert value of type " + stored.getClass().getName() + " to " + target.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> raw, String name) { return Enum.valueOf((Class) raw, name); }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class; // wildcards and type variables
    }

    private static Type typeArgument(Type t, int i) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (i < args.length) return args[i];
        }
        return Object.class;
    }

    // ---- push keys ----

    private static final String KEY_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"; // ASCII order
    private static final Random RANDOM = new Random();
    private static long lastTime;
    private static long counter;

    /** 8 characters of time, 4 of a per-millisecond counter, 8 random: unique and time-ordered. */
    static synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastTime);
        counter = now == lastTime ? counter + 1 : 0;
        lastTime = now;
        StringBuilder sb = new StringBuilder();
        appendDigits(sb, now, 8);
        appendDigits(sb, counter, 4);
        for (int i = 0; i < 8; i++) sb.append(KEY_CHARS.charAt(RANDOM.nextInt(64)));
        return sb.toString();
    }

    private static void appendDigits(StringBuilder sb, long value, int count) {
        char[] digits = new char[count];
        for (int i = count - 1; i >= 0; i--, value >>>= 6) digits[i] = KEY_CHARS.charAt((int) (value & 63));
        sb.append(digits);
    }

    // ---- main thread ----

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static Task<Void> completedLater() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> source.setResult(null));
        return source.getTask();
    }
}
