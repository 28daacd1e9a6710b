/*
 * Runs the app's startup sequence once from Application.onCreate, through a lazily created
 * singleton. onCreate sets up the service manager, then AppConfig with a channel id taken from the
 * bridge_manager service, then MMKV, ARouter and the pad flag. InitManager runs only when the
 * privacy agreement flag is set, and each step is timed against sLaunchStart and logged under
 * PERF_TAG.
 */
package com.ixtavan.syrabex.confucianism.app

import android.app.Application
import android.os.Build
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.confucianism.ui.card.CardUtil
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.mmkv.MMKV
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Application 初始化分发类（单例）
 *
 * 在 Application.onCreate() 中调用：
 * 1. 初始化 ServiceManager（ValdenixConfig 依赖）
 * 2. 初始化 AppConfig、MMKV、ARouter
 * 3. 检测 PAD 设备
 * 4. 已同意隐私协议时初始化 InitManager
 *
 * @see InitManager
 * @see ServiceManager
 * @see AppConfig
 */
class ApplicationDelegate private constructor() {

    companion object {
        private const val TAG = "ApplicationDelegate"

        /** Launch 性能日志 TAG */
        const val PERF_TAG = "LAUNCH_PERF"

        /**
         * Volatile together with the synchronized second null check in getInstance means
         * concurrent first callers all receive one instance.
         */
        @Volatile
        private var instance: ApplicationDelegate? = null

        /** App 冷启动起始时间戳（由 onCreate 记录） */
        @JvmField
        var sLaunchStart: Long = 0L

        @JvmStatic
        fun getInstance(): ApplicationDelegate {
            return instance ?: synchronized(this) {
                instance ?: ApplicationDelegate().also { instance = it }
            }
        }
    }

    /** 防止重复初始化的标志 */
    private var isInitialized = false

    /**
     * Application onCreate 中的初始化入口
     *
     * @param application 调用方的 Application 实例
     */
    fun onCreate(application: Application) {
        // The flag is set only at the end of onCreate, so a run that throws partway leaves it
        // false and a later call starts over.
        if (isInitialized) {
            XLog.d(TAG, "ApplicationDelegate already initialized")
            return
        }
        sLaunchStart = System.currentTimeMillis()
        Log.i(PERF_TAG, "[AppDelegate > onCreate START]")

        // This must run first, because the channel id that AppConfig.init needs is fetched from a
        // service looked up through ServiceManager.
        CardUtil.initServiceManager()
        var t = System.currentTimeMillis()
        // For this first step, diff and total both measure from sLaunchStart. Afterwards, t holds
        // the previous step's end, so diff covers only that step; for example, t=1030 and t2=1050
        // give diff=20ms.
        Log.i(PERF_TAG, "[AppDelegate > initServiceManager] diff=${t - sLaunchStart}ms total=${t - sLaunchStart}ms")

        val channelId = (ServiceManager.getInstance()
            .getService(IBridgeManager::class.java, "bridge_manager") as IBridgeManager
            ).valdenixConfig.getChannelId()
        AppConfig.init(application, channelId, 0)
        val t2 = System.currentTimeMillis()
        Log.i(PERF_TAG, "[AppDelegate > AppConfig.init] diff=${t2 - t}ms total=${t2 - sLaunchStart}ms")
        t = t2

        MMKV.initialize(application)
        val t3 = System.currentTimeMillis()
        Log.i(PERF_TAG, "[AppDelegate > MMKV.init] diff=${t3 - t}ms total=${t3 - sLaunchStart}ms")
        t = t3

        // This comes after AppConfig.init because initRouter reads AppConfig.isDebug() to decide
        // on ARouter logging and debug mode.
        initRouter(application)
        val t4 = System.currentTimeMillis()
        Log.i(PERF_TAG, "[AppDelegate > initRouter] diff=${t4 - t}ms total=${t4 - sLaunchStart}ms")
        t = t4

        initPad()
        val t5 = System.currentTimeMillis()
        Log.i(PERF_TAG, "[AppDelegate > initPad] diff=${t5 - t}ms total=${t5 - sLaunchStart}ms")
        t = t5

        // This is read after MMKV.initialize. When it is false, InitManager is skipped but
        // isInitialized is still set below.
        if (MMKVManager.privateProtocol) {
            InitManager.app.init(application)
            val t6 = System.currentTimeMillis()
            Log.i(PERF_TAG, "[AppDelegate > InitManager.init] diff=${t6 - t}ms total=${t6 - sLaunchStart}ms")
        } else {
            Log.i(PERF_TAG, "[AppDelegate > InitManager.init SKIP] privacy not agreed total=${System.currentTimeMillis() - sLaunchStart}ms")
        }

        isInitialized = true
        Log.i(PERF_TAG, "[AppDelegate > onCreate END] total=${System.currentTimeMillis() - sLaunchStart}ms")
    }

    /**
     * 初始化 PAD 型号设备信息。
     * 计算屏幕物理尺寸以判断是否为平板设备。
     */
    private fun initPad() {
        RouterPath.IS_PAD = if (isPad) 1 else 0
    }

    /**
     * 初始化 ARouter 路由框架。
     * Debug 模式下开启日志和调试功能。
     */
    private fun initRouter(application: Application) {
        if (AppConfig.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    /**
     * 根据屏幕尺寸或设备名判断是否为 PAD（平板） 型号。
     * 1. 当屏幕对角线物理尺寸 >= 8.0英寸，则被认为平板
     * 2. 否则当系统判断为平板或设备名称包含 FunBook 时，则被认为平板。
     */
    private val isPad: Boolean
        get() {
            // Pixels are converted to Double and divided by each axis' dpi to get inches. For
            // example, 1600x2560 px at 320 dpi gives 5 by 8 inches and a 9.43 inch diagonal, which
            // counts as a pad.
            val width = ScreenUtils.getScreenWidth() * 1.0
            val height = ScreenUtils.getScreenHeight() * 1.0
            val widthIn = width / ScreenUtils.getScreenXDpi()
            val heightIn = height / ScreenUtils.getScreenYDpi()
            val diagonalInches = sqrt(widthIn.pow(2.0) + heightIn.pow(2.0))
            val model = Build.MODEL
            // This is the fallback when the diagonal is under 8. It is true when the system
            // reports a tablet, otherwise when Build.MODEL contains a fixed substring, ignoring
            // case.
            val isPadModel = if (!DeviceUtils.isTablet()) {
                model.contains("FunBook", ignoreCase = true)
            } else {
                true
            }
            return diagonalInches >= 8.0 || isPadModel
        }
}
