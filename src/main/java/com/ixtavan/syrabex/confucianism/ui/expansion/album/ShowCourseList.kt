/*
 * Fills the adapter with the course list, shows the total episode count and the current episode's
 * title, then fetches authorization for that episode on the IO dispatcher.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExpansionAlbumPlayActivity.showCourseList(list: List<ExpansionCourseDto>) {
    val dto = adapter.setList(list)
    binding.expansionAblumTitle.text = ("共" + list.size + "集")
    // The title pairs the adapter's current position, made one-based, with the item setList
    // returned.
    binding.expansionAblumPlayerTitle.text =
        "第${NumUtil.getChineseCharacters(adapter.currentSelectItemPosition + 1)}集 ${dto.courseName}"

    XLog.d(TAG, "current info : $dto")
    withContext(Dispatchers.IO) {
        // Episodes whose isOpen is false get no authorization request, so no new source is
        // requested for them.
        if (dto.isOpen) {
            viewModel.getAuthFromNet(dto.sessionVideoVodId, dto.sessionVideoUrl)
        }
    }
}
