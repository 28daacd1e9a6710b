/*
 * Routes a student into a diagnostic exam or a final exam by exam type, calling remote services
 * and then opening either native activities or pages in the router's web provider. The public
 * enterCheck sends type "3" through a questionnaire check first and type "4" straight to enter.
 * The questionnaire check falls back to enter whenever the request fails, the body is missing, or
 * no unanswered questionnaire URL is configured. enter asks for a Base64-encoded jump URL and
 * opens it, or else shows a type-specific toast. The status-based paths, reached through jumpExam,
 * branch on the student's exam status to open an explanation screen, a new web report or an old
 * native report. Every request is asynchronous, and the only state written outside a call is the
 * pair of numbers stored on DiagnosticExamUtils.
 */
package com.callaria.superclass.homework.common.business

import android.content.Context
import android.util.Base64
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.bean.ExamInfo
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.request.HomeworkCommonApiService
import com.callaria.superclass.homework.common.utils.HomeworkTrackerUtils
import com.callaria.superclass.homework.diagnosticexam.DiagnosticExamExplanationActivity
import com.callaria.superclass.homework.diagnosticexam.DiagnosticExamReportActivityKt
import com.callaria.superclass.homework.diagnosticexam.api.DiagnosticApiService
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamStatusBean
import com.callaria.superclass.homework.diagnosticexam.bean.ExamStatusReq
import com.callaria.superclass.homework.diagnosticexam.bean.QuestionnaireBean
import com.callaria.superclass.homework.diagnosticexam.bean.QuestionnaireReq
import com.callaria.superclass.homework.diagnosticexam.business.DiagnosticExamUtils
import com.callaria.superclass.homework.diagnosticexam.statistical.DiagnosticExamStatisticalUtils
import com.callaria.superclass.homework.finalexam.FinalExamExplanationActivity
import com.callaria.superclass.homework.finalexam.FinalExamReportActivityKt
import com.callaria.superclass.homework.finalexam.api.FinalApiService
import com.callaria.superclass.homework.finalexam.statistical.FinalExamStatisticalUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import kotlin.text.Charsets

/**
 * Description：摸底测&&结课测的统一跳转入口，还会掌管问卷调查
 */
object ExamEntrance {
    /**
     * 摸底测
     */
    private const val TYPE_DIAGNOSTIC_EXAM = 3

    /**
     * 结课测
     */
    private const val TYPE_FINAL_EXAM = 4

    /**
     * 进行中
     */
    const val STATUS_UN_SUBMIT = 1

    /**
     * 已完成
     */
    const val STATUS_SUBMITTED = 2

    /**
     * 已过期未完成
     */
    const val STATUS_EXPIRED_UN_SUBMIT = 3

    // 摸底测的跳转方法
    private fun enterDiagnosticExam(context: Context, examNumber: String?, isFromPush: Boolean) {
        // A null or empty exam number ends the call silently, with no toast and no request; after
        // this check the compiler treats examNumber as a non-null String.
        if (examNumber.isNullOrEmpty()) return
        val req = ExamStatusReq(examNumber)
        // The request runs asynchronously, so this method returns before any screen opens; every
        // branch below runs later in the observer callbacks, using the captured context.
        APIFactory.getApiService(DiagnosticApiService::class.java).getStudentExamStatus(req)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<DiagnosticExamStatusBean>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    GTHomeworkLog.log("摸底测前置接口失败")
                    // When the base observer returns true for the error, no local toast is shown;
                    // only a false result leads to handleError with the server message.
                    val isHandlerErrorCode: Boolean = super.onFailure(e, msg, code)
                    return if (isHandlerErrorCode) {
                        true
                    } else {
                        GTHomeworkLog.log("摸底测前置接口失败，处理错误")
                        handleError(msg)
                        false
                    }
                }

                // Chooses the toast text in priority order. With no network connection,
                // no_internet always wins, even over a server message. Otherwise a null message
                // becomes unknown_error, and any other message is shown as given, including an
                // empty one. Example: connected with msg "x" shows "x"; offline with msg "x" shows
                // no_internet.
                private fun handleError(msg: String?) {
                    var newMsg: String? = msg
                    if (!NetworkUtils.isConnected(context)) {
                        newMsg = context.getString(R.string.no_internet)
                    } else if (newMsg == null) {
                        newMsg = context.getString(R.string.unknown_error)
                    }
                    ToastManager.getInstance().showToast(context, newMsg)
                }

