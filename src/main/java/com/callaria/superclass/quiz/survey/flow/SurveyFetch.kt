/*
 * Keeps the web paths for the survey page and the pre-class quiz page and builds their full URLs
 * on the live web base. fetchSurveyPath resets both paths to their defaults, cancels any earlier
 * request and asks the server on the IO dispatcher for the paths of one lesson. The student
 * entries it returns are applied on the main thread. getUrlByKey reads whatever paths are current,
 * so calls made before a fetch finishes get the defaults.
 */
package com.callaria.superclass.quiz.survey.flow

import android.net.Uri

import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.quiz.survey.flow.api.SurveyPathApi
import com.callaria.superclass.setting.AppConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.LinkedHashMap

object SurveyFetch {

    private val defaultSurveyPath = "/live-exercise/student/exercise"
    private val defaultPreClassQuizPath = "/live-exercise/student/paper"

    internal var surveyPath = defaultSurveyPath
    internal var preClassQuizPath = defaultPreClassQuizPath

    /**
     * Kept so that the next fetchSurveyPath can cancel a request that is still running.
     */
    private var fetchJob: Job? = null

    private val preClassQuizUrl: String
        get() = Uri.parse(AppConfig.BASE_LIVE_WEB)
                .buildUpon().path(preClassQuizPath).toString()

    private val surveyUrl: String
        get() = Uri.parse(AppConfig.BASE_LIVE_WEB)
                .buildUpon().path(surveyPath).toString()

    // 随堂测的path透传
    // 获取课程随堂测以及课堂小测的 document-name 和 path 地址
    fun fetchSurveyPath(lessonNumber: String? = "") {
        fetchJob?.cancel()
        // Resetting first means a lesson with no server paths falls back to the defaults instead
        // of keeping the paths of the previous lesson.
        surveyPath = defaultSurveyPath
        preClassQuizPath = defaultPreClassQuizPath
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            LinkedHashMap<String, String>().apply {
                // A null lesson number is sent as an empty string.
                put("classLessonNumber", lessonNumber ?: "")
            }.let {
                val result = apiCall {
                    SurveyPathApi.surveyPathService.judgeIfWhiteList(it)
                }
                // Any result that is not Success leaves the defaults in place.
                if (result is Success) {
                    withContext(Dispatchers.Main) {
                        result.data?.paths?.filter {
                            // The role match ignores case; blank paths and unknown names are
                            // ignored, and if a name repeats, the last entry wins.
                            it.role.equals("STUDENT", true)
                        }?.forEach {
                            if (it.path.isNotBlank()) {
                                when (it.name) {
                                    "student-quiz" -> surveyPath = it.path
                                    "student-paper" -> {
                                        preClassQuizPath = it.path
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun getUrlByKey(key: String?): String {
        // A null or unrecognised key yields an empty string.
        return when (key) {
            null -> ""
            "iframe_operation_preClassQuiz" -> preClassQuizUrl
            "iframe_operation_survey" -> surveyUrl
            else -> {
                ""
            }
        }
    }
}
