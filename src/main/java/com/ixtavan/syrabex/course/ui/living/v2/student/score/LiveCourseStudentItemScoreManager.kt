/*
 * Keeps the current student's score for a live course in process-wide state, sends the new total
 * to the server after each increase, and loads the stored total back. refreshScore records the
 * table and course ids that later uploads from addScore reuse, so it is meant to run before scores
 * are added. Network work runs in a new IO coroutine for each call, and any error is only logged.
 * Updates to the view are posted back to the main thread. The clearing methods reset only the
 * local score and keep the ids.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.score

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object LiveCourseStudentItemScoreManager {
    private const val TAG = "LiveCourseStudentItemScoreManager"

    /**
     * Shared running total: addScore adds to it and refreshScore replaces it with the server's
     * value.
     */
    private var sScore = 0

    /**
     * Both ids stay 0 until refreshScore sets them, so earlier uploads send zeros.
     */
    private var courseId = 0
    private var cTableId = 0

    fun getScore() = sScore

    fun addScore(score: Int) {
        XLog.d(TAG, "addScore -> score = $score")
        // For example, with sScore at 10, addScore(5) makes it 15, and the upload sends the total
        // 15, not the 5.
        sScore += score
        XLog.d(TAG, "addScore -> sScore = $sScore")

        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportReply error ${throwable.stackTraceToString()}")
        }).launch {
            // Reads sScore when the coroutine runs, not when addScore was called.
            CourseDataRepo.instance.uploadRealStudentScore(
                UserConstants.userInfo.uid,
                cTableId,
                courseId,
                sScore,
            )
        }
    }

    fun refreshScore(cTableId: Int, courseId: Int, scoreView: LiveCourseStudentItemScoreView?) {
        this.courseId = courseId
        this.cTableId = cTableId
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportReply error ${throwable.stackTraceToString()}")
        }).launch {
            // Fetched on IO, then read again on the main thread below.
            sScore = CourseDataRepo.instance.getRealStudentScore(
                UserConstants.userInfo.uid,
                cTableId,
                courseId,
            )

            // The view must be touched on the main thread, not the IO thread.
            MainScope().launch {
                XLog.d(TAG, "refreshScore -> $sScore")
                scoreView?.refreshScore(sScore)
            }
        }
    }

    fun clearData() {
        // Makes no network call and does not touch the view or the ids.
        sScore = 0
    }

    fun clearAndRefreshLocally(scoreView: LiveCourseStudentItemScoreView?) {
        sScore = 0
        // Resets without a fetch, then redraws the view on the UI thread.
        ThreadUtils.runOnUiThreadImmediately {
            XLog.d(TAG, "clearAndRefresh score locally")
            scoreView?.refreshScore(sScore)
        }
    }
}
