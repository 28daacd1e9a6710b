/*
 * Keeps a local cache of pushed quiz signals, along with the set of quizzes the current user has
 * not answered. In live rooms, the cache fills page by page through QUIZ_LIST_REQ requests whose
 * replies are passed to onFetchQuizListModel. Later, onFetchQuizCount tops the cache up, or
 * rebuilds it when it holds more quizzes than the room's count. In playback rooms, onLiveVideoPlay
 * fills the cache from interactive statistics as playback time passes. After the first sync
 * finishes, answer status comes from the repository and refreshes unAnswerQuizSet and the
 * unAnswerQuizCount LiveData. attachLiveRoom must be called first, because every entry point
 * returns early unless displayQuestionListFlag is true.
 */
package com.baijiahulian.live.ui.flow.business

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.model.QuizListData
import com.baijiahulian.live.ui.logic.model.QuizListItem
import com.baijiahulian.live.ui.logic.model.QuizListParam
import com.baijiahulian.live.ui.logic.model.QuizReportParam
import com.baijiahulian.live.ui.logic.model.QuizResultStatus
import com.baijiahulian.live.ui.logic.model.QuizType
import com.baijiahulian.live.ui.logic.tracker.reportToAnswerQuiz
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.google.gson.JsonObject
import com.zenberix.livecore.models.roomresponse.LPResQuizListModel
import com.zenberix.livecore.network.param.MessageTypeReq
import kotlinx.coroutines.launch

/**
 * Key that findQuizJson writes into a matched quiz's data to hold the picture URL.
 */
const val EXTRA_QUESTION_PICTURE_URL = "extraQuestionPictureUrl"
/**
 * Default page size; a top-up switches to a page size of 1 until clearParam restores this value.
 */
private const val QUIZ_PAGE_SIZE = 50

internal class QuizOperation {

    /**
     * LiveRoomViewModel
     */
    internal var liveRoomViewModel: LiveRoomViewModel? = null

    /**
     * 页码,默认从0开始
     */
    private var pageIndex: Int = 0

    /**
     * 推的题目
     */
    private val quizList = mutableListOf<JsonObject>()

    /**
     *每页显示个数,默认50个
     */
    private var pageSize = QUIZ_PAGE_SIZE

    /**
     * 是否完成第一次同步列表
     */
    private var firstFetchFinish: Boolean = false

    /**
     * Mirrors unAnswerQuizSet.size; it is updated with setValue, so writes must happen on the main
     * thread.
     */
    private val _unAnswerQuizCount = MutableLiveData(0)

    // 未回答的问题集合
    private val unAnswerQuizSet = HashSet<String>()

    /**
     * 当前回放播放到题目位置
     */
    private var vodQuizIndex = -1

    /**
     * Maps each handled iframe signal to the data field that holds that quiz's id; signals missing
     * from this map are never listed. Both card signals read answerSheetNumber.
     */
    private val iframeSignalMap: Map<String, String> = mapOf(
        "iframe_operation_survey" to "quizItemId",
        "iframe_operation_preClassQuiz" to "quizId",
        "iframe_operation_interactiveQuiz" to "coursewareOpenRecordNumber",
        "iframe_operation_voiceQuiz" to "voiceItemId",
        "iframe_operation_selectionCard" to "answerSheetNumber",
        "iframe_operation_cardCollection" to "answerSheetNumber",
    )

    /**
     * 清空参数
     */
    private fun clearParam() {
        // Resets paging, the playback position and the cache; firstFetchFinish is left to the
        // callers, which each set it right after.
        pageIndex = 0
        vodQuizIndex = -1
        pageSize = QUIZ_PAGE_SIZE
        _unAnswerQuizCount.value = 0
        try {
            quizList.clear()
            unAnswerQuizSet.clear()
        } catch (e: Exception) {
            trackFlow("clearParam error")
        }
    }

