/*
 * Keeps the toggle answers in an insertion-ordered map guarded by this object's lock. The same
 * answers are mirrored as a JSON list in the namespace's preferences, which the constructor reads
 * back. saveToggles replaces the map with a full sync's results and marks the cache synced, while
 * updateToggles merges partial answers. Both rewrite the whole saved list and then call the update
 * listener after leaving the lock. The version and the cold-start list go straight to preferences;
 * the cold-start map lives only in memory for this process.
 */
package com.ixtavan.rock.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtavan.rock.http.pojo.BulkResponse;
import com.ixtavan.rock.http.pojo.Toggle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The toggles last received, kept in memory and in one preferences file per namespace, so a
 * cold start has the previous answers before the first sync. Also keeps the cold-start toggle
 * list and the cache version (user-device-app version of the last full sync).
 */
public class ToggleCache {

    public interface OnCacheUpdateListener {
        void onCacheUpdate();
    }

    private static final String KEY_TOGGLES = "toggles";
    private static final String KEY_SYNCED = "synced";
    private static final String KEY_VERSION = "version";
    private static final String KEY_COLD_START_LIST = "cold_start_list";

    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    /**
     * Keyed by toggle name; a later toggle with the same name replaces the earlier one but keeps
     * its first position.
     */
    private final Map<String, Toggle> toggles = new LinkedHashMap<>();
    /**
     * A concurrent map, because the cold-start methods take no lock.
     */
    private final Map<String, Boolean> coldStartMap = new ConcurrentHashMap<>();
    @Nullable
    private OnCacheUpdateListener updateListener;

    public ToggleCache(Context context, String namespace) {
        sp = context.getSharedPreferences("rock_toggles_" + namespace, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty list, and broken JSON is caught, so a bad file only
            // costs the saved toggles.
            List<Toggle> saved = gson.fromJson(sp.getString(KEY_TOGGLES, "[]"), new TypeToken<List<Toggle>>() {
            }.getType());
            if (saved != null) {
                putAll(saved);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpdateListener(@Nullable OnCacheUpdateListener listener) {
        updateListener = listener;
    }

    @Nullable
    public synchronized Toggle getToggle(String toggleName) {
        return toggles.get(toggleName);
    }

    public synchronized List<Toggle> getAllToggles() {
        // A copy, so callers can iterate while a sync replaces the map.
        return new ArrayList<>(toggles.values());
    }

    /**
     * Replaces all toggles with the answer of a full sync.
     */
    public void saveToggles(@Nullable BulkResponse.Data data) {
        synchronized (this) {
            // Cleared even when data or its results are null, so an empty sync answer empties both
            // the cache and the saved list.
            toggles.clear();
            if (data != null && data.results != null) {
                putAll(data.results);
            }
            // apply writes the file in the background; readers of the in-memory map already see
            // the new toggles.
            sp.edit().putString(KEY_TOGGLES, gson.toJson(new ArrayList<>(toggles.values())))
                    .putBoolean(KEY_SYNCED, true).apply();
        }
        // Called after the lock is released, so the listener's work does not hold up other threads
        // reading toggles.
        notifyUpdate();
    }

    /**
     * Adds or replaces the given toggles, keeping the others.
     */
    public void updateToggles(List<Toggle> list) {
        synchronized (this) {
            putAll(list);
            sp.edit().putString(KEY_TOGGLES, gson.toJson(new ArrayList<>(toggles.values()))).apply();
        }
        notifyUpdate();
    }

    private void putAll(List<Toggle> list) {
        for (Toggle toggle : list) {
            // Entries without a name are dropped, since the name is the key.
            if (toggle != null && toggle.getToggleName() != null) {
                toggles.put(toggle.getToggleName(), toggle);
            }
        }
    }

    private void notifyUpdate() {
        if (updateListener != null) {
            updateListener.onCacheUpdate();
        }
    }

    public boolean isSynced() {
        // True once any full sync has been saved, even one with no results; only saveToggles sets
        // it.
        return sp.getBoolean(KEY_SYNCED, false);
    }

    public void setVersion(String version) {
        sp.edit().putString(KEY_VERSION, version).apply();
    }

    public String getVersion() {
        return sp.getString(KEY_VERSION, "");
    }

    public List<String> getColdStartList() {
        try {
            List<String> list = gson.fromJson(sp.getString(KEY_COLD_START_LIST, "[]"), new TypeToken<List<String>>() {
            }.getType());
            // A stored JSON null and unreadable JSON both become an empty list, so callers need no
            // null check.
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void saveColdStartABToggleList(List<String> list) {
        sp.edit().putString(KEY_COLD_START_LIST, gson.toJson(list)).apply();
    }

    /**
     * Remembers, for this process, whether a cold-start toggle was already listed at its first
     * check, so later (warm) updates keep the same answer.
     */
    public void recordColdStartMap(String toggleName, boolean contained) {
        // First write wins: recording true and then false for one name keeps true for the rest of
        // the process.
        if (toggleName != null && !coldStartMap.containsKey(toggleName)) {
            coldStartMap.put(toggleName, contained);
        }
    }

    public boolean getColdStartMapValue(String toggleName) {
        Boolean value = toggleName == null ? null : coldStartMap.get(toggleName);
        // Names never recorded, and a null name, read as false.
        return value != null && value;
    }
}
