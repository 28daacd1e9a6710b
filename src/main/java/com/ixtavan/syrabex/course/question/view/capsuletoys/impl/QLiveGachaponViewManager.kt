/*
 * Base board manager for the gachapon question: it holds the waiting state and the capsule pop-up
 * animation, and relays their ends to the gachapon manager. startWaiting puts the board into
 * waiting, and onWaitingEnd takes it out again before notifying the manager. Starting the pop-up
 * cancels any waiting state first, and the manager is told when the animation finishes. Pausing
 * hides the board and blocks both relays. release hides and frees the board, clears queued handler
 * work and drops the manager.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.impl

import android.os.Handler
import android.os.Looper
import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.follow.QLiveGachaponQuestionBoardView
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponViewManager

open class QLiveGachaponViewManager(
    liveAction: ILiveAction,
    questionV3: Question,
    sessionV3: Session,
    private val boardView: QLiveGachaponQuestionBoardView
) : IQLiveGachaponViewManager {

    /**
     * Uses the runtime class, so subclasses log under their own name.
     */
    val TAG: String = javaClass.simpleName
    private var mManager: IQLiveGachaponManager? = null
    private val mLiveAction = liveAction
    protected val mQuestionV3 = questionV3
    private val mSessionV3 = sessionV3
    /**
     * Guards startWaiting against a second call while a wait is running.
     */
    private var mIsWaiting = false
    /**
     * Main-thread handler shared with subclasses; release removes everything queued on it.
     */
    protected val mHandler: Handler = Handler(Looper.getMainLooper())

    private var mQuestionStemDelayRunnable: Runnable? = null

    private var mGachaponAnimDelayRunnable: Runnable? = null

    /**
     * Starts true, so events are relayed before any lifecycle call arrives.
     */
    private var resumed = true

    override fun setManager(manager: IQLiveGachaponManager?) {
        mManager = manager
    }

    override fun onStudentAndTeacherAvailable(firstView: View?, secondView: View?) {
        super.onStudentAndTeacherAvailable(firstView, secondView)
    }

    override fun startWaiting() {
        if (mIsWaiting) {
            XLog.d(TAG, "startWaiting: already waiting")
            return
        }

        XLog.d(TAG, "startWaiting: start waiting state")
        mIsWaiting = true
        // Passes this manager to the board as it enters waiting.
        boardView.let { view ->
            view.startWaiting(this)
        }
    }

    override fun onWaitingEnd(waitingEndType: Int) {
        // Cleared before the resumed check and before the manager is notified, so the manager may
        // call startWaiting again from inside its callback.
        mIsWaiting = false
        // When paused, the board is not stopped and the manager is not told.
        if (!resumed) return
        XLog.d(TAG, "onWaitingEnd: waitingEndType=$waitingEndType")

        boardView.let {
            it.stopWaiting()
        }

        mManager?.let {
            it.onWaitingEnd(waitingEndType)
        }
    }

    override fun startGachaponPopUpAnime() {

        // Waiting is cancelled directly, without onWaitingEnd, so the manager gets no waiting-end
        // call here.
        if (mIsWaiting) {
            XLog.d(TAG, "startGachaponPopUpAnime: stop waiting state first")
            boardView.stopWaiting()
            mIsWaiting = false
        }

        XLog.d(TAG, "startGachaponPopUpAnime: start gachapon popup animation")

        boardView.let { view ->
            view.playGachaponAnimation {
                XLog.d(TAG, "startGachaponPopUpAnime: animation ended, notify manager")
                onGachaponPopUpEnd()
            }
        }
    }

    private fun onGachaponPopUpEnd() {
        // An animation that ends while paused is not reported.
        if (!resumed) return
        XLog.d(TAG, "onGachaponPopUpEnd: notify manager")
        mManager?.onGachaponPopUpEnd()
    }

    override fun hideAllViews() {
        boardView.let { view ->
            view.hide()
        }
    }

    override fun onActivityResume() {
        resumed = true
    }

    override fun onActivityPause() {
        resumed = false
        // The board is hidden on pause, not only frozen.
        hideAllViews()
    }

    override fun release() {
        hideAllViews()
        boardView.release()
        XLog.d(TAG, "release: release resources")
        mHandler.removeCallbacksAndMessages(null)
        // After this, late board callbacks still run but reach no manager.
        mManager = null
    }

}
