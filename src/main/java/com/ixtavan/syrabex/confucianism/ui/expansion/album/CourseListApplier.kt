/*
 * Puts the course list into the adapter, shows the episode count and the current episode's title,
 * then requests playback auth on the IO dispatcher, but only when that course is open.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @Desc 当课程列表数据准备好的时候执行
 */
internal suspend fun ExpansionAlbumPlayActivity.applyCourseList(list: List<ExpansionCourseDto>) {
    val dto = adapter.setList(list)
    binding.expansionAblumTitle.text = "共${list.size}集"
    binding.expansionAblumPlayerTitle.text =
        "第${NumUtil.getChineseCharacters(adapter.currentSelectItemPosition + 1)}集 ${dto.courseName}"
    XLog.d(TAG, "current info : $dto")
    withContext(Dispatchers.IO) {
        if (dto.isOpen) {
            viewModel.getAuthFromNet(dto.sessionVideoVodId, dto.sessionVideoUrl)
        }
    }
}
