/*
 * Hands out Android Bundle objects for event payloads from a fixed pool of three, and falls back
 * to a new, unpooled Bundle when none is free. A pooled Bundle counts as free only while it is
 * empty. obtain marks it taken by putting a placeholder entry, and no method here clears it, so a
 * Bundle goes back to the pool only when a caller empties it. Each typed overload calls obtain()
 * and then adds one value under its own fixed key.
 */
package com.zenberix.wzzbvideoplayer.event;

import android.os.Bundle;

import com.zenberix.wzzbvideoplayer.log.BJLog;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BundlePool {

    private static final int POOL_SIZE = 3;
    private static List<Bundle> mPool = new CopyOnWriteArrayList<>();

    static {
        for (int i = 0; i < POOL_SIZE; i++) {
            mPool.add(new Bundle());
        }
    }

    public static synchronized Bundle obtain() {
        for (int i = 0; i < POOL_SIZE; i++) {
            // Example: if slot 0 is taken and slot 1 is empty, slot 1 gets the placeholder and is
            // returned, so the next call skips it as well.
            if (mPool.get(i).isEmpty()) {
                mPool.get(i).putString("default", "default");
                return mPool.get(i);
            }
        }
        BJLog.w("BundlePool", "<create new bundle object>");
        return new Bundle();
    }

    public static synchronized Bundle obtainInt(String key, int intData) {
        Bundle bundle = obtain();
        bundle.putInt(key, intData);
        return bundle;
    }

    public static synchronized Bundle obtainPrivate(String key, int intData) {
        // This goes through obtain(int), so the bundle holds intData under "int_data" and key as
        // the "private_event" string.
        Bundle bundle = obtain(intData);
        bundle.putString("private_event", key);
        return bundle;
    }

    public static synchronized Bundle obtain(boolean boolData) {
        Bundle bundle = obtain();
        bundle.putBoolean("bool_data", boolData);
        return bundle;
    }

    public static synchronized Bundle obtain(int intData) {
        Bundle bundle = obtain();
        bundle.putInt("int_data", intData);
        return bundle;
    }

    public static synchronized Bundle obtain(long longData) {
        Bundle bundle = obtain();
        bundle.putLong("long_data", longData);
        return bundle;
    }

    public static synchronized Bundle obtain(String stringData) {
        Bundle bundle = obtain();
        bundle.putString("string_data", stringData);
        return bundle;
    }

    public static synchronized Bundle obtain(float floatData) {
        Bundle bundle = obtain();
        bundle.putFloat("float_data", floatData);
        return bundle;
    }

    public static synchronized Bundle obtain(Serializable serializableData) {
        Bundle bundle = obtain();
        bundle.putSerializable("serializable_data", serializableData);
        return bundle;
    }
}
