/*
 * Shows the screen that follows submission of a course exam: the exam title and, unless the result
 * is flagged as reverse-submitted, a link to review the whole exam. start launches it with lesson
 * and exam numbers as extras. onCreate reads them, then loadData posts them with the session id to
 * getExamResult, and the reply is kept in mExamResult for the click handler. A click on the review
 * link before that reply arrives does nothing, while the back icon always closes the screen.
 * onRefreshData repeats the request.
 */
package com.callaria.superclass.homework.courseexam.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.exam.ExamResult
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils
import com.callaria.superclass.homework.courseexam.api.CourseExamApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.gyf.immersionbar.ImmersionBar

import java.util.HashMap

@Route(path = "/exam/ExamSubmittedActivityKt")
class ExamSubmittedActivityKt : BaseActivity(), View.OnClickListener {
    private var mClassNumber: String? = null
    private var mExamNumber: String? = null
    /**
     * Null until the first successful response; onClick relies on it to decide whether navigation
     * to LookExamActivity may happen.
     */
    private var mExamResult: ExamResult? = null

    companion object {
        private const val EXTRA_CLASS_NUMBER: String = "EXTRA_CLASS_NUMBER"
        private const val EXTRA_EXAM_NUMBER: String = "EXTRA_EXAM_NUMBER"

        /**
         * A null context silently skips the launch; the extra keys must match those read in
         * getPageParams.
         */
        fun start(context: Context?, classNumber: String, examNumber: String) {
            if (context == null) {
                return
            }
            val intent = Intent(context, ExamSubmittedActivityKt::class.java).apply {
                putExtra(EXTRA_CLASS_NUMBER, classNumber)
                putExtra(EXTRA_EXAM_NUMBER, examNumber)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.removeWindowBackground()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        setContentView(R.layout.activity_exam_submitted)

        this.setupErrorView(this.findViewById(R.id.exam_submitted_activity_relative_layout_container), 0)

        this.setWidgetListener()
        // Order matters because the extras must be stored before loadData reads them. A finish()
        // inside getPageParams does not end onCreate, so loadData still runs and relies on its own
        // empty checks.
        this.getPageParams()
        this.loadData()
    }

    private fun setWidgetListener() {
        this.findViewById<AppCompatImageView>(R.id.exam_submitted_activity_iv_back).setOnClickListener(this)
        this.findViewById<TextView>(R.id.exam_submitted_activity_tv_look_all_exercise).setOnClickListener(this)
    }

    private fun getPageParams() {
        val intent: Intent? = this.intent
        if (intent == null) {
            this.finish()
            return
        }

        this.mClassNumber = intent.getStringExtra(EXTRA_CLASS_NUMBER)
        this.mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER)
        if (this.mClassNumber == null || this.mExamNumber == null) {
            this.finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleExamResult(examResult: ExamResult) {
        this.mExamResult = examResult
        this.findViewById<AppCompatTextView>(R.id.exam_submitted_activity_tv_submit_title).text = "你已完成 ${examResult.examTitle}"
        // A reverse-submitted result hides the review link, which also leaves the review branch of
        // onClick unreachable.
        this.findViewById<TextView>(R.id.exam_submitted_activity_tv_look_all_exercise).visibility = if (examResult.isReverseSubmit) View.GONE else View.VISIBLE
    }

    private fun loadData() {
        val apiService: CourseExamApiService = APIFactory.getApiService(CourseExamApiService::class.java)
        val params = HashMap<String, Any>()
        // A null or empty number skips the request entirely, so no result is loaded and the review
        // link does nothing when clicked.
        if (this.mExamNumber.isNullOrEmpty()) {
            return
        }
        if (this.mClassNumber.isNullOrEmpty()) {
            return
        }
        params["examNumber"] = this.mExamNumber ?: return
        params["clazzNumber"] = this.mClassNumber ?: return
        params["sid"] = SignInUser.getInstance().sessionId
        params["entryType"] = 3

        // Taken just before subscribing. On success, the elapsed time is uploaded before the UI is
        // updated; for example, a reply arriving 1.7 s later uploads 1700 ms.
        val startTime: Long = System.currentTimeMillis()
        apiService.getExamResult(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(object : DefaultObserver<ExamResult>(this) {
                    override fun onSuccess(data: ExamResult) {
                        super.onSuccess(data)
                        HomeworkStatisticalUtils.uploadStatisticalRespTime(this@ExamSubmittedActivityKt, "5440901448165376", System.currentTimeMillis() - startTime)
                        handleExamResult(data)
                    }
                })
    }

    /**
     * Repeats the same request with the stored numbers; a successful reply overwrites mExamResult
     * and the title.
     */
    override fun onRefreshData() {
        super.onRefreshData()
        this.loadData()
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == R.id.exam_submitted_activity_iv_back) {
            this.finish()
            return
        }

        val examResult: ExamResult? = this.mExamResult
        // 如果数据集没有，则什么都不做
        if (examResult == null) {
            return
        }

        val examNumber: String? = this.mExamNumber
        val classNumber: String? = this.mClassNumber
        if (id == R.id.exam_submitted_activity_tv_look_all_exercise) {
            GTHomeworkLog.log("点击查看本次考试")
            // Forwards the exam status from the loaded result rather than from the Intent, then
            // closes this screen.
            LookExamActivity.start(this, examNumber, null, classNumber, examResult.examStatus, false, -1, 0)
            this.finish()
        }
    }
}
