/*
 * Shows a learner's after-class exercise report for one lesson and routes to the follow-up
 * screens. The report is fetched with the lesson id, session id and optional user number, then
 * fills a header, the teacher comment, the per-question list, a bottom operation button and an
 * extended-exercise row. A separate popup request runs alongside it. Its flag, combined with the
 * report status, decides whether the first back press shows a guide dialog instead of leaving.
 * When the display-self flag is false, the page hides the owner-only controls.
 */
package com.callaria.superclass.homework.newexercise

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.homework.ExerciseType
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.api.HomeworkApiService
import com.callaria.superclass.homework.bean.ExerciseResult
import com.callaria.superclass.homework.bean.HomeworkQuestion
import com.callaria.superclass.homework.bean.PopupData
import com.callaria.superclass.homework.bean.TeacherGeneralCommentData
import com.callaria.superclass.homework.common.dialog.DialogUtils
import com.callaria.superclass.homework.common.listener.LookDetailListener
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils
import com.callaria.superclass.homework.newexercise.api.NewExerciseApiService
import com.callaria.superclass.homework.newexercise.bean.ReportHeadData
import com.callaria.superclass.homework.newexercise.widget.ExerciseDetailResultView
import com.callaria.superclass.homework.newexercise.widget.HomeworkExcellentReportView
import com.callaria.superclass.homework.newexercise.widget.HomeworkReportView
import com.callaria.superclass.homework.newexercise.widget.TeacherGeneralCommentView
import com.callaria.superclass.homework.ui.ExtendExerciseActivity
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder

/**
 * Registered under this ARouter path, and onCreate calls inject, so the screen can be opened by
 * route as well as through start.
 */
@Route(path = "/newExercise/LookExerciseActivity")
class ExerciseReportNewActivity : BaseActivity(), View.OnClickListener, LookDetailListener {

    /**
     * start writes these extra keys, and initData reads them back on every load, including
     * reloads.
     */
    companion object {
        private const val EXTRA_CLASS_LESSON_ID = "EXTRA_CLASS_LESSON_ID"
        private const val EXTRA_USER_NUMBER = "EXTRA_USER_NUMBER"
        private const val EXTRA_IS_DISPLAY_SELF = "EXTRA_IS_DISPLAY_SELF"
        private const val EXTRA_IS_FROM_PUSH = "EXTRA_IS_FROM_PUSH"

        /**
         * Does nothing when context is null. For a push launch, NEW_TASK is needed to start an
         * activity from a non-activity context. CLEAR_TOP removes any activities above an existing
         * instance of this screen in that task.
         */
        fun start(context: Context?, classLessonId: String, userNumber: String?, isDisplaySelf: Boolean, isFromPush: Boolean) {
            context?.also {
                val intent = Intent(it, ExerciseReportNewActivity::class.java)
                intent.putExtra(EXTRA_CLASS_LESSON_ID, classLessonId)
                intent.putExtra(EXTRA_USER_NUMBER, userNumber)
                intent.putExtra(EXTRA_IS_DISPLAY_SELF, isDisplaySelf)
                intent.putExtra(EXTRA_IS_FROM_PUSH, isFromPush)
                if (isFromPush) {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                it.startActivity(intent)
            }
        }
    }

    /**
     * These mirror the launch extras and are reassigned each time initData runs, so a reload
     * rereads the same intent.
     */
    private var mClassLessonId: String? = null
    private var mUserNumber: String? = null
    private var mIsDisplaySelf = false
    private var mIsFromPush = false

    /**
     * 课后练习报告详情
     */
    private var mExerciseResult: ExerciseResult? = null

    /**
     * 练习中是否存在错题
     */
    private var mHasWrongExercise = false

    /**
     * 是否允许弹窗，获取后标记，在关闭当前页面时弹窗
     */
    private var allowPopup = 0

    /**
     * 返回时弹出的引导弹框
     */
    private var mLeadReceptionDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        window?.setBackgroundDrawable(null)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        setContentView(R.layout.activity_exercise_report_new)
        // Listeners are attached before initData because initData may call finish right away when
        // the lesson id is missing.
        initWidgetListener()
        initData()
    }

    override fun onPause() {
        super.onPause()
        // The teacher comment view is driven by this activity's lifecycle: it receives onPause
        // here, and onDestroy plus dismissDialog below.
        findViewById<TeacherGeneralCommentView>(R.id.exercise_report_activity_teacher_comment).onPause()
    }

