/*
 * Keeps one process-wide state for the X5 web core. init stores the config and routes TbsListener
 * download and install events into tbsLoadState and on to every registered listener. It then
 * starts the X5 environment, whose view callback sets isTbsLoaded. Listeners registered after an
 * event miss that event.
 */
package com.lantelor.common.webview

import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.lantelor.base.log.XZLog

/**
WebView 管理者，用来设置是否使用 TBS 内核开关
 */
open class XZWebViewSDK private constructor() {

    /**
     * Because the companion extends the class and the constructor is private, the companion is the
     * only instance, so calls through XZWebViewSDK all share this state.
     */
    companion object : XZWebViewSDK() {

        private const val TAG = "XZWebViewSDK"

    }

    private var tbsLoaded = false

    val isTbsLoaded: Boolean
        get() = tbsLoaded

    /**
     * Stays at -1 until the first TBS event arrives. After that it holds the latest progress
     * value, 100 after a download, 200 after an accepted install, or the failing code.
     */
    private var tbsLoadState: Int = -1

    internal var config: XZWebViewConfig? = null

    /**
     * Reads a compile-time constant, so neither init nor the core's report ever changes it.
     */
    val isUseTbsCore: Boolean
        get() = TBS_CORE_ENABLE

    var isWebGlSupported = true
        internal set

    /**
     * Because this is a set, a listener registered twice is still notified only once per event.
     */
    private val tbsDownloadListeners = mutableSetOf<XZWebViewTbsDownloadListener>()

    fun getTbsVersion(context: Context) = QbSdk.getTbsVersion(context)

    fun getTbsLoadState() = tbsLoadState

    fun init(context: Context, config: XZWebViewConfig) {
        this.config = config
        QbSdk.setTbsListener(object: TbsListener() {
            override fun onDownloadFinish(code: Int) {
                XZLog.w(TAG) { "TBS-X5 onDownloadFinish $code" }
                // Only code 100 counts as a finished download; any other code is stored as-is and
                // reported to listeners as an error.
                if (code == XZWebViewTbsDownloadListener.TBS_DOWNLOAD_SUCCESS) {
                    tbsLoadState = XZWebViewTbsDownloadListener.TBS_DOWNLOAD_SUCCESS
                    for (listener in tbsDownloadListeners) {
                        listener.onDownloadFinish()
                    }
                } else {
                    tbsLoadState = code
                    for (listener in tbsDownloadListeners) {
                        listener.onDownloadError()
                    }
                }
            }

            override fun onDownloadProgress(progress: Int) {
                XZLog.w(TAG) { "TBS-X5 onDownloadProgress $progress " }
                // For example, a progress report of 42 leaves getTbsLoadState() at 42 until the
                // next event arrives.
                tbsLoadState = progress
                for (listener in tbsDownloadListeners) {
                    listener.onDownloadProgress(progress)
                }
            }

            override fun onInstallFinish(code: Int) {
                XZLog.w(TAG) { "TBS-X5 onInstallFinish $code" }
                // Each code in TBS_INSTALL_CODES is stored as 200, whichever accepted code
                // arrived.
                if (TBS_INSTALL_CODES.contains(code)) {
                    tbsLoadState = XZWebViewTbsDownloadListener.TBS_DOWNLOAD_INSTALL_SUCCESS
                    for (listener in tbsDownloadListeners) {
                        listener.onInstallSuccess()
                    }
                } else {
                    tbsLoadState = code
                    for (listener in tbsDownloadListeners) {
                        listener.onDownloadError()
                    }
                }
            }

        })
        // These settings are applied before initX5Environment so they are in place when the
        // environment starts.
        val map: MutableMap<String, Any> = mutableMapOf(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        QbSdk.initTbsSettings(map)

        // Lets core downloads also run over mobile data.
        QbSdk.setDownloadWithoutWifi(true)

        QbSdk.initX5Environment(context.applicationContext, object : QbSdk.PreInitCallback {

            override fun onCoreInitFinished() {
                XZLog.w(TAG) { "TBS-X5 onCoreInitFinished " }
            }

            override fun onViewInitFinished(isX5: Boolean) {
                XZLog.w(TAG) {
                    "TBS-X5 WebView onViewInitFinished is $isX5 tbs version = ${QbSdk.getTbsVersion(context)}"
                }
                tbsLoaded = isX5
            }

        })
    }

    fun registerTbsDownloadLister(listener: XZWebViewTbsDownloadListener) {
        tbsDownloadListeners.add(listener)
    }

    fun unRegisterTbsDownloadLister(listener: XZWebViewTbsDownloadListener) {
        tbsDownloadListeners.remove(listener)
    }

}