    /**
     * 寻找要发送给接口的题列表
     */
    private fun findQuizList(currentTime: Int): List<JsonObject> {
        // Walks the statistics list forward from vodQuizIndex + 1, taking items whose
        // offsetTimeStamp is strictly below currentTime and stopping at the first item not yet
        // reached. With offsets 10, 20, 30, index -1 and time 25, it returns the first two and
        // leaves the index at 1; a later time of 31 returns the third. No item is returned twice,
        // and an item whose offset equals currentTime waits for a later call.
        val unFetchedQuizList = arrayListOf<JsonObject>()
        val quizListItem =
            liveRoomViewModel?.liveRoom?.touchInteractiveStatistics()?.quizList?.takeIf { it.isNotEmpty() }
                ?: return unFetchedQuizList
        var notEnd = true
        while (notEnd && vodQuizIndex < quizListItem.size - 1) {
            val lpResQuizListItemModel = quizListItem[vodQuizIndex + 1]
            if (lpResQuizListItemModel.offsetTimeStamp < currentTime) {
                unFetchedQuizList.add(lpResQuizListItemModel.jsonObject)
                vodQuizIndex++
            } else {
                notEnd = false
            }
        }
        return unFetchedQuizList
    }

    /**
     * 生成接口请求的题目列表
     */
    private fun generateQuestionList(quizList: List<JsonObject>?): List<QuizListItem> {
        // Signals rejected by transformToQuizListItem are left out, so the result can be shorter
        // than the input.
        val questionList = arrayListOf<QuizListItem>()
        quizList?.forEach {
            val unfetchedQuiz = transformToQuizListItem(it)
            unfetchedQuiz?.let { item -> questionList.add(item) }
        }
        return questionList
    }

    /**
     * 题目集合的Key
     *
     * @param questionType 问题类型
     * @param quizId 题目ID
     */
    private fun generateQuizKey(questionType: String, quizId: String): String {
        // Joins type and id with a hyphen: type 3 and id abc give 3-abc. The sort in
        // fetchQuizStatusList relies on generateQuizKeyByJson producing the same shape.
        return "$questionType-$quizId"
    }

