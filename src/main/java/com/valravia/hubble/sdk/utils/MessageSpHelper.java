/*
 * Wraps one private SharedPreferences file per message category (ordinary, instant, performance or
 * real time) and keeps there the ids of messages whose deletion failed. Each id is stored as a
 * long under the key "delete_failure" followed by the id. Save adds entries, the getter reads back
 * every entry with that prefix, and remove clears them all. Writes use apply, so memory is updated
 * right away and the disk write happens in the background.
 */
package com.valravia.hubble.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MessageSpHelper {

    private static final String TAG = "MessageSpHelper";

    private final SharedPreferences mSp;

    /**
     * Private, so instances come only from the four factories, each fixed to its own file name.
     */
    private MessageSpHelper(Context context, String fileName) {
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static MessageSpHelper createInstantSp(Context context) {
        return new MessageSpHelper(context, KEY_FILE_INSTANT);
    }

    public static MessageSpHelper createOrdinarySp(Context context) {
        return new MessageSpHelper(context, KEY_FILE_ORDINARY);
    }

    public static MessageSpHelper createPerformanceSp(Context context) {
        return new MessageSpHelper(context, KEY_FILE_PERFORMANCE);
    }

    public static MessageSpHelper createRealTimeSp(Context context) {
        return new MessageSpHelper(context, KEY_FILE_REALTIME);
    }

    private static final String KEY_FILE_ORDINARY = "hubble_ordinary_message";

    private static final String KEY_FILE_INSTANT = "hubble_instant_message";

    private static final String KEY_FILE_PERFORMANCE = "hubble_performance_message";

    private static final String KEY_FILE_REALTIME = "hubble_realtime_message";

    /**
     * A key prefix, not a full key. Keys that lack it are left alone by every method here.
     */
    private static final String KEY_DELETE_FAILURE = "delete_failure";

    /**
     * Collects the values of all prefixed keys. Their order follows the map's iteration and is not
     * sorted.
     */
    public List<Long> getAllDeleteFailure() {
        Map<String, ?> all = mSp.getAll();
        List<Long> list = new ArrayList<>();
        if (all == null && all.size() <= 0) {
            return list;
        }
        for (String key : all.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(KEY_DELETE_FAILURE)) {
                Object obj = all.get(key);
                // Skips prefixed entries whose value is not a Long, so the cast below cannot fail.
                if (!(obj instanceof Long)) {
                    continue;
                }
                Long value = (Long) all.get(key);
                list.add(value);
            }
        }
        Logger.d(TAG, "getAllDeleteFailure: " + list.toString());
        return list;
    }

    public void removeDeleteFailure() {
        Logger.d(TAG, "removeDeleteFailure");
        Map<String, ?> all = mSp.getAll();
        if (all == null && all.size() <= 0) {
            return;
        }
        SharedPreferences.Editor editor = mSp.edit();
        for (String key : all.keySet()) {
            // Removes only failure records. Other keys in the same file stay.
            if (!TextUtils.isEmpty(key) && key.startsWith(KEY_DELETE_FAILURE)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void saveDeleteFailure(Iterable<Long> ids) {
        if (ids == null) {
            return;
        }
        Logger.d(TAG, "saveDeleteFailure ids : " + ids.toString());
        SharedPreferences.Editor editor = mSp.edit();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            // The id is part of the key, so saving id 42 twice still leaves a single entry,
            // delete_failure42 = 42. Null ids are skipped.
            editor.putLong(KEY_DELETE_FAILURE + id, id);
        }
        editor.apply();
    }

    /**
     * The varargs form follows the same rules, and a null or empty array writes nothing.
     */
    public void saveDeleteFailure(Long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        Logger.d(TAG, "saveDeleteFailure ids... : " + Arrays.toString(ids));
        SharedPreferences.Editor editor = mSp.edit();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            editor.putLong(KEY_DELETE_FAILURE + id, id);
        }
        editor.apply();
    }

}
