/*
 * A playback question that gets its recorded interaction data and the playback controller on top
 * of its player contract.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto

interface IPlayBackQuestion : IPlayBackQuestionPlayer {
    /**
     * Takes one record of local interaction questions from playback.
     */
    fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto)

    fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction)
}
