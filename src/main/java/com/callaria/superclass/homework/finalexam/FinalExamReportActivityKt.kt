/*
 * Shows one student's exam report: the score, the teacher's general comment and a per-question
 * result panel. start() or the ARouter route opens it with class, exam and user numbers.
 * getPageParams reads them and finishes when the class or exam number is missing. onResume and
 * onRefreshData both call loadData, which fetches a FinalExamResult and passes it through
 * handleExamResult into the views. The stored result is reused by lookDetail, the panel's
 * callback, to open LookFinalExamActivity for the whole exam or for one question.
 */
package com.callaria.superclass.homework.finalexam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.TeacherGeneralCommentData
import com.callaria.superclass.homework.common.listener.LookDetailListener
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils
import com.callaria.superclass.homework.finalexam.api.FinalApiService
import com.callaria.superclass.homework.finalexam.bean.FinalExamResult
import com.callaria.superclass.homework.finalexam.statistical.FinalExamStatisticalUtils
import com.callaria.superclass.homework.storage.HomeworkPrefHelper
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_final_exam_report.*

import java.lang.ref.WeakReference

/**
 * 考试报告页
 */
@Route(path = "/final/FinalExamReportActivityKt")
class FinalExamReportActivityKt : BaseActivity(), LookDetailListener {
    companion object {
        private const val EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER"
        private const val EXTRA_EXAM_NUMBER = "EXTRA_EXAM_NUMBER"
        private const val EXTRA_USER_NUMBER = "EXTRA_USER_NUMBER"

        /**
         * Does nothing when context is null. Null numbers are still put as extras, and
         * getPageParams later finishes on a missing class or exam number.
         */
        fun start(
            context: Context?,
            classNumber: String?,
            examNumber: String?,
            userNumber: String?,
            isFromPush: Boolean
        ) {
            context?.run {
                val intent = Intent(context, FinalExamReportActivityKt::class.java)
                intent.putExtra(EXTRA_CLASS_NUMBER, classNumber)
                intent.putExtra(EXTRA_EXAM_NUMBER, examNumber)
                intent.putExtra(EXTRA_USER_NUMBER, userNumber)

                if (isFromPush) {
                    // NEW_TASK allows starting from a context that is not an activity. CLEAR_TOP
                    // removes any activities above an existing instance of this screen in the
                    // task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(intent)
            }
        }
    }

    private var mClassNumber: String? = null
    private var mExamNumber: String? = null
    private var mUserNumber: String? = null
    private var mExamResult: FinalExamResult? = null

    /**
     * finish() only schedules the close, so onCreate still runs after an early return here. The
     * user number is optional and may stay null.
     */
    private fun getPageParams() {
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        mClassNumber = intent.getStringExtra(EXTRA_CLASS_NUMBER)
        if (mClassNumber == null) {
            finish()
            return
        }
        mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER)
        if (mExamNumber == null) {
            finish()
            return
        }
        mUserNumber = intent.getStringExtra(EXTRA_USER_NUMBER)
    }

    /**
     * A null result is ignored, leaving any earlier report and its views in place. When the score
     * is null, the score text is hidden and set to empty.
     */
    private fun handleExamResult(result: FinalExamResult?) {
        if (result == null) {
            return
        }
        mExamResult =  result
        val score = result.generalComment?.score
        exam_report_head_view_tv_score.visibility = if (score == null) View.GONE else View.VISIBLE
        exam_report_head_view_tv_score.text = score?.toString() ?: ""

        updateTeacher(result)
        updateExerciseResult(result)
    }

    private fun initWidgetListener() {
        final_exam_report_activity_header_bar.setOnHeadBarClickListener {
            if (it == HeadBar.ClickType.Back) {
                finish()
            }
        }
    }

