/*
 * Wraps the guide's network calls: submitting answers, loading the next question, fetching a tip
 * and loading recommended courses. Each call gets GuideApiService from APIFactory. Three of them
 * first ask learnGuideNewLevelAsyncToggle which endpoint to use: they start with the original
 * method reference and swap in the V2 one when the toggle yields true. Every response is moved
 * from IO to the main thread through the held context, then passed to a completion lambda or a
 * LoadNetDataListener. No state is kept between calls except that context.
 */
package com.valdenix.guide.api

import android.content.Context
import android.util.Log
import com.valdenix.guide.data.Answer
import com.valdenix.guide.data.CommitAnswerData
import com.valdenix.guide.data.GuideTipData
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.logic.learnGuideNewLevelAsyncToggle
import com.valdenix.guide.utils.allowJump
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.localCityId
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localProvinceId
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import java.util.concurrent.TimeUnit

/**
 * The context is used only to build the IO-to-main transformer. Because it is a var, reassigning
 * it changes the transformer used by later calls.
 */
class GuideModel(var context: Context) {

    fun commitAnswer(data: CommitAnswerData, completion: ((Boolean) -> Unit)? = null) {
        val apiService = APIFactory.getApiService(GuideApiService::class.java)
        // This is a bound reference to the original endpoint. It is a var so the toggle callback
        // can replace it with the V2 reference, which must have the same signature.
        var api = apiService.let { it::commitAnswer }
        // The request is built and subscribed inside this callback, so nothing is sent until the
        // toggle answers. If the callback never runs, no request is made and completion is never
        // invoked.
        learnGuideNewLevelAsyncToggle {
            // the toggle switches to the V2 endpoint
            if (it) {
                api = apiService.let { service -> service::commitAnswerV2 }
            }
            // The 3-second timeout ends the stream with an error instead of letting it wait
            // indefinitely, and the observer below handles that error.
            api(data).timeout(3, TimeUnit.SECONDS)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        // Here data is the response body, which shadows the parameter, so the
                        // tracked answer field holds the server reply.
                        Tracker.d("学习规划师提交答案成功")
                            .withString("answer", CommonDataUtils.getJsonStringByObject(data))
                            .trackToBizTable()
                        completion?.invoke(true)
                    }

                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // onFailure has no data parameter, so data here is the submitted
                        // CommitAnswerData. A failure therefore records what was sent, not a
                        // reply.
                        Tracker.d("学习规划师提交答案失败")
                            .withString("answer", CommonDataUtils.getJsonStringByObject(data))
                            .trackToBizTable()
                        completion?.invoke(false)
                        // The base class's return value is passed through unchanged.
                        return super.onFailure(e, msg, code)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Tracker.d("学习规划师提交答案失败")
                            .withString("answer", CommonDataUtils.getJsonStringByObject(data))
                            .trackToBizTable()
                        completion?.invoke(false)
                    }
                })
        }
    }

    fun getGuideQuestion(
        setId: String?,
        itemId: String?,
        optionId: String?,
        listener: LoadNetDataListener<QuestionData>
    ) {
        val apiService = APIFactory.getApiService(GuideApiService::class.java)
        var api =
            apiService.let { it::getGuideQuestion }
        learnGuideNewLevelAsyncToggle {
            if (it) {
                api = apiService.let { service -> service::getGuideQuestionV2 }
            }
            // allowJump() is evaluated inside the callback, so it reflects its value when the
            // toggle answers, not when getGuideQuestion was called.
            api(setId, itemId, optionId, allowJump()).timeout(3, TimeUnit.SECONDS).compose(
                TransformHelper.observableIO2Main(context)
            ).subscribe(object : BaseObserver<QuestionData>() {
                override fun onSuccess(data: QuestionData?) {
                    super.onSuccess(data)
                    listener.onLoadDataSuccess(data)
                }

                // The listener is told before the base handling runs. Unlike in commitAnswer,
                // onError is not overridden here.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    listener.onLoadFail(e, msg, code)
                    return super.onFailure(e, msg, code)
                }
            })
        }
    }

    // 获取规划师引导提示语
    fun getGuideTip(listener: LoadNetDataListener<GuideTipData>) {
        // Unlike the other calls, this one skips the toggle and sets no timeout.
        APIFactory.getApiService(GuideApiService::class.java).getGuideTip()
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<GuideTipData>() {
                override fun onSuccess(data: GuideTipData?) {
                    super.onSuccess(data)
                    listener.onLoadDataSuccess(data)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    listener.onLoadFail(e, msg, code)
                    return super.onFailure(e, msg, code)
                }
            })
    }

    //获取课程列表数据
    fun getRecommendData(
        setId: String?,
        map: MutableMap<String, Any?>,
        answers: List<Answer>?,
        listener: LoadNetDataListener<RecommendData>
    ) {
        // The caller's map is mutated in place, and the keys below overwrite any existing entries.
        // Answers are serialized into the map only when no user is signed in.
        if (!SignInUser.getInstance().isSignIn) {
            map["answers"] = CommonDataUtils.getJsonStringByObject(answers)
        }
        map["type"] = RequestCourseType.COURSE_TYPE_PLANER.value.toString()
        // Area is the province and city ids joined by a comma; for example, province 11 and city
        // 1101 give "11,1101".
        map["area"] = "$localProvinceId,$localCityId"
        map["setId"] = setId
        map["learnPlan"] = true
        map["gradeId"] = localGradeId
        val apiService = APIFactory.getApiService(GuideApiService::class.java)
        var api =
            apiService.let { it::getRecommendData }
        learnGuideNewLevelAsyncToggle {
            if (it) {
                api = apiService.let { service -> service::getRecommendDataV2 }
            }
            // No timeout is applied here, unlike the answer and question requests.
            api(map).compose(
                TransformHelper.observableIO2Main(context)
            ).subscribe(object : BaseObserver<RecommendData>() {
                override fun onSuccess(data: RecommendData?) {
                    super.onSuccess(data)
                    listener.onLoadDataSuccess(data)
                    // The whole response is serialized for the debug log on every success.
                    Log.d("recommend", "onSuccess: ${CommonDataUtils.getJsonStringByObject(data)}")
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    listener.onLoadFail(e, msg, code)
                    Log.d("recommend", "onLoadFail: $msg")
                    return super.onFailure(e, msg, code)
                }
            })
        }
    }

}
