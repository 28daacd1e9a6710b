/*
 * Shallow-copies instance field values from one object into another by reflection, walking up the
 * source's class chain.
 */
package com.valravia.hubble.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanUtils {

    /**
     * Copies every instance field of src into dest (same class or a superclass of it).
     */
    public static void copyProperty(Object dest, Object src) throws IllegalAccessException {
        if (dest == null || src == null) {
            return;
        }
        Class<?> cls = src.getClass();
        while (cls != null && cls != Object.class) {
            // Only those classes in src's chain that dest is also an instance of are copied; with
            // src a subclass and dest its parent, only the parent's fields move.
            if (cls.isInstance(dest)) {
                for (Field field : cls.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                        continue;
                    }
                    field.setAccessible(true);
                    // References are copied, so both objects then share the same mutable field
                    // values.
                    field.set(dest, field.get(src));
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
