/*
 * Turns the server's current question (UsingQuestionBean) into an LPCommendModel that opens an
 * iframe, and passes it to a callback the caller supplies. doInteractTaskByType parses the
 * question's JSON, picks a command key from the numeric type, reports resume status, and builds
 * the model through createLpCommendModel, which fills in room numbers and query parameters from
 * the room info. Interactive questions are sent whenever their JSON parses. Test papers and
 * in-class quizzes are skipped when their id is already in QuizListCache, and unknown types return
 * with no callback. getItemIdWithType maps the same type codes to the JSON field that identifies
 * each item.
 */
package com.callaria.superclass.live.commandsignal

import android.content.Context
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.commonlog.MultipleLog
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.model.LiveInteractStatusInfo.UsingQuestionBean
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.liveutils.QuizListCache
import com.zenberix.livecore.models.LPCommendModel
import org.json.JSONException
import org.json.JSONObject

class LiveInteractiveParser {

    /**
     * Type codes are matched against UsingQuestionBean.type; surverType and interactType are
     * public, while operType and voiceType are private.
     */
    companion object {

        private const val operType = 1 // type：测试卷

        const val surverType = 2 // type：随堂测

        const val interactType = 4 // type：互动题

        private const val voiceType = 5 // type：语音评测
    }

    /**
     * Builds an uncached "open" command for the parent room. If room info or login info is
     * missing, the room numbers are empty strings and userNumber is empty in publicParams.
     */
    private fun createLpCommendModel(key: String, data: String, iframeUrl: String, liveRoomInfoModel: LiveRoomInfoModel?, session: String): LPCommendModel {
        val lpCommendModel = LPCommendModel()
        lpCommendModel.classId = ""
        lpCommendModel.roomNum = liveRoomInfoModel?.login_info?.big_room_id ?: ""
        lpCommendModel.subRoomNum = liveRoomInfoModel?.login_info?.room_id ?: ""
        lpCommendModel.data = data
        lpCommendModel.iframeUrl = iframeUrl
        lpCommendModel.key = key
        lpCommendModel.isCache = false
        lpCommendModel.isParentRoom = true
        lpCommendModel.operation = "open"
        // This reads subRoomNum and roomNum back from the model, so it must come after they are
        // set. Example: big_room_id "100", room_id "7" and user_number "u1" give
        // "userNumber=u1&subRoomNumber=7&roomNumber=100&role=student&client=android&iframeWidth=&iframeHeight=&type=live".
        lpCommendModel.publicParams = "userNumber=${liveRoomInfoModel?.login_info?.user_number.orEmpty()}&" + "subRoomNumber=${lpCommendModel.subRoomNum}&" + "roomNumber=${lpCommendModel.roomNum}&" + "role=student&client=android&" + "iframeWidth=&iframeHeight=&type=live"
        lpCommendModel.value = ""
        lpCommendModel.session = session
        return lpCommendModel
    }

    fun doInteractTaskByType(context: Context?, bean: UsingQuestionBean, liveRoomInfoModel: LiveRoomInfoModel?, sessionId: String, callback: (LPCommendModel) -> Unit) {
        // A null context drops the question silently, with no callback and no log.
        context ?: return
        val type = bean.type
        val category = "iframe_operation"
        if (type == interactType) {
            try {
                // Malformed questionInfo throws JSONException here; it is caught below, so the
                // callback is not called.
                val jsonObject = JSONObject(bean.questionInfo)
                var iframeUrl: String = jsonObject.optString("iframeUrl")
                // iframeUrl is removed from the payload, so it is carried only in the model's
                // iframeUrl field and not repeated inside data.
                jsonObject.remove("iframeUrl")
                // 上报答题状态
                LiveReportHelper.reportResumeAnswerStatus(context, jsonObject.optString("quizItemId", ""), type.toString())
                LiveLog.getLiveTracker().recordFetchLiveSignal("服务端拉取到有效互动题：${iframeUrl}")
                val data: String = jsonObject.toString()
                // The key here is "iframe_operation_interactiveQuiz".
                val lpCommendModel = createLpCommendModel("${category}_interactiveQuiz", data, iframeUrl, liveRoomInfoModel, sessionId)
                callback.invoke(lpCommendModel)
            } catch (e: JSONException) {
                e.printStackTrace()
                MultipleLog.error(e.toString())
            }
        } else {
            try {
                // 测试卷、随堂测、语音评测
                val jsonObject = JSONObject(bean.questionInfo)
                // For voice quizzes, and for test papers or quizzes without their id field,
                // iframeUrl stays empty and isCompleted stays false, so the command is still sent.
                var iframeUrl = ""
                var isCompleted = false
                var key = ""
                // Only types 1, 2 and 5 reach the callback from here; any other type returns at
                // the else branch.
                when (type) {
                    operType -> {
                        if (jsonObject.has("quizId")) {
                            val quizId: String = jsonObject.getString("quizId")
                            iframeUrl = jsonObject.optString("iframeUrl")
                            // A quizId found in QuizListCache counts as already done and
                            // suppresses the callback below.
                            isCompleted = QuizListCache.getInstance().isCached(quizId)
                            LiveReportHelper.reportResumeAnswerStatus(context, quizId, type.toString())
                        }
                        LiveLog.getLiveTracker().recordFetchLiveSignal("测试卷")
                        key = "${category}_preClassQuiz"
                    }
                    surverType -> {
                        if (jsonObject.has("quizItemId")) {
                            val quizItemId = jsonObject.getString("quizItemId")
                            iframeUrl = jsonObject.optString("iframeUrl")
                            isCompleted = QuizListCache.getInstance().isCached(quizItemId)
                            LiveReportHelper.reportResumeAnswerStatus(context, quizItemId, type.toString())
                        }
                        LiveLog.getLiveTracker().recordFetchLiveSignal("随堂测")
                        key = "${category}_survey"
                    }
                    voiceType -> {
                        key = "${category}_voiceQuiz"
                        LiveLog.getLiveTracker().recordFetchLiveSignal("语音评测")
                    }
                    else -> return
                }
                // curClassType is added after the type branches, so it appears in data for types
                // 1, 2 and 5 but never for interactive questions.
                jsonObject.put("curClassType", 1)
                if (!isCompleted) {
                    val data = jsonObject.toString()
                    val lpCommendModel = createLpCommendModel(key, data, iframeUrl, liveRoomInfoModel, sessionId)
                    callback.invoke(lpCommendModel)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                MultipleLog.error(e.toString())
            }
        }
    }

    /**
     * 根据类型获取对应的ID值
     */
    fun getItemIdWithType(usingQuestionBean: UsingQuestionBean?, jsonObject: JSONObject?): String? {
        // The result is never null: it stays "" when either argument is null or the type is
        // unknown, and optString also gives "" for a missing field. Example: type 4 with
        // {"coursewareOpenRecordNumber":"88"} returns "88".
        var itemId = ""
        try {
            if (usingQuestionBean != null && jsonObject != null) {
                val type = usingQuestionBean.type
                itemId = when (type) {
                    // 测试卷
                    operType -> {
                        jsonObject.optString("quizId")
                    }
                    // 随堂测
                    surverType -> {
                        jsonObject.optString("quizItemId")
                    }
                    // 互动题
                    interactType -> {
                        jsonObject.optString("coursewareOpenRecordNumber")
                    }
                    // 语音评测
                    voiceType -> {
                        jsonObject.optString("voiceItemId")
                    }
                    else -> ""
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception is posted to BuglyUtil, and whatever itemId holds at that point is
            // returned.
            BuglyUtil.postError(e)
        }
        return itemId
    }
}
