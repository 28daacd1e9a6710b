/*
 * Fetches the user's current question for a room and passes it to a callback only if it may still
 * be shown late. fetchUserInteractStatus makes the request through LiveAPIFactory, bound to the
 * context through TransformHelper. It then drops the result when there is no question, when the
 * question's type is not in the allowed list, or when checkTimeLimit fails with the backtracking
 * time in seconds. Each rejection is logged through record.
 */
package com.callaria.superclass.live.commandsignal

import android.content.Context
import com.valravia.android.zenberix_basesdk.util.touchCurTimeMillis
import com.callaria.superclass.commonlog.MultipleLog
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.model.LiveInteractStatusHolder
import com.callaria.superclass.live.model.LiveInteractStatusInfo
import com.callaria.superclass.live.model.LiveInteractStatusInfo.UsingQuestionBean
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

/**
 * Measured in seconds; used when backtrackingTime cannot be parsed or comes to under one second.
 */
private const val DEFAULT_REFERENCE_TIME = 5 //  默认参考时间，如果数据没有获取到。

class LiveInteractiveRepository {

    /**
     * 当前时间需在 [beginTime, endTime) 内，且距开始不超过 referenceTime 秒
     */
    private fun checkTimeLimit(beginTime: String, endTime: String, referenceTime: Int): Boolean {
        // The current time is in seconds, so beginTime and endTime must be epoch seconds. An
        // unparseable endTime stays 0, and curTime < 0 is then false, so the check fails.
        val curTime = touchCurTimeMillis() / 1000L
        var endTimeSec = 0L
        var beginTimeSec = 0L
        try {
            beginTimeSec = beginTime.toLong()
        } catch (e: Exception) {
            // 解析失败时保持为 0
        }
        try {
            endTimeSec = endTime.toLong()
        } catch (e: Exception) {
            // 解析失败时保持为 0
        }
        // Example: begin 1000, end 1100 and reference 5 give true at 1004 and false at 1006. At
        // 1100 the result is false because endTime is exclusive.
        return beginTimeSec <= curTime && curTime < endTimeSec && beginTimeSec + referenceTime >= curTime
    }

    private fun record(message: String) {
        LiveLog.record("LiveInteractiveProxy4Flow", message)
    }

    fun fetchToggleParamsSync(toggleParamsSync: (isNotExpire: Boolean, retry: Int, interval: Int) -> Unit) {
        // Calls the lambda at once with fixed values: not expired, retry 3, interval 10.
        toggleParamsSync(true, 3, 10)
    }

    /**
     * 拉取用户当前题目状态，满足回溯条件时回调当前题目
     */
    fun fetchUserInteractStatus(context: Context?, roomNumber: String, callback: (UsingQuestionBean) -> Unit) {
        // When context is null, let runs on record's Unit result and its return exits
        // fetchUserInteractStatus.
        context ?: (record("context 为 null").let { return })
        // observableIO2Main delivers results on the main thread, so the callback runs there.
        LiveAPIFactory.getInstance().apiService.getUserInteractStatus(LiveInteractStatusHolder(roomNumber)).compose(TransformHelper.observableIO2Main(context)).subscribe(object : LiveBaseObserver<LiveInteractStatusInfo>() {
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                record("getUserInteractStatus请求失败 code:$code")
                // On failure the callback is never called, and handling is left to the base
                // observer.
                return super.onFailure(e, msg, code)
            }

            override fun onSuccess(data: LiveInteractStatusInfo?) {
                super.onSuccess(data)
                // 没有当前题目
                if (data == null || data.usingQuestion == null) {
                    record("不需要展示错过的题目")
                    return
                }

                // 回溯参考时间（毫秒转秒）
                var referenceTime = DEFAULT_REFERENCE_TIME
                try {
                    // backtrackingTime is in milliseconds. Example: "8000" gives 8; "500" gives 0
                    // and falls back to 5; a value that is not numeric throws and keeps 5.
                    referenceTime = data.backtrackingTime.toLong().div(1000).toInt()
                    if (referenceTime <= 0) {
                        referenceTime = DEFAULT_REFERENCE_TIME
                    }
                } catch (e: Exception) {
                    // 不处理
                }

                // 还需要判断题目是否支持回溯
                if (!data.backtrackingQuestionTypeList.contains(data.usingQuestion.type.toString())) {
                    // The check compares strings, so type 2 passes only if
                    // backtrackingQuestionTypeList contains "2".
                    record("该题目不允许回溯:" + "usingType=${data.usingQuestion.type}" + ";typeList=${data.backtrackingQuestionTypeList}")
                    return
                }

                try {
                    // 有题目
                    val checkTimeLimit = checkTimeLimit(data.usingQuestion.beginTime, data.usingQuestion.expireTime, referenceTime)
                    if (checkTimeLimit) {
                        // The callback runs before the log line, so an exception thrown by the
                        // callback skips this record and is logged by the catch instead.
                        callback.invoke(data.usingQuestion)
                        record("需要展示错过的题目: ${data.usingQuestion.questionInfo}")
                    } else {
                        record("APP拉取当前题信令，超过${referenceTime}不能展示")
                    }
                } catch (e: Exception) {
                    record("APP拉取当前题信令出错:${e.message}")
                    MultipleLog.error(e.toString())
                }
            }
        })
    }
}
