/*
 * Shows a student's course exam report and lets the student submit revised answers. It reads the
 * class, exam and user numbers from the launching intent. On every resume or refresh it fetches
 * the exam result and fills the score header, teacher comment, per-question result list and a
 * bottom operation button. While drawing the button it counts wrong questions and questions
 * answered but not yet submitted; the click handler then uses that count and the stored result. At
 * exam status 30 the button either opens the revision screen or gathers the pending answers from
 * the result list's adapter into one submit request. After a successful submit it updates the list
 * locally and opens the submitted screen; tapping rows opens a read-only exam view.
 */
package com.callaria.superclass.homework.courseexam.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.SingleClickUtils
import com.callaria.superclass.homework.ExerciseType
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.PublishData
import com.callaria.superclass.homework.bean.QuestionItem
import com.callaria.superclass.homework.bean.QuestionStem
import com.callaria.superclass.homework.bean.TeacherGeneralCommentData
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.bean.exam.ExamResult
import com.callaria.superclass.homework.common.listener.LookDetailListener
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils
import com.callaria.superclass.homework.common.widget.ExamReportTeacherGeneralCommentView
import com.callaria.superclass.homework.common.widget.ExamResultDetailResultView
import com.callaria.superclass.homework.courseexam.api.CourseExamApiService
import com.callaria.superclass.homework.courseexam.bean.ExamSubmitRequest
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar
import java.lang.ref.WeakReference

/**
 * Registered with ARouter under this path; the companion start() opens it instead through an
 * explicit intent carrying the same three extras.
 */
@Route(path = "/exam/ExamReportActivityKt")
class ExamReportActivityKt : BaseActivity(), LookDetailListener {
    /**
     * Required; getPageParams finishes the activity when the extra is missing, and loadData shows
     * a toast and finishes if it is still null.
     */
    private var mClassNumber: String? = null

    /**
     * Required at launch; sent as examNumber when fetching results and copied into the submit
     * request.
     */
    private var mExamNumber: String? = null

    /**
     * Optional; loadData leaves userNumber out of the request params when this is null.
     */
    private var mUserNumber: String? = null

    /**
     * Set by updateOperateButton to true when at least one status-30 question is not a choice
     * question. The status-30 button click reads it to choose between the revision screen and the
     * bulk submit.
     */
    private var mHasWrongExercise = false

    /**
     * Latest fetched result, null until the first successful load; the click handlers and submit
     * path return early while it is null.
     */
    private var mExamResult: ExamResult? = null

