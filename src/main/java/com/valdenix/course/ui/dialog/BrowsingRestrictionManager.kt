/*
 * Tracks how many seconds the user browses, reports that count to a server check, and shows one of
 * two restriction dialogs per activity based on the answer. Once startTimer posts it, a
 * main-thread runnable counts seconds and, on every sixtieth tick, invokes the callbacks that
 * contexts registered through initCallback. requestBrowsingApi sends the counted time, resets it
 * on success, stores the publish limit and may show a dialog. Per-activity state (weak dialog
 * references, a showing flag and a callback) lives in maps keyed by the context's hash code, so
 * each context should later be cleared with dismissAllDialogsForContext or dismissAllDialogs.
 */
package com.valdenix.course.ui.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.BrowsingRestrictionData
import com.valdenix.course.api.model.TeenagerPopWindow
import com.valdenix.tab.data.TabFlag
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.base.extensions.toPrettyJson
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.utils.feed.userNewHomeList
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * 浏览限制管理器
 * 用于统一上报时长、检测限制状态
 */
object BrowsingRestrictionManager {
    private const val TAG = "BrowsingRestrictionManager"
    /**
     * Taken from the publish limit in a successful response; it is forced to false when the
     * request fails.
     */
    private var publishLimit: Boolean = false
    /**
     * Count of one-second ticks since the last successful report; it keeps growing across failed
     * requests.
     */
    private var browsingTime = 0L
    /**
     * Weak references let a dismissed or destroyed dialog be collected even while its entry stays
     * in the map.
     */
    private val restrictionDialogs = mutableMapOf<Int, WeakReference<BrowsingRestrictionDialog>?>()
    private val defaultDialogs = mutableMapOf<Int, WeakReference<BrowsingDefaultDialog>?>()
    /**
     * True while a dialog is up for that context hash; a missing entry counts as false when
     * callbacks are notified.
     */
    val showingMap  = mutableMapOf<Int, Boolean>()
    /**
     * Bound to the main looper, so the ticking runnable and every tick's callbacks run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val newHomeApi: NewHomeApi =
        APIFactory.getMoshiApiService(NewHomeApi::class.java)

    /**
     * Invoked with true just before a dialog is shown, and with false when a response or parsed
     * JSON carries neither limit.
     */
    private var dialogCallback: ((Boolean) -> Unit)? = null
    /**
     * Holds one callback per context hash, so a later registration for the same context replaces
     * the earlier one.
     */
    private val callbackMap = mutableMapOf<Int, (() -> Unit)?>()
    /**
     * Decides the browsingType sent to the server (1 or -1) and, through startTimer, whether a
     * dialog is attempted.
     */
    private var recommend = true

    private var currentPage: String = "首页"
    private var currentPageId: String = "5311152778602496"

    fun initDialogCallback(callback : ((Boolean) -> Unit)?) {
        dialogCallback = callback
    }

    /**
     * Passing null unregisters the context, so timer ticks no longer reach it.
     */
    fun initCallback(context: Context, callback : (() -> Unit)?) {
        if (callback == null) {
            callbackMap.remove(context.hashCode())
        } else {
            callbackMap[context.hashCode()] = callback
        }
    }

    /**
     * Reposts itself after each run, so it ticks once a second until removed; e.g. after 120 ticks
     * the callbacks have fired twice.
     */
    private val runnable : Runnable by lazy { Runnable {
        // 每隔一分钟上报一次
        browsingTime++
        if (browsingTime % 60 == 0L) {
            MyLogger.d(TAG,"每一分钟上报一次 : $browsingTime")
            notifyCallbacks()
        }

        handler.postDelayed(runnable, 1000)
    } }

    /**
     * With the flag false every callback runs. With it true, contexts marked showing are skipped,
     * so the activity that just opened a dialog is not told again.
     */
    private fun notifyCallbacks(notifyShowingNot : Boolean = false) {
        callbackMap.forEach {
            val showing = showingMap[it.key]?: false
            MyLogger.d(TAG, "Context: ${it.key}, showing : $showing notifyShowingNot: $notifyShowingNot")
            if (!notifyShowingNot || !showing) {
                it.value?.invoke()
            }
        }
    }

    fun isRecommend() = recommend

    fun setRecommend(value: Boolean) {
        recommend = value
    }