    override fun onDestroy() {
        findViewById<TeacherGeneralCommentView>(R.id.exercise_report_activity_teacher_comment).onDestroy()
        findViewById<TeacherGeneralCommentView>(R.id.exercise_report_activity_teacher_comment).dismissDialog()
        // The guide dialog is dismissed and its reference dropped only while it is still showing;
        // a dialog the user already closed stays referenced.
        mLeadReceptionDialog?.also {
            if (it.isShowing) {
                it.dismiss()
                mLeadReceptionDialog = null
            }
        }
        // Pauses the Glide request manager tied to the application context, not one scoped to this
        // activity. Nothing happens when Env returns no application.
        Env.getApplication()?.also {
            Glide.with(it).pauseRequests()
        }
        super.onDestroy()
    }

    /**
     * The guide dialog wins: with a nonzero allowPopup on the user's own report, the first press
     * only shows the dialog and clears the flag, so the next press leaves. Push launches leave
     * through the routed IntentService instead of the default back handling.
     */
    override fun onBackPressed() {
        if (allowPopup != 0 && mIsDisplaySelf) {
            mLeadReceptionDialog = DialogUtils.leadReceptionDialog(this, true)
            allowPopup = 0
        } else {
            if (mIsFromPush) {
                ARouter.getInstance().build("/scheme/intent_service").navigation(this).also { any ->
                    (any as IntentService).closeFromPushActivity(this@ExerciseReportNewActivity)
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Each of the three views wired in initWidgetListener maps to one handler; a null view or any
     * other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.exercise_report_activity_iv_back -> {
                backButtonProcess()
            }
            R.id.exercise_report_activity_button_operation -> {
                bottomOperateButtonProcess()
            }
            R.id.tv_hasviewed -> {
                expandExerciseProcess()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, including a cancelled return, reruns initData and
        // refetches both the report and the popup flag. A RESULT_OK return leaves the page as it
        // is.
        if (resultCode != Activity.RESULT_OK) {
            initData()
        }
    }

    private fun initWidgetListener() {
        findViewById<AppCompatImageView>(R.id.exercise_report_activity_iv_back).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.exercise_report_activity_button_operation).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_hasviewed).setOnClickListener(this)
    }

    /**
     * The steps run in a fixed order: read the extras, check the lesson id, commit the statistics
     * event, start the popup request, then start the report request. The two requests run in
     * parallel, and their responses may arrive in either order.
     */
    private fun initData() {
        mClassLessonId = intent.getStringExtra(EXTRA_CLASS_LESSON_ID)
        mUserNumber = intent.getStringExtra(EXTRA_USER_NUMBER)
        mIsDisplaySelf = intent.getBooleanExtra(EXTRA_IS_DISPLAY_SELF, false)
        mIsFromPush = intent.getBooleanExtra(EXTRA_IS_FROM_PUSH, false)
        // Only the lesson id is required; a null user number just leaves userNumber out of the
        // parameters.
        if (mClassLessonId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT)
            finish()
            return
        }

        UploadHubbleStatistical.getInstance().put("id_clazz_lesson_number", mClassLessonId)
                .commit(this, "6221695634204672")
        getAllowPopup()
        val weakActivity = WeakReference<Context?>(this)
        val params = HashMap<String, Any?>(16)
        mClassLessonId?.also {
            params["clazzLessonId"] = it
        }
        // The session id is always put into the parameters, even when it is null.
        params["sid"] = SignInUser.getInstance().sessionId
        mUserNumber?.also {
            params["userNumber"] = it
        }
        // Only a successful response uploads the elapsed time, measured in milliseconds from just
        // before subscribing; a response 350 ms later uploads 350.
        val startTime = System.currentTimeMillis()
        APIFactory.getApiService(NewExerciseApiService::class.java)
                .getExerciseResult(params)
                .compose(TransformHelper.observableIO2Main(weakActivity.get()))
                .subscribe(object : BaseObserver<ExerciseResult>() {
                    // If the base observer reports the failure as handled, nothing more happens.
                    // Otherwise a toast says no internet when the device is disconnected, or
                    // unknown error when it is connected, and false is returned. Views keep what
                    // they showed before.
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        GTHomeworkLog.log("获取课后练习报告失败：${msg}")
                        if (super.onFailure(e, msg, code)) {
                            return true
                        }
                        weakActivity.get()?.also {
                            ToastManager.getInstance().showToast(it, if (!NetworkUtils.isConnected(it)) {
                                it.getString(R.string.no_internet)
                            } else {
                                it.getString(R.string.unknown_error)
                            })
                        }
                        return false
                    }

                    override fun onSuccess(data: ExerciseResult?) {
                        super.onSuccess(data)
                        // A null body is only logged; handleExerciseResult then changes no view.
                        if (data == null) {
                            GTHomeworkLog.log("获取课后练习报告response数据为空")
                        }
                        var durationTime = System.currentTimeMillis() - startTime
                        HomeworkStatisticalUtils.uploadStatisticalRespTime(weakActivity.get(), "5440925827491840", durationTime)
                        handleExerciseResult(data)
                    }
                })

    }

