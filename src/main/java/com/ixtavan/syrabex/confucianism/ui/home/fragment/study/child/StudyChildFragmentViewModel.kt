/*
 * Builds and keeps current a study page made of cards. A full load fetches the course page and the
 * home info at the same time on IO. handleResponse flattens each day's courses into CourseInfoDto
 * cards, each day followed by a DayTitleCardDto, and requestData then puts a StudyEndCardDto at
 * index 0. After that the shared mCardDataWrapper is changed in place by EventBus events and by a
 * background poll, and every change is republished through studyCardPostStatus. Reloads come from
 * onResume, from a Timer set for just after the next midnight, and from event type 1.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child

import androidx.lifecycle.viewModelScope
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardViewModel
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.app.MainApplication
import com.ixtavan.syrabex.confucianism.repo.AuditRepo
import com.ixtavan.syrabex.confucianism.ui.card.dto.DayTitleCardDto
import com.ixtavan.syrabex.confucianism.ui.card.dto.StudyEndCardDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.cicada.player.utils.Logger
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class StudyChildFragmentViewModel : CardViewModel<CoursePageInfo>() {
    companion object {
        const val REFRESH_TAG = "StudyPageRefresh"
    }

    init {
        startLoop()
    }

    /**
     * Set in loadData before the request runs, not when it succeeds, so a failed load still counts
     * as refreshed for todayRefreshed.
     */
    private var lastRefreshTimeStamp: Long = 0  //上一次刷新主页的时间戳

    /**
     * Paging cursor for courseHomeRequest: requestData resets it to 0, and each response replaces
     * it with the server's nextIndexId; a null response sets it back to 0.
     */
    internal var nextIndexId = 0
    var showAtTopFound = false
    /**
     * Passed unchanged into every courseHomeRequest, so a new value only affects later loads.
     */
    var courseType = 0

    override suspend fun requestData(): CardDataWrapper<CoursePageInfo> {
        nextIndexId = 0
        showAtTopFound = false
        // Both requests run at the same time on IO. awaitAll suspends until both finish and throws
        // if either fails, so one failed request drops the whole refresh.
        val coursePageInfoDeffer = viewModelScope.async(Dispatchers.IO) {
            CourseRequestRepo.courseHomeRequest(
                UserConstants.getUserInfo().uid,
                "12310",
                courseType,
                nextIndexId,
            )
        }
        val homeInfoDeffer = viewModelScope.async(Dispatchers.IO) {
            val info = CourseRequestRepo.homeInfoRequest(
                UserConstants.getUserInfo().uid,
                "com.ixtavan.syrabex.confucianism"
            )
            // Stores the purchase flag globally before the page is built; a null home info counts
            // as not bought.
            UserConstants.setBuy(info?.isBuy == true)
            info
        }
        awaitAll(coursePageInfoDeffer, homeInfoDeffer)
        // These awaits only read results that awaitAll has already completed.
        val coursePageInfo = coursePageInfoDeffer.await()
        val homeInfo = homeInfoDeffer.await()
        nextIndexId = coursePageInfo?.nextIndexId ?: 0
        // The home info is only kept if the course page came back; with a null page it is dropped.
        coursePageInfo?.homeInfo = homeInfo
        val wrapper = CardDataWrapper<CoursePageInfo>()
        handleResponse(coursePageInfo, wrapper)
        // Added only on a full refresh, after the cards are built, so even a null response gives a
        // one-card list holding just this end card.
        wrapper.cardList.add(0, StudyEndCardDto())
        return wrapper
    }

    override suspend fun requestLoadMoreData(): CardDataWrapper<CoursePageInfo> {
        val coursePageInfoDeffer = viewModelScope.async(Dispatchers.IO) {
            CourseRequestRepo.courseHomeRequest(
                UserConstants.getUserInfo().uid,
                "12310",
                courseType,
                nextIndexId
            )
        }
        // awaitAll on a single deferred behaves like await; the request continues from the cursor
        // left by the previous page.
        awaitAll(coursePageInfoDeffer)
        val coursePageInfo = coursePageInfoDeffer.await()
        nextIndexId = coursePageInfo?.nextIndexId ?: 0
        val wrapper = CardDataWrapper<CoursePageInfo>()
        handleResponse(coursePageInfo, wrapper)
        return wrapper
    }

    /**
     * Locked on the view model, as the event patch methods are, so building a page and patching
     * cards never interleave. Example: day A has 2 courses, day B is empty and day C has 1, giving
     * [A1, A2, titleA, C1, titleC]; days with null or empty lists add no title. Each call,
     * including load-more, also reschedules the midnight timer.
     */
    @Synchronized
    private fun handleResponse(
        coursePageInfo: CoursePageInfo?,
        cardDataWrapper: CardDataWrapper<CoursePageInfo>
    ): List<CardDto> {
        val cardList = mutableListOf<CardDto>()
        coursePageInfo?.apply {
            cardDataWrapper.data = this
            // 每天的课程卡片之后紧跟该天的日期标题卡片
            list?.forEach {
                if (!it.courseInfoList.isNullOrEmpty()) {
                    // localCourseIndex is the zero-based form of courseIndex, so courseIndex 1
                    // becomes 0.
                    it.courseInfoList?.forEach { info ->
                        info.localCourseIndex = info.courseIndex - 1
                        cardList.add(info)
                    }
                    cardList.add(
                        DayTitleCardDto().apply {
                            dayTitle = it.openTimeShowStr
                            showAtTop = it.showAtTop
                        }
                    )
                }
            }
        }
        // isEnd is false only when hasNext is true; a false or null hasNext, or a null page, marks
        // the list as ended.
        cardDataWrapper.isEnd = coursePageInfo?.hasNext?.not() ?: true
        // Replaces the wrapper's list outright; requestData later inserts the end card into this
        // same list.
        cardDataWrapper.cardList = cardList
        nextDayRefresh()
        return cardList
    }

    /**
     * Asks ServiceManager for the timer-sync service and uses its time. If the service is absent,
     * it logs under the src label and falls back to the device clock; src is used only in that
     * log.
     */
    private fun getCurrentTime(src: String): Long {
        return (ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        ) as ITimerCheckAndSyncManager?)?.getCurrentTime() ?: run {
            XLog.d(REFRESH_TAG, "$src: currentTime - TimeCheckAndSyncManager not found, use System time")
            System.currentTimeMillis()
        }
    }

    /**
     * May be touched from different threads: it is replaced on every response and cancelled in
     * onDestroy.
     */
    @Volatile
    private var nextDayRefreshTimer: Timer? = null

    /**
     * 下一天刷新：首页刷新后，启动Timer倒计时，到下一天后再过2秒，刷新主页数据，确保"今日"等日期显示以及课程数据的正确性
     */
    private fun nextDayRefresh() {
        val currentTimeMillis = getCurrentTime("Schedule MidnightRefreshHome")
        // The delay is the library's time to tomorrow plus 2000 ms; for example 3,600,000 becomes
        // 3,602,000.
        val msToTomorrow = DateTimeUtils.getTimeLongToTomorrow(currentTimeMillis) + 2000
        // Cancelling the old Timer first keeps only one pending midnight reload, since each call
        // creates a new Timer with its own thread.
        nextDayRefreshTimer?.cancel()
        Timer().also {
            XLog.d(REFRESH_TAG, "Schedule MidnightRefreshHome: currentTime(ms): $currentTimeMillis, will refresh home after $msToTomorrow ms")
            it.schedule(object : TimerTask() {
                override fun run() {
                    XLog.d(REFRESH_TAG, "MidnightRefreshHome: refresh home!")
                    // Runs on the Timer thread. The reload records a new timestamp, and its
                    // response calls handleResponse again, which schedules the following night's
                    // timer.
                    loadData()
                }
            }, msToTomorrow)
        }.apply {
            nextDayRefreshTimer = this
        }
    }

    /**
     * Fetches app config on IO once, from onFirstResume. speechConfig is written to MMKV even when
     * data is null, but ConfigConstants is only updated when data exists. Errors are only logged
     * by the handler.
     */
    private fun requestConfig() {
        val loadCoroutineExceptionHandler =
            CoroutineExceptionHandler { coroutineContext: CoroutineContext, throwable: Throwable ->
                XLog.d(TAG, "requestConfig error ${throwable.stackTraceToString()}")
            }
        viewModelScope.launch(Dispatchers.IO + loadCoroutineExceptionHandler) {
            ExceptionUtil.catchBusinessException(
                AuditRepo.getInstance().getConfig(AppConfig.getAppId(), 12310)
            ).apply {
                val configMMKV = AppConfigManager.getConfigMMKV()
                configMMKV.encode("speech_threshold", data?.speechConfig)
                data?.apply {
                    ConfigConstants.setConfigData(this)
                }
                // Read after the possible update, so when data is null the flag comes from
                // whatever config was stored before.
                if (ConfigConstants.getConfigData().openPlayLog) {
                    Logger.getInstance(MainApplication.getInstance())
                        .setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE)
                }
            }
        }
    }

    /**
     * Delivered on a background thread, not main. Type 1 reloads now or defers to resume, 2 and 3
     * mark an AI course done, 4 handles live state, 5 handles parent preparation and 6 handles
     * parent video; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: StudyChildFragmentViewModelEvent) {
        when (event.eventType) {
            1 -> {
                // isResume comes from the base class; when not resumed, onResume picks up the
                // needRefresh flag and reloads.
                if (isResume) {
                    XLog.d(REFRESH_TAG, "NotifiedRefreshHomeGeneral: refresh home immediately")
                    loadData()
                    needRefresh = false
                } else {
                    XLog.d(REFRESH_TAG, "NotifiedRefreshHomeGeneral: will refresh home after resume")
                    needRefresh = true
                }
            }
            2 -> updateAICourse(event)
            3 -> updateAICourse(event)
            4 -> {
                XLog.d(REFRESH_TAG, "NotifiedRefreshFromLive: courseName: ${event.courseInfoDto?.courseName}\ncourseId: ${event.courseInfoDto?.courseId}\nliveSmallClassState: ${event.courseInfoDto?.liveSmallClassState}")
                // States 1 to 3 only defer a full reload to resume. States 4 to 7 fetch fresh live
                // info and patch one card. A null or other state does nothing.
                when (event.courseInfoDto?.liveSmallClassState) {
                    1, 2, 3 -> {
                        XLog.d(REFRESH_TAG, "NotifiedRefreshFromLive_Home: will refresh home after resume")
                        needRefresh = true
                    }
                    4 -> {
                        requestAndRefreshLiveCourse(event)
                    }
                    5 -> {
                        requestAndRefreshLiveCourse(event)
                    }
                    6 -> {
                        requestAndRefreshLiveCourse(event)
                    }
                    7 -> {
                        requestAndRefreshLiveCourse(event)
                    }
                }
            }
            5 -> {
                updateParentsPrepare(event)
            }
            6 -> {
                updateParentVideoCourse(event)
            }
        }
    }

    @Synchronized
    private fun updateParentsPrepare(event: StudyChildFragmentViewModelEvent) {
        val updateCourse = event.courseInfoDto ?: return
        mCardDataWrapper.cardList.forEach {
            if (it is CourseInfoDto) {
                if (it.isParentPrepare) {
                    if (updateCourse.subjectId == it.subjectId && updateCourse.courseTableId == it.courseTableId) {
                        it.learnProgress = 100
                        studyCardPostStatus(mCardDataWrapper)
                        return
                    }
                }
            }
        }
    }

    @Synchronized
    private fun updateAICourse(event: StudyChildFragmentViewModelEvent) {
        val updateCourse = event.courseInfoDto ?: return
        mCardDataWrapper.cardList.forEach {
            if (it is CourseInfoDto) {
                if (updateCourse.courseId == it.courseId) {
                    if (updateCourse.weekCourseId == it.weekCourseId) {
                        it.learnProgress = 100
                        studyCardPostStatus(mCardDataWrapper)
                        return
                    }
                }
            }
        }
    }

    @Synchronized
    private fun updateParentVideoCourse(event: StudyChildFragmentViewModelEvent) {
        val updateCourse = event.courseInfoDto ?: return
        mCardDataWrapper.cardList.forEach {
            if (it is CourseInfoDto) {
                if (updateCourse.courseId == it.courseId) {
                    if (updateCourse.courseTableId == it.courseTableId) {
                        it.learnProgress = 100
                        studyCardPostStatus(mCardDataWrapper)
                        return
                    }
                }
            }
        }
    }


    private fun requestAndRefreshLiveCourse(event: StudyChildFragmentViewModelEvent) {
        // This log runs before the null check, so it may print null fields.
        XLog.d(REFRESH_TAG, "NotifiedRefreshFromLive_LiveInfo: update 'liveSmallClassState' and 'isOpen' for course ${event.courseInfoDto?.courseName}(${event.courseInfoDto?.courseId})")
        val courseInfoDto = event.courseInfoDto ?: return
        val loadCoroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext: CoroutineContext, throwable: Throwable ->
            XLog.d(REFRESH_TAG, "NotifiedRefreshFromLive_LiveInfo: error:" + throwable.message)
        }
        // The live info is requested by courseTableId and courseId on IO, then applied through the
        // locked overload. A null result leaves the cards as they were, and exceptions are only
        // logged.
        viewModelScope.launch(Dispatchers.IO + loadCoroutineExceptionHandler) {
            val liveInfo = CourseRequestRepo.courseSmallLivingInfoRequest(
                UserConstants.getUserInfo().uid,
                courseInfoDto.courseTableId,
                courseInfoDto.courseId,
            )
            liveInfo?.let { requestAndRefreshLiveCourse(event, it) }
        }
    }

    @Synchronized
    internal fun requestAndRefreshLiveCourse(
        event: StudyChildFragmentViewModelEvent,
        liveInfo: LiveCourseInfoDto
    ) {
        val updateCourse = event.courseInfoDto ?: return
        mCardDataWrapper.cardList.forEach {
            if (it is CourseInfoDto) {
                if (updateCourse.courseId == it.courseId) {
                    if (updateCourse.weekCourseId == it.weekCourseId) {
                        it.liveStartTime = liveInfo.liveStartTime
                        it.liveSmallClassState = liveInfo.liveSmallClassState
                        it.isOpen = liveInfo.isOpen
                        studyCardPostStatus(mCardDataWrapper)
                        return
                    }
                }
            }
        }
    }

    /**
     * Republishes the whole wrapper so observers redraw it, with NO_MORE when isEnd is set and
     * plain success otherwise.
     */
    internal fun studyCardPostStatus(data: CardDataWrapper<CoursePageInfo>) {
        if (data.isEnd) {
            super.postStatus(LoadStatus.STATUS_LOAD_SUCCESS_NO_MORE, data)
        } else {
            super.postStatus(LoadStatus.STATUS_LOAD_SUCCESS, data)
        }
    }

    override fun loadData() {
        // The timestamp is taken before the base class starts loading.
        lastRefreshTimeStamp = getCurrentTime("AtLeastRefreshHomeOnce record")
        super.loadData()
    }

    private fun todayRefreshed(): Boolean {
        val today = DateTimeUtils.isToday(lastRefreshTimeStamp, true)
        XLog.d(REFRESH_TAG, "AtLeastRefreshHomeOnce check: lastRefreshTimeStamp: $lastRefreshTimeStamp, isToday: $today")
        return today
    }

    private var needRefresh = false
    override fun onResume() {
        super.onResume()
        // Reloads when an event asked for it or when the last load was not today; the flag is
        // cleared either way.
        if (needRefresh || !todayRefreshed()) {
            XLog.d(REFRESH_TAG, "resumed, refresh home!")
            loadData()
        }
        needRefresh = false
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Registration happens only on first resume, so events posted before then are not received
        // here.
        EventBus.getDefault().register(this)
        requestConfig()
    }

    /**
     * Stops the poll and the midnight timer before the base teardown, then leaves EventBus.
     */
    override fun onDestroy() {
        stopLoop()
        XLog.d(REFRESH_TAG, "MidnightRefreshHome: cancelled")
        nextDayRefreshTimer?.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private var looperJob: Job? = null
    private var looperStarted = false

    // 每10分钟刷新一次处于回放状态(liveSmallClassState 4)的直播课信息
    private fun startLoop() {
        XLog.d(REFRESH_TAG, "Schedule PlaybackRefreshLiveInfo")
        // Cancels any earlier job so that repeated calls keep a single loop.
        looperJob?.cancel()
        looperStarted = true
        // A standalone scope, not viewModelScope; only stopLoop's cancel or the looperStarted flag
        // ends it.
        looperJob = CoroutineScope(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(REFRESH_TAG, "PlaybackRefreshLiveInfo: error = ${throwable.message}")
            }
        ).launch {
            repeat(10_000_000) {
                // 3,600,000 / 6 = 600,000 ms, so one pass every 10 minutes; 10,000,000 passes make
                // the loop run with no practical end.
                delay(3600_000 / 6)
                // Checked after each wait, so a stop takes effect before the next scan.
                if (looperStarted.not()) { return@launch }
                XLog.d(REFRESH_TAG, "PlaybackRefreshLiveInfo: search for live courses with liveSmallClassState 4")
                // Every live card in state 4 gets its own request coroutine, so several can run in
                // parallel. Each one posts the wrapper when it finishes, even if liveInfo is null.
                mCardDataWrapper.cardList.forEach { card ->
                    if (card is CourseInfoDto && card.isLive && card.liveSmallClassState == 4) {
                        XLog.d(REFRESH_TAG, "PlaybackRefreshLiveInfo: update 'liveSmallClassState' and 'isOpen' for course ${card.courseName}(${card.courseId})")
                        CoroutineScope(
                            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                                XLog.d(REFRESH_TAG, "PlaybackRefreshLiveInfo: error = ${throwable.message}")
                            }
                        ).launch {
                            val liveInfo = CourseRequestRepo.courseSmallLivingInfoRequest(
                                UserConstants.getUserInfo().uid,
                                card.courseTableId,
                                card.courseId,
                            )
                            XLog.d(REFRESH_TAG, "PlaybackRefreshLiveInfo: new liveInfo=${Gson().toJson(liveInfo)} \ncourseName: ${card.courseName}")
                            // Changes the card object directly, outside the synchronized methods.
                            liveInfo?.run {
                                card.liveSmallClassState = this.liveSmallClassState
                                card.isOpen = this.isOpen
                                card.liveStartTime = this.liveStartTime
                            }
                            studyCardPostStatus(mCardDataWrapper)
                        }
                    }
                }
            }
        }
    }

    private fun stopLoop() {
        XLog.d(REFRESH_TAG, "PlaybackRefreshLiveInfo: cancelled")
        // Clearing the flag as well as cancelling makes the loop exit at its next check.
        looperStarted = false
        looperJob?.cancel()
    }
}
