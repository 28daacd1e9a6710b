/*
 * Holds process-wide network feature switches and fixed SSL-pinning and httpDNS constants in one
 * lazily created instance that other network code reads on each call. OkHttpDns, for example,
 * checks the httpDNS, live-httpDNS and statistics switches on every lookup, so a setter call
 * affects the next lookup. Instance flags are plain fields with no locking, read and written
 * directly through their accessors.
 */
package com.callaria.superclass.network.retrofit.okhttp;

import com.callaria.superclass.network.weaknet.WeakNetRock;

public class NetworkConfig {
    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed object.
     */
    private static volatile NetworkConfig networkConfig;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static NetworkConfig getInstance() {
        if (networkConfig == null) {
            synchronized (NetworkConfig.class) {
                if (networkConfig == null) {
                    networkConfig = new NetworkConfig();
                }
            }
        }
        return networkConfig;
    }

    /**
     * SSL pinning starts off and must be enabled through the setter.
     */
    private boolean isDomainSSLPinningOpen = false;
    /**
     * Defaults to false as a Java field default. It is separate from isHttpDNSOpen, which is the
     * flag OkHttpDns.lookup actually consults.
     */
    private boolean isUseHttpDns;
    /**
     * Off by default. When on, OkHttpDns reports every lookup result through NetworkHubbleUtils.
     */
    private boolean isNetworkStatistical = false;
    // 默认开 自动发送网络日志开关
    private boolean isNetworkLoganSwitch = true;
    // 业务切换
    private boolean isNetworkBusiness = false;
    // 路由追踪开关
    private boolean isOpenTraceRoute = true;

    // 弱网
    private WeakNetRock weakNetRock = null;

    // httpDNS 配置
    private boolean isHttpDNSOpen = true;

    // 直播 httpDNS 配置
    private boolean isLiveHttpDNSOpen = false;
    /**
     * Only has an effect when both isHttpDNSOpen and isLiveHttpDNSOpen are true: lookupOnlyHttpDNS
     * then reports the first returned IP.
     */
    private boolean isLiveHttpDNSStats = false;

    // 是否上报足迹
    private boolean isReportFootprint = false;

    public boolean isDomainSSLPinningOpen() {
        return isDomainSSLPinningOpen;
    }

    public void setDomainSSLPinningOpen(boolean domainSSLPinningOpen) {
        isDomainSSLPinningOpen = domainSSLPinningOpen;
    }

    public boolean isUseHttpDns() {
        return isUseHttpDns;
    }

    public void setUseHttpDns(boolean useHttpDns) {
        isUseHttpDns = useHttpDns;
    }

    public boolean isNetworkStatistical() {
        return isNetworkStatistical;
    }

    public void setNetworkStatistical(boolean networkStatistical) {
        isNetworkStatistical = networkStatistical;
    }

    public boolean isNetworkLoganSwitch() {
        return isNetworkLoganSwitch;
    }

    public void setNetworkLoganSwitch(boolean networkLoganSwitch) {
        isNetworkLoganSwitch = networkLoganSwitch;
    }

    public WeakNetRock getWeakNetRock() {
        return weakNetRock;
    }

    public void setWeakNetRock(WeakNetRock weakNetRock) {
        this.weakNetRock = weakNetRock;
    }

    /**
     * The accessor names differ from the field name isNetworkBusiness: read with
     * isNetworkBusinessOpen and write with setNetBusinessSwitch.
     */
    public boolean isNetworkBusinessOpen() {
        return isNetworkBusiness;
    }

    public void setNetBusinessSwitch(boolean isEnable) {
        isNetworkBusiness = isEnable;
    }

    public boolean isOpenTraceRoute() {
        return isOpenTraceRoute;
    }

    public void setOpenTraceRoute(boolean openTraceRoute) {
        isOpenTraceRoute = openTraceRoute;
    }

    /**
     * Static but not final, so any code can reassign the pinned host at runtime.
     */
    public static String SSLPINNING_DOMAIN = "api.learning.example";

    /**
     * Pins are in OkHttp's "sha256/" plus base64 public-key hash form.
     */
    public static final String SSLPINNING_PUB_KEY1 = "sha256/DP1pHN3yqZSxsDEvvfbgkflcV5tWXjhFCrIYKF6R0mw=";
    public static final String SSLPINNING_PUB_KEY2 = "sha256/nKWcsYrc+y5I8vLf1VGByjbt+Hnasjl+9h8lNKJytoE=";
    public static final String SSLPINNING_PUB_KEY3 = "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=";
    /**
     * 阿里云计费的httpdns的accountId
     */
    public static final String ALI_YUN_HTTPDNS_COUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * A public field with no accessor, read and written directly. It defaults to false.
     */
    public boolean isHeaderSensitiveParamEnable = false;

    /**
     * Master httpDNS switch, true by default. Both lookup and the live helpers in OkHttpDns return
     * nothing from httpDNS while it is false.
     */
    public boolean isHttpDNSOpen() {
        return isHttpDNSOpen;
    }

    public void setHttpDNSOpen(boolean httpDNSOpen) {
        isHttpDNSOpen = httpDNSOpen;
    }

    /**
     * A second gate, false by default. lookupOnlyHttpDNS and preResolveHosts need it and
     * isHttpDNSOpen both true.
     */
    public boolean isLiveHttpDNSOpen() {
        return isLiveHttpDNSOpen;
    }

    public void setLiveHttpDNSOpen(boolean liveHttpDNSOpen) {
        isLiveHttpDNSOpen = liveHttpDNSOpen;
    }

    public boolean isLiveHttpDNSStats() {
        return isLiveHttpDNSStats;
    }

    public void setLiveHttpDNSStats(boolean liveHttpDNSStats) {
        isLiveHttpDNSStats = liveHttpDNSStats;
    }

    public boolean isReportFootprint() {
        return isReportFootprint;
    }

    public void setReportFootprint(boolean reportFootprint) {
        isReportFootprint = reportFootprint;
    }
}
