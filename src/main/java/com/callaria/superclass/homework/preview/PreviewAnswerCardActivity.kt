/*
 * Displays an answer card for a preview quiz and, when opened for answering, submits the answers.
 * initData reads lesson, class, course and navigation extras from the Intent and builds the card
 * entries from the questions and user answers held in PreviewQuestionBeanManager. initView then
 * adds one numbered item view per entry and shows the submit button only when page_origin_status
 * is 1. Pressing submit records a statistics event, builds the request from the same manager data
 * plus the Intent ids, and posts it. On success it reports the elapsed answering time, routes to
 * the result screen with the same extras, finishes this Activity and posts CloseActivityEvent.
 */
package com.callaria.superclass.homework.preview

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.common.home.event.CloseActivityEvent
import com.callaria.superclass.common.question.bean.PreviewQuestionsBean
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.api.PreviewApiService
import com.callaria.superclass.homework.preview.bean.PreviewQuestionAnswerCardData
import com.callaria.superclass.homework.preview.bean.PreviewQuestionPublishData
import com.callaria.superclass.homework.preview.utils.PreviewQuestionBeanManager
import com.callaria.superclass.homework.preview.utils.PreviewQuestionUtils
import com.callaria.superclass.homework.preview.utils.UploadHubbleStatisticalUtil
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

/**
 * Reached through ARouter by this path; callers supply the Intent extras read in initData.
 */
@Route(path = "/preview/PreviewAnswerCardActivity")
class PreviewAnswerCardActivity : BaseActivity() {
    /**
     * Along with isDefaultUrl and questionType, this is not used on this screen except to be
     * forwarded to the result screen in jumpToPreviewResultActivity.
     */
    private var videoUrl: String? = null
    private var clazzNumber: String? = null
    private var subClazzNumber: String? = null
    private var clazzLessonNumber: String? = null
    private var previewNumber: String? = null
    private var isDefaultUrl: Boolean? = null

    /**
     * Defaults to 1 when the extra is absent; 1 is the only value that shows the submit controls,
     * and the value is also passed to every item view.
     */
    private var pageOriginStatus: Int? = null
    private var courseNumber: String? = null
    private var questionType: Int? = null


