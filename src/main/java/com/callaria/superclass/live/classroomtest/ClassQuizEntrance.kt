/*
 * Opens the class quiz web page for a lesson. It asks the quiz-entrance API for a URL and uses a
 * per-environment default when the response has no URL or the request fails. It then appends the
 * lesson number as a query parameter and hands the result to the routed WebService. The default
 * URLs are filled once, when the object is first touched, so IAppContext must be ready before any
 * member here is used.
 */
package com.callaria.superclass.live.classroomtest

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.live.LiveEnv
import com.callaria.superclass.live.LiveInitializer
import com.callaria.superclass.live.classroomtest.api.ClassQuizApiService
import com.callaria.superclass.live.classroomtest.data.QuizEntranceData
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

object ClassQuizEntrance {
    const val TAG = "ClassQuizEntrance"
    /**
     * Only TEST, BETA and RELEASE are filled, and the lookups below use !!, so the current build
     * type must be one of them.
     */
    val DEFAULT_QUIZ_URL: HashMap<LiveEnv, String> = HashMap()

    init {
        DEFAULT_QUIZ_URL[LiveEnv.TEST] = IAppContext.get().getClazzQuizUrl("debug")
        DEFAULT_QUIZ_URL[LiveEnv.BETA] = IAppContext.get().getClazzQuizUrl("beta")
        DEFAULT_QUIZ_URL[LiveEnv.RELEASE]  = IAppContext.get().getClazzQuizUrl("release")
        Log.e("devtag", "初始化QuizUrl: $DEFAULT_QUIZ_URL")
    }

    fun goToQuizDetail(context: Context, classLessonNumber: String?) {
        val params: HashMap<String, String> = HashMap<String, String>()
        // A null lesson number is sent to the API as an empty string.
        params["clazzLessonNumber"] = classLessonNumber ?: ""
        APIFactory.getApiService(ClassQuizApiService::class.java)
            .getClassQuizEntrance(params)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : LiveBaseObserver<QuizEntranceData>() {
                override fun onSuccess(data: QuizEntranceData?) {
                    LiveLog.record(TAG, "课堂测试地址：" + data?.url)
                    // The default is used when either data or its url is null.
                    val defaultUrl: String = DEFAULT_QUIZ_URL[LiveInitializer.getBuildType()]!!
                    val url: String = data?.url ?: defaultUrl
                    jumpQuizDetail(context, url, classLessonNumber)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    val defaultUrl: String = DEFAULT_QUIZ_URL[LiveInitializer.getBuildType()]!!
                    LiveLog.record(
                        TAG,
                        "课堂测试地址：获取失败，code=" + code + ", msg=" + msg + ", 使用默认地址， " + defaultUrl
                    )
                    // On failure the page still opens with the default URL, and then the base
                    // observer's failure handling runs and its result is returned.
                    jumpQuizDetail(context, defaultUrl, classLessonNumber)
                    return super.onFailure(e, msg, code)
                }
            })
    }

    private fun jumpQuizDetail(context: Context, url: String, classLessonNumber: String?) {
        var quizUrl = url
        // Uses & when the URL already has a query and ? otherwise, so quiz?a=1 becomes
        // quiz?a=1&clazzLessonNumber=123. A null lesson number is appended as the text null.
        quizUrl += if (quizUrl.contains("?")) {
            "&clazzLessonNumber=$classLessonNumber"
        } else {
            "?clazzLessonNumber=$classLessonNumber"
        }
        // The web provider is looked up through ARouter on each call and cast to WebService, and
        // the cast throws if the route yields a different type.
        val webService = ARouter.getInstance().build("/web/provider")
            .navigation(context) as WebService
        val title="课堂测试"
        val params: WebService.ControlParams? = WebService.ControlParams(title, false)
        params?.disableHardBack = true

        val infoParams: WebService.InfoParams? = WebService.InfoParams()
        infoParams?.pageSource = "classQuiz"
        webService.openWeb(context, quizUrl, params, infoParams)
    }
}
