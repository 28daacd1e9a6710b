/*
 * Decides, when the user tries to leave a live room, whether to block the exit with a React Native
 * retention popup, and shows that popup. intercept passes a FragmentActivity to
 * showRetentionDialog, which calls isInterceptExit to run room-type, config, experiment-toggle and
 * class-time checks. The time check also computes lesson progress and builds the tip and survey
 * JSON. Those results are kept in instance fields and read later when the dialog bundle is built,
 * so the checks must run first. The shown fragment is kept so that a repeat intercept while it is
 * visible simply returns true.
 */
package com.callaria.superclass.retention

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.utils.TimeUtils
import com.callaria.superclass.RNDialogFragment
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.api.bean.BusinessType
import com.callaria.superclass.live.api.bean.ExpansionConfigData
import com.callaria.superclass.live.api.bean.OccasionRoomType
import com.callaria.superclass.live.api.bean.OccasionType
import com.callaria.superclass.live.commandsignal.LiveBusinessListenerImpl4Flow
import com.callaria.superclass.live.model.LiveVerifyInformation
import org.json.JSONObject
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt

class RetentionDialogManager {
    /**
     * Last retention fragment shown, or one set from outside; only its isAdded and isHidden state
     * is checked before showing another.
     */
    private var dialog: DialogFragment? = null
    /**
     * Written only by buildRetentionContent and passed to the dialog as a string; it keeps the
     * previous value when a later check fails earlier.
     */
    private var tipConfigJson: JSONObject? = null
    private var surveyConfigJson: JSONObject? = null
    /**
     * Percent of the lesson elapsed, 0 to 100, used both to pick tip and survey ranges and as
     * currentProgress in the survey JSON.
     */
    private var progress: Int = 0
    /**
     * Updated only when the current time is strictly inside the lesson, otherwise it keeps its
     * last value (initially 0); it is sent as play_rate.
     */
    private var elapsedTime: Long = 0//当前时间距开课时间的秒数

    fun getDialog(): DialogFragment? = dialog

    fun setDialog(dialog: DialogFragment?) {
        this.dialog = dialog
    }
    /**
     * True only when the toggle exists, isAllow is set and the assignment name is exactly
     * "experiment"; a missing toggle or assignment yields false.
     */
    private fun isExperimentEnabled(): Boolean {
        val toggle = RockUtils.getSyncToggle(RockToggleName.LiveInteractRetentionTip)
        toggle?.let {
            if (!it.isAllow) {
                return false
            }
            it.assignment?.let { assignment ->
                if (assignment.name == "experiment") {
                    return true
                }
            }
        }
        return false
    }

    private fun buildRetentionContent(config: ExpansionConfigData): Boolean {
        val retentionTipJson = JSONObject()
        val retentionTipConfig = config.assignConfig.retentionTipConfig
        // Picks the first range whose inclusive bounds contain progress, so with ranges 0..50 and
        // 50..100 a progress of 50 matches the first.
        val retentionTipProgress = retentionTipConfig?.retentionTipProgressList?.find {
            progress in it.progressStart..it.progressEnd
        }
        if (retentionTipProgress == null) {
            return false
        }
        val tipDetailList = retentionTipProgress.tipDetailList
        if (tipDetailList == null) {
            return false
        }
        if (tipDetailList.isEmpty()) {
            return false
        }
        // A random tip is picked on every call, so repeated exits can show different text; a null
        // element also ends the method with false.
        val tipDetail = tipDetailList.random() ?: return false
        retentionTipJson.put("title", tipDetail.tipTitle)
        retentionTipJson.put("description", tipDetail.tipContent)
        retentionTipJson.put("avatar", config.assignConfig.retentionTipConfig.mainTeacherImageUrl)
        tipConfigJson = retentionTipJson
        // The survey is optional. Without a matching survey range the method still returns true,
        // and surveyConfigJson stays null.
        surveyConfigJson = null
        // Survey ranges are matched with the same inclusive rule as tip ranges, independently of
        // which tip range matched.
        config.assignConfig.retentionSurveyConfig?.let {
            val surveyConfig = it.retentionSurveyProgressList?.find {
                progress in it.progressStart..it.progressEnd
            }
            surveyConfig?.let { survey ->
                val retentionSurveyJson = JSONObject()
                //将surveyConfig中的surveyOptionList添加到retentionSurveyJson中,题目选项列表
                retentionSurveyJson.put("questionList", survey.surveyOptionList)
                retentionSurveyJson.put("currentProgress", progress)
                retentionSurveyJson.put("clazzLessonNumber", LiveVerifyInformation.getInstance().lessonId)
                retentionSurveyJson.put("surveyLimitCount", config.assignConfig.retentionSurveyConfig.userCurrentClazzLessonPopSurveyLimit)
                retentionSurveyJson.put("avatar", config.assignConfig.retentionSurveyConfig.mainTeacherImageUrl)

                surveyConfigJson = retentionSurveyJson
            }

        }
        return true
    }



