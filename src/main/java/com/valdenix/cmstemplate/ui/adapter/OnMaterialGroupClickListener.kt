/*
 * Callbacks a material group row in the download list uses to open its details, pause it, select
 * it or delete it.
 */
package com.valdenix.cmstemplate.ui.adapter

import com.valdenix.cmstemplate.data.DownloadListGroupUIState

interface OnMaterialGroupClickListener {
    fun onClickDetail(groupUIState: DownloadListGroupUIState)
    fun onClickPause(groupUIState: DownloadListGroupUIState)
    fun onSelect(groupUIState: DownloadListGroupUIState)
    fun onDelete(groupUIState: DownloadListGroupUIState)
}
