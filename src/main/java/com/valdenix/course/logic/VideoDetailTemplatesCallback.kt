/*
 * Mirrors list-diff updates for the page's templates onto pageAdapter.concatAdapter, keeping one
 * VideoDetailTemplateAdapter per template so the child adapter at index i shows template i.
 * Insertions read pageAdapter.currentDataList, so that list must already hold the new templates
 * when these callbacks run.
 */
package com.valdenix.course.logic

import androidx.recyclerview.widget.ListUpdateCallback
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.ui.adapter.video.VideoDetailPageAdapter
import com.valdenix.course.ui.adapter.video.VideoDetailTemplateAdapter

class VideoDetailTemplatesCallback(
    private val pageAdapter: VideoDetailPageAdapter,
    private val pageInfo: VideoPageInfo,
) : ListUpdateCallback {

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // Only a template payload is applied, and only to the adapter at position; count is not
        // used, and an adapter of another type is skipped because the cast gives null.
        if (payload != null && payload is VideoDetailBaseTemplateData) {
            (pageAdapter.concatAdapter.adapters[position] as? VideoDetailTemplateAdapter<VideoDetailBaseTemplateData>)?.apply {
                updateData(payload)
            }
        }
    }

    override fun onInserted(position: Int, count: Int) {
        var index = position

        // Adds adapters in ascending order so each lands at its final index; position 2 with count
        // 3 adds adapters for currentDataList[2], [3] and [4].
        while (index < position + count) {
            pageAdapter.concatAdapter.addAdapter(
                index,
                VideoDetailTemplateAdapter(pageAdapter.currentDataList[index], pageInfo),
            )
            index++
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val adapter = pageAdapter.concatAdapter.adapters[fromPosition]
        pageAdapter.concatAdapter.removeAdapter(adapter)
        pageAdapter.concatAdapter.addAdapter(toPosition, adapter)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapterList = pageAdapter.concatAdapter.adapters

        var newPosition = position

        // Indices are looked up in the adapter list read once before the first removal.
        while (newPosition < position + count) {
            pageAdapter.concatAdapter.removeAdapter(adapterList[newPosition])
            newPosition++
        }
    }
}
