/*
 * Holds the process-wide settings for dynamic host fetching: context, tracker, result callback,
 * request identity values (default pClient, version, did) and the retry and threading switches. A
 * Builder fills in defaults and creates an instance, which callers install through initInstance.
 * HostManager and HostRequestEngine then read every value through getInstance. Until initInstance
 * runs, getInstance lazily builds an all-default instance whose initConfig flag stays false, and
 * HostManager.fetchConfig refuses to fetch in that state. Only the retry flag and retry count can
 * change after construction, and the engine reads them again during each fetch run.
 */
package com.callaria.superclass.hostmanager.logic;

import android.content.Context;

import com.callaria.superclass.hostmanager.logic.manager.DefaultFetchHostCallback;
import com.callaria.superclass.hostmanager.logic.manager.DefaultHostTracker;
import com.callaria.superclass.hostmanager.logic.manager.FetchHostCallback;
import com.callaria.superclass.hostmanager.logic.manager.HostTracker;

public class HostConfig {
    /**
     * Volatile so the double-checked locking in getInstance hands a fully constructed object to
     * other threads, such as the request executor thread.
     */
    private static volatile HostConfig instance;
    private final Context context;    //上下文
    private final HostTracker tracker;    //监控统计
    private final FetchHostCallback callback;    //回调
    private final String defaultPClient;    //默认的pClient
    private final String version;            //版本
    private final String did;                //did
    private final String debugTrafficEnv;    //测试环境
    /**
     * Not final: setReTryEnable can switch retrying at runtime, and the engine checks it again
     * after every failed attempt.
     */
    private boolean reTryEnable;            //是否重连，默认true
    /**
     * Number of extra attempts per host after the first failure; with the default of 1 and
     * retrying on, each host is tried at most twice.
     */
    private int reTryCount;                //重连次数
    private final boolean callbackInMainThread;    //回调是否在主线程
    private final boolean allowHostManager;        //是否开启动态域名
    private boolean debugEnv;                //当前环境

    /**
     * Set only by initInstance; a default-built instance from getInstance keeps false, which makes
     * HostManager.fetchConfig return early.
     */
    private boolean initConfig = false;    //是否初始化


    public static HostConfig getInstance() {
        // The second null check inside the lock keeps two threads that both saw null from building
        // two separate instances.
        if (instance == null) {
            synchronized (HostConfig.class) {
                if (instance == null) {
                    instance = new Builder().build();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces whatever instance exists, including a default one already handed out, and marks it
     * initialized; the argument must be non-null or the flag assignment throws
     * NullPointerException.
     */
    public static void initInstance(HostConfig instance) {    //配置
        HostConfig.instance = instance;
        HostConfig.instance.initConfig = true;
    }

    public FetchHostCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public String getDebugTrafficEnv() {
        return debugTrafficEnv;
    }

    public String getDefaultPClient() {
        return defaultPClient;
    }

    public String getDid() {
        return did;
    }

    public int getReTryCount() {
        return reTryCount;
    }

    public HostTracker getTracker() {
        // Falls back to a new DefaultHostTracker on each call when none is stored; instances from
        // Builder.build always carry one.
        if (this.tracker == null) {
            return new DefaultHostTracker();
        }
        return tracker;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAllowHostManager() {
        return allowHostManager;
    }

    public boolean isCallbackInMainThread() {
        return callbackInMainThread;
    }

    public boolean isDebugEnv() {
        return debugEnv;
    }

    public boolean isInitConfig() {
        return initConfig;
    }

    public boolean isReTryEnable() {
        return reTryEnable;
    }

    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }

    public void setReTryEnable(boolean reTryEnable) {
        this.reTryEnable = reTryEnable;
    }

    private HostConfig(Context context,
                       HostTracker tracker,
                       String defaultPClient,
                       String version,
                       String did,
                       String debugTrafficEnv,
                       boolean reTryEnable,
                       int reTryCount,
                       boolean callbackInMainThread,
                       boolean allowHostManager,
                       boolean debugEnv, FetchHostCallback callback) {
        this.context = context;
        this.tracker = tracker;
        this.defaultPClient = defaultPClient;
        this.version = version;
        this.did = did;
        this.debugTrafficEnv = debugTrafficEnv;
        this.reTryEnable = reTryEnable;
        this.reTryCount = reTryCount;
        this.callbackInMainThread = callbackInMainThread;
        this.allowHostManager = allowHostManager;
        this.debugEnv = debugEnv;
        this.callback = callback;
    }

    /**
     * Collects settings with defaults of empty version and did, one retry, retrying on, dynamic
     * hosts off and callbacks off the main thread; build supplies a default tracker and callback
     * when none was set.
     */
    public static class Builder {
        private Context context;
        private HostTracker tracker;    //监控统计
        private FetchHostCallback callback;    //回调
        private String defaultPClient;    //默认的pClient
        private String version = "";        //版本
        private String did = "";            //did
        private String debugTrafficEnv = "test-dev";//测试环境
        private int reTryCount = 1;                //重连次数
        private boolean reTryEnable = true;        //是否重连，默认true
        private boolean callbackInMainThread;    //回调是否在主线程
        private boolean allowHostManager = false;    //是否开启动态域名
        private boolean debugEnv = false;        //当前环境

        public HostConfig build() {
            // A null context stays null; otherwise only the application context is kept, and the
            // engine passes this value to every StorageHelper call.
            Context context = this.context;
            if (context != null) {
                context = context.getApplicationContext();//避免内存泄露
            }

            // Defaults are written back into the builder's own fields, so a reused builder keeps
            // these same default objects in later builds.
            if (tracker == null) {
                tracker = new DefaultHostTracker();
            }

            if (callback == null) {
                callback = new DefaultFetchHostCallback();
            }
            return new HostConfig(context,
                    tracker,
                    defaultPClient,
                    version,
                    did,
                    debugTrafficEnv,
                    reTryEnable,
                    reTryCount,
                    callbackInMainThread,
                    allowHostManager,
                    debugEnv,
                    callback);
        }

        public Builder setAllowHostManager(boolean allowHostManager) {
            this.allowHostManager = allowHostManager;
            return this;
        }

        public Builder setCallback(FetchHostCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCallbackInMainThread(boolean callbackInMainThread) {
            this.callbackInMainThread = callbackInMainThread;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebugEnv(boolean debugEnv) {
            this.debugEnv = debugEnv;
            return this;
        }

        public Builder setDebugTrafficEnv(String debugTrafficEnv) {
            this.debugTrafficEnv = debugTrafficEnv;
            return this;
        }

        public Builder setDefaultPClient(String defaultPClient) {
            this.defaultPClient = defaultPClient;
            return this;
        }

        public Builder setDid(String did) {
            this.did = did;
            return this;
        }

        public Builder setReTryCount(int reTryCount) {
            this.reTryCount = reTryCount;
            return this;
        }

        public Builder setReTryEnable(boolean reTryEnable) {
            this.reTryEnable = reTryEnable;
            return this;
        }

        public Builder setTracker(HostTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
