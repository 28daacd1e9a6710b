package com.callaria.superclass.base.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads and writes private fields and calls hidden methods by name, looking through the class and
 * its superclasses. Failures (no such field/method, access refused) are thrown to the caller, which
 * decides whether to skip its hook.
 */
public class Reflection {

    private Reflection() {
    }

    // 在类及其父类中按名字查找字段
    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        Class<?> c = clazz;
        while (c != null) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name + " in " + clazz);
    }

    // 在类及其父类中按类型查找字段
    public static Field findField(Class<?> clazz, Class<?> type) throws NoSuchFieldException {
        Class<?> c = clazz;
        while (c != null) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    return field;
                }
            }
            c = c.getSuperclass();
        }
        throw new NoSuchFieldException(type + " in " + clazz);
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> c = clazz;
        while (c != null) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchMethodException(name + " in " + clazz);
    }

    public static Object getFieldValue(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    public static Object getFieldValue(Object target, Class<?> type) throws Exception {
        return findField(target.getClass(), type).get(target);
    }

    public static Object getStaticFieldValue(Class<?> clazz, String name) throws Exception {
        return findField(clazz, name).get(null);
    }

    public static void setFieldValue(Object target, String name, Object value) throws Exception {
        findField(target.getClass(), name).set(target, value);
    }

    /**
     * Calls a method without parameters, or one whose parameter types are exactly the runtime
     * classes of args.
     */
    public static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        return findMethod(target.getClass(), name, types).invoke(target, args);
    }

    public static Object newInstance(Class<?> clazz) throws Exception {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Sets a static field. Returns false when the field can't be found or written.
     */
    public static boolean setStaticFile(Class<?> clazz, String name, Object value) {
        try {
            findField(clazz, name).set(null, value);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets a static final field, first clearing its final flag (the "accessFlags" field of ART's
     * Field, or "modifiers" on other VMs). Returns false when that fails; the field then keeps its
     * value.
     */
    public static boolean setFinalStaticFile(Class<?> clazz, String name, Object value) {
        try {
            Field field = findField(clazz, name);
            if (Modifier.isFinal(field.getModifiers())) {
                Field flags;
                try {
                    flags = Field.class.getDeclaredField("accessFlags");
                } catch (NoSuchFieldException e) {
                    flags = Field.class.getDeclaredField("modifiers");
                }
                flags.setAccessible(true);
                flags.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            }
            field.set(null, value);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
