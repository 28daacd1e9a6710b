/*
 * Supplies shared helpers for the so loader: stream closing that tolerates null, file and stream
 * copying that report a byte count instead of throwing, reflective lookup of fields and methods up
 * the class hierarchy, and the app-private directory that holds copied libraries. LoadLibrary's
 * installers use the instance overloads of findField and findMethod to reach non-public members of
 * the class loader and its path list. For that reason each member found is made accessible before
 * it is returned.
 */
package com.callaria.android.util.soloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class LoadLibraryHelper {

    private static final String DIR_MARK_KEY = "wc_gtsoloader_dir";
    private static final String DIR_NAME = "gtsoloader";
    private static final String CONFIG_FILE_NAME = "config.text";

    /**
     * 安全关闭
     */
    public static void closeSafely(@Nullable Closeable closeable) {
        // Exceptions from close are printed and swallowed, so callers can close in a finally block
        // without masking an earlier result.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝文件
     */
    public static long copyFile(File from, File to) {
        // Returns the number of bytes copied. It returns 0 when either file is null, the source is
        // missing, or opening fails, because exceptions are printed rather than thrown; a result
        // of 0 therefore covers both an empty source and every failure case.
        long allSize = 0;

        if (from == null || to == null) {
            return allSize;
        }

        if(!from.exists()) {
            return allSize;
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            allSize = copyStream(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when opening the output throws, because closeSafely
            // accepts the still-null reference.
            closeSafely(in);
            closeSafely(out);
        }

        return allSize;
    }

    /**
     * Copies with a 3 KB buffer until read returns a non-positive count and sums the bytes
     * written. For example, a 7000-byte stream read as 3072, 3072 and 856 bytes gives 7000. The
     * streams are left open for the caller.
     */
    public static long copyStream(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return 0;
        }

        int len = -1;
        long allLen = 0;
        final int READ_BUFFER_SIZE = 3 * 1024;
        byte buffer[] = new byte[READ_BUFFER_SIZE];

        try {
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                allLen += len;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException discards the partial count, so a copy interrupted halfway reports 0.
            return 0;
        }

        return allLen;
    }

    public static Field findField(Class<?> originClazz, String name) throws NoSuchFieldException {
        // Walks from the given class up through each superclass, so a private field declared in a
        // parent is found. The first declaration met wins, which means a subclass field hides one
        // of the same name higher up.
        for (Class<?> clazz = originClazz; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
            }
        }

        // Reached only after the walk runs out of superclasses without a match.
        throw new NoSuchFieldException("Field " + name + " not found in " + originClazz);
    }

    /**
     * Parameter types must match the declared signature exactly, because getDeclaredMethod is an
     * exact lookup; the installers rely on this to tell the one-argument and three-argument
     * makePathElements apart.
     */
    public static Method findMethod(Class<?> originClazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = originClazz; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
            }
        }

        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + originClazz);
    }

    /**
     * Starts from the runtime class of instance. A ClassLoader or path-list object, as LoadLibrary
     * passes, resolves to this overload because it is not a Class. A null instance throws
     * NullPointerException.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
            }
        }

        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Returns the gtsoloader folder inside the app's private data directory, or null when the
     * context has no application info. The directory is not created here.
     */
    public static File getDirectory(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        if (ai == null) {
            return null;
        } else {
            String code = Build.MANUFACTURER;
            boolean isOppo = "oppo".equalsIgnoreCase(code);
            File dir;
            if (isOppo) {
                dir = new File(ai.dataDir, DIR_NAME);
            } else {
                dir = new File(ai.dataDir, DIR_NAME);
            }

            return dir;
        }
    }
}
