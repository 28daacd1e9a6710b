/*
 * Turns quiz-result JSON strings from the page into feedback on screen and into callbacks.
 * handleNormalAward parses the result fields and passes the raw payload to the global action
 * dispatcher. It then shows the award dialog at most once per tag and finishes through
 * notifyContinuousRightTimes with hint messages, the combo title and a coin refresh.
 * handleTeamworkAward parses the teamwork payload, takes classType from the holder's QuizInfo JSON
 * and hands everything to the flavour proxy. Both methods log a parse failure and drop that
 * message.
 */
package com.callaria.superclass.quiz.survey.flow

import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.valravia.android.zenberix_basesdk.viewmodel.FlavourTopViewModel
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.liveutils.LiveQuizHelper
import com.callaria.superclass.quiz.model.QuizInfo
import com.callaria.superclass.quiz.ui.QuizAwardDialogFragment
import com.callaria.superclass.quiz.utils.trackSurvey
import com.google.gson.Gson
import com.google.gson.JsonElement

import org.json.JSONException
import org.json.JSONObject

class SubmitQuizProxy(
    private val context: Context,
    private val liveFlavourHolder: LiveFlavourHolder,
    private val liveFlavourProxy: ILiveFlavourProxy
) {

    /**
     * Shows each status message as a hint in array order, then builds the combo title from the
     * holder's grade and the streak count. The coin refresh runs only when the context is a
     * FragmentActivity and is skipped otherwise.
     */
    private fun notifyContinuousRightTimes(
        statusMsgs: Array<String>?,
        continuousRightTimes: Int,
        continuousRightTitleIcon: String?
    ) {
        val grade = liveFlavourHolder.grade
        statusMsgs?.forEach {
            liveFlavourProxy.notifyLiveHintMsg(it)
        }
        val title = LiveQuizHelper.getQuizContinueRightTitle(context, grade, continuousRightTimes)
        liveFlavourProxy.changeExtension(title, continuousRightTitleIcon, continuousRightTimes)
        if (context is FragmentActivity) {
            // Uses the activity-scoped view model, so the refresh reaches the instance that other
            // screens of the same activity share.
            ViewModelProviders.of(context)
                .get(FlavourTopViewModel::class.java)
                .updateCoin()
        }
    }

    // 处理普通随堂测答案反馈
    fun handleNormalAward(params: String?) {
        try {
            trackSurvey("handleNormalAward: $params")
            // Malformed text throws JSONException here, which skips the dialog and all
            // notifications.
            val jsonData = JSONObject(params)
            // A missing field reads as 0, and only result == 1 is passed on as a correct answer.
            val result = jsonData.optInt("result", 0)
            val quizType = jsonData.optInt("quizType", 0)
            val num = jsonData.optInt("num", 0)
            val coins = jsonData.optInt("coins", 0)
            // optInt without a fallback also gives 0 when the key is absent, so a missing combo
            // means a streak of 0.
            val comboCount = jsonData.optInt("comboCount")
            val userShowInfo = jsonData.optJSONObject("userShowInfo")
            val titleIcon = userShowInfo?.optString("titleUrl")
            // A missing statusMsg array leaves this null, so no hints are shown; optString turns
            // non-string entries into text.
            val statusMsgArray: Array<String>? = jsonData.optJSONArray("statusMsg")?.run {
                Array<String>(length()) { it ->
                    optString(it)
                }
            }
            val gson = Gson()
            // The payload is parsed again with Gson so the dispatcher gets the raw tree; if the
            // dispatcher is null the call is skipped.
            val data = gson.fromJson(params, JsonElement::class.java)
            LiveActionHolder.liveActionDispatcher?.onAnswerQuestion(
                quizType,
                result == 1,
                data
            )
            val dialogFragment = QuizAwardDialogFragment.newInstance(result, num, coins, 3, quizType)
            val manager = (context as? FragmentActivity)?.supportFragmentManager
            if (manager != null) {
                val tran = manager.beginTransaction()
                // If a dialog already sits under this tag, no second one is added, so repeated
                // callbacks show one dialog; commitAllowingStateLoss lets the add run even after
                // the activity has saved its state.
                val fragment: Fragment? = manager.findFragmentByTag(dialogFragment.javaClass.getName())
                if (fragment == null) {
                    tran.add(dialogFragment, QuizAwardDialogFragment::class.java.getName())
                        .commitAllowingStateLoss()
                    trackSurvey("handleNormalAward：展示反馈弹框")
                } else {
                    trackSurvey("handleNormalAward: transcation为空，或者已添加过")
                }
            } else {
                trackSurvey("handleNormalAward: fragment manager为空，无法展示反馈弹框")
            }
            // Runs whether or not the dialog was shown.
            notifyContinuousRightTimes(statusMsgArray, comboCount, titleIcon)
            // 埋点反馈弹框获得随堂测金币
            track("随堂测金币+$coins")
        } catch (e: JSONException) {
            // Only JSONException is caught here; any other exception leaves the method.
            Tracker.e(e)
                .trackToBizTable()
        }
    }

    fun handleTeamworkAward(params: String?) {
        try {
            LiveLog.record("Quiz", "handleTeamworkAward: $params")
            val jsonData = JSONObject(params)
            val duration = jsonData.optString("duration", "0")
            // Duration arrives as text; a value such as "1.5" makes toLong throw, and the broad
            // catch then drops the whole call.
            val longDuration = duration.toLong()
            val data = jsonData.optString("data")
            val sign = jsonData.optString("sign")
            val myAnswer = jsonData.optString("myAnswer")
            val correctAnswer = jsonData.optString("correctAnswer")
            val isAuto = jsonData.optBoolean("isAuto", false)
            val isCorrect = jsonData.optBoolean("isCorrect", false)
            // Position matters: index 0 is the student's answer and index 1 is the correct one.
            val myAnswerList: MutableList<String> = ArrayList<String>().apply {
                add(0, myAnswer)
                add(1, correctAnswer)
            }
            // If the holder's data is null, Gson returns null, reading classType throws, and the
            // catch drops the call.
            val quizInfo = Gson().fromJson(
                liveFlavourHolder.data,
                QuizInfo::class.java
            )
            val classType = quizInfo.classType
            liveFlavourProxy.notifyTeamWorkAnswerResults(
                longDuration,
                data,
                isCorrect,
                if (isAuto) 1 else 0,
                sign,
                classType,
                myAnswerList,
                touchSupplementAnswerFlag(liveFlavourHolder)
            )
        } catch (e: Exception) {
            LiveLog.record("Quiz", "handleTeamworkAward: 数据转换异常， ${Log.getStackTraceString(e)}")
        }
    }
}
