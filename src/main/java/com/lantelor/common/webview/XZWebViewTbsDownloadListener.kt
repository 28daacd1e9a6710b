/*
 * Receives TBS core download and install events from XZWebViewSDK; the constants are the states
 * getTbsLoadState() reports.
 */
package com.lantelor.common.webview

interface XZWebViewTbsDownloadListener {

    fun onDownloadFinish()
    fun onDownloadProgress(progress: Int)
    fun onInstallSuccess()
    fun onDownloadError()

    companion object {
        const val TBS_DOWNLOAD_NONE = -1
        const val TBS_DOWNLOAD_SUCCESS = 100
        const val TBS_DOWNLOAD_INSTALL_SUCCESS = 200
    }

}
