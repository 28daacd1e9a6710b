/*
 * Callbacks that the download row holder calls with its bound item for play, delete and pause
 * taps.
 */
package com.callaria.superclass.materials.ui.adapter

import com.callaria.superclass.materials.ui.data.DownloadItemUIState

interface OnMaterialItemClickListener {
    fun onPlay(itemUIState: DownloadItemUIState)
    fun onDelete(itemUIState: DownloadItemUIState)
    fun onPause(itemUIState: DownloadItemUIState)
}
