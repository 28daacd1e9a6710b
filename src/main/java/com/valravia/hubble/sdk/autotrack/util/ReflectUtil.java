/*
 * Reads objects by reflection: it calls a no-argument method, follows a chain of field names, and
 * lists the instance fields of app-defined classes as JSON. Each lookup starts at the object's
 * runtime class and climbs through its superclasses, so private and inherited members are found.
 * Most failures give null or an empty array instead of throwing.
 */
package com.valravia.hubble.sdk.autotrack.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectUtil {

    /** Calls a no-argument method of the object (any visibility, inherited too); null on failure. */
    public static Object callMethod(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                // getDeclaredMethod sees only members declared on this exact class, and only the
                // overload with no parameters; a miss moves the search one superclass up.
                Method method = cls.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            } catch (Exception e) {
                Logger.e("ReflectUtil", e);
                return null;
            }
        }
        // Reached when no class in the chain declares a method of that name.
        return null;
    }

    /** The value at the end of the field path (field names, one per level); null if one is missing. */
    public static Object findFieldValue(Object target, String[] path) {
        Object current = target;
        for (String name : path) {
            // An intermediate null ends the walk. An empty path returns the target itself.
            if (current == null) {
                return null;
            }
            // The field is looked up on the runtime class of the current value, so each step can
            // reach a subclass's fields. For example, {"a","b"} reads target.a, then b on whatever
            // object a holds.
            Field field = findField(current.getClass(), name);
            if (field == null) {
                return null;
            }
            try {
                field.setAccessible(true);
                current = field.get(current);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return current;
    }

    private static Field findField(Class<?> cls, String name) {
        while (cls != null) {
            try {
                return cls.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // The same upward climb as callMethod, here for fields.
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * The instance fields the page's own classes declare (not the framework's), as
     * [{"name": .., "type": ..}], for choosing page properties.
     */
    public static JSONArray getClassMemberField(Object target) {
        JSONArray array = new JSONArray();
        if (target == null) {
            return array;
        }
        Class<?> cls = target.getClass();
        // Collection stops at the first class named android., androidx. or java.. For example,
        // MyActivity extends BaseActivity extends AppCompatActivity yields the fields of
        // MyActivity and BaseActivity only.
        while (cls != null && !isFrameworkClass(cls)) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    JSONObject item = new JSONObject();
                    item.put("name", field.getName());
                    // Class.getName gives binary names, such as "int", "java.lang.String" or "[I"
                    // for an int array.
                    item.put("type", field.getType().getName());
                    array.put(item);
                } catch (JSONException ignored) {
                }
            }
            cls = cls.getSuperclass();
        }
        return array;
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
