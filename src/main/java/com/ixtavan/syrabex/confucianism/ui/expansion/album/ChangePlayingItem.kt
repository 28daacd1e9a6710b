/*
 * Moves the list highlight to a newly chosen episode, updates the player title, then requests
 * playback authorization for that episode on the IO dispatcher.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExpansionAlbumPlayActivity.changePlayingItem(position: Int, oldPosition: Int, item: ExpansionCourseDto) {
    //控制ui位置
    (binding.expansionAblumList.layoutManager as LinearLayoutManager).findViewByPosition(position)?.let {
        adapter.changeState(true, position, it)
    }

    if (oldPosition != position)
        binding.expansionAblumList.findViewHolderForAdapterPosition(oldPosition)?.itemView?.let {
            adapter.changeState(false, position, it)
        }

    // Episode numbers shown are one-based: position 0 gives NumUtil's Chinese numeral for 1.
    binding.expansionAblumPlayerTitle.text = "第${NumUtil.getChineseCharacters(position + 1)}集 ${item.courseName}"

    withContext(Dispatchers.IO) {
        this@changePlayingItem.viewModel.getAuthFromNet(item.sessionVideoVodId, item.sessionVideoUrl)
    }
}
