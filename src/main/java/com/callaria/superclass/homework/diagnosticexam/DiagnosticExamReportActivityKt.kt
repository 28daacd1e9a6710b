/*
 * Shows a diagnostic exam report: it reads the class, exam and user numbers from the launch
 * intent, then loads the exam result and the answer-booking entry in two independent requests on
 * every resume. The exam result fills the score, the teacher comment view and the question list.
 * The booking data decides whether the bottom operation button is shown and what it opens. Both
 * responses feed a shared "button seen" report that fires only once counselorId and buttonType are
 * both known, and is gated by isFirstLoad, which onRestart clears and onPause sets.
 */
package com.callaria.superclass.homework.diagnosticexam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.TeacherGeneralCommentData
import com.callaria.superclass.homework.bean.exam.ExamResult
import com.callaria.superclass.homework.common.listener.LookDetailListener
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.widget.ExamReportTeacherGeneralCommentView
import com.callaria.superclass.homework.common.widget.ExamResultDetailResultView
import com.callaria.superclass.homework.diagnosticexam.api.DiagnosticApiService
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamResult
import com.callaria.superclass.homework.diagnosticexam.bean.OrderQaBean
import com.callaria.superclass.homework.diagnosticexam.bean.OrderQaReq
import com.callaria.superclass.homework.diagnosticexam.statistical.DiagnosticExamStatisticalUtils
import com.callaria.superclass.homework.storage.HomeworkPrefHelper
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/diagnostic/DiagnosticExamReportActivityKt")
class DiagnosticExamReportActivityKt : BaseActivity(), LookDetailListener {

    /**
     * Extra keys shared by start and getPageParams; renaming one side only would leave the page
     * without its numbers.
     */
    companion object {
        private const val EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER"
        private const val EXTRA_EXAM_NUMBER = "EXTRA_EXAM_NUMBER"
        private const val EXTRA_USER_NUMBER = "EXTRA_USER_NUMBER"

        /**
         * Does nothing when context is null. The push path adds NEW_TASK and CLEAR_TOP, so the
         * activity can be started from a non-activity context and an existing instance on top of
         * the stack is reused.
         */
        fun start(context: Context?, classNumber: String?, examNumber: String?, userNumber: String?, isFromPush: Boolean) {
            context?.let {
                with(Intent(context, DiagnosticExamReportActivityKt::class.java)) {
                    putExtra(EXTRA_CLASS_NUMBER, classNumber)
                    putExtra(EXTRA_EXAM_NUMBER, examNumber)
                    putExtra(EXTRA_USER_NUMBER, userNumber)
                    if (isFromPush) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    context.startActivity(this)
                }
            }
        }
    }

    private var mClassNumber: String? = null
    private var mExamNumber: String? = null
    private var mUserNumber: String? = null
    private var mOrderQaBean: OrderQaBean? = null
    /**
     * Taken from the exam result's teacher. It stays null until that response arrives, which holds
     * back the seen report.
     */
    private var counselorId: String? = null
    private var mExamResult: ExamResult? = null
    /**
     * Set to "0" only when booking is open. Nothing here ever resets it, so once set it keeps its
     * value across reloads.
     */
    private var buttonType: String? = null
    /**
     * Nullable but only ever true or false. It is true from creation and after each onPause, and
     * false after onRestart.
     */
    private var isFirstLoad: Boolean? = true

    /**
     * Class and exam numbers are required: a missing one, or a null intent, calls finish. The user
     * number is optional and may stay null. finish does not stop onCreate, which carries on after
     * this call.
     */
    private fun getPageParams() {
        intent?.run {
            mClassNumber = getStringExtra(EXTRA_CLASS_NUMBER)
            if (mClassNumber == null) {
                finish()
                return
            }
            mExamNumber = getStringExtra(EXTRA_EXAM_NUMBER)
            if (mExamNumber == null) {
                finish()
                return
            }
            mUserNumber = getStringExtra(EXTRA_USER_NUMBER)
        } ?: finish()
    }

    /**
     * 处理考试信息
     */
    private fun handleExamResult(result: DiagnosticExamResult?) {
        // A null response leaves the previous result and views untouched.
        result ?: return
        mExamResult = result
        // counselorId is stored before the report call on the next line, because that call needs
        // it. If the booking response already set buttonType, this is the call that reports.
        counselorId = result.teacher?.counselorId
        uploadDiagnosticButtonSeeToHubble()
        findViewById<View>(R.id.exam_report_head_view_tv_score).let {
            it.visibility = View.VISIBLE
            (it as TextView).text = result.generalComment?.score?.toString() ?: ""
        }
        // updateTeacher and updateExerciseResult each check for null themselves, but here result
        // is always non-null.
        updateTeacher(result)
        updateExerciseResult(result)
    }

