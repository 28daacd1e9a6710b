/*
 * Holds a ConcatAdapter and the current template list. submitList diffs a new list against the
 * current one and dispatches the resulting insert, remove, move and change events to a templates
 * callback built with this adapter and the page info.
 */
package com.valdenix.course.ui.adapter.video

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.logic.VideoDetailTemplateDataDiff
import com.valdenix.course.logic.VideoDetailTemplatesCallback

class VideoDetailPageAdapter(cmsPageInfo: VideoPageInfo) {

    internal val concatAdapter: ConcatAdapter = ConcatAdapter()

    private var _currentDataList: List<VideoDetailBaseTemplateData> = emptyList()
    val currentDataList: List<VideoDetailBaseTemplateData> get() = _currentDataList

    private val templatesCallback: VideoDetailTemplatesCallback =
        VideoDetailTemplatesCallback(this, cmsPageInfo)

    fun submitList(newTemplateDataList: List<VideoDetailBaseTemplateData>) {
        val diffCallback = VideoDetailTemplateDataDiff(newTemplateDataList, _currentDataList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The list is replaced before dispatching, so anything that reads currentDataList during
        // the dispatch, such as the callback holding this adapter, sees the new list.
        _currentDataList = newTemplateDataList
        diffResult.dispatchUpdatesTo(templatesCallback)
    }

}
