/*
 * Pairs the list's manage mode with the download page it applies to, defaulting to normal mode on
 * the downloaded page.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.ui.activity.DownloadPageEnum

data class DownloadListManageModeUIState(
    val manageMode: DownloadManagMode = DownloadManagMode.NORMAL,
    val downloadPageEnum: DownloadPageEnum = DownloadPageEnum.DOWNLOADED
)
