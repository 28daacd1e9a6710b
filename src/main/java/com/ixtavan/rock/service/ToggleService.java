/*
 * Keeps a set of remote feature toggles in step with a server and serves them from a ToggleCache.
 * Request parameters are the caller's common map plus system info, with location and city added
 * for each request. A sync fetches all toggles and saves them to the cache, and the cache's update
 * callback rebuilds a JSON list of allowed, assigned toggles filtered by cold-start rules. Syncs
 * start from initToggles, from foregrounding once the data is stale, and from user or device id
 * changes. One sync runs at a time behind an atomic flag, and id-change syncs that arrive mid-sync
 * are stacked and replayed one per finished sync.
 */
package com.ixtavan.rock.service;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavan.rock.InitSyncToggleListener;
import com.ixtavan.rock.SyncListener;
import com.ixtavan.rock.ToggleCallback;
import com.ixtavan.rock.TogglesCallback;
import com.ixtavan.rock.http.HttpException;
import com.ixtavan.rock.http.ToggleAPI;
import com.ixtavan.rock.http.ToggleHttpCallback;
import com.ixtavan.rock.http.pojo.BulkResponse;
import com.ixtavan.rock.http.pojo.SingleResponse;
import com.ixtavan.rock.http.pojo.Toggle;
import com.ixtavan.rock.provider.DefaultLocationProvider;
import com.ixtavan.rock.provider.LatLng;
import com.ixtavan.rock.provider.LocationProvider;
import com.ixtavan.rock.provider.SystemInfoProvider;
import com.ixtavan.rock.provider.TimestampProvider;
import com.ixtavan.rock.utils.Logger;
import com.ixtavan.rock.utils.ParamsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public class ToggleService implements SessionManager.OnAppEnterForegroundListener, ToggleCache.OnCacheUpdateListener {

    /**
     * Base parameters, changed in place by addInternalParams, setDid and setUserId; getParams
     * copies them before adding location and city.
     */
    private final Map<String, String> params;
    private final ToggleAPI toggleAPI;
    private final ToggleCache toggleCache;
    private final LocationProvider locationProvider;
    private final CityProvider cityProvider;
    @Nullable
    private final SyncListener syncListener;
    // milliseconds
    private static final long SYNC_INTERVAL = 300_000;
    /**
     * Set from timestampProvider only when a sync succeeds, and compared against SYNC_INTERVAL in
     * onAppEnterForeground.
     */
    private long lastSyncTime = 0;
    /**
     * True from the compareAndSet in syncToggles until that request's success or error callback
     * clears it.
     */
    private final AtomicBoolean isSyncing = new AtomicBoolean(false);

    /**
     * Replaceable through setTimestampProvider so the staleness check can be driven by a chosen
     * clock.
     */
    private TimestampProvider timestampProvider = new TimestampProvider();

    /**
     * Rebuilt whole by updateAllowABTogglesJson; it is set in the constructor, so the getter has a
     * value before any sync.
     */
    private String allowABTogglesJson = null;

    @Nullable private InitSyncToggleListener initSyncToggleListener;

    /**
     * Syncs requested through alwaysSyncToggles while another sync runs; popped last-in first-out,
     * one per finished sync.
     */
    private Stack<Runnable> waitSyncStack = new Stack<>();
    public ToggleService(Application application, @NonNull ToggleAPI toggleAPI,
        @NonNull Map<String, String> commonParams,
        @Nullable LocationProvider provider,
        @NonNull CityProvider city,
        @Nullable SyncListener syncListener,
        @NonNull ToggleCache toggleCache,
        @NonNull SessionManager sessionManager
    ) {
        params = commonParams;
        this.toggleAPI = toggleAPI;
        this.toggleCache = toggleCache;
        if (provider != null) {
            locationProvider = provider;
        } else {
            locationProvider = new DefaultLocationProvider(application);
        }
        cityProvider = city;
        this.syncListener = syncListener;

        // Merges system info into the caller's own map, so later getParams copies and cache
        // versions include it.
        addInternalParams();

        sessionManager.addOnAppEnterForegroundListener(this);

        toggleCache.setUpdateListener(this);

        // The startup build passes true, so cold-start toggles already recorded in the saved list
        // are included from launch.
        updateAllowABTogglesJson(true);

        Logger.d("ToggleService() called with, params = [" + commonParams + "]");
    }

    private synchronized void addInternalParams() {
        SystemInfoProvider sysInfoProvider = new SystemInfoProvider();
        params.putAll(sysInfoProvider.provide());
    }

    /**
     * Unlike syncToggles, which drops a request while busy, this queues the request to run after
     * the current sync ends.
     */
    private void alwaysSyncToggles(final boolean updateVersion) {
        if (isSyncing.get()) {
            waitSyncStack.add(
                new Runnable() {
                    @Override public void run() {
                        syncToggles(updateVersion);
                    }
                }
            );
        } else {
            syncToggles(updateVersion);
        }
    }

    /**
     * Rewrites the saved cold-start list to keep only names that still match a toggle in the
     * cache, e.g. list [a, b] with toggles [a, c] saves [a]. Errors are printed and the list is
     * left as it was.
     */
    private void filterUnusefulColdStartToggle(List<Toggle> allToggles) {
        try {
            List<String> coldStartList = toggleCache.getColdStartList();
            List<String> resultColdStartToggleList = new ArrayList<>();
            for (String coldStartToggle : coldStartList) {
                for (Toggle toggle : allToggles) {
                    if (Objects.equals(toggle.getToggleName(), coldStartToggle)) {
                        resultColdStartToggleList.add(coldStartToggle);
                    }
                }
            }
            toggleCache.saveColdStartABToggleList(resultColdStartToggleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles without the cold-start flag always pass, and so does any toggle whose check throws.
     * On a cold start, a name already in the saved list passes, while a new name is added to the
     * list and excluded, so it first appears on the next launch. Later rebuilds return whatever
     * recordColdStartMap stored for that name.
     */
    private boolean judgeToggleByColdStart(Toggle toggle, boolean isColdStart) {
        try {
            if (toggle.isColdStart()) {
                List<String> coldStartList = toggleCache.getColdStartList();
                boolean containToggle = coldStartList.contains(toggle.getToggleName());

                // Records membership before the list is changed, so a toggle added on this launch
                // stays excluded for the whole session.
                toggleCache.recordColdStartMap(toggle.getToggleName(), containToggle);
                Logger.d("toggle = " + toggle.getToggleName() + "isColdStart = " + isColdStart + "coldStartList.size = " + coldStartList.size() + "containToggle = " + containToggle);
                if (isColdStart) {
                    if (!containToggle) {
                        coldStartList.add(toggle.getToggleName());
                        toggleCache.saveColdStartABToggleList(coldStartList);
                    } else {
                        return true;
                    }
                } else {

                    if (toggleCache.getColdStartMapValue(toggle.getToggleName())) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps only toggles that are allowed and have an assignment, and then applies the cold-start
     * check. The listener receives the new JSON each time.
     */
    private void updateAllowABTogglesJson(boolean isColdStart) {
        List<Toggle> resultList = new ArrayList<>();
        List<Toggle> allToggles = getAllToggles();
        // Runs before the filtering loop, so names of toggles no longer in the cache cannot stay
        // in the saved cold-start list.
        filterUnusefulColdStartToggle(allToggles);
        for (Toggle toggle : allToggles) {
            if (toggle.isAllow() && toggle.getAssignment() != null){
                if (judgeToggleByColdStart(toggle, isColdStart)) {
                    resultList.add(toggle);
                }
            }
        }
        Gson allowABToggles = new Gson();
        allowABTogglesJson = allowABToggles.toJson(resultList);
        if (syncListener != null) {
            syncListener.onAllowABTogglesChanged(allowABTogglesJson);
        }
    }

    /**
     * Pops the newest waiting task and runs it on the caller's thread; that sync's own completion
     * pops the next one.
     */
    private void wakeWaitSyncTask() {
        if (waitSyncStack != null && !waitSyncStack.isEmpty()) {
            Runnable task = waitSyncStack.pop();
            if (task != null) {
                task.run();
                Logger.d("ToggleService: wakeWaitTask");
            }
        }
    }

    /**
     * 获取所有被放量的AB测按照json的方式返回
     *
     * @return json数据
     */
    @NonNull
    public String getAllAllowABTogglesAsJson() {
        return allowABTogglesJson;
    }

    @NonNull
    public List<Toggle> getAllToggles() {
        return toggleCache.getAllToggles();
    }

    /**
     * Works on a copy so that location and city, which can change between requests, never enter
     * the shared base map.
     */
    public synchronized Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(this.params);

        long locationStart = System.currentTimeMillis();

        LatLng location = locationProvider.provide();
        Logger.d("locationProvider: end " + (System.currentTimeMillis() - locationStart));
        if (location != null) {
            Logger.d(
                "location: " + location.getLatitude() + "," + location.getLongitude()
            );
            params.put("latitude", "" + location.getLatitude());
            params.put("longitude", "" + location.getLongitude());
        }

        int city = cityProvider.provide();
        // A city of 0 is treated as unknown and left out of the request.
        if (city != 0) {
            params.put("city", "" + city);
        }

        return params;
    }

    @NonNull
    public Toggle getToggle(String toggleName) {

        Logger.d("getToggle: name=" + toggleName);

        Toggle toggle = toggleCache.getToggle(toggleName);
        if (toggle == null) {
            toggle = new Toggle();
            toggle.setToggleName(toggleName);
        }

        return toggle;
    }

    @Deprecated
    public void getToggleAsync(@NonNull String toggleName, @Nullable final ToggleCallback toggleCallback) {

        Logger.d("getToggleAsync: name=" + toggleName);

        toggleAPI.getSingleToggle(toggleName,
            getParams(),
            new ToggleHttpCallback<SingleResponse>(SingleResponse.class) {
                @Override
                public void onSuccess(Call call, SingleResponse singleResponse) {
                    if (toggleCallback != null) {
                        // The response is written to the cache only when a callback was given.
                        toggleCache.updateToggles(
                            Collections.singletonList(singleResponse.data)
                        );

                        toggleCallback.onSuccess(singleResponse.data);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (toggleCallback != null) {
                        toggleCallback.onFailure(e);
                    }
                }
            });
    }

    @Deprecated
    public void getTogglesAsync(@NonNull String[] toggleNames, final TogglesCallback togglesCallback) {
        Logger.d("getTogglesAsync: name=" + Arrays.asList(toggleNames));

        toggleAPI.getToggles(toggleNames,
            getParams(),
            new ToggleHttpCallback<BulkResponse>(BulkResponse.class) {
                @Override
                public void onSuccess(Call call, BulkResponse bulkResponse) {
                    if (togglesCallback != null) {
                        if (bulkResponse.data != null && bulkResponse.data.results != null) {
                            toggleCache.updateToggles(
                                bulkResponse.data.results
                            );

                            togglesCallback.onSuccess(bulkResponse.data.results);
                        } else {
                            // Missing data or results are reported to the callback as an
                            // HttpException failure and nothing is saved.
                            togglesCallback.onFailure(new HttpException(1404,
                                "response data == null"));

                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (togglesCallback != null) {
                        togglesCallback.onFailure(e);
                    }
                }
            });
    }

    /**
     * Waits for the city lookup to finish, so the first sync's getParams can include the city,
     * then notifies the init listener and syncs.
     */
    public void initToggles() {
        cityProvider
            .getCityAsync(locationProvider.provide(), new CityProvider.CityCallback() {
                @Override
                public void onFinish() {
                    if (initSyncToggleListener != null) {
                        initSyncToggleListener.onInitSyncToggles();
                    }
                    syncToggles();
                }
            });
    }

    @Override public void onAppEnterForeground() {
        // Syncs when the cache has never synced, or when more than 300000 ms (five minutes) have
        // passed since the last successful sync.
        if (!toggleCache.isSynced() || timestampProvider.provide() - lastSyncTime > SYNC_INTERVAL) {
            syncToggles();
        }
    }

    @Override public void onCacheUpdate() {
        Logger.d("toggles cache update");
        // Passes false, so toggles first seen after launch are judged by the membership recorded
        // earlier in this session.
        updateAllowABTogglesJson(false);
    }

    public synchronized void setDid(String did) {
        if (params == null) return;
        // Ignores empty ids and ids equal to the current "id" value, so repeated calls with the
        // same id trigger no sync.
        if (!TextUtils.isEmpty(did) && !TextUtils.equals(params.get("id"), did)) {
            params.put("id", did);

            // Passes false, so the cache version is left unchanged by a device id change.
            alwaysSyncToggles(false);
        }
    }

    public void setInitSyncToggleListener(@Nullable InitSyncToggleListener listener) {
        initSyncToggleListener = listener;
    }

    void setTimestampProvider(TimestampProvider provider) {
        timestampProvider = provider;
    }

    public synchronized void setUserId(String userId) {
        params.put("user_id", userId);

        // Passes true so that the cache version is refreshed on success. If a sync is already
        // running, this request is queued and run after that sync ends.
        alwaysSyncToggles(true);
    }

    void syncToggles() {
        syncToggles(false);
    }

    void syncToggles(final boolean updateVersion) {
        // The atomic compare-and-set lets only one caller start a request; the others return at
        // once with nothing queued.
        if (!isSyncing.compareAndSet(false, true)) {
            Logger.d("syncToggles: isSyncing = true");
            return;
        }
        // Set by the check above and cleared on both success and error. Any path that skipped
        // clearing it would block all later syncs.

        Logger.d("syncToggles: begin");

        // Read before the request is sent, from the shared map rather than the getParams copy, and
        // used only when updateVersion is true.
        final String cacheVersion = updateVersion ? ParamsUtil.getCacheVersion(params) : null;
        toggleAPI.getAllToggles(getParams(),
            new ToggleHttpCallback<BulkResponse>(BulkResponse.class) {
                @Override public void onSuccess(Call call, BulkResponse bulkResponse) {
                    if (updateVersion) {
                        // Uses the version read when the request was made, so it matches the ids
                        // the toggles were fetched for.
                        toggleCache.setVersion(cacheVersion);
                    }

                    Logger.d("syncToggles: success");

                    // A null response skips saving but still counts as a successful sync for
                    // lastSyncTime and the listener.
                    if (bulkResponse != null) {
                        toggleCache.saveToggles(bulkResponse.data);
                    }

                    lastSyncTime = timestampProvider.provide();

                    // Clears the flag under the service lock, which setDid and setUserId also hold
                    // while they call alwaysSyncToggles.
                    synchronized (ToggleService.this) {
                        isSyncing.set(false);
                    }

                    if (syncListener != null) {
                        syncListener.onSyncFinished(true);
                    }

                    // The flag is already cleared here, so the queued syncToggles can start its
                    // own request.
                    wakeWaitSyncTask();
                }

                @Override public void onError(Call call, Exception e) {
                    Logger.d("syncToggles: error");
                    if (e != null) Logger.e(e.toString());

                    synchronized (ToggleService.this) {
                        isSyncing.set(false);
                    }

                    if (syncListener != null) {
                        syncListener.onSyncFinished(false);
                    }

                    wakeWaitSyncTask();
                }
            });
    }

    /**
     * 提供了本地缺省值
     *
     * @param toggleName 开关名称
     * @return 开关
     */
    @NonNull
    public Toggle getToggle(String toggleName, boolean defaultAllow) {
        // Same as the one-argument getToggle, except a toggle missing from the cache gets
        // defaultAllow as its allow value.
        Logger.d("getToggle: name=" + toggleName);

        Toggle toggle = toggleCache.getToggle(toggleName);
        if (toggle == null) {
            toggle = new Toggle();
            toggle.setAllow(defaultAllow);
            toggle.setToggleName(toggleName);
        }

        return toggle;
    }

}