    companion object {
        private const val EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER"
        private const val EXTRA_EXAM_NUMBER = "EXTRA_EXAM_NUMBER"
        private const val EXTRA_USER_NUMBER = "EXTRA_USER_NUMBER"

        /**
         * Does nothing when context is null. The extras may be null, but a null class or exam
         * number makes the new activity finish itself in getPageParams.
         */
        fun start(
            context: Context?, classNumber: String?,
            examNumber: String?, userNumber: String?
        ) {
            if (null == context) {
                return
            }
            val intent = Intent(context, ExamReportActivityKt::class.java)
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber)
            intent.putExtra(EXTRA_EXAM_NUMBER, examNumber)
            intent.putExtra(EXTRA_USER_NUMBER, userNumber)
            context.startActivity(intent)
        }

    }

    /**
     * The content view must be set before setupErrorView and initWidgetListener, because both look
     * views up by id. getPageParams runs last and may finish the activity. Data is not loaded here
     * but in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeWindowBackground()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        setContentView(R.layout.activity_exam_report_new)
        val layout = findViewById<View>(R.id.exam_report_activity_layout_container)
        setupErrorView(layout, DisplayUtils.dp2px(this, 64f))
        initWidgetListener()
        getPageParams()
    }

    /**
     * Forwards destruction to the teacher comment view, then pauses requests on the
     * application-scoped Glide manager, not one scoped to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val generalCommentView =
            findViewById<ExamReportTeacherGeneralCommentView>(R.id.exam_report_activity_teacher_comment)
        generalCommentView.onDestroy()

        val application = Env.getApplication()
        application?.let { Glide.with(it).pauseRequests() }
    }

    /**
     * Forwards pause to the teacher comment view, matching the forwarding done in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        val generalCommentView =
            findViewById<ExamReportTeacherGeneralCommentView>(R.id.exam_report_activity_teacher_comment)
        generalCommentView.onPause()
    }

    override fun onRefreshData() {
        super.onRefreshData()
        loadData()
    }

    /**
     * Reloading on every resume means that returning from the revision or submitted screens
     * fetches the result again and redraws the whole report.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Turns each non-null submitted item into a new QuestionStem with the same type, image, audio
     * and text, appended to the caller's list. A null submitItemList adds nothing.
     */
    private fun getAnsweredQuestionItem(
        questionItem: QuestionItem,
        questionStemList: MutableList<QuestionStem>
    ) {
        val submitItemList = questionItem.submitItemList ?: return
        for (item in submitItemList) {
            if (null == item) {
                continue
            }
            val questionStem = QuestionStem()
            questionStem.setType(item.type)
            questionStem.image = item.image
            questionStem.audio = item.audio
            questionStem.text = item.text
            questionStemList.add(questionStem)
        }
    }

    /**
     * Fills submitItemList with one SubmitItem per answer entry of every status-10 question. Only
     * itemList entries whose version equals the question's version are used, so a question at
     * version 2 with entries at versions 1 and 2 contributes just the version-2 answers.
     */
    private fun getHalfSubmittedItemList(
        examList: List<ExamQuestion>,
        submitItemList: MutableList<ExamSubmitRequest.SubmitItem>
    ) {
        val ere = ArrayList<ExamQuestion>()
        for (exam in examList) {
            // status 10: answered but not yet submitted
            if (exam != null && exam.status == 10) {
                ere.add(exam)
            }
        }

        for (exam in ere) {
            // Converted to Int so it can be compared with each item entry's version.
            val version = exam.version.toInt()
            val questionId = exam.id
            val itemList = exam.itemList ?: continue
            for (item in itemList) {
                if (item.version != version) {
                    continue
                } else if (null == item.submitItemList) {
                    continue
                }
                val items = item.submitItemList
                if (items.isNullOrEmpty()) {
                    continue
                }
                val requestSubmitItem = ExamSubmitRequest.SubmitItem()
                requestSubmitItem.questionId = questionId
                val questionStemList =
                    ArrayList<QuestionStem>(item.submitItemList?.size ?: 0)
                getAnsweredQuestionItem(item, questionStemList)
                // An entry whose submitted items are all null gives an empty stem list and is
                // dropped here rather than sent as an empty answer.
                if (questionStemList.isNotEmpty()) {
                    requestSubmitItem.questionStemList = questionStemList
                    submitItemList.add(requestSubmitItem)
                }
            }
        }
    }

    /**
     * A missing intent, class number or exam number finishes the activity; the user number may
     * stay null.
     */
    private fun getPageParams() {
        val intent: Intent = intent ?: run {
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
     * The result is stored before the views update so the button click handlers and
     * submitAllRevisedExam can read it. updateOperateButton must run for mHasWrongExercise to be
     * current.
     */
    private fun handleExamResult(result: ExamResult) {
        mExamResult = result

        val score = findViewById<AppCompatTextView>(R.id.exam_report_head_view_tv_score)
        score.visibility = View.VISIBLE
        // Shows an empty score when the general comment or its score is missing.
        score.text = result.generalComment?.score?.toString() ?: ""

        updateTeacher(result)
        updateExerciseResult(result)
        updateOperateButton(result)
    }

    /**
     * Runs after a successful bulk submit. It does nothing once the weak reference has been
     * cleared, and it clears the reference at the end so a second call also does nothing.
     */
    private fun handleSubmitResult(reference: WeakReference<Context>) {
        val activity = reference.get() ?: return
        DialogManager.getInstance(activity).dismissDialog()

        // 提交成功，刷新界面
        val resultView = findViewById<ExamResultDetailResultView>(R.id.exam_report_activity_detail_result)
        // Instead of fetching again, each status-10 item in the adapter is moved to status 25 and
        // the list is redrawn. The button is disabled with the same look updateOperateButton gives
        // exam status 25.
        val adapter = resultView.getExamAdapter()
        val dataList = adapter?.data
        if (adapter != null && dataList != null) {
            for (value in dataList) {
                if (value != null && value.status == 10) {
                    value.setStatus(25)
                }
            }

            adapter.notifyDataSetChanged()

            val operation =
                findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation)
            operation.isEnabled = false
            operation.setBackgroundResource(R.drawable.selector_download_btn)
            operation.setText(R.string.revise_and_sumbmit_exercise)

            val classNumber = mClassNumber
            val examNumber = mExamNumber
            // The submitted screen opens only when both identifiers are known and the adapter has
            // data; otherwise just the dialog is dismissed.
            if (classNumber != null && examNumber != null) {
                ExamSubmittedActivityKt.start(activity, classNumber, examNumber)
            }
        }
        reference.clear()
    }

    /**
     * The back button finishes the activity. The operation button acts only when the stored result
     * has exam status 30; clicks in any other status, or before a result exists, do nothing.
     */
    private fun initWidgetListener() = run {

        val headBar =
            findViewById<HeadBar>(R.id.exam_report_activity_header_bar)
        headBar.setOnHeadBarClickListener(object :
            HeadBar.OnHeadBarClickListener {
            override fun onHeadBarClick(type: HeadBar.ClickType?) {
                if (type == HeadBar.ClickType.Back) {
                    finish()
                }
            }
        })
        findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation).setOnClickListener {
            val result: ExamResult = mExamResult ?: return@setOnClickListener
            val examStatus = result.examStatus
            when {
                null == examStatus -> {
                    return@setOnClickListener
                }
                // With a wrong non-choice question present, the revision screen opens with fixed
                // trailing arguments. Otherwise the pending answers are bulk-submitted, at most
                // once per 2000 ms.
                30 == examStatus -> {
                    if (mHasWrongExercise) {
                        GTHomeworkLog.log("跳转到订正页面")
                        DoExamActivity.start(
                            this@ExamReportActivityKt,
                            null,
                            mExamNumber,
                            mUserNumber,
                            mClassNumber,
                            result.examStatus,
                            true,
                            -1,
                            0
                        )
                    } else {
                        if (!SingleClickUtils.isAllowClick(2000)) {
                            // 请勿重复提交
                            return@setOnClickListener
                        }
                        GTHomeworkLog.log("提交所有订正过的考试")
                        submitAllRevisedExam()
                    }
                }
            }
        }
    }

    /**
     * Finishes the activity when the class number is missing. Otherwise it builds the query with
     * examNumber and userNumber only when set, the session id, and entryType fixed at 2.
     */
    private fun loadData() {
        val classNumber = mClassNumber ?: run {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT)
            finish()
            return
        }

        val params = HashMap<String, Any>()
        var value = mExamNumber
        if (null != value) {
            params["examNumber"] = value
        }
        params["clazzNumber"] = classNumber
        params["sid"] = SignInUser.getInstance().sessionId
        value = mUserNumber
        if (null != value) {
            params["userNumber"] = value
        }
        params["entryType"] = 2
        // The response time is measured from before the request until onSuccess. For example, a
        // start at 1000 ms and success at 1350 ms uploads 350 ms under the statistic key.
        val startTime = System.currentTimeMillis()
        // The weak reference means the statistic upload receives null rather than a finished
        // activity once this activity has been collected.
        val reference = WeakReference<Context>(this)
        APIFactory.getApiService(CourseExamApiService::class.java)
            .getExamResult(params)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(object : DefaultObserver<ExamResult>(this) {
                override fun onSuccess(examResult: ExamResult) {
                    super.onSuccess(examResult)
                    val endTime = System.currentTimeMillis()
                    HomeworkStatisticalUtils.uploadStatisticalRespTime(
                        reference.get(), "5440832617539584",
                        endTime - startTime
                    )
                    handleExamResult(examResult)
                }
            })
    }

    /**
     * Builds one submit request from the class and exam numbers, the result's usedTime, submit
     * type 2 and the pending answers in the result list's adapter. It shows a toast and stops when
     * the state is incomplete, the adapter has no data, or no answers are pending.
     */
    private fun submitAllRevisedExam() {

        run {
            if (mExamResult == null || mClassNumber == null || mExamNumber == null) {
                ToastManager.getInstance().showToast(this, "没有需要提交的考试")
                return
            }
        }
        val resultView = findViewById<ExamResultDetailResultView>(R.id.exam_report_activity_detail_result)
        val adapter = resultView.getExamAdapter()
        if (null == adapter || adapter.data.isNullOrEmpty()) {
            ToastManager.getInstance().showToast(this, "没有需要提交的考试")
            return
        }

        val request = ExamSubmitRequest()
        run {
            val classNumber = mClassNumber
            if (classNumber != null) {
                request.setClassNumber(classNumber)
            }
        }

        run {
            val examNumber = mExamNumber
            if (examNumber != null) {
                request.setExamNumber(examNumber)
            }
        }

        run {
            val result = mExamResult
            if (result != null) {
                request.setUsedTime(result.usedTime)
            }
        }

        request.setSubmitType(2)
        // adapter.count only presizes the list; the actual items come from
        // getHalfSubmittedItemList.
        val itemList = ArrayList<ExamSubmitRequest.SubmitItem>(adapter.count)
        run {
            val dataList = adapter.data
            if (dataList != null) {
                getHalfSubmittedItemList(dataList, itemList)
            }
        }

        // Empty when no status-10 question has non-empty answers at its current version.
        if (itemList.isEmpty()) {
            ToastManager.getInstance()
                .showToast(this, R.string.toast_no_revise_exercise_to_submit)
            return
        }
        request.submitItemList = itemList
        doSubmitAll(request)
    }

    /**
     * Shows a progress dialog with the submitting text, then sends the request. Success goes
     * through handleSubmitResult, which dismisses the dialog.
     */
    private fun doSubmitAll(request: ExamSubmitRequest) {
        // 提交所有订正的作业
        DialogManager.getInstance(this).showDialog(
            false,
            getString(R.string.toast_revise_exercise_submiting)
        )
        val reference = WeakReference<Context>(this)
        val observable = APIFactory.getApiService(CourseExamApiService::class.java)
            .submitExam(request).compose(TransformHelper.observableIO2Main(this))

        observable.subscribe(object : BaseObserver<PublishData>() {
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                // When the base observer reports the failure as handled, this handler returns
                // right away without dismissing the dialog or showing its own toast.
                if (super.onFailure(e, msg, code)) {
                    return true
                }

                GTHomeworkLog.log("全部提交失败")
                val context = reference.get()
                if (context != null) {
                    DialogManager.getInstance(context).dismissDialog()
                    val tips: String?
                    tips = if (!NetworkUtils.isConnected(context)) {
                        context.getString(R.string.no_internet)
                    } else {
                        context.getString(R.string.unknown_error)
                    }

                    ToastManager.getInstance().showToast(context, tips)
                    reference.clear()
                }
                return false
            }

            override fun onSuccess(data: PublishData) {
                GTHomeworkLog.log("全部提交成功")
                super.onSuccess(data)
                handleSubmitResult(reference)
            }
        })
    }

    /**
     * Shows the per-question list and registers this activity for row clicks only when the result
     * has a non-empty question list; otherwise the list view is hidden.
     */
    private fun updateExerciseResult(result: ExamResult?) {
        if (result != null) {
            val list = result.examQuestionList
            if (!list.isNullOrEmpty()) {
                val examList = result.examQuestionList ?: return
                val resultView = findViewById<ExamResultDetailResultView>(R.id.exam_report_activity_detail_result)
                resultView.visibility = View.VISIBLE
                resultView.setOnListener(this)
                resultView.setExamData(examList)
                return
            }
        }
        findViewById<ExamResultDetailResultView>(R.id.exam_report_activity_detail_result).visibility =
            View.GONE
    }

    /**
     * Counts status-30 non-choice questions as wrong and status-10 questions as half-done, then
     * sets the button per exam status. For example, questions at statuses 30 (non-choice), 30
     * (choice) and 10 give wrongCount 1 and halfExerciseCount 1, so exam status 30 shows the
     * revise text with 1.
     */
    private fun updateOperateButton(result: ExamResult?) {
        result?.let {
            val examList = result.examQuestionList
            if (examList.isNullOrEmpty()) {
                findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation).visibility =
                    View.GONE
                return
            }

            findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation).visibility =
                View.VISIBLE
            var wrongCount = 0
            var halfExerciseCount = 0
            for (question in examList) {
                when (question.status) {
                    30 -> {
                        if (!ExerciseType.isChoiceQuestion(question.examQuestionType)) {
                            wrongCount++
                        }
                    }
                    10 -> {
                        halfExerciseCount++
                    }
                }
            }

            mHasWrongExercise = wrongCount != 0

            val button = findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation)
            // Exam statuses not listed here keep the VISIBLE state set above. Status 60 changes
            // only the background and leaves the text as it was.
            when (result.examStatus) {
                10, 20 -> {
                    button.visibility = View.GONE
                }
                25 -> {
                    button.visibility = View.VISIBLE
                    button.isEnabled = false
                    button.setBackgroundResource(R.drawable.selector_download_btn)
                    button.setText(R.string.revise_and_sumbmit_exercise)
                }
                30 -> {
                    // With nothing wrong and nothing pending the button hides. Otherwise wrong
                    // questions take priority over the submit-revised label.
                    if (wrongCount == 0 && halfExerciseCount == 0) {
                        button.visibility = View.GONE
                    } else {
                        button.visibility = View.VISIBLE
                        button.setBackgroundResource(R.drawable.red_bg_corner_2dp)
                        if (wrongCount != 0) {
                            button.text = getString(R.string.revise_wrong_exercise, wrongCount)
                        } else {
                            button.text = getString(R.string.submit_revised_exam)
                        }
                    }
                }
                35, 40, 50 -> {
                    button.visibility = View.GONE
                }
                60 -> {
                    button.visibility = View.VISIBLE
                    button.setBackgroundResource(R.drawable.red_bg_corner_2dp)
                }
                70 -> {
                    button.visibility = View.GONE
                }
            }

            // 如果 button 隐藏了，外层的布局也需要隐藏
            if (findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.exam_report_activity_ll_bottom).visibility =
                    View.GONE
            } else {
                findViewById<LinearLayout>(R.id.exam_report_activity_ll_bottom).visibility =
                    View.VISIBLE
            }
        } ?: kotlin.run {
            // 如果没有数据，那么 button 就不应该显示了。
            findViewById<AppCompatButton>(R.id.exam_report_activity_button_operation).visibility =
                View.GONE
        }
    }

    /**
     * The teacher comment view is hidden only when there is no result. Its data is built with an
     * empty first field from the result's teacher and general comment.
     */
    private fun updateTeacher(result: ExamResult?) {
        val teacherView = findViewById<ExamReportTeacherGeneralCommentView>(R.id.exam_report_activity_teacher_comment)
        teacherView.visibility = if (result == null) View.GONE else View.VISIBLE
        result?.let {
            val commentData = TeacherGeneralCommentData("", result.teacher, result.generalComment)
            teacherView.setData(commentData)
        }
    }

    // region report detail listener
    override fun lookDetail(isAll: Boolean, position: Int) {
        if (isAll) {
            UploadHubbleStatistical.getInstance().put(
                "course_exam_id",
                mExamNumber
            )
                .commit(this, "5509333772232704")
            mExamResult?.let {
                LookExamActivity.start(
                    this,
                    mExamNumber,
                    mUserNumber,
                    mClassNumber,
                    it.examStatus,
                    false,
                    -1,
                    0
                )
            }
        } else {
            UploadHubbleStatistical.getInstance().put(
                "course_exam_id",
                mExamNumber
            )
                .commit(this, "5509330380482560")
            // The position must fall inside the question list. With five questions, position 5 or
            // -1 returns without navigating, though the statistic has already been sent.
            mExamResult?.let {
                if (null == it.examQuestionList || position < 0 || position >= it.examQuestionList!!.size
                ) {
                    return
                }

                LookExamActivity.start(
                    this,
                    mExamNumber,
                    mUserNumber,
                    mClassNumber,
                    mExamResult?.examStatus,
                    false,
                    -1,
                    position
                )
            }
        }
    }

    // endregion report detail listener
}
