/*
 * Builds the request body for submitting an answer sheet from an Option and the chosen answer
 * indices. fromOption copies most fields straight from the option. It works out the lesson number
 * by trying several sources in turn, measures answer time on the uptime clock and turns nullable
 * inputs into non-null defaults. The CommonRockHelper switches decide which lesson-number sources
 * are tried.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.hubble.HermesReportHelper
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.getLiveLessonNumberInKeep
import com.callaria.superclass.live.model.LiveVerifyInformation

data class AnswerSheetRequest(
    val answerSheetNumber: String,
    val answers: List<Int>,
    val clazzLessonNumber: String,
    val curClassType: Int,
    val isPlayback: Boolean,
    val roomNumber: String,
    val sessionId: String,
    val subclazzRoomNumber: String?,
    val userId: String,
    val subClazzNumber: String,
    val supplementAnswerFlag: Boolean?,
    val answerDuration: Long
) {

    companion object {
        /**
         * Returns the first non-blank lesson number from the server-verified info, the live-room
         * ViewModel, then the kept value, and falls back to option.lessonId. Each path logs its
         * source via trackD, and a null option.lessonId becomes "".
         */
        private fun getClazzLessonNumber(context: Context, option: Option): String {
            // With the optimisation switch off, the other sources are skipped and option.lessonId
            // is returned even if it is wrong.
            if (!CommonRockHelper.isLiveOptionCardOptimize()) {
                trackD("lessonId maybe error ${option.lessonId}, rock close")
                return option.lessonId ?: ""
            }
            val lessonIdFromServer = LiveVerifyInformation.getInstance().lessonId.orEmpty()
            if (!lessonIdFromServer.isBlank()) {
                trackD("lessonIdFromServer=$lessonIdFromServer")
                return lessonIdFromServer
            }

            // ViewModelProviders.of needs a FragmentActivity, and this source is only tried for
            // live sessions, never for playback.
            if (context is FragmentActivity && !option.isPlayback) {
                val lessonNumberVM =
                    ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
                        .touchLessonNumber()
                if (lessonNumberVM.isNotBlank()) {
                    trackD("lessonNumberVM=$lessonNumberVM")
                    return lessonNumberVM
                }
            }
            val clazzLessonNumberInKeep = getLiveLessonNumberInKeep()
            // The kept value is used only when the isOptionLessonIdKeep switch is on; otherwise
            // option.lessonId is used, even if it is blank.
            return if (CommonRockHelper.isOptionLessonIdKeep() && clazzLessonNumberInKeep.isNotBlank()) {
                trackD("clazzLessonNumberInKeep=$clazzLessonNumberInKeep")
                clazzLessonNumberInKeep
            } else {
                trackD(
                    "lessonId maybe error ${option.lessonId}; " +
                            "clazzLessonNumberInKeep = $clazzLessonNumberInKeep"
                )
                option.lessonId ?: ""
            }
        }

        fun fromOption(context: Context, answers: List<Int>, option: Option): AnswerSheetRequest {
            // A null supplementAnswerFlag becomes false and a null sub-class number becomes "".
            // answerDuration is the uptime minus openTime, for example 13500 - 10000 = 3500 ms,
            // and it is 0 when openTime is not positive.
            return AnswerSheetRequest(
                answerSheetNumber = option.answerSheetNumber,
                answers = answers,
                clazzLessonNumber = getClazzLessonNumber(context, option),
                curClassType = option.curClassType,
                isPlayback = option.isPlayback,
                roomNumber = option.roomNumber,
                sessionId = option.sessionId,
                subclazzRoomNumber = option.subclazzRoomNumber,
                userId = option.userId,
                subClazzNumber = HermesReportHelper.getSubClazzNumber() ?: "",
                supplementAnswerFlag = option.supplementAnswerFlag == true,
                answerDuration = if (option.openTime > 0) (SystemClock.uptimeMillis() - option.openTime) else 0,
            )
        }
    }
}
