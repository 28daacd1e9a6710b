/*
 * Turns a home-page card view's exposure events into callbacks and records which cards count as a
 * first exposure. Each instance builds an ExposeLogic for its view at construction, and
 * registerEffectiveExposeCallback can add a second one. Both share process-wide state in the
 * companion: the in-memory firstCountExposeList of pending CardContent entries, and the
 * isIntervalClick and currentHomePageSubjectId gate. reportFirstExposeList sends the pending
 * entries and removes them after a successful report. Moment ids are kept separately in
 * exposeList, which is persisted to MMKV and loaded when the companion is first initialized.
 */
package com.valdenix.course.logic.expose

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import com.valdenix.course.api.param.CardContent
import com.valdenix.course.data.ExposeList
import com.valdenix.course.statistic.HomePageFirstExposeLogic
import com.valdenix.course.util.exposureHomeCard
import com.valdenix.course.viewmodel.realModuleCode
import com.callaria.superclass.base.extensions.toPrettyJson
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.expose.ExposeType
import com.callaria.superclass.utils.feed.userNewHomeList
import com.google.gson.Gson
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.course.data.FeedTabData
import com.valdenix.course.viewmodel.HomeApiHolder
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.network.retrofit.GtApiCallback
import com.callaria.superclass.network.retrofit.GtApiThrowable
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The obtain lambdas are read at each exposure, not at construction, so position and ids reflect
 * the view's current binding.
 */
