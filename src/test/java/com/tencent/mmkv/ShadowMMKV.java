/*
 * Stands in for MMKV's native methods with in-memory maps: each mmap ID gets a numeric handle in
 * HANDLES, and each handle owns one map in STORES. The getter methods hand out handles, and the
 * encode/decode methods read and write that handle's map. The two instance methods that get no
 * handle read it from the real MMKV's nativeHandle field. Arrays are cloned going in and coming
 * out, and valuesOf gives tests a copy of one ID's values.
 */
package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MMKV's storage engine is a native library (Android's .so only): under Robolectric its native methods keep
 * each instance's values in memory instead, so the real MMKV classes run. Registered for every test in
 * robolectric.properties; the values last for one test.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * IDs are never removed from HANDLES; reset only empties STORES' maps, so a handle keeps
     * naming its ID across tests.
     */
    private static final Map<String, Long> HANDLES = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new ConcurrentHashMap<>();

    /**
     * Empties every store but keeps each ID's handle: the app keeps MMKV instances (and so their handles) in
     * fields that outlive a test, and a handle must go on naming the same ID.
     */
    @Resetter
    public static void reset() {
        STORES.values().forEach(Map::clear);
    }

    private static long handleFor(String mmapID) {
        return HANDLES.computeIfAbsent(mmapID, id -> {
            // The size is read before the new entry is added, so the first new ID gets 1, the
            // second 2, and so on.
            long handle = HANDLES.size() + 1L;
            // The store is created together with its handle, so store() finds a map for any handle
            // handleFor returned.
            STORES.put(handle, new ConcurrentHashMap<>());
            return handle;
        });
    }

    private static Map<String, Object> store(long handle) {
        // Only handles made by handleFor have a map here.
        return STORES.get(handle);
    }

    /** Sets the root folder as the real one does, without loading the native library. */
    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel,
            boolean wantLogReDirecting) {
        // The real doInitialize is not run, so MMKV's static rootDir is set by reflection.
        org.robolectric.util.ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    /**
     * There is no native state to set up.
     */
    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean wantLogReDirecting) {
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        // Mode, key, path and capacity are ignored: the same ID always yields the same handle, so
        // two instances opened with one ID share values.
        return handleFor(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default instance is kept under the ID "mmkv.default" in the same tables, so
        // valuesOf("mmkv.default") reads it.
        return handleFor("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object v = store(handle).get(key);
        // A value stored under another type gives the default; for example, encodeInt then
        // decodeBool on that key returns defaultValue.
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object v = store(handle).get(key);
        // Any stored Number is converted: a long 5000000000 read here narrows to the int
        // 705032704.
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object v = store(handle).get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Object v = store(handle).get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Object v = store(handle).get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null removes the key, so later decodes return the default and containsKey is false.
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object v = store(handle).get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            // Cloned so later changes to the caller's array don't reach the store.
            store(handle).put(key, value.clone());
        }
        return true;
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object v = store(handle).get(key);
        // A missing key, or one holding another type, gives null rather than an empty array.
        return v instanceof String[] ? ((String[]) v).clone() : null;
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value.clone());
        }
        return true;
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object v = store(handle).get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        // filterExpire is ignored here and in count; nothing expires in these maps.
        return store(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // No handle is passed in, so it is taken from the real object's nativeHandle.
        Map<String, Object> s = store(handleOf(this));
        for (String key : keys) {
            s.remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        store(handleOf(this)).clear();
    }

    /**
     * Injected by Robolectric: the MMKV object this shadow instance serves.
     */
    @org.robolectric.annotation.RealObject
    private MMKV realObject;

    private static long handleOf(ShadowMMKV shadow) {
        return org.robolectric.util.ReflectionHelpers.getField(shadow.realObject, "nativeHandle");
    }

    /** The values stored so far under one MMKV id (a copy), for tests that read what the app saved. */
    public static Map<String, Object> valuesOf(String mmapID) {
        Long handle = HANDLES.get(mmapID);
        // A copy, so a test can't change the store; an ID never opened gives an empty map rather
        // than null.
        return handle == null ? new HashMap<>() : new HashMap<>(STORES.get(handle));
    }
}