                // 请求成功
                override fun onSuccess(data: DiagnosticExamStatusBean?) {
                    // The base callback runs before the null check, so it also sees an empty
                    // response.
                    super.onSuccess(data)
                    if (data == null) {
                        GTHomeworkLog.log("摸底测前置接口返回数据为空")
                        handleError(null)
                        return
                    }
                    GTHomeworkLog.log("摸底测状态=%d", data.studentExamStatus)
                    // Only the three status constants are handled. Any other value, such as 0,
                    // falls to handleError(null), which shows no_internet or unknown_error.
                    when (data.studentExamStatus) {
                        // The explanation screen gets the class number from the response rather
                        // than from the caller, along with the old status.
                        STATUS_UN_SUBMIT -> {
                            // 进入考试说明页面
                            DiagnosticExamExplanationActivity.start(
                                context,
                                examNumber,
                                data.clazzNumber,
                                data.oldStudentExamStatus
                            )
                        }

                        STATUS_SUBMITTED -> {
                            // 判断是否走新报告页
                            if (data.isJumpNewReport) {
                                // With the new-report flag set, a null report URL ends this branch
                                // without opening anything or showing a toast; the old native
                                // report is used only when the flag is false.
                                if (data.examinationReportURL != null) {
                                    // The report URL arrives Base64-encoded. It is decoded to
                                    // bytes and read as UTF-8 to get the address handed to the web
                                    // provider.
                                    val bytes =
                                        Base64.decode(data.examinationReportURL, Base64.DEFAULT)
                                    val url = String(bytes, Charsets.UTF_8)
                                    // The web provider is looked up by router path and cast to
                                    // WebService, so the cast relies on that path resolving to a
                                    // WebService implementation.
                                    val webProvider: WebService =
                                        ARouter.getInstance().build("/web/provider")
                                            .navigation(context) as WebService
                                    webProvider.openWeb(context, url,
                                        WebService.ControlParams("考试报告", false), null
                                    )
                                }
                            } else {
                                // 走老报告页
                                DiagnosticExamReportActivityKt.start(
                                    context,
                                    data.clazzNumber,
                                    examNumber,
                                    "",
                                    isFromPush
                                )
                            }
                        }

                        // For the diagnostic exam, an expired unsubmitted exam only shows a toast,
                        // whereas the final-exam path below opens its explanation screen for the
                        // same status.
                        STATUS_EXPIRED_UN_SUBMIT -> {
                            val toastManager: ToastManager = ToastManager.getInstance()
                            toastManager.showToast(
                                context, context.resources.getString(R.string.str_expired_submitted)
                            )
                        }

                        else -> {
                            handleError(null)
                        }
                    }
                }
            })
    }

    /**
     * Decides whether a learning questionnaire must be filled in before the diagnostic exam. Every
     * outcome except opening the questionnaire page continues into enter with the same arguments,
     * so a questionnaire problem does not stop the exam flow.
     */
    private fun enterDiagnosticExamQuestionnaireCheck(
        context: Context,
        examNumber: String?,
        examType: String,
        clazzNumber: String,
        isFromPush: Boolean
    ) {
        // Unlike enterDiagnosticExam, an empty exam number here also shows a centred toast. The
        // check lets examNumber be passed to enter as non-null later.
        if (examNumber.isNullOrEmpty()) {
            ToastManager.getInstance().showToastCenter(context, "摸底测考试编号为空")
            GTHomeworkLog.log("摸底测考试编号为空")
            return
        }
        //摸底测&&结课测-学情问卷调查的接口
        val req = QuestionnaireReq(examNumber, clazzNumber)
        APIFactory.getApiService(DiagnosticApiService::class.java).getQuestionnaire(req)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<QuestionnaireBean>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // If the base observer returns true, enter is not called and the flow stops
                    // there. Otherwise the failure is tracked with the server message and the exam
                    // flow continues.
                    val isHandlerErrorCode: Boolean = super.onFailure(e, msg, code)
                    return if (isHandlerErrorCode) {
                        true
                    } else {
                        //考试请求【学情问卷接口】失败的话,不要阻断后续流程如果有异常,则进入摸底测流程
                        GTHomeworkLog.log("摸底测考试学情问卷接口请求失败 onFailure，进入摸底测流程")
                        HomeworkTrackerUtils.diagnosticExamRequestQuestionnaire("失败-$msg")
                        enter(context, examNumber, examType, clazzNumber, isFromPush)
                        false
                    }
                }

                // The base callback runs first; a null body is tracked as a failure and goes
                // straight to enter.
                override fun onSuccess(data: QuestionnaireBean?) {
                    super.onSuccess(data)
                    if (data == null) {
                        HomeworkTrackerUtils.diagnosticExamRequestQuestionnaire("失败-返回数据为空")
                        //接口没数据不要阻断后续流程,则进入摸底测流程
                        GTHomeworkLog.log("摸底测考试学情问卷接口返回数据为空")
                        enter(context, examNumber, examType, clazzNumber, isFromPush)
                        return
                    }
                    GTHomeworkLog.log("摸底测考试学情问卷接口成功，是否配置学情问卷=${data.isConfigured}，摸底测是否做答=${data.isAnswered}，摸底测问卷链接=${data.url}")

                    // The questionnaire page opens only when all three tests pass: configured, not
                    // yet answered, and a non-empty URL. Example: configured true, answered false
                    // and url "" fails the third test, so the else branch tracks the empty-URL
                    // reason and calls enter.
                    if (data.isConfigured && !data.isAnswered && !data.url.isNullOrEmpty()) {
                        // 进入学情问卷h5页
                        GTHomeworkLog.log("进入学情问卷h5页")
                        // The exam and class numbers are written to the DiagnosticExamUtils object
                        // before the page opens. This path does not call enter itself.
                        DiagnosticExamUtils.examNumber = examNumber
                        DiagnosticExamUtils.clazzNumber = clazzNumber
                        HomeworkTrackerUtils.diagnosticExamRequestQuestionnaire("成功-url:" + data.url)
                        val webProvider: WebService = ARouter.getInstance()
                            .build("/web/provider")
                            .navigation(context) as WebService
                        // Unlike the report and jump URLs, the questionnaire URL is passed on as
                        // received, without Base64 decoding, and the page gets an empty title.
                        webProvider.openWeb(context, data.url,
                            WebService.ControlParams(
                                "", false
                            ), null
                        )
                    } else {
                        // 进入摸底测流程
                        GTHomeworkLog.log("进入摸底测流程")
                        // The tracker reason follows this order: not configured first, then
                        // already answered, then empty URL. So a configured and answered
                        // questionnaire is tracked as answered, even if its URL is also empty.
                        if (!data.isConfigured) {
                            HomeworkTrackerUtils.diagnosticExamRequestQuestionnaire("失败-未配置")
                        } else if (data.isAnswered) {
                            HomeworkTrackerUtils.diagnosticExamRequestQuestionnaire("失败-已答过")
                        } else {
                            HomeworkTrackerUtils.diagnosticExamRequestQuestionnaire("失败-空url")
                        }
                        enter(context, examNumber, examType, clazzNumber, isFromPush)
                    }
                }
            })
    }

    // 结课测的跳转方法
    private fun enterFinalExam(context: Context, examNumber: String?, isFromPush: Boolean) {
        // An empty exam number is only logged here; the user sees no toast.
        if (examNumber.isNullOrEmpty()) {
            GTHomeworkLog.log("enterFinalExam方法，examNumber为空")
            return
        }
        val req = ExamStatusReq(examNumber)
        // This is the final-exam service, but the response uses the same DiagnosticExamStatusBean
        // as the diagnostic path, so both flows read the same status and report fields.
        APIFactory.getApiService(FinalApiService::class.java).getStudentExamStatus(req)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<DiagnosticExamStatusBean>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    GTHomeworkLog.log("enterFinalExam方法，获取考试状态信息失败")
                    val isHandlerErrorCode: Boolean = super.onFailure(e, msg, code)
                    return if (isHandlerErrorCode) {
                        true
                    } else {
                        GTHomeworkLog.log("enterFinalExam方法，获取考试状态信息失败，处理错误信息")
                        handleError(msg)
                        false
                    }
                }

                // Same toast-text rule as the diagnostic observer: offline gives no_internet, a
                // null message gives unknown_error, and any other message is shown unchanged.
                private fun handleError(msg: String?) {
                    var newMsg = msg
                    if (!NetworkUtils.isConnected(context)) {
                        newMsg = context.getString(R.string.no_internet)
                    } else if (newMsg == null) {
                        newMsg = context.getString(R.string.unknown_error)
                    }
                    ToastManager.getInstance().showToast(context, newMsg)
                }

                // 请求成功
                override fun onSuccess(data: DiagnosticExamStatusBean?) {
                    GTHomeworkLog.log("enterFinalExam方法，获取考试状态接口成功")
                    // Here the log line comes before the base callback; the null check and
                    // fallback toast still follow it.
                    super.onSuccess(data)
                    if (data == null) {
                        GTHomeworkLog.log("enterFinalExam方法，获取考试状态接口成功，data为空")
                        handleError(null)
                        return
                    }
                    GTHomeworkLog.log("enterFinalExam方法，examStatus=" + data.studentExamStatus + "，examNumber=" + examNumber + ",data.clazzNumber=" + data.clazzNumber + ",data.oldStudentExamStatus=" + data.oldStudentExamStatus)
                    when (data.studentExamStatus) {
                        // Both unsubmitted and expired-unsubmitted open the final-exam explanation
                        // screen, passing oldStudentExamStatus so that screen gets the earlier
                        // status as well.
                        STATUS_UN_SUBMIT, STATUS_EXPIRED_UN_SUBMIT -> {
                            // 进入考试说明页面
                            FinalExamExplanationActivity.start(
                                context,
                                examNumber,
                                data.clazzNumber,
                                data.oldStudentExamStatus
                            )
                        }

                        STATUS_SUBMITTED -> {
                            // 判断老报告和新报告
                            if (data.isJumpNewReport) {
                                if (data.examinationReportURL != null) {
                                    val bytes =
                                        Base64.decode(data.examinationReportURL, Base64.DEFAULT)
                                    val url = String(bytes, Charsets.UTF_8)
                                    GTHomeworkLog.log("enterFinalExam方法，跳转报告页URL=$url")
                                    val webProvider: WebService =
                                        ARouter.getInstance().build("/web/provider")
                                            .navigation(context) as WebService
                                    webProvider.openWeb(context, url,
                                        WebService.ControlParams("考试报告", false), null
                                    )
                                }
                                // This return ends the submitted branch whenever the new-report
                                // flag is set, even when the URL is null. The old report below is
                                // reached only when the flag is false.
                                return
                            }
                            GTHomeworkLog.log("enterFinalExam方法，跳转旧的考试报告页")
                            FinalExamReportActivityKt.start(
                                context,
                                data.clazzNumber,
                                examNumber,
                                "",
                                isFromPush
                            )
                        }

                        else -> handleError(null)
                    }
                }
            })
    }

    // 按考试类型进入原生的摸底测或结课测
    private fun jumpExam(
        context: Context,
        examNumber: String?,
        examType: String?,
        isFromPush: Boolean
    ) {
        // examType is matched as text against the numeric constants, so only exactly "3" and "4"
        // match. A null, padded or otherwise different value reaches the else branch and a centred
        // exam_info_error toast.
        when (examType) {
            TYPE_DIAGNOSTIC_EXAM.toString() -> {
                GTHomeworkLog.log("跳转原生的摸底测，examNumber=$examNumber,isFromPush=$isFromPush,examType=$examType")
                //摸底测事件
                DiagnosticExamStatisticalUtils.uploadExamEvent(
                    context,
                    "5808627828680704",
                    examNumber
                )
                // The statistics event has already been sent when this runs. It is recorded even
                // when the exam number is empty and enterDiagnosticExam returns at once.
                enterDiagnosticExam(context, examNumber, isFromPush)
            }
            TYPE_FINAL_EXAM.toString() -> {
                GTHomeworkLog.log("跳转原生的结课测，examNumber=$examNumber,isFromPush=$isFromPush,examType=$examType")
                //结课测事件
                FinalExamStatisticalUtils.uploadExamEvent(
                    context,
                    "5808644595214336",
                    examNumber
                )
                enterFinalExam(context, examNumber, isFromPush)
            }
            else -> {
                GTHomeworkLog.log("考试类型异常，examNumber=$examNumber,isFromPush=$isFromPush,examType=$examType")
                ToastManager.getInstance().showToastCenter(context, context.getString(R.string.exam_info_error))
            }
        }
    }

    // 当接口访问失败的时候，进入这个方法。
    private fun showMsg(context: Context, examType: String?) {
        // Only types "3" and "4" produce a toast; any other type, including null, makes this
        // method do nothing.
        if (TYPE_DIAGNOSTIC_EXAM.toString() == examType) {
            ToastManager.getInstance().showToastCenter(context, "进入考试失败")
        } else if (TYPE_FINAL_EXAM.toString() == examType) {
            ToastManager.getInstance().showToastCenter(context, "进入结课测失败")
        }
    }

    //进入考试
    fun enter(
        context: Context,
        examNumber: String,
        examType: String,
        clazzNumber: String,
        isFromPush: Boolean
    ) {
        // Asks the common homework service for exam info and opens its jump URL in the web
        // provider. examType is not sent in the request; it is used only for tracking and to
        // choose the failure toast, and isFromPush is only logged here.
        val apiService: HomeworkCommonApiService =
            APIFactory.getApiService(HomeworkCommonApiService::class.java)
        // The request body is a map with three entries. exerciseType is always the string "2",
        // whatever examType is, and the exam and class numbers are passed through unchanged.
        val map: MutableMap<String, Any> = HashMap()
        map["exerciseNumber"] = examNumber
        map["exerciseType"] = "2"
        map["clazzNumber"] = clazzNumber
        GTHomeworkLog.log("examNumber:" + examNumber + ",clazzNumber:" + clazzNumber + ",examType:" + examType + ",isFromPush:" + isFromPush)
        apiService.getExamInfo(map).compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<ExamInfo?>() {
                // The failure is tracked before the base callback runs, so it is recorded even
                // when the base observer handles the error and showMsg is skipped.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    GTHomeworkLog.log("考试请求跳转组件的信息失败")
                    HomeworkTrackerUtils.examRequestJumpUrl("失败-$msg", examType)
                    val isHandlerErrorCode: Boolean = super.onFailure(e, msg, code)
                    return if (isHandlerErrorCode) {
                        true
                    } else {
                        showMsg(context, examType)
                        false
                    }
                }

                // Unlike the other observers here, this onSuccess does not call the base
                // implementation.
                override fun onSuccess(data: ExamInfo?) {
                    val goWhere = "考试"
                    if (data != null) {
                        GTHomeworkLog.log("摸底测结课测考试请求跳转组件的信息成功")
                        // A null jumpUrl and an empty one both take the else branch, which tracks
                        // the empty-URL reason and shows the type-specific toast.
                        if (!data.jumpUrl.isNullOrEmpty()) {
                            GTHomeworkLog.log("摸底测结课测考试请求跳转组件的信息成功，跳转组件")
                            // The jump URL is Base64-decoded and read as UTF-8, and the decoded
                            // address is both logged and sent to the tracker before the page
                            // opens.
                            val bytes = Base64.decode(data.jumpUrl, Base64.DEFAULT)
                            val url = String(bytes, Charsets.UTF_8)
                            GTHomeworkLog.log("摸底测结课测考试跳转组件解析后的URL：$url")
                            HomeworkTrackerUtils.examRequestJumpUrl("成功-url:$url", examType)
                            val webProvider: WebService =
                                ARouter.getInstance().build("/web/provider")
                                    .navigation(context) as WebService
                            val controlParams =
                                WebService.ControlParams(goWhere, false)
                            // The exam page gets disableHardBack set to true under the goWhere
                            // title. The report and questionnaire pages opened above leave their
                            // control params as constructed.
                            controlParams.disableHardBack = true
                            webProvider.openWeb(context, url, controlParams, null)
                        } else {
                            HomeworkTrackerUtils.examRequestJumpUrl("失败-空url", examType)
                            GTHomeworkLog.log("摸底测结课测考试请求跳转组件的信息成功，跳转URL为空，走之前逻辑")
                            showMsg(context, examType)
                        }
                    } else {
                        // A null body gives the same toast as an empty URL, but it is tracked with
                        // its own reason.
                        showMsg(context, examType)
                        HomeworkTrackerUtils.examRequestJumpUrl("失败-返回数据为空", examType)
                        GTHomeworkLog.log("摸底测结课测考试请求跳转组件的信息成功，data为空，走之前逻辑")
                    }
                }
            })
    }

    //进入前，先经由学情问卷校验
    fun enterCheck(
        context: Context,
        examNumber: String,
        examType: String,
        clazzNumber: String,
        isFromPush: Boolean
    ) {
        // Public entry point. Type "3" goes through the questionnaire check, which ends in enter
        // unless a questionnaire page opens. Type "4" skips the questionnaire and calls enter
        // directly. Anything else shows a centred exam_info_error toast and makes no request or
        // statistics call.
        when (examType) {
            TYPE_DIAGNOSTIC_EXAM.toString() -> {
                //摸底测事件
                DiagnosticExamStatisticalUtils.uploadExamEvent(
                    context,
                    "5808627828680704",
                    examNumber
                )
                //走学情问卷分支
                enterDiagnosticExamQuestionnaireCheck(
                    context,
                    examNumber,
                    examType,
                    clazzNumber,
                    isFromPush
                )
            }
            // The final-exam statistics event is sent only here on this path, because enter itself
            // uploads no statistics events.
            TYPE_FINAL_EXAM.toString() -> {
                //结课测事件
                FinalExamStatisticalUtils.uploadExamEvent(
                    context,
                    "5808644595214336",
                    examNumber
                )
                //正常进入结课测
                enter(context, examNumber, examType, clazzNumber, isFromPush)
            }
            else -> {
                ToastManager.getInstance().showToastCenter(context,
                    context.getString(R.string.exam_info_error))
            }
        }
    }
}
