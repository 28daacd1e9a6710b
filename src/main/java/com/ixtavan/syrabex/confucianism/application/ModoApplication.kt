/*
 * Records app launch timing and registers bridge services before the base Application setup runs.
 * attachBaseContext stores the launch start in the companion's sLaunchStart and copies it to
 * ApplicationDelegate. After that, every step is timed by perfLog, which logs the step and returns
 * the current time so the next step is measured from it. onCreate registers the Modo bridges and
 * then the Valdenix bridges, calls super.onCreate and then ApplicationDelegate's onCreate. So the
 * bridges are in place before super.onCreate runs.
 */
package com.ixtavan.syrabex.confucianism.application

import android.content.Context
import android.util.Log

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.syrabex.bridge.impl.BridgeServiceInitializer
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.syrabex.confucianism.bridge.ValdenixAuthBridge
import com.ixtavan.syrabex.confucianism.bridge.ValdenixConfigBridge
import com.ixtavan.syrabex.confucianism.bridge.ValdenixCourseBridge
import com.callaria.superclass.CourserApplication
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger

/**
 * Modo应用程序类
 * 在创建时初始化Bridge服务，并记录启动耗时
 */
class ModoApplication : CourserApplication() {

    /**
     * 获取应用版本号
     * @return 版本号字符串，获取失败时返回"1.0.0"
     */
    private fun getAppVersion(): String {
        // Returns "1.0.0" both when versionName is null and when the package lookup throws.
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            versionName ?: "1.0.0"
        } catch (e: Exception) {
            "1.0.0"
        }
    }

    /** 初始化Bridge服务 */
    private fun initBridgeServices() {
        initModoBridgeServices()
        initValdeNixBridge()
        android.util.Log.d(TAG, "Bridge services initialized")
    }

    /**
     * 初始化高途Bridge服务
     * 包含认证、配置和课程三个Bridge
     */
    private fun initValdeNixBridge() {
        // The key set below repeats these same three names, and both go to ServiceManager
        // together.
        val maps = hashMapOf(
            "valdenix_auth_bridge" to ValdenixAuthBridge::class.java,
            "valdenix_config_bridge" to ValdenixConfigBridge::class.java,
            "valdenix_course_bridge" to ValdenixCourseBridge::class.java
        )
        val keys: HashSet<String> = hashSetOf(
            "valdenix_auth_bridge",
            "valdenix_config_bridge",
            "valdenix_course_bridge"
        )
        ServiceManager.getInstance().initServiceMap(maps, keys)
    }

    /**
     * 初始化Modo Bridge服务
     * 委托给BridgeServiceInitializer完成具体的服务注册
     */
    private fun initModoBridgeServices() {
        // 注册服务实现
        BridgeServiceInitializer.init()
    }

    /**
     * 应用附加到基础上下文时的回调
     * 在onCreate之前调用，用于初始化基础组件
     */
    override fun attachBaseContext(base: Context) {
        // Taken before super.attachBaseContext, so the first logged diff includes the superclass's
        // work.
        sLaunchStart = System.currentTimeMillis()
        ApplicationDelegate.sLaunchStart = sLaunchStart
        Log.i(PERF_TAG, "=== LAUNCH START ===")
        var last = sLaunchStart

        super.attachBaseContext(base)
        last = perfLog("attachBaseContext > super(IAppContext+CoreIgnorePrivacy)", last)

        MyLogger.init()
        last = perfLog("attachBaseContext > MyLogger.init", last)
    }

    /**
     * 应用创建时的回调
     * 这是应用启动后的第一个生命周期方法
     */
    override fun onCreate() {
        // onCreate starts its own checkpoint, so the time between the two callbacks appears in no
        // diff but is counted in every total.
        var last = System.currentTimeMillis()
        Log.i(PERF_TAG, "--- onCreate START ---")

        // Runs before super.onCreate, so the bridge services are registered before the
        // superclass's onCreate starts.
        initBridgeServices()
        last = perfLog("onCreate > initBridgeServices", last)

        super.onCreate()
        last = perfLog("onCreate > super(LaunchManager.initAfterPrivacy+DAG start)", last)

        ApplicationDelegate.getInstance().onCreate(IAppContext.getApplication())
        last = perfLog("onCreate > ApplicationDelegate.onCreate (含InitManager)", last)

        Log.i(PERF_TAG, "=== onCreate END total=${System.currentTimeMillis() - sLaunchStart}ms ===")
    }

    companion object {
        private const val TAG = "ModoApp"
        const val PERF_TAG = "LAUNCH_PERF"
        /**
         * Stays 0 until attachBaseContext sets it, and only after that does the total in perfLog
         * mean time since launch.
         */
        var sLaunchStart = 0L

        /**
         * Example: with sLaunchStart 1000, last 1200 and now 1250, it logs diff=50ms total=250ms
         * and returns 1250 as the next checkpoint.
         */
        fun perfLog(step: String, last: Long): Long {
            val now = System.currentTimeMillis()
            Log.i(PERF_TAG, "[$step] diff=${now - last}ms total=${now - sLaunchStart}ms")
            return now
        }
    }
}