    private fun initWidgetListener() {
        val headBar = findViewById<HeadBar>(R.id.diagnostic_exam_report_activity_header_bar)
        headBar.setOnHeadBarClickListener { type ->
            if (type == HeadBar.ClickType.Back) {
                finish()
            }
        }

        val btnOperation = findViewById<AppCompatButton>(R.id.diagnostic_exam_report_activity_button_operation)
        btnOperation.setOnClickListener {
            // Clicks before the booking response arrives, or after it failed, are ignored because
            // mOrderQaBean is still null.
            val orderQaBean = mOrderQaBean ?: return@setOnClickListener
            // The click event is reported even when the page is then not opened, which happens
            // when booking is closed or the url is empty.
            DiagnosticExamStatisticalUtils.uploadDiagnosticEvent(this, "5835614343358464", mClassNumber, counselorId, buttonType)
            if (orderQaBean.openOrder && !TextUtils.isEmpty(orderQaBean.url)) {
                // The router result is cast straight to WebService. The page opens titled with the
                // booking string, with false passed in the control params.
                ARouter.getInstance().build("/web/provider").navigation(this).let {
                    (it as WebService).run {
                        openWeb(this@DiagnosticExamReportActivityKt, orderQaBean.url, WebService.ControlParams(getString(R.string.str_order_qa), false), null)
                    }
                }
            }
        }
    }