    /**
     * 显示浏览限制弹窗
     * @param context 上下文
     */
    private fun showBrowsingRestrictionDialog(context: Context, data: TeenagerPopWindow, page : String = "首页", pageId: String = "5311152778602496", forceShow : Boolean = true) {
        val currentTabFlag = TabEvent.currentTabFlag
        // The tab check applies only when forceShow is false; every caller in this object passes
        // or defaults to true.
        if (currentTabFlag != TabFlag.NewHomeFragment.value && !forceShow) {
            return
        }

        if (!context.isActivityAvailable()) return
        dialogCallback?.invoke(true)

        // The context is marked showing before the early return below, so a second request while
        // the dialog is up still counts as showing.
        showingMap[context.hashCode()] = true

        restrictionDialogs[context.hashCode()]?.get()?.dialog?.let {
            if (it.isShowing) return
        }

        // Replaces any dialog of either kind for this context. The showing mark and callback are
        // kept, so the notify below skips this context as showing.
        dismissDialogsForContext(context)
        // The cast requires a FragmentActivity; any other available Context would throw here.
        val fm = (context as FragmentActivity).supportFragmentManager
        BrowsingRestrictionDialog.showDialog(fm, data).apply {
            restrictionDialogs[context.hashCode()] = WeakReference(this)
        }

        notifyCallbacks(true)
        trackDialogExposure(false, page, pageId)
    }

    /**
     * 显示浏览默认弹窗
     * @param context 上下文
     */
    private fun showBrowsingDefaultDialog(context: Context, data: TeenagerPopWindow,  page : String = "首页", pageId: String = "5311152778602496", forceShow : Boolean = true) {
        val currentTabFlag = TabEvent.currentTabFlag
        if (currentTabFlag != TabFlag.NewHomeFragment.value && !forceShow) {
            return
        }

        if (!context.isActivityAvailable()) return
        dialogCallback?.invoke(true)
        showingMap[context.hashCode()] = true
        // Returning while the old default dialog is visible avoids stacking a second copy over it.
        defaultDialogs[context.hashCode()]?.get()?.let { if (it.dialog?.isShowing == true) return }

        // Replaces any dialog of either kind for this context. The showing mark and callback are
        // kept, so the notify below skips this context as showing.
        dismissDialogsForContext(context)
        (context as FragmentActivity).apply {
            BrowsingDefaultDialog.showDialog(this.supportFragmentManager, data).also {
                defaultDialogs[context.hashCode()] = WeakReference(it)
            }
        }
        notifyCallbacks(true)
        trackDialogExposure(true, page, pageId)
    }

    /**
     * The type flag is true for the default dialog and false for the restriction dialog.
     */
    private fun trackDialogExposure(isDefaultDialog: Boolean, page: String = "首页", currentPageId: String = "5311152778602496") {
        Tracker.d("浏览限制弹窗曝光")
            .withString("page",page)
            .withString("page_id", currentPageId)
            .withBoolean("type", isDefaultDialog)
            .track("14471811946342400")
    }

    /**
     * Clearing callbackMap too means timer ticks reach no one until contexts register again.
     */
    fun dismissAllDialogs() {
        restrictionDialogs.forEach {
            it.value?.get()?.dismissAllowingStateLoss()
        }
        defaultDialogs.forEach {
            it.value?.get()?.dismissAllowingStateLoss()
        }
        restrictionDialogs.clear()
        defaultDialogs.clear()
        callbackMap.clear()
        showingMap.clear()
    }

    /**
     * Unlike the private variant, this also drops the context's showing mark and callback, ending
     * its part in timer notifications.
     */
    fun dismissAllDialogsForContext(context: Context) {
        dismissDialogsForContext(context)
        showingMap.remove(context.hashCode())
        callbackMap.remove(context.hashCode())
    }

    /** Dismisses and forgets this context's dialogs, keeping its showing mark and callback. */
    private fun dismissDialogsForContext(context: Context) {
        restrictionDialogs[context.hashCode()]?.get()?.dismissAllowingStateLoss()
        defaultDialogs[context.hashCode()]?.get()?.dismissAllowingStateLoss()

        restrictionDialogs.remove(context.hashCode())
        defaultDialogs.remove(context.hashCode())
    }

    fun showDialogByJson(context: Context, json: String, page: String?, pageId: String?) {
        // Cleared first so that a context left marked by an earlier dialog is treated as not
        // showing on the early-return paths.
        showingMap[context.hashCode()] = false
        MyLogger.d(TAG, "showDialogByJson json : $json")
        if (!userNewHomeList()) {
            MyLogger.d(TAG,"showDialog userNewHomeList is false")
            return
        }
        val result = CommonDataUtils.getObjectByJsonString(
            json,
            BrowsingRestrictionData::class.java
        )

        // Any other result, including a failed parse, is reported to dialogCallback as no dialog.
        if (result is BrowsingRestrictionData) {
            if (result.isBrowsingLimit) {
                // The browsing limit wins when both flags are set; a null page becomes an empty
                // string rather than the parameter default.
                showBrowsingRestrictionDialog(context, result.teenagerPopWindow, page ?: "", pageId?: "")
            } else if (result.isDefaultLimit) {
                showBrowsingDefaultDialog(context, result.teenagerPopWindow, page ?: "", pageId?: "")
            } else {
                dialogCallback?.invoke(false)
            }
        } else {
            dialogCallback?.invoke(false)
        }
    }

