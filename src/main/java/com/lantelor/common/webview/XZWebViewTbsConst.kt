/*
 * Compile-time TBS switch and the install result codes accepted as success.
 */
package com.lantelor.common.webview

const val TBS_CORE_ENABLE = false
val TBS_INSTALL_CODES = listOf(
    XZWebViewTbsDownloadListener.TBS_DOWNLOAD_INSTALL_SUCCESS, 220
)
