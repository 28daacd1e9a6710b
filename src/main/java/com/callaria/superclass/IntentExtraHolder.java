/*
 * Process-wide store that hands data between callers by string key. Each value is held only
 * through a SoftReference, so the collector may drop it under memory pressure, and a read can
 * return null even right after a put. The single-argument read is one-shot and removes the entry,
 * while the two-argument read removes it only when asked. All access goes through synchronized
 * methods on the one shared instance.
 */
package com.callaria.superclass;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 以软引用暂存 Intent 附带数据的中间占位管理
 */
public class IntentExtraHolder<T> {

    private static IntentExtraHolder instance;

    public static <T> IntentExtraHolder<T> getInstance() {
        if (instance == null) {
            synchronized (IntentExtraHolder.class) {
                if (instance == null) {
                    instance = new IntentExtraHolder<T>();
                }
            }
        }
        return instance;
    }

    //软引用，避免占着内存
    private Map<String, SoftReference<T>> dataMap = new HashMap<>();

    public synchronized <T> T getExtraData(String key) {
        if (dataMap != null && key != null) {
            SoftReference reference = dataMap.get(key);
            if (reference != null) {
                // reference.get() is null once the value has been collected; the entry is still
                // removed and null is returned.
                T data = (T) reference.get();
                dataMap.remove(key);
                return data;
            }
        }
        return null;
    }

    public synchronized void putExtraData(String key, T extraData) {
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        // Null keys or values are dropped without error, so a later read of that key returns null.
        if (key != null && extraData != null) {
            dataMap.put(key, new SoftReference<>(extraData));
        }
    }

    public synchronized void removeExtraData(String key){
        if(dataMap != null){
            dataMap.remove(key);
        }
    }

    public synchronized <T> T getExtraData(String key,boolean isDeleted) {
        if (dataMap != null && key != null) {
            SoftReference reference = dataMap.get(key);
            if (reference != null) {
                T data = (T) reference.get();
                if(isDeleted) {
                    dataMap.remove(key);
                }
                return data;
            }
        }
        return null;
    }
}
