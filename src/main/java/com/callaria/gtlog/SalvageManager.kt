/*
 * Carries out server-requested log retrieval tasks that arrive either by push message or by an
 * HTTP check through LogApi. Both paths end in handleTask, which picks the local log days within
 * the task's time range and uploads each one through GTLog.uploadLogWithDate. It then waits for
 * all uploads to finish and reports a status code for the task. The current config is kept so the
 * push path can match tasks against this device's deviceId, and saveUserInfo replaces it.
 */
package com.callaria.gtlog

import android.net.Uri
import android.text.TextUtils
import com.valravia.xg.push.model.BJPushMessage
import com.callaria.gtlog.lib.LogFileUtil
import com.callaria.gtlog.lib.Logan
import com.callaria.gtlog.model.SalvageTask
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * 封装捞日志功能
 */
internal class SalvageManager(logConfig: GTLogConfig) {
    companion object {
        /**
         * 推送通道
         */
        const val SALVAGE_CHANNEL_PUSH = 1

        /**
         * http接口通道
         */
        const val SALVAGE_CHANNEL_HTTP = 2
    }

    private var logConfig: GTLogConfig
    private var logAPI: LogApi = LogApi()

    fun saveUserInfo(logConfig: GTLogConfig) {
        this.logConfig = logConfig
        logAPI.saveUserInfo(logConfig)
    }

    /**
     * 调用此方法触发日志的捞取
     */
    fun uploadLogIfNeeded(checkCallback: GTLog.CheckCallback?) {
        // The callback reports true before handleTask runs, so the result reflects only the check,
        // not the upload.
        logAPI.uploadLogIfNeeded(logConfig, object : LogApi.INetResponse<SalvageTask> {
            override fun onSuccess(salvageTask: SalvageTask) {
                checkCallback?.onResult(true)
                handleTask(salvageTask, SALVAGE_CHANNEL_HTTP)
            }

            override fun onFailed(code: Int, reason: String?) {
                checkCallback?.onResult(false)
            }
        })
    }

    /**
     * 处理推送消息，返回true代表消息已经被处理掉，无需其他逻辑做额外的处理
     */
    fun handlePushMessage(message: BJPushMessage?): Boolean {
        // Only pass-through messages are examined; anything else returns false and is left to
        // other handlers.
        if (message?.type == BJPushMessage.MessageType.PassThroughMessage) {
            try {
                val json = JSONObject(message.message)
                val uri = Uri.parse(json.optString("s"))
                val action = uri.getQueryParameter("a")
                // Once the action is uploadLog, the message counts as handled and true is
                // returned, even if no task matches this device.
                if ("uploadLog" == action) {
                    val salvageTasksJson = uri.getQueryParameter("models")
                    val tasks = GTLogUtil.transformSalvageTasks(salvageTasksJson)
                    if (tasks.isNotEmpty()) {
                        var index = -1
                        for (i in tasks.indices) {
                            // TextUtils.equals treats two nulls as equal, so an unset deviceId
                            // matches a task without one. Only the first match is used.
                            if (TextUtils.equals(logConfig.deviceId, tasks[i].deviceId)) {
                                index = i
                                break
                            }
                        }
                        if (index >= 0) {
                            val task = tasks[index]
                            // Runs off the calling thread because handleTask blocks until all
                            // uploads have called back.
                            Thread { handleTask(task, SALVAGE_CHANNEL_PUSH) }.start()
                        }
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 根据服务端下发的自由捞取的时间段执行日志上传工作
     *
     * @param task 捞取任务
     * @param salvageChannel 日志捞取通道，具体定义见：[SALVAGE_CHANNEL_PUSH]、[SALVAGE_CHANNEL_HTTP]
     */
    private fun handleTask(task: SalvageTask, salvageChannel: Int) {
        val logInfoMap = Logan.getAllFilesInfo()
        val candidateKeys: MutableList<String> =
            ArrayList()
        // With no local log files, nothing is collected and the task is marked -1 below.
        if (logInfoMap != null && !logInfoMap.isEmpty()) {
            // 本地日志不会晚于当前时间，也不会早于纪元时间，按此收敛遍历区间
            val lastTime = minOf(task.endTime, System.currentTimeMillis())
            var iterator = maxOf(task.beginTime, 0L)
            // Walks day by day from beginTime. For a begin of day1 10:00 and an end of day3 08:00,
            // it checks day1 and day2 and stops at day3 10:00; day3 is then added by the endTime
            // check below. The do-while checks the begin day even when beginTime is already past
            // lastTime.
            do {
                val key = LogFileUtil.getDayStr(iterator)
                if (logInfoMap.containsKey(key)) {
                    candidateKeys.add(key)
                }
                iterator += LogFileUtil.ONE_DAY_MILLS
            } while (iterator < lastTime)
            // The day of endTime is checked separately, because the loop can stop before reaching
            // it or be capped at the current time.
            val key = LogFileUtil.getDayStr(task.endTime)
            if (logInfoMap.containsKey(key) && !candidateKeys.contains(
                    LogFileUtil.getDayStr(
                        task.endTime
                    )
                )
            ) {
                val key1 = LogFileUtil.getDayStr(task.endTime)
                candidateKeys.add(key1)
            }
        }
        if (candidateKeys.size == 0) {
            logAPI.updateStatus(task.id, -1)
        } else {
            // A one-element array serves as a mutable flag written from the upload callbacks; any
            // single failure clears it.
            val success = booleanArrayOf(true)
            // The latch is counted down once per key on either success or failure. Since await has
            // no timeout, this thread waits until every upload has reported.
            val countDownLatch = CountDownLatch(candidateKeys.size)
            for (key in candidateKeys) {
                val params = UploadParams.Builder().setCallback(
                    object : UploadParams.UploadCallback {
                        override fun onFailure(errCode: Int, msg: String) {
                            success[0] = false
                            countDownLatch.countDown()
                        }

                        override fun onSuccess(msg: String) {
                            countDownLatch.countDown()
                        }
                    }
                ).build()
                GTLog.uploadLogWithDate(key, params)
            }
            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // Status 1 marks a push-triggered task as done and 2 an HTTP-triggered one; if any
            // upload failed, no status is sent.
            if (success[0]) {
                when (salvageChannel) {
                    SALVAGE_CHANNEL_PUSH -> logAPI.updateStatus(task.id, 1)
                    SALVAGE_CHANNEL_HTTP -> logAPI.updateStatus(task.id, 2)
                    else -> {}
                }
            }
        }
    }

    init {
        this.logConfig = logConfig
        // User info is passed to LogApi at construction only when a unionId is set, whereas
        // saveUserInfo passes it unconditionally.
        if (!TextUtils.isEmpty(logConfig.unionId)) {
            logAPI.saveUserInfo(logConfig)
        }
    }
}
