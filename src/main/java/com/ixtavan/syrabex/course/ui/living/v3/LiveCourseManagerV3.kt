package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.isFirstResume
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelperV3
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreManager
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePlayerStartView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveCourseManagerV3 {

    private suspend fun pushQuestionRecord() {
        val question = questionView as? QBaseLiveQuestion ?: return
        val dto = question.questionRecord ?: return
        // The fields are filled on the main dispatcher; pushRecord afterwards runs on the caller's
        // context.
        withContext(Dispatchers.Main) {
            dto.tableId = mILiveCourse.dataWrapper.courseInfoDto.courseTableId
            dto.recordServerTime = mTimer.currentTime
            dto.liveTime = mLivePlayerManager.mainVideoPosition
            dto.eventType = 0
            dto.questionId = question.questionV3.questionId
            dto.liveStatus = mLiveStatus
        }
        mLiveCourseRecordManager.pushRecord(
            dto,
            mILiveCourse.dataWrapper.liveCourseInfoDto.roomId,
            3
        )
    }

    private fun onPause() {
        mScope.launch(OnPauseExceptionHandler()) {
            pauseLive()
        }
    }

    private suspend fun pauseLive() {
        mLivePlayerManager.pauseAllVideo()
        mViewHolder.onPause()

        if (initSuccess) {
            // Reuse the current question's record when the view implements ILiveStateListener; a
            // questionId of 0 counts as unset and is taken from questionV3. Otherwise a fresh
            // record is pushed.
            val record = (questionView as? ILiveStateListener)?.questionRecord?.also {
                if (it.questionId == 0) {
                    it.questionId = questionView?.questionV3?.questionId ?: 0
                }
            } ?: LiveCourseLiveRecordDto()

            record.liveStatus = mLiveStatus
            record.tableId = mILiveCourse.dataWrapper.courseInfoDto.courseTableId
            record.recordServerTime = mTimer.currentTime
            record.liveTime = mLivePlayerManager.mainVideoPosition
            record.quitTime = mTimer.currentTime
            record.eventType = -1

            // A status of -1 returns here, so initSuccess stays set and the leave report,
            // late-salutation pause, stream stop and question report below are all skipped.
            if (record.liveStatus == -1) {
                return
            }
            mLiveCourseRecordManager.pushRecord(
                record, mILiveCourse.dataWrapper.liveCourseInfoDto.roomId, 2
            )
        }

        // Cleared so a later pause pushes no record until initialization succeeds again.
        initSuccess = false

        if (mLiveStatus != 3) {
            LiveCourseReporter.reportEnterOrOut(
                mILiveCourse.dataWrapper.liveCourseInfoDto.roomId, 2
            )
        }
        mLiveCourseLateSalutationManager.onPause()

        // Only live statuses 1, 2 and 3 stop the user stream and report unanswered questions
        if (mLiveStatus != 1 &&
            mLiveStatus != 2 &&
            mLiveStatus != 3
        ) {
            return
        }

        mLiveCourseLiveActionManager.iLiveCourseLocalVideoActionManager.stopPushUserStream()

        val count =
            mILiveCourse.dataWrapper.getShouldShowQuestionList(
                firstComeInCourseTime,
                mLivePlayerManager.mainVideoPosition,
                mLiveStatus
            )
        LiveCourseReporter.reportLiveQuestionFailed(
            mILiveCourse.dataWrapper.phaseInfo?.name.orEmpty(), count
        )
        // Reset only after the unanswered count is reported, and only for statuses 1 to 3.
        firstComeInCourseTime = 0

    }

    /**
     * Logs and swallows the failure, so the rest of pauseLive after the throwing step does not
     * run.
     */
    private inner class OnPauseExceptionHandler: AbstractCoroutineContextElement(
        CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: kotlin.coroutines.CoroutineContext,
            exception: Throwable
        ) {
            XLog.d(TAG, "onPause -> error = " + exception.message)
        }

    }


    private var continueDialog: BaseDialog? = null
    private suspend fun resumeLive() {

        mLiveCourseStartLoadChecker.startLoad()

        val roomId = mILiveCourse.dataWrapper.liveCourseInfoDto.roomId

        // Refreshed first so that lastInteractRecord reflects the room's current records.
        mLiveCourseRecordManager.refreshRecord(roomId)

        val lastInteractiveRecord = mLiveCourseRecordManager.lastInteractRecord

        if (lastInteractiveRecord != null) {
            val isDoingInteractive = LiveCourseManagerHelperV3.checkIsShowingInteractQuestion(
                lastInteractiveRecord, mILiveCourse
            )

            if (!isFirstResume(mContext) && isDoingInteractive) {
                //非首次恢复且互动进行中 直接恢复互动
                lastInteractiveRecord.reStartInteractiveWhenResume = false
                refresh(lastInteractiveRecord)
            } else {
                //弹窗让用户选择重新开始或继续互动
                mLiveCourseStartLoadChecker.loadSuccess()

                // Drops any dialog left by an earlier resume so two never stack.
                continueDialog?.dismiss()
                continueDialog =
                    LiveCourseDialogHelper.getContinueDialog(mContext, {
                        mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
                        mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
                        mLiveCoursePlayerStartView?.show()
                        cleanCourse()

                        mLiveCourseRecordManager.clearLocalRecord()

                        LiveCourseStudentItemScoreManager.clearAndRefreshLocally(
                            mViewHolder.realStudentItemView?.scoreView
                        )

                        removeQuestionView()
                        refresh(null)
                    }, {
                        mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
                        mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
                        mLiveCoursePlayerStartView?.show()
                        // Continue choice: replays the last interaction from its start.
                        lastInteractiveRecord.reStartInteractiveWhenResume = true
                        refresh(lastInteractiveRecord)
                    })
                continueDialog?.show()
            }
        } else {
            //如果互动记录不存在 则直接播放视频
            mLiveCoursePlayerStartView = LiveCoursePlayerStartView(mContext)
            mLiveCoursePlayerStartView?.bindLivePlayerManager(mLivePlayerManager)
            mLiveCoursePlayerStartView?.show()
            refresh(null)
        }
    }

    private fun onResume() {
        mScope.launch(OnResumeExceptionHandler()) {
            resumeLive()
        }
    }

    private inner class OnResumeExceptionHandler: AbstractCoroutineContextElement(
        CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: kotlin.coroutines.CoroutineContext,
            exception: Throwable
        ) {
            XLog.d(TAG, "error -> message = " + exception.message)
            // A failed resume shows the load-failed dialog instead of leaving loading pending.
            mLiveCourseStartLoadChecker.showLoadFailedDialog()
        }
    }

}
