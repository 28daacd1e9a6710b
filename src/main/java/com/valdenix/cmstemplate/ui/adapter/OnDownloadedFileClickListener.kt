/*
 * Callbacks a downloaded-file row uses to ask for play, pause or delete of the file state it
 * shows.
 */
package com.valdenix.cmstemplate.ui.adapter

import com.valdenix.cmstemplate.data.DownloadItemUIState

interface OnDownloadedFileClickListener {
    fun onPlay(downloadItemUIState: DownloadItemUIState)
    fun onPause(downloadItemUIState: DownloadItemUIState)
    fun onDelete(downloadItemUIState: DownloadItemUIState)
}