    /**
     * 设置浏览限制状态
     * @param value 浏览限制状态
     */
    fun setPublishLimit(value: Boolean) {
        publishLimit = value
    }

    /**
     * 获取浏览限制状态
     * @return 浏览限制状态
     */
    fun getPublishLimit(): Boolean = publishLimit

    /**
     * 开始定时器
     */
    fun startTimer(context: Context, page: String = "", pageId: String = "") {
        if (!userNewHomeList()) {
            MyLogger.d(TAG,"startTimer userNewHomeList is false")
            return
        }
        // Blank values fall back to the same defaults the dialog methods declare, so exposure
        // tracking always gets a page.
        currentPage = if (page.isBlank()) "首页" else page
        currentPageId = if (pageId.isBlank()) "5311152778602496" else pageId
        // A dialog is attempted only when recommend is false; otherwise the call just reports time
        // and refreshes the publish limit.
        requestBrowsingApi(context, !recommend)
        // Forced removal before posting keeps a single ticking chain even when startTimer is
        // called repeatedly.
        stopTimer(context, true)
        MyLogger.d(TAG, "startTimer context: $context")
        handler.postDelayed(runnable, 1000)
    }

    /**
     * 停止定时器
     */
    fun stopTimer(context: Context, force : Boolean = false) {
        MyLogger.d(TAG, "stopTimer context: $context  callbackMap size ${callbackMap.size} force: $force")
        // While two or more contexts hold callbacks the timer keeps ticking for the others, e.g.
        // size 2 without force leaves it running.
        if (callbackMap.size <= 1 || force) {
            handler.removeCallbacks(runnable)
        }
        showingMap[context.hashCode()] = false
    }

    /**
     * 请求浏览API
     */
    fun requestBrowsingApi(context: Context, tryShowLimitDialog : Boolean = true) {
        showingMap[context.hashCode()] = false
        if (!userNewHomeList()) {
            MyLogger.d(TAG,"requestBrowsingApi userNewHomeList is false")
            return
        }
        MyLogger.d(TAG, "requestBrowsingApi isRecommend = $recommend" + " tryShowLimitDialog = $tryShowLimitDialog")
        if (context.isFragmentActivityAvailable()) {
            MyLogger.d(TAG, "requestBrowsingApi context = $context")
            (context as FragmentActivity).lifecycle.coroutineScope.launch {
                val map = LinkedHashMap<String, Any>().apply {
                    put("browsingTime", browsingTime)
                    put("gradeId", localGradeId)
                    put("browsingType", if (isRecommend()) 1 else -1 )
                }
                apiCall(false) { newHomeApi.checkBrowsingRestrictionDialog(map) }.also {
                    when (it) {
                        is Success -> {
                            // 成功
                            browsingTime = 0
                            MyLogger.d(TAG,"requestBrowsingApi Success data : \n ${it.data.toPrettyJson()}", )
                            setPublishLimit(it.data.teenagerDetail.publishLimit)
                            if (tryShowLimitDialog) {
                                if (it.data.isBrowsingLimit) {
                                    // forceShow is true, so the dialog appears whatever tab is
                                    // current.
                                    showBrowsingRestrictionDialog(context, it.data.teenagerPopWindow, currentPage, currentPageId, true)
                                } else if (it.data.isDefaultLimit) {
                                    showBrowsingDefaultDialog(context, it.data.teenagerPopWindow, currentPage, currentPageId, true)
                                } else {
                                    dialogCallback?.invoke(false)
                                }
                            }
                        }
                        is Failure -> {
                            setPublishLimit(false)
                            // 失败
                            MyLogger.d(TAG,"requestBrowsingApi Failure : ${it.exception.message}")
                        }
                    }
                }
            }
        }
    }

    fun handelBrowsingApiResult(jsonStr: String) {
        try {
            // A blank string leaves publishLimit unchanged; a parse error is caught below, so the
            // previous value also stays.
            if (!jsonStr.isBlank()) {
                val type = GsonFactory.getGson().fromJson(jsonStr, BrowsingRestrictionData::class.java)
                publishLimit = type.teenagerDetail.publishLimit
            }
            MyLogger.d(TAG,"handelBrowsingApiResult Success data : \n $jsonStr")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