class HomePageExposeLogic(
    private val view: View,
    private val subjectId: Int,
    private val obtainPosition: () -> Int,
    private val moduleCode: String = "",
    private val exposeType: ExposeType = ExposeType.ExposeLittleBit,
    private val ignoreTopZero: Boolean = false,
    private val obtainBizId: () -> String = { "" },
    private val obtainBizContentId: () -> Int = { 0 },
    private val exposeCallback: (Boolean) -> Unit
) {

    // Defaults to HalfExpose; read both by the effective ExposeLogic and by the size check in
    // notifyFirstCountExposeByRefresh.
    private var currentExposeType: ExposeType = ExposeType.HalfExpose
    // Null until registerEffectiveExposeCallback runs; while non-null, the ordinary callback stops
    // recording first-count entries.
    private var effectiveExposeCallback: ((FirstCountExposeEnum, Boolean) -> Unit)? = null

    companion object {
        /**
         * With currentHomePageSubjectId, suppresses callbacks from instances whose subjectId is
         * not the current home-page subject.
         */
        var isIntervalClick: Boolean = false
        private const val exposeListStorageKey = "firstCountExposeListV2"
        var currentHomePageSubjectId = -1
        /**
         * Shared by every instance and held only in memory; entries stay until a successful report
         * removes them.
         */
        val firstCountExposeList = mutableListOf<CardContent>()
        private var exposeList: ExposeList = ExposeList()
        private val gson = Gson()

        // Debounces writing the expose list to storage
        private val writeDebounceRunnable = Runnable { persistFirstExposeList() }
        /**
         * The debounced write runs on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        init {
            loadExposeList()
        }

        private fun loadExposeList() {
            val jsonString = Storage.getCommonMMKV().getString(exposeListStorageKey, "")
            if (jsonString.isNotEmpty()) {
                // An empty string, as written by getAndClearExposeList, leaves the default empty
                // ExposeList in place.
                exposeList = gson.fromJson(jsonString, ExposeList::class.java)
            }
        }

        private fun persistFirstExposeList() {
            Storage.getCommonMMKV().putString(
                exposeListStorageKey,
                gson.toJson(exposeList)
            )
            // Reads the stored value back and parses it again only for logging.
            MyLogger.d("reportFirstExposeList","writeDebounceRunnable 调用, $exposeListStorageKey: ${gson.fromJson(Storage.getCommonMMKV().getString(exposeListStorageKey, ""), ExposeList::class.java)}")
        }


        fun addMomentIdToExposeList(momentId: String) {
            exposeList.exposeList.add(momentId)
            // Removing before posting restarts the 300 ms delay, so three adds 100 ms apart cause
            // one write, 300 ms after the third.
            mainHandler.removeCallbacks(writeDebounceRunnable)
            mainHandler.postDelayed(writeDebounceRunnable, 300)
        }

        fun getAndClearExposeList(): List<String> {
            // The copy is taken before clearing, so the caller keeps the ids.
            val list = exposeList.exposeList.toList()
            exposeList.exposeList.clear()
            Storage.getCommonMMKV().putString(exposeListStorageKey, "")
            return list
        }

        @JvmStatic
        fun reportFirstExposeList(
            context: Context,
            fromScroll: Boolean = true,
            requestApiCallback: (() -> Unit)? = null
        ) {
            // The callback still runs on this path, so callers chaining a request on it are not
            // blocked.
            if (firstCountExposeList.isEmpty() || !userNewHomeList()) {
                MyLogger.d("reportFirstExposeList", "firstCountExposeList is empty")
                requestApiCallback?.invoke()
            } else {
                firstCountExposeList.forEach {
                    // Rewrites cardCode in place on the shared entries, which is why
                    // checkFirstCountExpose also matches on the converted code.
                    it.cardCode = it.cardCode.realModuleCode()
                }
                MyLogger.d("reportFirstExposeList", "fromScroll $fromScroll \n ${firstCountExposeList.toPrettyJson()}")
                // Snapshot of what is sent; entries added while the request is in flight are not
                // in it and so survive the removal.
                val reported = firstCountExposeList.toList()
                exposureHomeCard(context, firstCountExposeList) {
                    MyLogger.d("reportFirstExposeList", "reportFirstExposeList $it")
                    requestApiCallback?.invoke()
                    // The reported entries are removed only after a successful report, so failed
                    // entries are sent again next time.
                    if(it) {
                        firstCountExposeList.removeAll(reported)
                    }
                }
            }
        }

        /**
         * 上报首屏曝光后请求首页顶部tab: the top bar of gradeId (default: the local grade) and the
         * user's subjects (ids joined by ",") is requested once the report is done, in context's
         * lifecycle scope when it has one, and its result handed to callback on the main thread.
         */
        fun reportFirstExposeList(
            context: Context,
            gradeId: String = localGradeId.toString(),
            callback: GtApiCallback<FeedTabData?>
        ) {
            reportFirstExposeList(context, fromScroll = false) {
                // Falls back to MainScope when the context is not a LifecycleOwner.
                val scope = (context as? LifecycleOwner)?.lifecycleScope ?: MainScope()
                scope.launch {
                    val result = apiCall(showDefaultToast = false) {
                        HomeApiHolder.homeApi.getTopBarData(
                            gradeId,
                            SubjectInterestedManager.userSubjects.joinToString(",")
                        )
                    }
                    when (result) {
                        is Success -> callback.onSuccess(result.data)
                        is Failure -> callback.onFailure(GtApiThrowable(result.exception))
                    }
                }
            }
        }

    }

    init {
        // Only the ordinary ExposeLogic is created here; the effective one waits for
        // registerEffectiveExposeCallback.
        initExposeCallback(view, subjectId)
    }

    // Has a side effect: an unseen bizId is appended as a pending entry, so for bizId "42" the
    // first call returns FirstExpose and later calls return NotFirstExpose until a successful
    // report removes it.
    fun checkFirstCountExpose(): FirstCountExposeEnum {
        val bizId = obtainBizId()
        val bizContentId = obtainBizContentId()
        return when {
            // A blank id is never recorded.
            bizId.isBlank() -> {
                MyLogger.d("HomePageExposeLogic", "bizId is blank")
                FirstCountExposeEnum.None
            }

            else -> {
                val isExist = firstCountExposeList.any {
                    // Matches either code form because a reported entry's cardCode may already
                    // have been converted.
                    it.contentId == bizId && (it.cardCode == moduleCode || it.cardCode == moduleCode.realModuleCode())
                }

                if (isExist) {
                    FirstCountExposeEnum.NotFirstExpose
                } else {
                    firstCountExposeList.add(
                        CardContent(
                            bizId,
                            moduleCode,
                            bizContentId
                        )
                    )
                    FirstCountExposeEnum.FirstExpose
                }
            }
        }
    }

    fun isFirstScreenExpose(): Boolean {
        // The position is taken at exposure time.
        val position = obtainPosition()
        return HomePageFirstExposeLogic.isFirstExpose(subjectId, position, moduleCode)
    }

    private fun initEffectiveExposeCallback(view: View, subjectId: Int) {
        // Uses currentExposeType rather than the constructor's exposeType.
        ExposeLogic(
            view = view,
            exposeType = currentExposeType,
            ignoreTopZero = ignoreTopZero,
            exposeCallback = {
                if (isIntervalClick && currentHomePageSubjectId != subjectId) {
                    MyLogger.d("HomePageExposeLogic", "isInterValClick moduleCode:${moduleCode}")
                    return@ExposeLogic
                }
                val isFirstCountExpose = checkFirstCountExpose()
                val isFirstScreenExpose = isFirstScreenExpose()
                MyLogger.d("HomePageExposeLogic", "有效曝光 moduleCode:${moduleCode} isFirstCountExpose:$isFirstCountExpose isFirstScreenExpose:$isFirstScreenExpose")
                effectiveExposeCallback?.invoke(isFirstCountExpose, isFirstScreenExpose)
            })
    }

    private fun initExposeCallback(view: View, subjectId: Int) {
        ExposeLogic(
            view = view,
            exposeType = exposeType,
            ignoreTopZero = ignoreTopZero,
            exposeCallback = {
                if (isIntervalClick && currentHomePageSubjectId != subjectId) {
                    MyLogger.d("HomePageExposeLogic", "isInterValClick moduleCode:${moduleCode}")
                    return@ExposeLogic
                }
                val isFirstCountExpose =
                    if (effectiveExposeCallback == null) checkFirstCountExpose() else FirstCountExposeEnum.None
                val isFirstScreenExpose = isFirstScreenExpose()
                MyLogger.d("HomePageExposeLogic", "普通曝光 moduleCode:${moduleCode} isFirstCountExpose:$isFirstCountExpose isFirstScreenExpose:$isFirstScreenExpose")
                exposeCallback.invoke(isFirstScreenExpose)
            })
    }

    fun notifyFirstCountExposeByRefresh() {
        var isVisible = false
        var isExceedScale = false
        Rect().let {
            // The visible part is measured in the view's own coordinates.
            isVisible = view.getLocalVisibleRect(it)
            isExceedScale =
                (it.height() > currentExposeType.scale && it.width() > currentExposeType.scale)
        }
        if (isVisible && isExceedScale) {
            checkFirstCountExpose()
        }
    }

    fun registerEffectiveExposeCallback(
        effectExposeType: ExposeType = ExposeType.HalfExpose,
        effectiveExposeCallback: ((firstCountExpose: FirstCountExposeEnum, firstScreenExpose: Boolean) -> Unit)
    ) {
        // Must be set before initEffectiveExposeCallback, which reads it when building the
        // ExposeLogic.
        this.currentExposeType = effectExposeType
        this.effectiveExposeCallback = effectiveExposeCallback
        // Each call builds another ExposeLogic on the same view.
        initEffectiveExposeCallback(view, subjectId)
    }
}
