/*
 * Holds the shared lifecycle of gachapon question views, while subclasses supply the board, the
 * manager and the final stats. onPrepare casts the regulation to the gachapon kind, starts video
 * preloading in the background and calls the subclass's initManager, which is expected to set
 * mRootManager. showQuestion, pause, resume and release are then forwarded to that root manager
 * when it is set. finishQuestion runs at most once: the subclass fills the stat model, then the
 * listener shows the stone animation on the main thread.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.follow

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

abstract class QLiveBaseGachaponQuestionView : QBaseLiveInteractQuestionView {

    private var mBoardView: QLiveGachaponQuestionBoardView? = null
    protected var mRootManager: IQLiveGachaponManager? = null
    private var mSession: Session? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    companion object {
        private const val TAG = "QLiveInteractQuestionViewV3"
    }


    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val mQuestionRecord = LiveCourseLiveRecordDto()
        mQuestionRecord.questionId = questionV3.questionId
        // liveTime is filled only for an unfinished question whose first-start flag is set;
        // otherwise the record carries just the question id.
        if (!isFinished) {
            if (isFirstStart.get()) {
                mQuestionRecord.liveTime = startTime
            }
        }
        return mQuestionRecord
    }


    private fun initWithRule(mRegulation: BaseRegulation.RLiveBaseGachapon) {
        // The empty handler swallows any exception thrown while preloading, so a failed preload
        // never reaches the caller.
        val handler = CoroutineExceptionHandler { _, _ -> }
        val scope = CoroutineScope(Dispatchers.IO + handler)
        scope.launch {
            // An empty video list becomes null, so no preload call is made for it.
            val videos = mRegulation.videos.let { if (it.isEmpty()) null else it }
            videos?.let { it2 ->
                liveAction?.preloadVideos(
                    sessionV3.sessionId,
                    questionV3.questionId,
                    it2
                )
            }
        }
        // initManager runs at once and does not wait for the preload coroutine to finish.
        initManager(mRegulation)
    }



    override fun initLiveInteractBoard(mRegulation: BaseRegulation): View? {
        mBoardView = getGachaponBoard()
        return mBoardView
    }


    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        mSession = session
    }


    override fun onActivityPause() {
        super.onActivityPause()
        mRootManager?.onActivityPause()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        mRootManager?.onActivityResume()
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
    }


    override fun onPrepare() {
        super.onPrepare()
        XLog.d(TAG, "onPrepare")
        // A regulation that is not RLiveBaseGachapon makes this cast throw ClassCastException.
        initWithRule(regulation as BaseRegulation.RLiveBaseGachapon)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        mRootManager?.release()
    }

    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion")
        // The question is cleaned and the interact event posted before the root manager starts. If
        // onPrepare has not set a manager, start is skipped.
        cleanQuestion()
        val event = LiveCourseInteractEvent()
        EventBus.getDefault().post(event)
        mRootManager?.start()
    }

    abstract fun initManager(regulation: BaseRegulation.RLiveBaseGachapon)
    abstract fun getGachaponBoard(): QLiveGachaponQuestionBoardView

    open fun finalizeStatModel(statModel: QuestionStatModel, userClick: Boolean) {}

    fun finishQuestion(statModel: QuestionStatModel, userClick: Boolean) {
        XLog.d(TAG, "finish question")
        if (isFinished) {
            return
        }
        // The flag is set before the stats are finalised, so a repeated call returns early and
        // cannot report twice.
        isFinished = true
        finalizeStatModel(statModel, userClick)

        // The base finalizeStatModel is empty, so without an override the stone count depends only
        // on stoneVal's existing value.
        val stone = (3 - statModel.stoneVal)
        val magicStone = stone
        // With no lifecycleScope the animation is skipped, though the question still stays
        // finished.
        lifecycleScope?.launch(Dispatchers.Main) {
            qListener?.showMagicStoneLottie(
                magicStone, "", "", "",
                100, 0L, true, false, arrayListOf()
            ,statModel)
        }
    }

    private val startTime: Long
        get() = QRegulationManager.getPostTime(regulation)
}