    /**
     * Built once in initData; when null, no item views are added.
     */
    private var previewQuestionAnswerCardDataList: List<PreviewQuestionAnswerCardData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_answer_card)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor("#FFFFFF")
            .init()

        // The listener reads the Intent-derived fields only when tapped, by which time initData
        // has run.
        findViewById<Button>(R.id.preview_answer_card_submit_btn).setOnClickListener {
            UploadHubbleStatisticalUtil.previewAnswerSubmit(this)

            commitAnswer()
        }

        // initData must come first because initView reads pageOriginStatus and the card list that
        // it sets.
        initData()
        initView()
    }


    private fun commitAnswer() {
        val data = createCommitData()
        // The request body is built at tap time, so it reflects the answers held in
        // PreviewQuestionBeanManager at that moment.
        APIFactory.getApiService(PreviewApiService::class.java)
                .answerQbQuestion(data)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(object : LoadingObserver<Any>(this@PreviewAnswerCardActivity, resources.getString(R.string.preview_submitting)) {
                    // The failure event is recorded before the base handler runs, so it is logged
                    // even when the base class handles the error itself.
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        UploadHubbleStatisticalUtil.previewAnswerSubmitFail(this@PreviewAnswerCardActivity)
                        // When the base observer reports that it handled the error, no extra toast
                        // is shown; otherwise the server message is toasted, or a fixed fallback
                        // text when that message is empty.
                        if (super.onFailure(e, msg, code)) {
                            return true
                        }
                        ToastManager.getInstance().showToast(this@PreviewAnswerCardActivity, if (msg.isEmpty()) "提交失败" else msg)
                        return false
                    }

                    override fun onSuccess(data: Any?) {
                        UploadHubbleStatisticalUtil.previewAnswerSubmitSuccess(this@PreviewAnswerCardActivity)
                        // Elapsed time is measured from PreviewQuestionActivity.ENTER_TIME:
                        // entering at 1,000,000 ms and submitting at 1,090,000 ms reports 90,000
                        // ms. Missing ids are sent as empty strings.
                        PreviewHubbleHelper.uploadAnswerQuestionTime(this@PreviewAnswerCardActivity,
                                System.currentTimeMillis() - PreviewQuestionActivity.ENTER_TIME,
                                PreviewHubbleHelper.QUESTION_TYPE_NORMAL,clazzLessonNumber?:"",clazzNumber?:"",
                            subClazzNumber?:"",courseNumber?:"")
                        super.onSuccess(data)
                        ToastManager.getInstance().showToast(this@PreviewAnswerCardActivity, "提交成功")
                        // Navigation, which also finishes this Activity, happens before
                        // CloseActivityEvent is posted.
                        jumpToPreviewResultActivity()
                        EventBus.getDefault().post(CloseActivityEvent())
                    }
                })
    }

    /**
     * Starts from the submit items generated for the manager's current question list, then stamps
     * the five ids read from the Intent; any id absent from the Intent stays null.
     */
    private fun createCommitData(): PreviewQuestionPublishData {
        val singleQuestionInfos = PreviewQuestionBeanManager.getSingleQuestionInfos()
        val data = PreviewQuestionUtils.generateSubmitItemData(singleQuestionInfos)
        data.clazzLessonNumber = clazzLessonNumber
        data.previewNumber = previewNumber
        data.clazzNumber = clazzNumber
        data.subClazzNumber = subClazzNumber
        data.courseNumber = courseNumber
        return data
    }

    private fun initData() {
        clazzLessonNumber = intent.getStringExtra("clazz_lesson_number")
        previewNumber = intent.getStringExtra("preview_number")

        subClazzNumber = intent.getStringExtra("sub_clazz_number")
        clazzNumber = intent.getStringExtra("clazz_number")
        courseNumber = intent.getStringExtra("course_number")
        videoUrl = intent.getStringExtra("video_url")

        // Missing boolean and int extras fall back to false, 1 and 0 respectively.
        isDefaultUrl = intent.getBooleanExtra("is_default_url", false)
        pageOriginStatus = intent.getIntExtra("page_origin_status", 1)
        questionType = intent.getIntExtra("question_type", 0)
        // Question infos and user answers both come from the shared manager, so the card reflects
        // whatever the question screen stored there.
        val previewQuestionsBean = PreviewQuestionsBean(PreviewQuestionBeanManager.getSingleQuestionInfos(), PreviewQuestionBeanManager.getUserAnswers())
        previewQuestionAnswerCardDataList = PreviewQuestionUtils.transferAnswerCardData(previewQuestionsBean)
    }

    private fun initView() {
        if (pageOriginStatus != 1) {
            findViewById<Button>(R.id.preview_answer_card_submit_btn).visibility = View.GONE
            findViewById<View>(R.id.preview_answer_card_divider).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.preview_answer_card_submit_btn).visibility = View.VISIBLE
            findViewById<View>(R.id.preview_answer_card_divider).visibility = View.VISIBLE
        }

        if (previewQuestionAnswerCardDataList != null) {
            // Items are numbered from 1, so the entry at index 0 is shown as item 1.
            for ((index, previewQuestionAnswerCardData) in previewQuestionAnswerCardDataList!!.withIndex()) {
                val previewAnswerCardItemView = PreviewAnswerCardItemView(this, previewQuestionAnswerCardData, index + 1, pageOriginStatus)
                findViewById<LinearLayout>(R.id.preview_answer_card_content).addView(previewAnswerCardItemView)
            }
        }
    }

    private fun jumpToPreviewResultActivity() {
        // Forwards the same extras this Activity received; null flags fall back to false and 0.
        ARouter.getInstance().build("/preview/PreviewTestResultActivity")
                .withString("clazz_lesson_number", clazzLessonNumber)
                .withString("preview_number", previewNumber)
                .withString("sub_clazz_number", subClazzNumber)
                .withString("clazz_number", clazzNumber)
                .withString("course_number", courseNumber)
                .withString("video_url", videoUrl)
                .withBoolean("is_default_url", isDefaultUrl?:false)
                .withInt("question_type", questionType?:0)
                .navigation(this)
        // Closes the answer card so that going back from the result screen does not return to it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
