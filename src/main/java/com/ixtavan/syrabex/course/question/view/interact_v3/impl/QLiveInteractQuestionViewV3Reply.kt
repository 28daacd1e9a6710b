/*
 * Requests an AI reply to a student's answer text. startReply shows the text on the word board on
 * the main thread. It then, on an IO coroutine, makes sure a conversation context id exists and
 * sends the reply request with the user, course, session, question, room and request ids. The
 * result fills fields of the shared LiveCourseReporter.reportLiveInfo and goes to the manager
 * through onReplyComplete or onReplyFailed. The context id is reused across calls until it is
 * cleared. release clears it and marks the instance unavailable, so results that arrive late are
 * dropped.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Reply
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QLiveInteractQuestionViewV3Reply(
    private val mLiveAction: ILiveAction,
    private val mBoardListener: ILiveCourseRealStudentWordBoardListener,
    private val mQuestionV3: Question,
    private val mSessionV3: Session,
    private val mData: BaseRegulation.RLiveInteractV3,
    private val mCourseInfo: CourseInfoDto
) : IQLiveInteractQuestionViewV3Reply {

    /**
     * Set by init. While it is null, the request id is sent as an empty string and the completion
     * callbacks are skipped.
     */
    private var mIManager: IQLiveInteractQuestionViewV3Manager? = null

    private val TAG = "QLiveInteractQuestionViewV3Reply"

    /**
     * Empty means no context yet; checkAndInitContextId fetches one lazily before the next
     * request.
     */
    private var mContextId = ""

    /**
     * Only release sets this to false, and nothing sets it back to true, so after release every
     * pending or later reply result is ignored.
     */
    private var mAvailable = true



    override fun init(iManager: IQLiveInteractQuestionViewV3Manager) {
        mIManager = iManager
    }

    override fun setContextId(contextId: String) {
        mContextId = contextId
    }

    override fun clearContextId() {
        mContextId = ""
    }

    override fun startReply(content: String) {
        XLog.d(TAG, "startReply -> content = $content")


        MainScope().launch {
            mBoardListener.update(
                2,
                2,
                0,
                content,
                "",
                null
            )
        }


        // An exception thrown by either the context lookup or the reply request ends in
        // onReplyFailed, so the manager still hears of the failure when the repository throws.
        val handler = CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "startReply error :${e.stackTraceToString()}")
            mIManager?.onReplyFailed()
        }
        // The context lookup and the reply request run one after the other in this coroutine, so
        // the reply always carries the context id fetched just before it.
        CoroutineScope(Dispatchers.IO + handler).launch {
            checkAndInitContextId()
            requestReply(content)
        }
    }


    override fun release() {
        clearContextId()
        mAvailable = false
    }

    /**
     * 请求回复内容
     */
    private suspend fun requestReply(content: String) {
        XLog.d(TAG, "requestReply -> content = $content")
        val body =
            CourseDataRepo.instance.requestInteractV3Reply(
                UserConstants.userInfo.uid,
                mCourseInfo.courseTableId.toString(),
                mCourseInfo.courseId.toString(),
                mSessionV3.sessionId.toString(),
                mQuestionV3.questionId,
                mLiveAction.roomId ?: "",
                content,
                mIManager?.getRequestId() ?: "",
                mData.aiReviewPromptGroup.toString(),
                mContextId,
                LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
        XLog.d(TAG, "requestReply -> body = ${Gson().toJson(body)}")

        // The check runs after the network call returns, so a release during the request still
        // blocks the reporter updates and the callbacks.
        if (!mAvailable) {
            // 已释放，忽略结果
            return
        }


        if (body != null) {
            // A finishType of 2 or 3 records "是" in correntReply; any other value, for example 1,
            // records "否".
            if (body.finishType == 2 || body.finishType == 3) {
                LiveCourseReporter.reportLiveInfo.correntReply = "是"
            } else {
                LiveCourseReporter.reportLiveInfo.correntReply = "否"
            }
            LiveCourseReporter.reportLiveInfo.replyContent = body.gptContent
            mIManager?.onReplyComplete(body)
        } else {
            // A null body counts as a failed reply: it records "否", leaves replyContent as it was,
            // and calls onReplyFailed instead of onReplyComplete.
            LiveCourseReporter.reportLiveInfo.correntReply = "否"
            mIManager?.onReplyFailed()
        }
    }

    /**
     * Fetches a context id only when none is stored. Whatever the repository returns is stored,
     * even an empty string, in which case the next startReply asks again.
     */
    private suspend fun checkAndInitContextId() {
        if (mContextId.isEmpty()) {
            mContextId = CourseDataRepo.instance
                .requestVideoTalkContext(
                    UserConstants.userInfo.uid,
                    mLiveAction.roomId ?: "",
                    mData.aiReviewPromptGroup,
                    mSessionV3.sessionId,
                    mQuestionV3.questionId
                )
        }
    }

}
