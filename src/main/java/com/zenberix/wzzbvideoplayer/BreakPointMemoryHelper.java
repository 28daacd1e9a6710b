/*
 * Remembers the position and duration last reported for each key and persists them as JSON in
 * private SharedPreferences. Entries sit in a LinkedList, most recently updated first, capped at
 * MAX_SIZE. The constructor loads the list, onCounter moves or inserts an entry at the head and
 * rewrites the stored list, and getPlayedPositionByKey reads positions back. Lookups use indexOf
 * with the reused foo model, which carries only the key, so matching depends on
 * BreakPointMemoryModel equality. After release(), lookups return 0 and updates are ignored.
 */
package com.zenberix.wzzbvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberix.wzzbvideoplayer.bean.BreakPointMemoryModel;

import java.lang.reflect.Type;
import java.util.LinkedList;

class BreakPointMemoryHelper {

    private static final String KEY = "BreakPointMemoryInfo";
    private static final int MAX_SIZE = 100;
    private static final String FILE_NAME = "BreakPointMemory";
    private static final int INTERVAL = 5;

    /**
     * Ordered most recent first; the tail entry is evicted once the size passes MAX_SIZE.
     */
    private LinkedList<BreakPointMemoryModel> linkedList;
    private SharedPreferences sp;
    private int lastN = INTERVAL;
    /**
     * Reusable indexOf probe: only its key is set before each lookup.
     */
    private BreakPointMemoryModel foo;
    /**
     * Cleared by release() so later calls stop before touching the nulled fields.
     */
    private boolean isDataLoaded = false;

    private Gson gson = new Gson();

    BreakPointMemoryHelper(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        foo = new BreakPointMemoryModel("", 0, 0);
        loadData();
    }

    private void loadData() {
        String json = sp.getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            linkedList = new LinkedList<>();
        } else {
            try {
                // The TypeToken carries the generic element type, so Gson builds
                // BreakPointMemoryModel entries rather than generic maps.
                Type type = new TypeToken<LinkedList<BreakPointMemoryModel>>() {
                }.getType();
                linkedList = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                linkedList = new LinkedList<>();
            }
        }
        isDataLoaded = true;
    }

    @VisibleForTesting
    public static void main(String[] args) {
        BreakPointMemoryHelper breakPointMemoryHelper = new BreakPointMemoryHelper(null);
        breakPointMemoryHelper.onCounter("1", 5, 10);
        breakPointMemoryHelper.onCounter("2", 5, 10);
        breakPointMemoryHelper.onCounter("3", 5, 10);
        breakPointMemoryHelper.onCounter("4", 5, 10);
        breakPointMemoryHelper.onCounter("5", 5, 10);
        breakPointMemoryHelper.onCounter("6", 5, 10);
        System.out.println(breakPointMemoryHelper.linkedList);
        breakPointMemoryHelper.onCounter("2", 10, 10);
        breakPointMemoryHelper.onCounter("3", 10, 10);
        System.out.println(breakPointMemoryHelper.linkedList);
    }

    int getPlayedPositionByKey(String key) {
        if (!isDataLoaded) {
            return 0;
        }
        foo.key = key;
        int index = linkedList.indexOf(foo);
        if (index < 0) {
            return 0;
        }
        int duration = linkedList.get(index).duration;
        int playedPosition = linkedList.get(index).pos;
        // A position within INTERVAL of the end restarts from 0: with duration 100, pos 97 leaves
        // 3 and returns 0, while pos 95 leaves 5 and is kept.
        if (duration - playedPosition < INTERVAL) {
            playedPosition = 0;
        }
        return playedPosition;
    }

    public void onCounter(String key, int pos, int duration) {
        onCounter(key, pos, duration, false);
    }

    public void updateImmediately(String key, int pos, int duration) {
        onCounter(key, pos, duration, true);
    }

    public void onCounter(String key, int pos, int duration, boolean forceWrite) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (!isDataLoaded) {
            return;
        }

        foo.key = key;
        int index = linkedList.indexOf(foo);
        BreakPointMemoryModel breakPointMemoryModel;
        if (index < 0) {
            breakPointMemoryModel = new BreakPointMemoryModel(key, pos, duration);
        } else {
            breakPointMemoryModel = linkedList.remove(index);
            breakPointMemoryModel.pos = pos;
            breakPointMemoryModel.duration = duration;
        }
        linkedList.addFirst(breakPointMemoryModel);

        // Each call adds at most one entry, so dropping a single tail entry brings the size back
        // to MAX_SIZE.
        if (linkedList.size() > MAX_SIZE) {
            linkedList.removeLast();
        }
        // The entire list is serialized on every call; apply() updates memory at once and writes
        // to disk asynchronously.
        sp.edit().putString(KEY, gson.toJson(linkedList)).apply();
    }

    void release() {
        isDataLoaded = false;
        gson = null;
        linkedList = null;
        foo = null;
        sp = null;
    }
}
