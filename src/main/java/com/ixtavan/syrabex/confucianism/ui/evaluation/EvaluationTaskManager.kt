/*
 * Fetches the current user's join and mark info on a background IO coroutine, then builds an
 * ordered chain of handlers with AbstractRootHandler.Builder, rooted at EvaluationRootHandler. The
 * isOpen, isHasExp, isHasVip, isQuestion and isAttendCamp flags decide which steps are added. The
 * chain is started with an EvaluationDataWrapper, which is filled from EvaluationRepo only on the
 * question path, and is kept in evaluationTask for getEvaluationTask. Errors from the join-info
 * call go to initErrorListener, other uncaught failures are logged and shown as a long toast, and
 * startListener runs only after the chain has started.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.content.Context
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.UserJoinAndMarkInfo
import com.ixtavan.syrabex.confucianism.ui.evaluation.hello.EvaluationHelloHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.matching.EvaluationMatchingHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.programme.EvaluationProgrammeHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.question.EvaluationQuestionHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.request.EvaluationRepo
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.NoReceiveCourseHandler
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.ReceiveCourseHandler
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.ReceiveSuccessHandler
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ToastUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * desc:评测任务管理器
 */
class EvaluationTaskManager : IEvaluationTaskManager {

    companion object {
        const val TAG = "EvaluationTaskManager"
    }

    /**
     * Holds the most recently built chain. It is null until a launch reaches its end and is
     * replaced on each later call.
     */
    private var evaluationTask: AbstractRootHandler<EvaluationDataWrapper>? = null

    override fun initAndStartEvaluationTask(context: Context, initErrorListener: (Throwable) -> Unit, startListener: () -> Unit) {
        // The exception handler sees only what escapes the block, such as a failing
        // getEvaluationDataWrapper, build or start.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
            XLog.w(TAG, "error : ${throwable.message}")
            ToastUtils.showLong("网络异常，请重新启动~")
        }).launch {
            val userInfo = UserConstants.getUserInfo()
            // A failed fetch is reported to initErrorListener and yields null. Any null result
            // ends the coroutine through the elvis return, so nothing is built and startListener
            // is not called.
            val joinAndMarkInfo: UserJoinAndMarkInfo? = try {
                EvaluationRepo.getJoinInfo(userInfo.uid)
            } catch (throwable: Throwable) {
                initErrorListener.invoke(throwable)
                null
            } ?: return@launch

            var dataWrapper = EvaluationDataWrapper()

            val taskBuilder = AbstractRootHandler.Builder(EvaluationRootHandler())

            // The elvis return guarantees a non-null value here. The flags are copied before any
            // later fetch, so they stay set even if that fetch throws.
            UserConstants.isHasExp = joinAndMarkInfo!!.isHasExp
            UserConstants.isHasVip = joinAndMarkInfo.isHasVip

            // For example, isOpen and isHasVip true with isQuestion false, plus a wrapper with
            // matchQuestion set and an empty questionList, adds Hello, Matching, Programme,
            // EndToHome and HomeShowPop.
            if (joinAndMarkInfo.isOpen) {
                if (joinAndMarkInfo.isHasExp || joinAndMarkInfo.isHasVip) {
                    //不需要报名流程，只需要评测和填写意向单
                    if (!joinAndMarkInfo.isQuestion) {
                        dataWrapper = EvaluationRepo.getEvaluationDataWrapper(userInfo.uid)
                        // Hello and Programme are added only when at least one question source has
                        // content. Otherwise no evaluation steps are queued.
                        if (dataWrapper.matchQuestion != null || dataWrapper.questionList.isNotEmpty()) {
                            taskBuilder.addTask(EvaluationHelloHandler())
                            if (dataWrapper.matchQuestion != null) {
                                taskBuilder.addTask(EvaluationMatchingHandler())
                            }
                            if (dataWrapper.questionList.isNotEmpty()) {
                                taskBuilder.addTask(EvaluationQuestionHandler())
                            }
                            taskBuilder.addTask(EvaluationProgrammeHandler())
                        }
                    }
                    taskBuilder.addTask(EvaluationEndToHomeHandler())
                    taskBuilder.addTask(HomeShowPopHandler())
                } else {
                    //不需要评测和意向单流程，需要报名流程
                    taskBuilder.addTask(NoReceiveCourseHandler())
                    // On this path the chain ends with the quit handler, and the data wrapper
                    // stays empty.
                    taskBuilder.addTask(EvaluationEndToQuitHandler())
                }
            } else {
                // When not open, the question steps are chosen the same way as in the open branch.
                if (!joinAndMarkInfo.isQuestion) {
                    dataWrapper = EvaluationRepo.getEvaluationDataWrapper(userInfo.uid)
                    if (dataWrapper.matchQuestion != null || dataWrapper.questionList.isNotEmpty()) {
                        taskBuilder.addTask(EvaluationHelloHandler())
                        if (dataWrapper.matchQuestion != null) {
                            taskBuilder.addTask(EvaluationMatchingHandler())
                        }
                        if (dataWrapper.questionList.isNotEmpty()) {
                            taskBuilder.addTask(EvaluationQuestionHandler())
                        }
                        taskBuilder.addTask(EvaluationProgrammeHandler())
                    }
                }
                //根据状态，设置任务优先级
                if (!joinAndMarkInfo.isAttendCamp) {
                    // These two steps are added after any evaluation steps and before the home
                    // handlers.
                    taskBuilder.addTask(ReceiveCourseHandler())
                    taskBuilder.addTask(ReceiveSuccessHandler())
                }
                taskBuilder.addTask(EvaluationEndToHomeHandler())
                taskBuilder.addTask(HomeShowPopHandler())
            }
            val handler = taskBuilder.build()
            handler.start(dataWrapper, context)
            // The chain is stored only after start returns, so getEvaluationTask returns null
            // while start runs.
            evaluationTask = handler
            startListener.invoke()
        }
    }

    override fun <I, T : I> getEvaluationTask(clazz: Class<I>): T? {
        // clazz is not read. The stored root handler is cast to the caller's T, and the result is
        // null before any chain has been stored.
        return evaluationTask as T
    }
}
