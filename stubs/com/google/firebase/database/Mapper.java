// Stand-in for the Firebase SDK's class mapper: turns the app's POJOs into the JSON-like tree
// values and back, by bean property names (public getters/setters and public fields).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * As in the SDK, "getFooBar"/"isFooBar"/"setFooBar" give the property "fooBar" (leading capitals
 * lowered, so "getURL" gives "url"); a private field is used only when a getter or setter names the
 * same property. Keys with no property are ignored when reading.
 */
final class Mapper {

    private Mapper() {
    }

    /** A POJO as a map of its properties. */
    static Map<String, Object> serialize(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Property p : properties(bean.getClass()).values()) {
                if (p.getter != null) map.put(p.name, p.getter.invoke(bean));
                else if (p.field != null) map.put(p.name, p.field.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            // The SDK reports mapping failures as DatabaseException, while this stub throws
            // IllegalArgumentException here and at each other failure below.
            throw new IllegalArgumentException("Could not serialize " + bean.getClass().getName(), e);
        }
        return map;
    }

    /** A JSON-like tree value as the given type. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Type type) {
        Class<?> cls = raw(type);
        if (value == null) return null;
        if (cls == Object.class) return (T) value;
        if (cls == String.class) {
            if (!(value instanceof String)) throw new IllegalArgumentException("Failed to convert " + value.getClass().getName() + " to String");
            return (T) value;
        }
        // A value that is not a Boolean fails here with a ClassCastException, where the SDK throws
        // its conversion error.
        if (cls == Boolean.class || cls == boolean.class) return (T) (Boolean) value;
        if (Number.class.isAssignableFrom(box(cls)) && value instanceof Number) {
            Number n = (Number) value;
            Class<?> b = box(cls);
            // intValue() silently wraps a value outside the 32-bit range, where the SDK throws.
            if (b == Integer.class) return (T) (Integer) n.intValue();
            if (b == Long.class) return (T) (Long) n.longValue();
            if (b == Double.class) return (T) (Double) n.doubleValue();
            if (b == Float.class) return (T) (Float) n.floatValue();
            return (T) n;
        }
        // An enum target fails here even for a String value, where the SDK maps the enum by its
        // name.
        if (!(value instanceof Map)) throw new IllegalArgumentException("Failed to convert " + value.getClass().getName() + " to " + cls.getName());
        Map<?, ?> map = (Map<?, ?>) value;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (Map.class.isAssignableFrom(cls)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), convert(e.getValue(), args[args.length - 1]));
            return (T) out;
        }
        if (List.class.isAssignableFrom(cls)) {
            List<Object> out = new ArrayList<>();
            // Reads the map's values in key order, so a missing index just shifts later items
            // down, where the SDK fills such gaps with null.
            for (Object v : map.values()) out.add(convert(v, args[0]));
            return (T) out;
        }
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            Object bean = c.newInstance();
            Map<String, Property> props = properties(cls);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Property p = props.get(e.getKey());
                if (p == null) continue;
                if (p.setter != null) p.setter.invoke(bean, (Object) convert(e.getValue(), p.setter.getGenericParameterTypes()[0]));
                else if (p.field != null) p.field.set(bean, convert(e.getValue(), p.field.getGenericType()));
            }
            return (T) bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + cls.getName(), e);
        }
    }

    private static final class Property {
        String name;
        Method getter, setter;
        Field field;
    }

    private static Map<String, Property> properties(Class<?> cls) {
        Map<String, Property> props = new LinkedHashMap<>();
        for (Method m : cls.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) continue;
            String n = m.getName();
            if (m.getParameterTypes().length == 0 && m.getReturnType() != void.class && (n.startsWith("get") || n.startsWith("is"))) {
                property(props, name(m, n.startsWith("get") ? 3 : 2)).getter = m;
            } else if (m.getParameterTypes().length == 1 && n.startsWith("set")) {
                property(props, name(m, 3)).setter = m;
            }
        }
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                PropertyName pn = f.getAnnotation(PropertyName.class);
                String n = pn != null ? pn.value() : f.getName();
                Property p = null;
                for (Property q : props.values()) if (q.name.equalsIgnoreCase(n)) p = q;
                if (p == null && Modifier.isPublic(mod)) p = property(props, n);
                if (p != null && p.field == null) {
                    f.setAccessible(true);
                    p.field = f;
                }
            }
        }
        return props;
    }

    private static Property property(Map<String, Property> props, String name) {
        Property p = props.get(name);
        if (p == null) {
            p = new Property();
            p.name = name;
            props.put(name, p);
        }
        return p;
    }

    private static String name(Method m, int prefix) {
        PropertyName pn = m.getAnnotation(PropertyName.class);
        if (pn != null) return pn.value();
        char[] c = m.getName().substring(prefix).toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) c[i] = Character.toLowerCase(c[i]);
        return new String(c);
    }

    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        return c;
    }
}
