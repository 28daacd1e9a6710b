/*
 * Splash screen that, once privacy consent is known, writes consent flags into the SDK's shared
 * preferences and then tells PrivacyRuntime to run its post-consent init. Either initSDK or
 * onCreate can start this; onCreate does so when the user MMKV holds private_protocol as true. A
 * per-instance flag lets only the first caller do the work. A LaunchSafe timer runs while the
 * screen is in front: it is started in onCreate and onResume and stopped in onPause and onDestroy.
 * If it fires, it posts trackQuestion to the main thread.
 */
package com.ixtavan.syrabex.confucianism.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.splash.SplashActivity
import com.callaria.superclass.PrivacyRuntime
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.v2.PrefsStorage
import com.callaria.superclass.safe.LaunchSafe

/**
 * Modo 应用启动页（继承自通用 SplashActivity）
 *
 * 顺序：syncValdenixPrivacyStatus() → PrivacyRuntime.notifyInitAfterPrivacy()
 */
class ModoSplashActivity : SplashActivity() {

    private val launchSafe: LaunchSafe by lazy { LaunchSafe() }

    /**
     * 防重保护：防止 initSDK 与 onCreate 重复触发高途服务初始化
     */
    private var hasTriggeredValdenixServices = false

    companion object {
        /**
         * 高途 SDK SharedPreferences 常量
         */
        private const val VALDENIX_SP_NAME = "courser_common"
        private const val VALDENIX_KEY_TEENAGER_ALLOW = "teenager_allow"
        private const val VALDENIX_KEY_PRIVACY_STATUS = "privacy_policy_status"
        private const val TAG = "ModoSplash"
    }

    /**
     * 手动将隐私同意状态写入高途SDK的存储
     */
    private fun syncValdenixPrivacyStatus() {
        // Both keys are written as true whatever they held before. A failure here is only logged,
        // and triggerValdenixServices still goes on to notify PrivacyRuntime.
        try {
            val prefsStorage = PrefsStorage(IAppContext.application, VALDENIX_SP_NAME)
            prefsStorage.putBoolean(VALDENIX_KEY_PRIVACY_STATUS, true)
            prefsStorage.putBoolean(VALDENIX_KEY_TEENAGER_ALLOW, true)
            XLog.d(TAG, "高途隐私状态已同步到 SP (privacy + teenager)")
        } catch (e: Exception) {
            XLog.e(TAG, "同步高途隐私状态失败: ${e.message}")
        }
    }

    /**
     * 触发高途服务初始化的核心方法（带防重保护）
     *
     * 触发位置：
     *   1. onCreate() — 检测到用户已同意隐私（MMKVManager 有保存）
     *   2. initSDK()
     *
     * 流程：
     *   syncValdenixPrivacyStatus() → notifyInitAfterPrivacy()
     */
    private fun triggerValdenixServices() {
        if (hasTriggeredValdenixServices) {
            XLog.d(TAG, "高途服务已触发，跳过重复初始化")
            return
        }
        hasTriggeredValdenixServices = true

        XLog.d(TAG, "开始触发高途服务初始化...")

        // 步骤1: 同步隐私状态到高途 SharedPreferences
        syncValdenixPrivacyStatus()

        // 步骤2: 通知 PrivacyRuntime 隐私已同意
        try {
            PrivacyRuntime.notifyInitAfterPrivacy()
            XLog.d(TAG, "高途服务初始化触发成功")
        } catch (e: Exception) {
            XLog.e(TAG, "高途服务初始化触发失败: ${e.message}")
        }

    }

    /**
     * 基类初始化 SDK 时一并触发高途服务
     */
    override fun initSDK() {
        // The base SDK init runs to completion before the Valdenix services are triggered.
        super.initSDK()
        XLog.d(TAG, "initSDK 被调用，触发高途服务")
        triggerValdenixServices()
    }

    /**
     * 检测到用户已同意隐私协议时触发高途服务
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启动超时保护
        launchSafe.restartTimer("onResume") {
            XLog.w(TAG, "启动超时保护触发")
            // The thread the timeout callback runs on is not assumed; posting to the main looper
            // keeps trackQuestion on the main thread.
            Handler(Looper.getMainLooper()).post {
                launchSafe.trackQuestion()
            }
        }

        // Defaults to false when the key is missing. On a launch without stored consent, initSDK
        // is then the only trigger in this class.
        val isPermissionAllowed =
            MMKVManager.getUserMMKV().decodeBool("private_protocol", false)
        if (isPermissionAllowed) {
            XLog.d(TAG, "检测到已同意隐私协议，触发高途服务")
            triggerValdenixServices()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        launchSafe.stopTimer("onDestroy")
    }

    override fun onPause() {
        super.onPause()
        launchSafe.stopTimer("onPause")
    }

    override fun onResume() {
        super.onResume()
        launchSafe.restartTimer("onResume") {
            Handler(Looper.getMainLooper()).post {
                XLog.w(TAG, "onResume 超时保护触发")
                launchSafe.trackQuestion()
            }
        }
    }
}
