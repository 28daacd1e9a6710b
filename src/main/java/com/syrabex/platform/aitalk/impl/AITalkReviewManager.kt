/*
 * Runs one review: start picks a teacher for the view from gender, shows the countdown text and
 * messages, then opens a review stream through the SSE manager for the scene and request ids. When
 * the stream ends, by error or by finish, the view is marked complete on the UI thread. The
 * ReviewDetail reaches the bound inner manager only once hideDelay calls back, and it is dropped
 * if bindManager was never called.
 */
package com.syrabex.platform.aitalk.impl

import com.blankj.utilcode.util.ThreadUtils
import com.syrabex.platform.aitalk.interfaces.AIReviewBean
import com.syrabex.platform.aitalk.interfaces.IAITalkInnerManager
import com.syrabex.platform.aitalk.interfaces.IAITalkReview
import com.syrabex.platform.aitalk.interfaces.IAITalkSSEManager
import com.syrabex.platform.aitalk.view.AITalkReviewView
import com.syrabex.platform.iAITalk.ReviewDetail

class AITalkReviewManager(
    private val sseManager: IAITalkSSEManager,
    private val reviewView: AITalkReviewView,
) : IAITalkReview {

    private var innerManager: IAITalkInnerManager? = null

    private fun finishReviewOnUi(countDownTime: Int, data: ReviewDetail) {
        reviewView.notifyReviewComplete()
        reviewView.hideDelay(countDownTime) {
            innerManager?.onReviewDone(data)
        }
    }

    private fun notifyReviewComplete(countDownTime: Int, data: ReviewDetail) {
        ThreadUtils.runOnUiThread { finishReviewOnUi(countDownTime, data) }
    }

    override fun bindManager(manager: IAITalkInnerManager) {
        this.innerManager = manager
    }

    override fun release() {
        reviewView.release()
    }

    override fun start(data: AIReviewBean, gender: Int) {
        if (gender == 2) {
            reviewView.bindTeacher("3")
        } else {
            reviewView.bindTeacher("1")
        }
        reviewView.setCountDownBtnText(data.countDownText)
        reviewView.show(data.messages)
        // onStart updates the view directly, while onError and onFinish both post to the UI
        // thread. The error ReviewDetail carries the message and codes, and the finish one carries
        // only requestId.
        sseManager.startReview(data.sceneId, data.requestId, object : ReviewStatusListener {

            override fun onError(errCode: String, errMsg: String, exceptionCode: Int) {
                notifyReviewComplete(data.countDownTime, ReviewDetail(data.requestId, errMsg, errCode, exceptionCode))
            }

            override fun onFinish() {
                notifyReviewComplete(data.countDownTime, ReviewDetail(data.requestId))
            }

            override fun onStart() {
                reviewView.notifyReviewStart()
            }
        })
    }
}
