/*
 * Collects the settings for a toggle client through chained setters that each return this. The
 * string setters turn null into an empty string and setEnv turns null into PROD, so those fields
 * are never null. serverUrl, the location provider and the two listeners stay null until set. The
 * fields have package access, so only classes in com.ixtavan.rock can read them.
 */
package com.ixtavan.rock;

import androidx.annotation.Nullable;

import com.ixtavan.rock.http.RockEnv;
import com.ixtavan.rock.provider.LocationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a RockClient: who asks (namespace, app version, device, user, extra params), which
 * server environment, and the listeners.
 */
public class RockBuilder {

    String namespace = "";
    String appVersion = "";
    String deviceId = "";
    String userId = "";
    /**
     * Final and changed only by setParams, which merges into it. Repeated calls add keys and
     * overwrite equal ones rather than replacing the map.
     */
    final Map<String, String> params = new HashMap<>();
    /**
     * Starts as PROD; setEnv or setBetaEnv changes it.
     */
    RockEnv env = RockEnv.PROD;
    @Nullable
    String serverUrl;
    boolean loggingEnabled = false;
    @Nullable
    LocationProvider locationProvider;
    @Nullable
    SyncListener syncListener;
    @Nullable
    InitSyncToggleListener initSyncToggleListener;

    public RockBuilder setNamespace(String namespace) {
        this.namespace = namespace == null ? "" : namespace;
        return this;
    }

    public RockBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion == null ? "" : appVersion;
        return this;
    }

    public RockBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
        return this;
    }

    public RockBuilder setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        return this;
    }

    /**
     * Extra params sent with every request; null values are left out.
     */
    public RockBuilder setParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped; for example, {a=1, b=null} adds
                // only a.
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public RockBuilder setEnv(RockEnv env) {
        this.env = env == null ? RockEnv.PROD : env;
        return this;
    }

    public RockBuilder setBetaEnv(boolean isBeta) {
        // false selects PROD even if setEnv chose another value; whichever env setter runs last
        // wins.
        this.env = isBeta ? RockEnv.BETA : RockEnv.PROD;
        return this;
    }

    /**
     * Address of the toggle server; when not set, the system property "rock.server.url" is used.
     */
    public RockBuilder setServerUrl(String serverUrl) {
        // Stored as given, null included.
        this.serverUrl = serverUrl;
        return this;
    }

    public RockBuilder setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    public RockBuilder setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
        return this;
    }

    public RockBuilder setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
        return this;
    }

    public RockBuilder setInitSyncToggleListener(InitSyncToggleListener listener) {
        this.initSyncToggleListener = listener;
        return this;
    }
}