    /**
     * Returns the current epoch time in whole seconds, compared with the parsed lesson start and
     * end times.
     */
    private fun getCurrentTimeSeconds(): Long {
        var calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+08")
        return calendar.time.time / 1000
    }

    /**
     * 获取当前时间在上课时段中的进度百分比
     */
    private fun calculateProgressPercent(startTime: Long, endTime: Long, currentTime: Long): Int {
        // A zero value marks a time that failed to parse, so progress falls back to 0 rather than
        // dividing by an unknown span.
        if (startTime == 0L || endTime == 0L || currentTime == 0L) {
            return 0
        }
        if (currentTime < startTime) {
            return 0
        }
        if (currentTime > endTime) {
            return 100
        }
        // Example: start 1000, end 4600, current 1900 gives elapsed 900 and 900 / 3600 * 100 = 25.
        elapsedTime = currentTime - startTime
        return ((elapsedTime.toDouble() / (endTime - startTime)) * 100).roundToInt()
    }

    private fun showRetentionDialog(context: FragmentActivity): Boolean {
        // If a previous popup is still attached and visible, the exit is treated as intercepted
        // without rechecking or rebuilding content.
        dialog?.let {
            if (it.isAdded && !it.isHidden) {
                return true
            }
        }

        // isInterceptExit refreshes tipConfigJson, surveyConfigJson and elapsedTime, so it must
        // run before the bundle below reads them.
        if (isInterceptExit(context)) {
            var bundle = Bundle().apply {
                putLong("startTime", System.currentTimeMillis())
                putString("targetName", "LiveRetentionPopupView")
                putString("from", "Native")
                putBoolean("interceptBackPress", false)
                putString("retentionTipConfig", tipConfigJson.toString())
                // With no matching survey range, surveyConfigJson is null and Kotlin's toString on
                // it puts the text "null" in the bundle.
                putString("retentionSurveyConfig", surveyConfigJson.toString())
                // If no common parameters are available, retentionCommonParams is stored as null;
                // otherwise it is the common map plus play_rate.
                val jsonString = LiveReportHelper.generateCommonParams()?.let {
                    var newMap = it.toMutableMap<String, Any>()
                    newMap.put("play_rate", elapsedTime)
                    JSONObject(newMap).toString()
                }
                putString("retentionCommonParams", jsonString)
            }
            var fragment =
                RNDialogFragment.newInstance("MyReactNativeApp", bundle)
            fragment.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.FullScreenDialogWithoutAnimation
            )
            fragment.show(context.supportFragmentManager, "RETENTION_RN_DIALOG_FRAGMENT")
            dialog = fragment
            return true
        } else {
            return false
        }

    }

    /**
     * Returns true when the exit should be blocked, either by a newly shown popup or one already
     * on screen; a context that is not a FragmentActivity never blocks.
     */
    fun intercept(context: Context): Boolean {
        if (context is FragmentActivity) {
            return showRetentionDialog(context)
        }
        return false
    }

    private fun isWithinTimeInterval(
        viewModel: LiveRoomViewModel,
        config: ExpansionConfigData
    ): Boolean {
        // A missing or unparsable time becomes 0, which skips the bound checks below and leads
        // calculateProgressPercent to return 0.
        var startTimeSec: Long = try {
            TimeUtils.formatTimeSec(viewModel.liveRoom?.clazzStartTime ?: "").time / 1000
        } catch (e: Exception) {
            0
        }

        var endTimeSec: Long = try {
            TimeUtils.formatTimeSec(viewModel.liveRoom?.classEndTime ?: "").time / 1000
        } catch (e: Exception) {
            0
        }

        val currentTimeSec = getCurrentTimeSeconds()

        //如果当前时间小于开始时间
        if (currentTimeSec != 0L && startTimeSec != 0L && currentTimeSec < startTimeSec) {
            return false
        }
        //如果当前时间大于结束时间
        if (currentTimeSec != 0L && endTimeSec != 0L && currentTimeSec > endTimeSec) {
            return false
        }

        // Both early returns above cover times outside the lesson, so progress here is 0 to 100,
        // or 0 when any time is unknown.
        progress = calculateProgressPercent(startTimeSec, endTimeSec, currentTimeSec)

        // Excludes 100, which is reached when the current time equals the end time exactly,
        // because elapsed / span is then 1.
        val isInIntervalTime = progress in 0..99

        return if (isInIntervalTime) {
            buildRetentionContent(config)
        } else {
            false
        }
    }

    /**
     * 检查是否匹配的房间类型
     */
    private fun hasMatchingRoomType(
        config: ExpansionConfigData,
        viewModel: LiveRoomViewModel
    ): Boolean {
        // Only the first occasion that is both a stay dialog and an exit-room occasion is used;
        // without one, no room type matches.
        val stayDialogConfig =
            config.occasionList.find {
                it.businessType == BusinessType.STAY_DIALOG.type &&
                        it.occasionType == OccasionType.EXIT_ROOM.type
            } ?: return false
        // True if any configured type fits this room: a big room needs isParentRoom true, a sub
        // room needs false, and a null liveRoom matches neither.
        return stayDialogConfig.generalConfig.occasionRoomType.any { roomType ->
            when (roomType.toInt()) {
                OccasionRoomType.BIG_ROOM.type -> viewModel.liveRoom?.isParentRoom == true
                OccasionRoomType.SUB_ROOM.type -> viewModel.liveRoom?.isParentRoom == false
                else -> false
            }
        }
    }

    /**
     * Checks run from cheapest to the one with side effects; only isWithinTimeInterval, reached
     * last, updates progress and the dialog content.
     */
    fun isInterceptExit(context: FragmentActivity): Boolean {
        val flowListener =
            ViewModelProviders.of(context).get(LiveRoomViewModel::class.java).mFlowBusinessListener
        val listener4Flow = flowListener as? LiveBusinessListenerImpl4Flow ?: return false
        // 获取运营配置并检查是否配置获取成功
        val config = listener4Flow.businessInteractiveOperation.getExpansionConfig() ?: return false
        // Activity-scoped ViewModelProviders returns the same LiveRoomViewModel instance as the
        // lookup above, here used for room and time data.
        val currentViewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)

        // 以下检查项都通过才返回true
        if (!hasMatchingRoomType(config, currentViewModel)) return false
        // buildRetentionContent depends on this config being present; without it the tip JSON
        // can't be built.
        if (config.assignConfig.retentionTipConfig == null) return false
        if (!isExperimentEnabled()) return false
        if (!isWithinTimeInterval(currentViewModel, config)) {
            Log.e("cqf2", "isWithinTimeInterval = false")
            return false
        }

        return true
    }
}