    /**
     * If the class number is missing, this toasts and finishes instead of sending a request. That
     * also covers a resume after getPageParams has already finished the screen.
     */
    private fun loadData() {
        if (null == mClassNumber) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT)
            finish()
            return
        }

        // Only non-null numbers are added, so the request omits absent exam or user numbers rather
        // than sending nulls.
        val params: MutableMap<String, Any?> = HashMap()
        params.apply {
            if (mExamNumber != null) {
                put("examNumber", mExamNumber)
            }

            if (mClassNumber != null) {
                put("clazzNumber", mClassNumber)
            }
            put("sid", SignInUser.getInstance().sessionId)

            if (mUserNumber != null) {
                put("userNumber", mUserNumber)
            }
            put("entryType", 2)
        }

        // The start time lets onSuccess report the response time, measured up to when the result
        // arrives.
        val start = System.currentTimeMillis()
        // The statistics call gets ref.get(), which is null if the activity has already been
        // collected.
        val ref = WeakReference(this)
        APIFactory.getApiService(FinalApiService::class.java)
            .getFinalExamResult(params as Map<String, Any>)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(object : DefaultObserver<FinalExamResult>(this) {
                // Only the success path is handled here. Failures go to DefaultObserver's default
                // handling.
                override fun onSuccess(result: FinalExamResult) {
                    super.onSuccess(result)

                    HomeworkStatisticalUtils.uploadStatisticalRespTime(
                        ref.get(),
                        "5440832617539584",
                        System.currentTimeMillis() - start
                    )

                    handleExamResult(result)
                }
            })
    }

    /**
     * Shows the analysis guide once: the preference flag is turned off after the first display.
     * Every later load, including the one on each resume, hides the guide.
     */
    private fun showViewAnalysisGuide() {
        if (HomeworkPrefHelper.getInstance(this).isShowFinalExamViewAnalysisGuide()) {
            final_exam_report_activity_detail_result.showGuide()
            HomeworkPrefHelper.getInstance(this).setShowFinalExamViewAnalysisGuide(
                false)
        } else {
            final_exam_report_activity_detail_result.hideGuide()
        }
    }

    /**
     * A null result or an empty question list hides the whole panel and skips the guide.
     */
    private fun updateExerciseResult(result: FinalExamResult?) {
        if (result == null || result.examQuestionList.isNullOrEmpty()) {
            GTHomeworkLog.log("报告数据为空")
            final_exam_report_activity_detail_result.visibility = View.GONE
            return
        }
        val examQuestionList = result.examQuestionList ?: return
        final_exam_report_activity_detail_result.visibility = View.VISIBLE
        final_exam_report_activity_detail_result.setOnListener(this)
        // Registers this activity as the listener before the data is set, so taps on the panel
        // reach lookDetail.
        final_exam_report_activity_detail_result.setExamData(examQuestionList)
        showViewAnalysisGuide()
    }

    private fun updateTeacher(result: FinalExamResult?) {
        // This is only reached from handleExamResult with a non-null result, so the panel is shown
        // and filled with the teacher and general comment.
        final_exam_report_activity_teacher_comment.visibility = if (result == null) View.GONE else View.VISIBLE
        if (result == null) return
        final_exam_report_activity_teacher_comment.setData(
            TeacherGeneralCommentData("", result.teacher, result.generalComment)
        )
    }

    /**
     * Opening the whole exam starts at index 0. A single question opens only when position is in
     * bounds; for example, with 5 questions, position 5 is ignored. Nothing opens until a result
     * has loaded.
     */
    override fun lookDetail(isAll: Boolean, position: Int) {
        if (isAll) {
            GTHomeworkLog.log("查看练习")
            mExamResult?.let {
                LookFinalExamActivity.start(this, mExamNumber, mUserNumber, mClassNumber, it.examStatus,
                        false, -1, 0)
            }
        } else {
            GTHomeworkLog.log("点击题目下标：%d", position)
            mExamResult?.examQuestionList?.let {
                 if (position in 0 until it.size) {
                     LookFinalExamActivity.start(this, mExamNumber, mUserNumber, mClassNumber,
                             mExamResult?.examStatus, false, -1, position)
                 }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set before setupErrorView and the listeners, because they reach
        // views through the synthetic layout properties.
        removeWindowBackground()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        setContentView(R.layout.activity_final_exam_report)

        setupErrorView(final_exam_report_activity_layout_container, DisplayUtils.dp2px(this, 64f))

        initWidgetListener()
        // No data is loaded here. onResume runs right after onCreate and calls loadData.
        getPageParams()

        // 事件
        mExamNumber?.let {
            FinalExamStatisticalUtils.uploadExamEvent(this, "5808685232121856", it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The teacher-comment view gets the same lifecycle calls as this activity.
        final_exam_report_activity_teacher_comment.onDestroy()
        Env.getApplication()?.let {
            // This pauses requests on the Glide manager bound to the application, not the one
            // scoped to this activity.
            Glide.with(it).pauseRequests()
        }
    }

    override fun onPause() {
        super.onPause()
        final_exam_report_activity_teacher_comment.onPause()
        // The guide is hidden on every pause. Whether it returns depends on the preference flag
        // when onResume reloads.
        final_exam_report_activity_detail_result.hideGuide()
    }

    override fun onRefreshData() {
        super.onRefreshData()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from LookFinalExamActivity fetches the report
        // again.
        loadData()
    }
}
