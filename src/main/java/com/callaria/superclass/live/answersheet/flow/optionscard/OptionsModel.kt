/*
 * Resolves the lesson number for the options card by trying sources in priority order and
 * returning the first non-blank value. It logs which source supplied it through trackD and returns
 * an empty string when none did.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.getLiveLessonNumberInKeep
import com.callaria.superclass.live.model.LiveVerifyInformation

fun touchOptionLessonNumber(context: Context, isLive: Boolean): String {
    // 课节id的获取首先从服务器获取
    val lessonNumber = LiveVerifyInformation.getInstance().lessonId.let { if (it.isNullOrBlank()) "" else it }
    if (lessonNumber.isNotBlank()) {
        trackD("lessonIdFromServer=$lessonNumber")
        return lessonNumber
    }
    // ViewModelProviders.of needs a FragmentActivity, so the view model is consulted only for such
    // a context and only when isLive is true.
    if (context is FragmentActivity && isLive) {
        val lessonNumberVM = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java).touchLessonNumber()
        if (lessonNumberVM.isNotBlank()) {
            trackD("lessonNumberVM=$lessonNumberVM")
            return lessonNumberVM
        }
    }
    // 是否从Keep中取
    val clazzLessonNumberInKeep = getLiveLessonNumberInKeep()
    // The kept value is ignored unless the flag allows it, even when it is non-blank.
    return if (CommonRockHelper.isOptionLessonIdKeep() && clazzLessonNumberInKeep.isNotBlank()) {
        trackD("clazzLessonNumberInKeep=$clazzLessonNumberInKeep")
        clazzLessonNumberInKeep
    } else ""
}
