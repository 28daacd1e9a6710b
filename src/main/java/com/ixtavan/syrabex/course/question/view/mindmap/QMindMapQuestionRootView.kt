/*
 * Hosts a mind-map question made of a full-size stem view, one leaf view per entry in the rule's
 * selectionList, and a result board, all hidden when created. onViewCreated reads the rule and
 * builds the leaves. onAdd, cloudExitAnimEnd, onActivityResume and requestPermissionFinished can
 * each call startQuestion, mostly behind the recording-permission check. startQuestion runs one
 * main-thread coroutine: it plays the stem, then each leaf followed by the board in list order,
 * collecting voice reports and lowering the score, and finally passes the score to qListener.
 * onActivityPause cancels that coroutine and stops the children, playback and evaluation.
 */
package com.ixtavan.syrabex.course.question.view.mindmap

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation.RMindMapFind
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.mindmap.board.MindMapQuestionBoard
import com.ixtavan.syrabex.course.question.view.mindmap.leaf.MindMapLeafView
import com.ixtavan.speech.SpeechManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QMindMapQuestionRootView : BaseQuestionView {

    /** 题目类型 */
    override fun getType(): Int = 504

    /** 整体轮盘view */
    private val mMainSubjectView : MindMapQuestionStemView

    /** 所有分类view */
    private val mMindMapLeaves : MutableList<MindMapLeafView> = mutableListOf()

    /** 问题整体数据 */
    private lateinit var mRule : RMindMapFind

    /** 结果view */
    private val mQuestionBoard : MindMapQuestionBoard

    /** 开始计时 */
    private var mStartTime = 0L

    /** 当前分数，默认满分 */
    private var mScore = 3

    /** 协程 */
    private var mJob : Job? = null

    /** 用户声音信息 */
    private val mVoiceInfoList = ArrayList<VoiceInfoForReport>()

    /**
     * Every constructor adds the stem first and the board second, so the board draws above the
     * stem; leaves added later at index 0 sit beneath both.
     */
    constructor(context : Context) : super(context) {
        mMainSubjectView = MindMapQuestionStemView(context)
        addView(mMainSubjectView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mMainSubjectView.visibility = View.GONE
        mQuestionBoard = MindMapQuestionBoard(context).also {
            addView(it)
            it.visibility = View.GONE
        }
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        mMainSubjectView = MindMapQuestionStemView(context)
        addView(mMainSubjectView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mMainSubjectView.visibility = View.GONE
        mQuestionBoard = MindMapQuestionBoard(context).also {
            addView(it)
            it.visibility = View.GONE
        }
    }
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        mMainSubjectView = MindMapQuestionStemView(context)
        addView(mMainSubjectView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mMainSubjectView.visibility = View.GONE
        mQuestionBoard = MindMapQuestionBoard(context).also {
            addView(it)
            it.visibility = View.GONE
        }
    }
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        mMainSubjectView = MindMapQuestionStemView(context)
        addView(mMainSubjectView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mMainSubjectView.visibility = View.GONE
        mQuestionBoard = MindMapQuestionBoard(context).also {
            addView(it)
            it.visibility = View.GONE
        }
    }
    override fun onViewCreated(qPosition : Int, sPosition : Int, delayTime : Long) {
        super.onViewCreated(qPosition, sPosition, delayTime)
        // With clipping off, children can draw past their own bounds and into the padding.
        clipToPadding = false
        clipChildren = false
        // The cast throws ClassCastException for any other regulation type; mRule must be set here
        // before initViewAndBindData or startQuestion reads it.
        mRule = getQuestionRegulation() as RMindMapFind
        initViewAndBindData()
    }


    private fun initViewAndBindData() {
        setBackgroundResource(R.drawable.bg_question_mind_map)

        // 题干
        mMainSubjectView.bindData(mRule)

        // 分类叶子
        for ((i, data) in mRule.selectionList.withIndex()){
            val view = MindMapLeafView(context)
            val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).also {
                // Each leaf fills the parent except for a dp_100 bottom margin.
                it.setMargins(0, 0, 0, dimenPx(com.ixtavan.common_library.R.dimen.dp_100))
            }
            // Inserting at index 0 places every leaf beneath the stem and board, and each new leaf
            // also sits beneath the ones added before it.
            addView(view, 0, params)
            view.visibility = View.GONE
            view.bindData(i, data, MindMapQuestionHelper.getRotate(i, mRule.selectionList.size))
            // The list keeps selectionList order, which is the order startQuestion plays the
            // leaves in, regardless of their drawing order.
            mMindMapLeaves.add(i, view)
        }
    }

    override fun onAdd(qPosition : Int, sPosition : Int, delayTime : Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // At position 0 nothing starts here; the sequence is left to cloudExitAnimEnd,
        // onActivityResume or requestPermissionFinished.
        if (qPosition == 0){
            // 如果问题在列表中的位置是第一位，加题动画 直接结束
        }else{
            // 加题默认进入试听状态，同时在此处进行权限检查
            if (permissionCheck()){
                return
            }
            startQuestion()
        }
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // 进入试听状态，首先进行权限检查
        if (permissionCheck()){
            return
        }
        startQuestion()
    }

    /**
     * Returns true, telling the caller not to start, only when a runtime request is needed and the
     * listener answers false; a null listener yields null, which is not false, so the question
     * starts.
     */
    private fun permissionCheck(): Boolean {
        // 是否有权限
        if (DeviceUtils.needRequestPermission()) {
            if (qPermissionListener?.requestPermissionForQuestion(questionV3.qTypeId, questionV3.questionId, Manifest.permission.RECORD_AUDIO) == false) {
                XLog.d(TAG, "XIAOMI Channel don't have permission")
                return true
            }
        }

        return false
    }

    private fun startQuestion(){
        // Cancelling first keeps a single sequence running when several entry points call in a
        // row.
        mJob?.cancel()
        // Uncaught exceptions in the sequence are only logged; the run stops there and no score is
        // reported.
        val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context : CoroutineContext, exception : Throwable) {
                XLog.d(TAG,"root view error : " + exception.message)
            }
        }
        mJob = CoroutineScope(Dispatchers.Main + errorHandler).launch {
            // A restart replays every leaf from the first, so the score and voice list start over.
            mScore = 3
            mVoiceInfoList.clear()
            mStartTime = System.currentTimeMillis()
            // 中间轮盘view提示动画
            mMainSubjectView.syncStart(this)

            // 逐个点亮分类view
            for ((i, view) in mMindMapLeaves.withIndex()){
                // 显示当前分类全部子选项，进行题目讲解与读题
                view.syncStart(this)

                // 显示结果对话框，完成读题评测
                mQuestionBoard.bindData(view.data, mRule, i)
                mQuestionBoard.syncStart(this)
                // The report is read after the board's syncStart returns; a null report is
                // skipped, so the list can hold fewer entries than there are leaves.
                mQuestionBoard.mAudioQuestionInput.voiceReport?.apply {
                    mVoiceInfoList.add(this)
                }
                // 计算分数
                mScore = (mScore - (3 - mQuestionBoard.mCurrentLeafScore)).coerceAtLeast(1)
                view.syncEnd(this)

                // 间隔1s，再开始下一个分类
                delay(1000)
            }
            // 结束动画，展示星星
            qListener?.showMagicStoneLottie(3 - mScore, "", "", "", mScore, 0, true, true, mVoiceInfoList)

        }
    }


    /**
     * Any state other than 0 leaves the question unstarted.
     */
    override fun requestPermissionFinished(state: Int) {
        XLog.d(TAG, "requestPermissionFinished : state = $state ")
        // 此处要判断是否真的授予了权限
        if (state == 0){
            startQuestion()
        }
    }

    /**
     * Every resume that passes the check replays the sequence from the first leaf.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        // 检查权限，只是检测可能会有授权弹窗，需要展示题目手动重开
        if (permissionCheck()){
            return
        }
        startQuestion()
    }

    override fun onActivityPause() {
        // The coroutine runs on the main thread too, so cancelling here keeps it from resuming
        // into another step after the children are paused.
        super.onActivityPause()
        // 取消实时协程，立即停止出题
        mJob?.cancel()
        // 页面暂停播放，停止播放动画
        mMainSubjectView.onPause()
        mQuestionBoard.onPause()
        mMindMapLeaves.forEach { it.onPause() }
        // 停止播放音频，停止评测
        MediaUtil.releasePlayer()
        SpeechManager.instance.stopEvaluation()
    }

    companion object {
        /**
         * Tag for this file's XLog calls.
         */
        const val TAG = "MindMapQuestion"
    }
}