    private fun loadData() {
        if (mClassNumber == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT)
            finish()
            return
        }
        // Each optional number goes into the query only when non-null, so a missing user number
        // omits the "userNumber" key rather than sending null. "entryType" is always 2 and "sid"
        // comes from the signed-in session.
        with(HashMap<String, Any>()) {
            mExamNumber?.also {
                this["examNumber"] = it
            }
            mClassNumber?.also {
                this["clazzNumber"] = it
            }
            this["sid"] = SignInUser.getInstance().sessionId
            mUserNumber?.also {
                this["userNumber"] = it
            }
            this["entryType"] = 2
            APIFactory.getApiService(DiagnosticApiService::class.java)
                    .getDiagnosticExamResult(this)
                    .compose(TransformHelper.observableIO2Main(this@DiagnosticExamReportActivityKt))
                    .subscribe(object : DefaultObserver<DiagnosticExamResult>(this@DiagnosticExamReportActivityKt) {
                        override fun onSuccess(data: DiagnosticExamResult) {
                            super.onSuccess(data)
                            GTHomeworkLog.log("获取报告response数据成功")
                            handleExamResult(data)
                        }
                    })
        }
    }


    private fun loadOrderData() {
        // Same guard as loadData. Both run together from onResume, so a missing class number shows
        // the error toast from whichever runs first.
        val classNumber = mClassNumber ?: run {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT)
            finish()
            return
        }
        APIFactory.getApiService(DiagnosticApiService::class.java)
                .getAnswerEntranceInfo(OrderQaReq(classNumber))
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(object : BaseObserver<OrderQaBean>() {
                    // A failed request hides the button and the bottom bar through the same path
                    // as a null body.
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        updateOperateButton(null)
                        return false
                    }

                    override fun onSuccess(data: OrderQaBean?) {
                        super.onSuccess(data)
                        // A null body is only logged and then treated like a failure, so the
                        // button is hidden.
                        data ?: GTHomeworkLog.log("获取预约答疑数据等于null")
                        updateOperateButton(data)
                    }

                })
    }

    private fun showViewAnalysisGuide() {
        // One-time guide: the stored flag is cleared right after the first display, so later loads
        // only hide it.
        if (HomeworkPrefHelper.getInstance(this).isShowDiagnosticExamViewAnalysisGuide()) {
            findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).showGuide()
            HomeworkPrefHelper.getInstance(this).setShowDiagnosticExamViewAnalysisGuide(false)
        } else {
            findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).hideGuide()
        }
    }

    private fun updateExerciseResult(result: DiagnosticExamResult?) {
        // The detail view is shown only for a non-empty question list. A null or empty list hides
        // it.
        if (result != null && !result.examQuestionList.isNullOrEmpty()) {
            result.examQuestionList?.also {
                findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).visibility = View.VISIBLE
                findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).setOnListener(this@DiagnosticExamReportActivityKt)
                findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).setExamData(it)
                showViewAnalysisGuide()
            }
        } else {
            findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).visibility = View.GONE
        }
    }

    private fun updateOperateButton(data: OrderQaBean?) {
        // Stored before any view work, so the click handler sees exactly what the button shows.
        mOrderQaBean = data
        findViewById<AppCompatButton>(R.id.diagnostic_exam_report_activity_button_operation)?.let {
            if (data == null) {
                it.visibility = View.GONE
            } else if (data.openOrder) {
                it.visibility = View.VISIBLE
                it.text = getString(R.string.str_order_qa)
                // buttonType is set before the report call, so this call reports when counselorId
                // already arrived from the exam result.
                buttonType = "0"
                uploadDiagnosticButtonSeeToHubble()
                GTHomeworkLog.log("去预约答疑")
            } else {
                it.visibility = View.GONE
                GTHomeworkLog.log("预约答疑未开启")
            }
            // The bottom bar mirrors the button: any case that hides the button also hides the
            // bar.
            if (it.visibility == View.GONE) {
                findViewById<View>(R.id.diagnostic_exam_report_activity_ll_bottom).visibility = View.GONE
            } else {
                findViewById<View>(R.id.diagnostic_exam_report_activity_ll_bottom).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 教师点评
     */
    private fun updateTeacher(result: DiagnosticExamResult?) {
        // The comment view is hidden for null and shown otherwise. The empty first argument is
        // passed unchanged to TeacherGeneralCommentData.
        findViewById<ExamReportTeacherGeneralCommentView>(R.id.diagnostic_exam_report_activity_teacher_comment).visibility = if (result == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        result ?: return
        val data = TeacherGeneralCommentData(
                "",
                result.teacher,
                result.generalComment
        )
        findViewById<ExamReportTeacherGeneralCommentView>(R.id.diagnostic_exam_report_activity_teacher_comment).setData(data)
    }

    private fun uploadDiagnosticButtonSeeToHubble() {
        // After onRestart this flag stays false until the next onPause, so neither response of the
        // reloads in onResume reports anything.
        if (isFirstLoad == false) {
            return
        }
        // Both values come from different responses, so on a fresh load only the second response
        // to arrive passes this check. Example: booking data first sets buttonType "0" with no
        // counselorId and skips; then the exam result sets counselorId and reports.
        if (!TextUtils.isEmpty(counselorId) && !TextUtils.isEmpty(buttonType)) {
            DiagnosticExamStatisticalUtils.uploadDiagnosticEvent(this, "5835606092113920", mClassNumber, counselorId, buttonType)
        }
    }

    /**
     * isAll opens the full list at position 0. Otherwise position must be a valid index in the
     * current question list, else nothing happens. The log uses a 1-based number, so position 2
     * logs question 3.
     */
    override fun lookDetail(isAll: Boolean, position: Int) {
        if (isAll) {
            // 查看所有练习
            GTHomeworkLog.log("查看所有练习")
            mExamResult?.also {
                // Requires a loaded result for examStatus. Before the first response the tap does
                // nothing.
                LookDiagnosticExamActivity.start(this, mExamNumber, mUserNumber, mClassNumber, it.examStatus, false, -1, 0)
            }
        } else {
            mExamResult?.examQuestionList?.let {
                if (position in 0 until it.size) {
                    GTHomeworkLog.log("查看第%d题练习，题目id=%s", position + 1, it[position]?.id ?: "")
                    LookDiagnosticExamActivity.start(this@DiagnosticExamReportActivityKt, mExamNumber,
                       mUserNumber, mClassNumber, mExamResult?.examStatus, false, -1, position)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeWindowBackground()
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        setContentView(R.layout.activity_diagnostic_exam_report)
        // The error view is placed in the container with a 64dp offset converted to pixels for
        // this screen.
        setupErrorView(findViewById(R.id.diagnostic_exam_report_activity_layout_container), DisplayUtils.dp2px(this, 64f))
        // Listeners are set before the intent is read. Their handlers only read fields later, once
        // data has arrived.
        initWidgetListener()
        getPageParams()
        // The exam event is sent only when the intent carried an exam number.
        mExamNumber?.let {
            DiagnosticExamStatisticalUtils.uploadExamEvent(this, "5808668576344064", it)
        }
    }

    /**
     * Re-runs both requests, the same as onResume, without touching isFirstLoad.
     */
    override fun onRefreshData() {
        super.onRefreshData()
        loadData()
        loadOrderData()
    }

    override fun onRestart() {
        super.onRestart()
        // Makes uploadDiagnosticButtonSeeToHubble skip its upload until the next onPause, since
        // onResume reloads both requests right after this.
        isFirstLoad = false
    }

    /**
     * Requests run on every resume, not in onCreate, so returning from the detail or web page
     * refreshes the report.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        loadOrderData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The comment view gets its own destroy and pause calls, here and in onPause, tied to this
        // activity's lifecycle.
        findViewById<ExamReportTeacherGeneralCommentView>(R.id.diagnostic_exam_report_activity_teacher_comment).onDestroy()
        Env.getApplication()?.also {
            // Pauses Glide requests on the application context, which affects image loads app-wide
            // and not just this page.
            Glide.with(it).pauseRequests()
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<ExamReportTeacherGeneralCommentView>(R.id.diagnostic_exam_report_activity_teacher_comment).onPause()
        // Restores reporting so a fresh start is counted. The guide is hidden so it is not left
        // over the list when the page is covered.
        isFirstLoad = true
        findViewById<ExamResultDetailResultView>(R.id.diagnostic_exam_report_activity_detail_result).hideGuide()
    }

}