    /**
     * 生成题目key
     *
     * @param jsonObject quiz json
     */
    private fun generateQuizKeyByJson(jsonObject: JsonObject?): String {
        jsonObject ?: return ""
        try {
            val quizSignal = jsonObject["key"].asString
            val quizData = jsonObject["value"].asJsonObject["data"].asJsonObject
            // Accepts either iframe key of a type. A signal that matches no QuizType puts null in
            // the type part, so its key matches no status entry; any parsing exception returns an
            // empty key.
            val quizType = QuizType.values().find {
                it.iframeKey == quizSignal || it.iframeKeySecond == quizSignal
            }
            return "${quizType?.type}-" + quizData[iframeSignalMap[quizSignal]]?.asString
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 将quiz信号转为列表要请求的单个item
     *
     * @param jsonObject JSON数据
     */
    private fun transformToQuizListItem(jsonObject: JsonObject): QuizListItem? {
        try {
            val quizSignal = jsonObject["key"].asString
            // 不在iframeSignalMap中的类型忽略
            if (!iframeSignalMap.keys.contains(quizSignal)) {
                return null
            }
            val operation = jsonObject["value"].asJsonObject["operation"].asString
            // Only open operations become list items.
            if (operation != "open") {
                return null
            }
            val quizData = jsonObject["value"].asJsonObject["data"].asJsonObject
            // 选择卡片和卡片收集只处理selType为1的答题卡
            if (quizSignal == "iframe_operation_selectionCard"
                || quizSignal == "iframe_operation_cardCollection"
            ) {
                // Both card signals are listed under the ANSWER_SHEET type, whichever of the two
                // signals arrived.
                if (quizData["selType"].asInt == 1) {
                    return QuizListItem(
                        quizData[iframeSignalMap[quizSignal]].asString,
                        QuizType.ANSWER_SHEET.type
                    )
                }
                return null
            }
            val pushId = quizData[iframeSignalMap[quizSignal]].asString
            // Other signals match only on iframeKey, whereas the key builders also accept
            // iframeKeySecond.
            val quizType = QuizType.values().find { it.iframeKey == quizSignal }
            if (quizType != null) {
                return QuizListItem(pushId, quizType.type)
            }
            return null
        } catch (e: Exception) {
            // A missing field or a wrong JSON type leaves this one signal unlisted without failing
            // the rest of the batch.
            return null
        }
    }

    /**
     * 绑定LiveRoomViewModel
     */
    fun attachLiveRoom(viewModel: LiveRoomViewModel?) {
        liveRoomViewModel = viewModel
    }

    /**
     * 对当前缓存题目集合根据状态排序
     */
    suspend fun fetchAllQuizStatusList(): QuizListData? {
        // Requests status for the whole cache, clears the unanswered set first, and returns the
        // result in cache order.
        return fetchQuizStatusList(generateQuestionList(quizList), true, true)
    }

    /**
     * 获取所有题目的状态
     *
     * @param clearUnAnswer 是否清空未回答集合,从第一页开始调用该参数为true
     * @param sortList 是否对数据进行排序:最开始调用为true,其他情况下按照数量获取为false
     */
    suspend fun fetchQuizStatusList(
        questionList: List<QuizListItem>,
        clearUnAnswer: Boolean = false,
        sortList: Boolean = false,
    ): QuizListData? {
        // Nothing is fetched before the first sync completes or for an empty list; both cases
        // return null.
        if (!firstFetchFinish || questionList.isEmpty()) {
            return null
        }
        val param = QuizListParam(
            liveRoomViewModel?.touchLessonNumber() ?: "",
            liveRoomViewModel?.touchRoomNumber() ?: "",
            liveRoomViewModel?.touchSubRoomNumber() ?: "",
            liveRoomViewModel?.userNumber ?: "", questionList
        )
        // A missing repository or a null reply still runs the rest: with clearUnAnswer the set
        // empties and the count becomes 0, and with sortList an empty list comes back.
        val data = LiveNetFetchManager.iLiveNetRepository?.fetchQuizListStatus(param)
        if (clearUnAnswer) {
            unAnswerQuizSet.clear()
        }
        val statusMap = mutableMapOf<String, QuizListItem>()
        data?.questionList?.forEach {
            val quizCommonKey =
                generateQuizKey(questionType = "${it.questionType}", quizId = it.pushId)
            // Each returned item moves its type-id key into or out of the unanswered set according
            // to its resultStatus, so an incremental fetch changes only the quizzes it mentions.
            if (it.resultStatus == QuizResultStatus.NO_ANSWER.status) {
                unAnswerQuizSet.add(quizCommonKey)
            } else {
                unAnswerQuizSet.remove(quizCommonKey)
            }
            if (sortList) {
                statusMap[quizCommonKey] = it
            }
        }
        // Set after the network call resumes; every launch in this class uses viewModelScope, so
        // for those calls this runs on the main thread.
        _unAnswerQuizCount.value = unAnswerQuizSet.size
        // 对返回列表再排序
        if (sortList) {
            val newData = QuizListData()
            val sortList = arrayListOf<QuizListItem>()
            // Orders the reply by position in the cache: with cache A, B, C and statuses for C and
            // A, the result is A, C. Cached quizzes with no status are left out.
            quizList.forEach { jsonObject ->
                val qKey = generateQuizKeyByJson(jsonObject)
                statusMap[qKey]?.let {
                    sortList.add(it)
                }
            }
            newData.questionList = sortList
            return newData
        }
        return data
    }

    /**
     * 获取指定题目状态
     *
     * @param quizId 题目ID
     * @param quizType 题目类型
     */
    fun fetchTargetQuizStatus(quizId: String, quizType: QuizType) {
        if (liveRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.displayQuestionListFlag != true) {
            return
        }
        liveRoomViewModel?.viewModelScope?.launch {
            fetchTargetQuizStatusSuspend(quizId, quizType)
        }
    }

    /**
     * Updates one quiz's unanswered state without clearing the others, and still returns null
     * before the first sync.
     */
    suspend fun fetchTargetQuizStatusSuspend(quizId: String, quizType: QuizType): QuizListData? {
        return fetchQuizStatusList(
            mutableListOf(QuizListItem(pushId = quizId, questionType = quizType.type)),
            clearUnAnswer = false,
            sortList = false
        )
    }

    /**
     * 根据quizListItem找到对应的Json
     */
    fun findQuizJson(quiz: QuizListItem): JsonObject? {
        val quizType = QuizType.values().find { it.type == quiz.questionType }
            ?: return null
        // Returns the first cached signal whose id field equals pushId under one of the type's
        // iframe keys, and null for an unknown questionType. As a side effect, that match gets
        // extraQuestionPictureUrl added, but only if it lacks one and the quiz has a non-empty
        // URL, so later lookups keep the first URL that was stored.
        return quizList.find {
            return@find try {
                val qKey = it["key"].asString
                val qValue = it["value"].asJsonObject["data"].asJsonObject
                val matched = qValue[iframeSignalMap[qKey]]?.asString == quiz.pushId
                        && (quizType.iframeKey == qKey || quizType.iframeKeySecond == qKey)
                if (matched && !qValue.has("extraQuestionPictureUrl") && !TextUtils.isEmpty(quiz.questionPictureUrl)) {
                    qValue.addProperty("extraQuestionPictureUrl", quiz.questionPictureUrl)
                }
                matched
            } catch (e: Exception) {
                false
            }
        }
    }

    val unAnswerQuizCount: LiveData<Int> get() {
        return _unAnswerQuizCount
    }

    /**
     * 根据题目总数量补充获取题目
     *
     * @param quizCount 总数量
     */
    fun onFetchQuizCount(quizCount: Int) {
        if (liveRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.displayQuestionListFlag != true) {
            return
        }
        // 回放模式
        if (isCurVod(liveRoomViewModel?.liveRoom)) {
            return
        }
        // 首次同步未完成时不处理
        if (!firstFetchFinish)
            return
        // 数量相等不用获取
        if (quizList.size == quizCount) {
            return
        }
        // 本地题目多于总数,数据源有异常
        if (quizList.size > quizCount) {
            requestQuizList(true)
            trackFlow("推题列表获取异常,清空-重新获取")
        } else {
            // With 7 cached and a count of 9, this sends page 7 with size 1. The reply adds one
            // quiz, and further items are requested only by later count changes, because paging
            // continues on its own only during the first sync.
            pageIndex = quizList.size
            pageSize = 1
            requestQuizList()
        }
    }

    /**
     * 分页获取题目列表
     */
    fun onFetchQuizListModel(model: LPResQuizListModel?) {
        // Appends each non-empty page to the cache. When the cache reaches total, the first time
        // marks the sync finished and fetches every status; later times fetch status for this page
        // only. With total 120 and pages of 50, pages 0 and 1 each request the next page, and page
        // 2 brings the cache to 120, which finishes the sync.
        if (liveRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.displayQuestionListFlag != true) {
            return
        }
        // 回放模式
        if (isCurVod(liveRoomViewModel?.liveRoom)) {
            return
        }
        if (!model?.quizList.isNullOrEmpty()) {
            // 添加缓存数据源
            model?.quizList?.let { quizList.addAll(it) }
            // 全部获取完成后获取题目状态
            if (quizList.size == model?.total) {
                if (firstFetchFinish) {
                    liveRoomViewModel?.viewModelScope?.launch {
                        fetchQuizStatusList(generateQuestionList(model?.quizList))
                    }
                    trackFlow("推题列表增量获取,增量个数=${model?.quizList?.size};题目个数=${quizList.size}")
                } else {
                    firstFetchFinish = true
                    liveRoomViewModel?.viewModelScope?.launch {
                        fetchAllQuizStatusList()
                    }
                    trackFlow("推题列表首次同步,题目个数=${quizList.size}")
                }
            }
            // 题目多了，数据源有异常
            if (quizList.size > model?.total!!) {
                requestQuizList(true)
                trackFlow("推题列表获取异常,清空-重新获取")
            } else {
                // 如果没有收集完则按照顺序获取所有
                if (!firstFetchFinish) {
                    // This check runs after the total check, so the page that completes the cache
                    // has already set firstFetchFinish and no further page is requested.
                    pageIndex++
                    requestQuizList()
                }
            }
        } else {
            // An empty first reply with nothing cached counts as a finished sync, so later count
            // changes can top the cache up.
            if (!firstFetchFinish && quizList.isEmpty()) {
                firstFetchFinish = true
            }
        }
    }

    /**
     * 回放播放题目
     */
    fun onLiveVideoPlay(currentTime: Int) {
        // 回放首次时需要清空题目
        if (liveRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.displayQuestionListFlag != true) {
            return
        }
        if (liveRoomViewModel?.liveRoom?.touchInteractiveStatistics()?.quizList
                ?.takeIf { it.isNotEmpty() } == null
        ) {
            return
        }
        // The first playback tick resets the cache and marks the sync finished before filling it,
        // so fetchAllQuizStatusList passes the firstFetchFinish check.
        if (!firstFetchFinish) {
            clearParam()
            firstFetchFinish = true
            quizList.addAll(findQuizList(currentTime))
            if (quizList.isNotEmpty()) {
                liveRoomViewModel?.viewModelScope?.launch {
                    fetchAllQuizStatusList()
                }
            }
            trackFlow("拟直播-推题列表首次同步,题目个数=${quizList.size},vodQuizIndex=$vodQuizIndex,currentTime=$currentTime")
        } else {
            // Later ticks append only the quizzes whose offsets have just been passed, and fetch
            // status for those alone.
            val incrementalQuizList = findQuizList(currentTime)
            if (incrementalQuizList.isNotEmpty()) {
                quizList.addAll(incrementalQuizList)
                liveRoomViewModel?.viewModelScope?.launch {
                    fetchQuizStatusList(generateQuestionList(incrementalQuizList))
                }
                trackFlow("拟直播-推题列表增量获取,增量个数=${incrementalQuizList.size};vodQuizIndex=$vodQuizIndex,currentTime=$currentTime")
            }
        }
    }

    /**
     * 上报补偿答题
     */
    fun reportSupplementQuiz(quiz: QuizListItem) {
        // The supplement report is launched without waiting, and the tracking event below fires at
        // once, whatever the report's outcome.
        liveRoomViewModel?.viewModelScope?.launch {
            val quizReportParam = QuizReportParam(
                quiz.pushId,
                quiz.questionType,
                liveRoomViewModel?.userNumber ?: "",
                liveRoomViewModel?.touchLessonNumber() ?: ""
            )
            LiveNetFetchManager.iLiveNetRepository?.reportSupplementQuiz(quizReportParam)
        }
        // 上报答题埋点
        reportToAnswerQuiz(quiz.pushId)
    }

    /**
     * 请求题目列表
     *
     * @param firstFetch 是否第一次获取，第一次则清空当前数据
     */
    fun requestQuizList(firstFetch: Boolean = false) {
        if (liveRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.displayQuestionListFlag != true) {
            return
        }
        // The reset happens before the playback check, so in a playback room requestQuizList(true)
        // still clears the cache and reopens the first sync for onLiveVideoPlay, while sending
        // nothing.
        if (firstFetch) {
            clearParam()
            firstFetchFinish = false
        }
        // 回放模式
        if (isCurVod(liveRoomViewModel?.liveRoom)) {
            return
        }
        // Sends the current pageIndex and pageSize; both keep their values until clearParam or
        // onFetchQuizCount changes them.
        liveRoomViewModel?.liveRoom?.requestMessageTypeCustom(
            MessageTypeReq.QUIZ_LIST_REQ, hashMapOf(
                "page" to pageIndex,
                "page_size" to pageSize
            )
        )
    }
}
