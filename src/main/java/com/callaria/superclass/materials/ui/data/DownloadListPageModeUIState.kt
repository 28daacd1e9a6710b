/*
 * Holds which download page the list shows, starting on DOWNLOADED by default.
 */
package com.callaria.superclass.materials.ui.data

import com.callaria.superclass.materials.ui.activity.DownloadPageEnum

data class DownloadListPageModeUIState(
    val downloadPageEnum: DownloadPageEnum = DownloadPageEnum.DOWNLOADED
)
