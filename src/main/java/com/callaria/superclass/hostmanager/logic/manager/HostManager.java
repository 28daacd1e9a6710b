/*
 * Lazy singleton front end for dynamic hosts: fetchConfig checks HostConfig and hands the work to
 * a HostRequestEngine, which on success pushes the parsed values back through setDomainConfig. The
 * getters return those in-memory values. When no config is held yet or a field is empty, they fall
 * back to StorageHelper lookups under the same keys the engine uses.
 */
package com.callaria.superclass.hostmanager.logic.manager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.callaria.superclass.hostmanager.data.DomainConfigData;
import com.callaria.superclass.hostmanager.logic.HostConfig;
import com.callaria.superclass.hostmanager.util.StorageHelper;

public class HostManager {
    private HostRequestEngine requestEngine;
    private long lastFetchTime = 0;//上次请求的时间
    private DomainConfigData domainConfig;//DomainConfigData

    public static HostManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives thread-safe lazy
     * creation without locking.
     */
    private static class InstanceHolder {
        private static final HostManager instance = new HostManager();

        static HostManager getInstance() {
            return instance;
        }
    }

    /**
     * Null is ignored, so a held config can only be replaced, never cleared.
     */
    protected void setDomainConfig(DomainConfigData config) {
        if (config == null) {
            return;
        }
        this.domainConfig = config;
    }

    public void fetchConfig() {        //最好外面控制频率
        if (!HostConfig.getInstance().isInitConfig()) {        //必须初始化
            HostConfig.getInstance().getTracker().onTracker("check initConfig");
            return;
        }

        if (!HostConfig.getInstance().isAllowHostManager()) {//提前校验
            HostConfig.getInstance().getTracker().onTracker("check allowHostManager");
            return;
        }

        if (requestEngine == null) {
            requestEngine = new HostRequestEngine();
        }
        requestEngine.fetchConfig();
        // Records when the request was queued, not when it finished; uptimeMillis counts from boot
        // and does not advance during deep sleep.
        lastFetchTime = SystemClock.uptimeMillis();
    }


    public String getDn(Context context) {
        if (domainConfig == null || TextUtils.isEmpty(domainConfig.getDn())) {
            return StorageHelper.getParamValueInSp(context, "dn");
        }
        return domainConfig.getDn();
    }

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    public String getPClient(Context context) {
        if (domainConfig == null || TextUtils.isEmpty(domainConfig.getPClient())) {
            return StorageHelper.getParamValueInSp(context, "pClient");
        }
        return domainConfig.getPClient();
    }

    public String getWzDn(Context context) {
        if (domainConfig == null || TextUtils.isEmpty(domainConfig.getWzDn())) {
            return StorageHelper.getParamValueInSp(context, "wzdn");
        }
        return domainConfig.getWzDn();
    }
}
