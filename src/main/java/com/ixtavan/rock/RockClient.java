package com.ixtavan.rock;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavan.rock.http.ToggleAPI;
import com.ixtavan.rock.http.pojo.Toggle;
import com.ixtavan.rock.service.CityProvider;
import com.ixtavan.rock.service.SessionManager;
import com.ixtavan.rock.service.ToggleCache;
import com.ixtavan.rock.service.ToggleService;
import com.ixtavan.rock.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Feature-toggle client. init() makes the app-wide instance, newInstance() a separate one (e.g.
 * for another namespace). Toggles are answered from the cache at once; a full sync runs at start,
 * on user/device change and on return to the foreground after five minutes.
 */
public class RockClient {

    private static volatile RockClient sInstance;

    private final ToggleService toggleService;
    private String userId;

    private RockClient(Application application, RockBuilder builder) {
        Logger.setEnabled(builder.loggingEnabled);
        Map<String, String> params = new HashMap<>(builder.params);
        params.put("namespace", builder.namespace);
        params.put("app_version", builder.appVersion);
        params.put("device_id", builder.deviceId);
        params.put("user_id", builder.userId);
        userId = builder.userId;

        String serverUrl = builder.serverUrl != null ? builder.serverUrl : System.getProperty("rock.server.url");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        ToggleAPI toggleAPI = new ToggleAPI(okHttpClient, serverUrl, builder.namespace, builder.env);
        ToggleCache toggleCache = new ToggleCache(application, builder.namespace);
        toggleService = new ToggleService(application, toggleAPI, params, builder.locationProvider,
                new CityProvider(application, builder.namespace), builder.syncListener, toggleCache,
                new SessionManager(application));
        toggleService.setInitSyncToggleListener(builder.initSyncToggleListener);
    }

    /**
     * Makes the app-wide client once; later calls are ignored.
     */
    public static void init(Application application, RockBuilder builder) {
        synchronized (RockClient.class) {
            if (sInstance != null) {
                return;
            }
            sInstance = newInstance(application, builder);
        }
    }

    public static RockClient newInstance(Application application, RockBuilder builder) {
        RockClient client = new RockClient(application, builder);
        client.toggleService.initToggles();
        return client;
    }

    /**
     * @throws NullPointerException before init
     */
    @NonNull
    public static RockClient getInstance() {
        RockClient instance = sInstance;
        if (instance == null) {
            throw new NullPointerException("RockClient.init has not been called");
        }
        return instance;
    }

    /**
     * The cached toggle; an unknown name gives a toggle that is not allowed.
     */
    @NonNull
    public Toggle getToggle(String toggleName) {
        return toggleService.getToggle(toggleName);
    }

    /**
     * Like getToggle(String), but an unknown name is allowed when defaultAllow is true.
     */
    @NonNull
    public Toggle getToggle(String toggleName, boolean defaultAllow) {
        return toggleService.getToggle(toggleName, defaultAllow);
    }

    public void getToggleAsync(@NonNull String toggleName, @Nullable ToggleCallback callback) {
        toggleService.getToggleAsync(toggleName, callback);
    }

    public void getTogglesAsync(@NonNull String[] toggleNames, TogglesCallback callback) {
        toggleService.getTogglesAsync(toggleNames, callback);
    }

    @NonNull
    public String getAllAllowABTogglesAsJson() {
        return toggleService.getAllAllowABTogglesAsJson();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A new user id triggers a full sync.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        toggleService.setUserId(userId);
    }

    public void setDid(String did) {
        toggleService.setDid(did);
    }
}
