/*
 * Moves the list highlight from the old episode to the new one, writes the one-based episode
 * number and course name into the player title, then requests playback auth for the item on the IO
 * dispatcher. Only rows that are laid out at that moment change state.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @Desc 剧集选择
 */
internal suspend fun ExpansionAlbumPlayActivity.applySelection(
    position: Int,
    oldPosition: Int,
    item: ExpansionCourseDto
) {
    val view =
        (binding.expansionAblumList.layoutManager as LinearLayoutManager).findViewByPosition(position)
    if (view != null) {
        adapter.changeState(true, position, view)
    }
    // This is skipped when the same episode is picked again, so the highlight that was just set is
    // not cleared.
    if (oldPosition != position) {
        val holder = binding.expansionAblumList.findViewHolderForAdapterPosition(oldPosition)
        if (holder != null) {
            adapter.changeState(false, position, holder.itemView)
        }
    }
    binding.expansionAblumPlayerTitle.text =
        "第${NumUtil.getChineseCharacters(position + 1)}集 ${item.courseName}"
    withContext(Dispatchers.IO){
        viewModel.getAuthFromNet(item.sessionVideoVodId, item.sessionVideoUrl)
    }
}
