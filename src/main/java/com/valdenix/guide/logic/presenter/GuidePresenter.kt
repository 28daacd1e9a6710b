/*
 * Connects the guide screen to GuideModel. It fetches guide questions and recommended courses and
 * hands each result to the view, and it submits answers with up to three retries. The view is held
 * weakly. The question, recommendation and answer calls first check that the context is a live
 * Activity and return silently otherwise. Submitted answers are also merged into the shared
 * GuideUtils.learnStatusData before the network call. Each commitAnswer resets the single
 * retryCount, so overlapping submissions share one counter.
 */
package com.valdenix.guide.logic.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.api.GuideModel
import com.valdenix.guide.data.Answer
import com.valdenix.guide.data.CommitAnswerData
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.ui.view.IGuideView
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class GuidePresenter(context: Context, view: IGuideView) {

    /**
     * isContextDestroyed reads this public var on every call, so assigning a new context changes
     * which requests may run.
     */
    var context = context
    private val model = GuideModel(context)
    /**
     * The presenter does not keep the view reachable; fetches stop once it has been collected.
     */
    private val viewRef = WeakReference(view)

    // 增加重试机制
    private val maxRetries = 3
    /**
     * This is in milliseconds. With maxRetries 3, a failing submission is sent at most four times,
     * with about 600 ms of waiting in total.
     */
    private val retryDelay = 200L // 最快每秒5次
    private var retryCount = 0
    /**
     * Retries are posted to the main thread's looper.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 非Activity的context也视为不可用
    private fun isContextDestroyed(): Boolean {
        // This also returns true for an Activity that is finishing or already destroyed.
        return !(context is Activity && (context as Activity).let { !it.isFinishing && !it.isDestroyed })
    }

    fun commitAnswer(setId: String?, over: Boolean, answers: List<Answer>, isDefaultSubjects: Boolean = false, completion: ((Boolean) -> Unit)? = null) {
        if (isContextDestroyed()) return

        // The answers are copied into a new list, so later changes to the caller's list do not
        // alter this submission.
        val recommend = CommitAnswerData(answers.toMutableList(), over, setId, isDefaultSubjects)

        Tracker.d("学习规划师提交答案")
            .withString("answer", CommonDataUtils.getJsonStringByObject(recommend)).trackToBizTable()
        // The first submission itself becomes learnStatusData. Later ones replace its answers only
        // when the new list is non-empty, so an empty list keeps the earlier answers.
        if (GuideUtils.learnStatusData == null) {
            GuideUtils.learnStatusData = recommend
        } else {
            if (answers.isNotEmpty()) {
                GuideUtils.learnStatusData?.answers?.clear()
                GuideUtils.learnStatusData?.answers?.addAll(answers)
            }
        }
        retryCount = 0
        // This overload has no sign-in check and goes to the network whether or not the user is
        // signed in.
        commitAnswerWithRetry(recommend, completion)
    }

    fun commitAnswer(setId: String?, over: Boolean, answer: Answer? = null, isDefaultSubjects: Boolean = false, completion: ((Boolean) -> Unit)? = null) {
        if (isContextDestroyed()) return

        val tempList = mutableListOf<Answer>()
        // A null answer still submits, with an empty answer list.
        val recommend = if (answer == null) {
            CommitAnswerData(tempList, over, setId, isDefaultSubjects)
        } else {
            tempList.add(answer)
            CommitAnswerData(tempList, over, setId, isDefaultSubjects)
        }
        MyLogger.d("GuideManager", "commitAnswer signIn = ${SignInUser.getInstance().isSignIn()} recommend = ${CommonDataUtils.getJsonStringByObject(recommend)}")

        Tracker.d("学习规划师提交答案")
            .withString("answer", CommonDataUtils.getJsonStringByObject(recommend)).trackToBizTable()
        if (GuideUtils.learnStatusData == null) {
            GuideUtils.learnStatusData = recommend
        } else {
            // This appends instead of replacing, so answers build up across single-answer calls.
            if (answer != null) GuideUtils.learnStatusData?.answers?.add(answer)
        }
        // A signed-out user has the answer recorded locally and gets completion(false), with no
        // network call and no retry.
        if (!SignInUser.getInstance().isSignIn()) {
            GuideUtils.recordAnswerToLocal(answer, setId)
            completion?.invoke(false)
            return
        }
        retryCount = 0
        commitAnswerWithRetry(recommend, completion)
    }

    /**
     * When retryCount starts at 0, failures one to three each post the same data again after
     * retryDelay, and the fourth failure reports false. Completion runs at most once per
     * submission, with true on the first success.
     */
    private fun commitAnswerWithRetry(data: CommitAnswerData, completion: ((Boolean) -> Unit)?) {
        model.commitAnswer(data) { success ->
            if (success) {
                completion?.invoke(true)
            } else if (retryCount < maxRetries) {
                retryCount++
                handler.postDelayed({ commitAnswerWithRetry(data, completion) }, retryDelay)
                MyLogger.d("提交重试：" + retryCount)
            } else {
                completion?.invoke(false)
            }
        }
    }

    fun getGuideQuestion(setId: String?, itemId: String?, optionIds: String?) {
        if (isContextDestroyed() || viewRef.get() == null) return
        // This local keeps a strong reference, so the callbacks below still reach the view even if
        // the weak reference clears in the meantime.
        val view = viewRef.get()!!
        model.getGuideQuestion(setId, itemId, optionIds, object : LoadNetDataListener<QuestionData>() {
            override fun onLoadFail(e: Throwable?, msg: String?, code: Int) {
                view.onGuideQuestionFail(e, msg, code)
                Tracker.d("学习规划师获取问题数据失败")
                    .withString("msg", msg).trackToBizTable()
            }

            override fun onLoadDataSuccess(data: QuestionData?) {
                view.onGuideQuestionSuccess(data)
                Tracker.d("学习规划师获取问题数据成功")
                    .trackToBizTable()
            }
        })
    }

    fun reportLearnGuideAbnormalTermination(setId: String?) {
        // This report skips the context check and has a three-second timeout. The empty observer
        // adds no handling of its own.
        APIFactory.getApiService(GuideApiService::class.java).reportLearnGuideAbnormalTermination(mapOf("setId" to setId)).timeout(3 , TimeUnit.SECONDS)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<Any?>() {
            })
    }

    fun requestRecommendData(setId: String?, roleQuestionLastLevelOptionIds : List<String>? = null) {
        if (isContextDestroyed() || viewRef.get() == null) return
        // setId is stored in GuideUtils first. The request takes the answer map and the committed
        // answers from GuideUtils, not from this method's parameters.
        GuideUtils.setSetId(setId)
        val view = viewRef.get()!!
        model.getRecommendData(setId, GuideUtils.recommendAnswerMap, GuideUtils.commitAnswerData?.answers,
            object : LoadNetDataListener<RecommendData>() {
                override fun onLoadFail(e: Throwable?, msg: String?, code: Int) {
                    view.onRecommendFail(code, msg)
                    Tracker.d("学习规划师获取推荐课程数据失败")
                        .withString("msg", msg).trackToBizTable()
                }

                override fun onLoadDataSuccess(data: RecommendData?) {
                    view.onRecommendSuccess(data)
                    Tracker.d("学习规划师获取推荐课程数据成功")
                        .trackToBizTable()
                }
            })
    }
}
