/*
 * Hosts one question view at a time inside a full-size FrameLayout. The owner calls init with the
 * view model and a lifecycle scope, then showQuestionViewById, which asks for microphone
 * permission, looks the question up in the view model, builds a view for its type from the
 * factory, wires listeners and attaches it. When the question view reports a result, the answer is
 * sent through the view model on IO, the view is torn down on Main and the view model reloads its
 * data. Activity lifecycle calls are forwarded to whichever question view is current, and do
 * nothing when none is shown.
 */
package com.ixtavan.syrabex.course.ui.section.works.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.QuestionVideoActionAdapter
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePermissionCallBack
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePermissionRequestV2
import com.ixtavan.syrabex.course.ui.section.works.PhaseReadWorksSectionViewModel
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.syrabex.course.ui.section.works.listener.PhaseReadWorksSectionRefreshListener
import com.blankj.utilcode.util.PermissionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用于展示单个题目的容器View
 */
class PhaseReadWorksSectionQuestionContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Set only by init; showQuestionViewById reads both lateinit fields, so calling it before init
     * throws UninitializedPropertyAccessException, which the coroutine's exception handler logs.
     */
    lateinit var viewModel: PhaseReadWorksSectionViewModel
    lateinit var lifecycleScope: LifecycleCoroutineScope

    /**
     * Holds the view that is currently attached, or null when no question is shown. The lifecycle
     * forwarders rely on this null to become no-ops.
     */
    var questionView: BaseQuestionView? = null
    private var pageDto: PhaseReadWorksSectionPageDto? = null

    private var mRefreshListener: PhaseReadWorksSectionRefreshListener? = null

    /**
     * Built once per container and reused for every question. The callback is built from this
     * view's context.
     */
    private val mPermissionRequest = LiveCoursePermissionRequestV2()
    private val mPermissionCallBack: PermissionUtils.FullCallback = LiveCoursePermissionCallBack(context)

    val TAG = "PhaseReadWorksSectionQuestionContainer"


    fun init(pageViewModel: PhaseReadWorksSectionViewModel, lifecycleScope: LifecycleCoroutineScope) {
        this.viewModel = pageViewModel
        this.lifecycleScope = lifecycleScope
    }

    fun bindData(pageDto: PhaseReadWorksSectionPageDto) {
        this.pageDto = pageDto
    }

    fun showQuestionViewById(questionId: Int) {
        // Runs on Main because the question view is created and added to this layout here. Any
        // exception thrown inside is only logged by message, and in that case no question is
        // shown.
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "error -> message = ${throwable.message}")
        }) {
            if (!mPermissionRequest.requestPermissionForQuestion(
                    context,
                    mPermissionCallBack,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    "小星学堂想访问您的麦克风、相机权限，用于直播课中的语音和视频"
                )
            )
                // Permission was not granted, so nothing is built or attached.
                return@launch
            val question: Question = viewModel.findQuestion(questionId)

            // The factory picks the view class from the question's qTypeId. The result is stored
            // in the field so that later lifecycle calls and removeQuestion can reach it.
            questionView = QuestionFactroyJava.getInstance()
                .getBaseQuestionView(context, question.qTypeId)
            questionView?.setActLifecycleScope(lifecycleScope)
            questionView?.setQuestionListener(
                object : QuestionListenerAdapter() {
                    override fun getCourseInfoDto(): CourseInfoDto? {
                        // Reads courseInfoDto each time the question asks for it, so it sees the
                        // view model's current value.
                        return viewModel.courseInfoDto
                    }

                    override fun showMagicStoneLottie(
                        selectErrorNumber: Int,
                        voiceResult: String,
                        voiceUrl: String,
                        requestId: String,
                        score: Int,
                        learnDuration: Long,
                        needChangeMagicStoneLottie: Boolean,
                        withBackground: Boolean,
                        voiceInfo: List<VoiceInfoForReport>,
                        questionStatModel: QuestionStatModel?,
                    ) {
                        // Reporting runs on IO. If reportQuestion throws, the error is logged, the
                        // question is still removed on Main and the reload below is skipped.
                        lifecycleScope.launch(
                            Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
                                XLog.d(TAG, "reportQuestion error ${throwable.stackTraceToString()}")
                                // The handler runs in the failed IO context, so removal is posted
                                // back to Main before it touches the view hierarchy.
                                lifecycleScope.launch(Dispatchers.Main) { removeQuestion() }
                            }
                        ) {
                            // If courseInfoDto or its courseTableId is null, 0 is sent as the
                            // table id. A new empty list goes in the list argument.
                            viewModel.reportQuestion(
                                questionId,
                                question.qTypeId,
                                /* 最终传入的值要与showMagicStoneLottie的传入的参数相反如 0 -》 3， 1-》2，2-》1，3-》0 */
                                3 - selectErrorNumber,
                                voiceResult,
                                voiceUrl,
                                requestId,
                                score,
                                learnDuration,
                                "80",
                                viewModel.courseInfoDto?.courseTableId ?: 0,
                                mutableListOf(),
                                questionStatModel
                            )

                            // Switches to Main only after reportQuestion returns. The view is
                            // removed before loadData, so the refreshed data never meets a stale
                            // question view.
                            withContext(Dispatchers.Main) {
                                removeQuestion()
                                //重新加载数据
                                viewModel.loadData()
                            }

                        }

                    }

                    override fun reportAudioFile(
                        filePath: String,
                        fileWavPath: String,
                        url: String,
                        taskId: String
                    ) {

                    }
                })

            questionView?.setPermissionListener(object : IPermissionAction {
                override fun requestPermissionForQuestion(
                    qType: Int,
                    questionId: Int,
                    permission: String
                ): Boolean {
                    // Answers true for every request, so the question view never asks on its own;
                    // the microphone was already requested before the view was built.
                    return true
                }
            })
            questionView?.setVideoActionListener(object : QuestionVideoActionAdapter() {

            })


            questionView?.initWithSessionAndQuestionV3(viewModel.session, question)
            addView(questionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // Called after initWithSessionAndQuestionV3 and addView, so the view already has its
            // session and question and is attached when onAdd runs.
            questionView?.onAdd(-1, -1, -1)
        }

    }


    /**
     * 释放并移除当前题目View
     */
    fun removeQuestion() {

        // Released first, while the reference is still held, and then detached and dropped.
        questionView?.releaseQuestion()
        removeAllViews()
        questionView = null
    }


    fun onResume() {
        questionView?.onActivityResume()
    }

    fun onStart() {
        questionView?.onActivityStart()
    }

    fun onStop() {
        questionView?.onActivityStop()
    }

    fun onPause() {
        questionView?.onActivityPause()
    }

    fun onRestart() {
        questionView?.onActivityRestart()
    }

    fun onDestroy() {
        // Forwards destroy first. removeQuestion then releases and detaches the same view, so both
        // steps reach it before the reference is cleared.
        questionView?.onActivityDestroy()

        removeQuestion()
    }


    fun setListener(refreshListener: PhaseReadWorksSectionRefreshListener) {
        this.mRefreshListener = refreshListener
    }

}