    /**
     * The result is stored in mExerciseResult before anything else, because getWrongCount and the
     * click handlers read it from there. The header, teacher comment and question list are then
     * updated regardless of the list's contents.
     */
    fun handleExerciseResult(resultData: ExerciseResult?) {
        if (resultData != null) {
            mExerciseResult = resultData
            updateTopView(mExerciseResult!!)
            updateTeacher(mExerciseResult)
            updateExerciseResult(mExerciseResult)

            // The wrong count, revision label, operation button and coin toast are touched only
            // when the question list has items. With a null or empty list they keep their previous
            // state.
            val hasData = resultData.homeworkQuestionDetailList?.isNotEmpty() ?: false
            if (hasData) {
                val wrongCount = resultData.homeworkQuestionDetailList?.let { getWrongCount(it) } ?: 0
                mHasWrongExercise = wrongCount != 0

                findViewById<AppCompatTextView>(R.id.exercise_report_activity_tv_scientific_revision).visibility = if (mHasWrongExercise) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // updateOperateButton runs for every viewer; for someone else's report, the line
                // below then hides the button, overriding what it set.
                updateOperateButton(resultData.homeworkStatus.toInt(), resultData.isShared, wrongCount)
                // The coin toast shows on every load where coinCount is non-null, reloads
                // included.
                resultData.coinCount?.also {
                    ToastManager.getInstance().showToastCenter(this, getString(R.string.toast_get_coin, it), ToastManager.TOAST_TYPE.DONE)
                }
                if (!mIsDisplaySelf) {
                    findViewById<AppCompatButton>(R.id.exercise_report_activity_button_operation).visibility = View.GONE
                }
            }


            // Unlike the block above, this row and its label are updated even with no questions.
            // For example, optionalCount 2 on another user's report still hides the row.
            findViewById<View>(R.id.exercise_report_activity_rl_expand_exercise).visibility = if (resultData.optionalCount > 0 && mIsDisplaySelf) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_hasviewed).text = getString(if (resultData.isHasViewed) R.string.expand_exercise_has_viewed else R.string.expand_exercise_go_view)
        }

    }

    /**
     * @param questionList 练习题目列表
     */
    private fun getWrongCount(questionList: List<HomeworkQuestion>): Int {
        // A question counts as wrong only when its status is 10 or 30. Non-choice questions always
        // pass the second filter. A choice question is kept only when
        // isSupportObjectiveQuestionAmend is true; a false or null flag, or a null
        // mExerciseResult, drops it. Example: statuses 10, 30, 20 on three choice
        // questions with the flag false give 0.
        return questionList.filter {
            it.status == 10 || it.status == 30
        }.filter {
            // 客观题、同时返回了是否支持客观题修改，则强制要求用户修改。
            // 主观题：用户全部修改。
            // 如果没有提供是否支持客观题修改字段，则仅统计主观题错题
            !ExerciseType.isChoiceQuestion(it.homeworkQuestionType) || mExerciseResult?.isSupportObjectiveQuestionAmend == true
        }.size
    }

    /**
     * Null fields fall back to 0, and missing ids fall back to ""; a null userExcellentInfo gives
     * score, rank and chosen count all 0. Exactly one of the two headers ends up visible, chosen
     * by whether the status is 60.
     */
    private fun updateTopView(resultData: ExerciseResult) {
        val reportHeadData = ReportHeadData(resultData.homeworkStatus.toInt(),
                mIsDisplaySelf,
                resultData.userExcellentInfo?.score?.toInt() ?: 0,
                resultData.userExcellentInfo?.rank?.userSubmitRank?.toInt() ?: 0,
                resultData.userExcellentInfo?.beChosenTimes?.toInt() ?: 0,
                mClassLessonId ?: "",
                resultData.subClassNumber ?: "",
                resultData.totalScore.toInt())

        if (resultData.homeworkStatus?.toInt() != 60) {
            findViewById<HomeworkReportView>(R.id.exercise_report_activity_header).visibility = View.VISIBLE
            findViewById<HomeworkReportView>(R.id.exercise_report_activity_header).setData(reportHeadData)
            findViewById<HomeworkExcellentReportView>(R.id.exercise_report_activity_excellent_header).visibility = View.GONE
            // getAllowPopup sets this flag from a separate request and does not raise it once a
            // non-60 report is loaded. Status 60 keeps whatever the flag already is.
            allowPopup = 0
        } else {
            findViewById<HomeworkReportView>(R.id.exercise_report_activity_header).visibility = View.GONE
            findViewById<HomeworkExcellentReportView>(R.id.exercise_report_activity_excellent_header).visibility = View.VISIBLE
            findViewById<HomeworkExcellentReportView>(R.id.exercise_report_activity_excellent_header).setData(reportHeadData)

        }

    }

    /**
     * The comment data is set even when the view is hidden for another user's report;
     * homeworkRecordId falls back to "".
     */
    private fun updateTeacher(result: ExerciseResult?) {
        findViewById<TeacherGeneralCommentView>(R.id.exercise_report_activity_teacher_comment).visibility = if (result != null && mIsDisplaySelf) {
            View.VISIBLE
        } else {
            View.GONE
        }
        result?.also {
            findViewById<TeacherGeneralCommentView>(R.id.exercise_report_activity_teacher_comment).setData(TeacherGeneralCommentData(
                    it.homeworkRecordId ?: "", it.teacher, it.generalComment, mClassLessonId))
        }

    }

    /**
     * The activity registers itself as the listener, so taps in the list come back through
     * lookDetail.
     */
    private fun updateExerciseResult(result: ExerciseResult?) {
        if (result == null || result.homeworkQuestionDetailList.isNullOrEmpty()) {
            findViewById<ExerciseDetailResultView>(R.id.exercise_report_activity_detail_result).visibility = View.GONE
        } else {
            val data = result.homeworkQuestionDetailList
            data?.also {
                findViewById<ExerciseDetailResultView>(R.id.exercise_report_activity_detail_result).visibility = View.VISIBLE
                findViewById<ExerciseDetailResultView>(R.id.exercise_report_activity_detail_result).setOnListener(this@ExerciseReportNewActivity)
                findViewById<ExerciseDetailResultView>(R.id.exercise_report_activity_detail_result).setData(it)
            }

        }
    }

    /**
     * Example: status 30 with wrongCount 3 shows the red button with 3 in its text, while
     * wrongCount 0 hides it. For status 60, the text depends on isShared. Statuses not listed,
     * such as 10, leave the button's visibility and text untouched.
     */
    private fun updateOperateButton(status: Int, isShared: Boolean, wrongCount: Int) {
        findViewById<AppCompatButton>(R.id.exercise_report_activity_button_operation).also { button ->
            when (status) {
                /* 订正作业，若无错题，则隐藏，有则显示订正作业按钮，显示错题数量*/
                30 -> {
                    if (wrongCount == 0) {
                        button.visibility = View.GONE
                    } else {
                        button.visibility = View.VISIBLE
                        button.setBackgroundResource(R.drawable.red_bg_corner_2dp)
                        button.text = getString(R.string.revise_wrong_exercise, wrongCount)
                    }
                }
                25, 40, 50, 70 -> button.visibility = View.GONE
                /* 优秀作业 */
                60 -> {
                    button.visibility = View.VISIBLE
                    button.setBackgroundResource(R.drawable.red_bg_corner_2dp)
                    button.text = getString(if (isShared) R.string.show_off else R.string.shared_get_coin)
                }
            }
        }

    }

    /**
     * With isAll, LookExerciseActivity opens at question 0. Otherwise the position must fall
     * within the question list, and an out-of-range position or a missing list is ignored. The log
     * uses position + 1, so position 0 is logged as question 1.
     */
    override fun lookDetail(isAll: Boolean, position: Int) {
        // 执行统计
        UploadHubbleStatistical.getInstance().put("id_clazz_lesson_number", mClassLessonId)
                .commit(this, "6221730022713344")
        if (isAll) {
            GTHomeworkLog.log("查看所有练习")
            mExerciseResult?.let {
                LookExerciseActivity.start(this,
                        mClassLessonId, mUserNumber, it.homeworkStatus, false, 0)
            }

        } else {
            mExerciseResult?.homeworkQuestionDetailList?.also {
                if (position in (it.indices)) {
                    val question = it[position]
                    GTHomeworkLog.log("查看第%d题练习，题目id=%s", position + 1, question.id ?: "")
                    LookExerciseActivity.start(this,
                            mClassLessonId, mUserNumber, mExerciseResult?.homeworkStatus, false, position)
                }
            }
        }
    }

    /**
     * Repeats the dialog check from onBackPressed; when no dialog is shown, onBackPressed runs the
     * same check again, finds it false, and goes on to the push or default exit.
     */
    private fun backButtonProcess() {
        if (allowPopup != 0 && mIsDisplaySelf) {
            mLeadReceptionDialog = DialogUtils.leadReceptionDialog(this, true)
            allowPopup = 0
        } else {
            onBackPressed()
        }
    }

    /**
     * Does nothing until a report is loaded. Status 60 opens the share screen with the whole
     * result. Status 30 opens ExerciseResultNewActivity at question 0 with true, but only when
     * mHasWrongExercise is set, and that flag follows getWrongCount's rules. Any other status does
     * nothing.
     */
    private fun bottomOperateButtonProcess() {
        if (mExerciseResult != null) {
            val exerciseResult = mExerciseResult!!
            when (exerciseResult.homeworkStatus) {
                60 -> {
                    //优秀作业点击分享
                    NewShareExcellentExerciseActivity.start(this, exerciseResult)
                }
                30 -> {
                    if (mHasWrongExercise) {
                        UploadHubbleStatistical.getInstance().put("id_clazz_lesson_number", mClassLessonId)
                                .commit(this, "6221711394170880")
                        GTHomeworkLog.log("订正作业，作业id=%s", exerciseResult.homeworkRecordId ?: "")
                        ExerciseResultNewActivity.start(this,
                                mClassLessonId, mUserNumber, exerciseResult.homeworkStatus, true,0)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a report is loaded, and the statistics event is recorded only after the
     * screen has been started.
     */
    private fun expandExerciseProcess() {
        mExerciseResult?.also {
            ExtendExerciseActivity.start(
                    this,
                    mClassLessonId,
                    it.homeworkRecordId,
                    0,
                    "",
                    "",
                    1
            )
            HubbleStatisticsUtils.onEvent(this, "40767352")
        }
    }

    /**
     * Skipped when there is no session id, which leaves allowPopup unchanged. The device model is
     * URL-encoded as UTF-8, with an empty string used if encoding throws.
     */
    private fun getAllowPopup() {
        if (SignInUser.getInstance().sessionId.isNullOrEmpty()) {
            return
        }
        APIFactory.getApiService(HomeworkApiService::class.java)
                .getAllowPopup(Env.getDeviceId(),
                        try {
                            URLEncoder.encode(DeviceUtils.getModel(), "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            ""
                        },
                        Env.getVersion(), 1)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(object : BaseObserver<PopupData?>() {
                    override fun onSuccess(data: PopupData?) {
                        super.onSuccess(data)
                        data?.also {
                            // Only allowStatus 1 is stored, and only when no report is loaded yet
                            // or the loaded report has status 60. If the popup response arrives
                            // first, the flag becomes 1, and a non-60 report arriving later resets
                            // it in updateTopView. If a status-60 report arrives first, the flag
                            // becomes 1 and stays. On a reload, mExerciseResult still holds the
                            // previous report while both requests are in flight.
                            when (it.allowStatus) {
                                1 -> {
                                    if (mExerciseResult == null || mExerciseResult?.homeworkStatus?.toInt() == 60) {
                                        allowPopup = it.allowStatus
                                    }
                                }
                            }
                        }
                    }
                })


    }
}
