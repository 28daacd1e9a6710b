/*
 * Holds one answer-sheet option for a live or playback room. The companion parses the holder's
 * JSON data with Gson, then overwrites the playback, room, session, subroom, user, teamwork and
 * supplement-answer fields from the holder itself, so those values never come from the JSON.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.google.gson.Gson

data class Option(
    val answerSheetNumber: String,
    val answers: String,
    val curClassType: Int,
    val isSingle: String,
    var lessonId: String?,
    val questionType: Int,
    val selType: Int,
    val sendTime: Long,
    val tabCount: Int,
    val tabType: Int,
    val interactType: Int,
    var isPlayback: Boolean,
    var roomNumber: String,
    var sessionId: String,
    var subclazzRoomNumber: String?,
    var userId: String,
    var isTeamwork: Boolean,
    var supplementAnswerFlag: Boolean? = false,
    var openTime: Long = 0L,
) {
    /**
     * Exact, case-sensitive match, so "True", "1" or any other text counts as not single.
     */
    fun isSingleQuiz() = isSingle == "true"

    companion object {
        fun fromLiveFlavourHolder(holder: LiveFlavourHolder): Option {
            val obj =  Gson().fromJson(holder.data, Option::class.java)
            return obj.apply {
                isPlayback = !holder.isLive()
                roomNumber = holder.bigRoomNum
                sessionId = holder.sessionId
                subclazzRoomNumber = holder.subRoomNum
                userId = holder.userNumber
                isTeamwork = holder.isTeamwork()
                supplementAnswerFlag = holder.touchSupplementAnswerFlag()
                // When the JSON carries no lessonId, it is reported to the business table and
                // replaced by an empty string.
                if (lessonId == null) {
                    Tracker.d("lessonId is null").trackToBizTable()
                    lessonId = ""
                }
            }
        }

        const val QUESTION_CARD = 1
        const val INTERACT_CARD = 2
        /**
         * These equal InteractTypeState.KNOW.type and YES_NO.type, so change both together.
         */
        const val INTERACT_TYPE_KNOW_NOT = 1
        const val INTERACT_TYPE_YES_NO = 2
    }
}
