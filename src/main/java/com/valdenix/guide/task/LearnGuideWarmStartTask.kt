/*
 * Watches for the app returning to the foreground and, when a chain of remote-config and local
 * checks passes, requests learn-guide data and opens the guide. The observer must receive onCreate
 * first: that stores the lifecycle owner and registers with EventBus, and onDestroy unregisters. A
 * background event records a timestamp that the foreground handler uses to measure time away.
 * Per-user request counts stored in MMKV limit how often the guide is requested per day and how
 * many days must pass between requests.
 */
package com.valdenix.guide.task

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.guide.data.LearnGuideScene
import com.valdenix.guide.data.LearnGuideTrigger
import com.valdenix.guide.data.LearnGuideWarmConfig
import com.valdenix.guide.data.LearnGuideWarmReqInfo
import com.valdenix.guide.logic.ColdStart
import com.valdenix.guide.logic.GuideManager
import com.valdenix.guide.logic.LearnGuideNewLevelGroup
import com.valdenix.guide.ui.activity.LearnGuideActivity
import com.valdenix.guide.ui.activity.LearnGuideActivityNew
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.event.AppEnterBackgroundEvent
import com.callaria.superclass.base.event.AppEnterForegroundEvent
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LearnGuideWarmStartTask : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "LearnGuideWarmStartTask"
        /**
         * Lives in the companion, so all instances share it; it starts at class load, so a
         * foreground event with no earlier background event measures from that moment.
         */
        private var lastBackgroundTime = System.currentTimeMillis()

    }

    /**
     * Built once, on the first config parse.
     */
    private val moshiLazy = lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    private fun getMoshi() = moshiLazy.value

    /**
     * Set in onCreate; while it is null, requestAndNavigate launches nothing and saves no count.
     */
    var owner: LifecycleOwner? = null

    /**
     * Returns null when the toggle is absent, not allowed, or assigned to a group other than
     * ColdStart; a missing, empty or unparseable "data" param falls back to a default config.
     */
    private fun loadWarmConfig(): LearnGuideWarmConfig? = RockUtils.getSyncToggle(RockToggleName.LearnGuideColdStart)?.run {
        if (!isAllow) return null
        if (ColdStart.GROUP.groupName != assignment?.name) return null
        params?.get("data")?.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                getMoshi().adapter(LearnGuideWarmConfig::class.java).fromJson(it)
            }.getOrNull() ?: LearnGuideWarmConfig()
        } ?: LearnGuideWarmConfig()
    }

    private fun loadRequestInfo(): LearnGuideWarmReqInfo {
        return Storage.getCommonMMKV().get(getWarmStartKey(), LearnGuideWarmReqInfo::class.java) ?: LearnGuideWarmReqInfo()
    }

    private fun saveRequestInfo(requestInfo: LearnGuideWarmReqInfo) {
        val currentTime = System.currentTimeMillis() // 当前时间
        val lastReqTime = requestInfo.req_time  // 上次请求时间

        // Example: last request yesterday with count 3 gives 1; earlier today with count 1 gives
        // 2.
        val newCount = when {
            lastReqTime == 0L -> 1 // 若无请求记录，初始化为 1

            isSameDay(currentTime, lastReqTime) -> requestInfo.req_count + 1 // 同一天累加

            else -> 1 // 跨天重置计数
        }

        val updatedRequestInfo = LearnGuideWarmReqInfo(
            req_time = currentTime,
            req_count = newCount
        )
        Storage.getCommonMMKV().put(getWarmStartKey(), updatedRequestInfo)
    }

    private fun getWarmStartKey(): String {
        // The user id in the key keeps counts separate per account.
        return "ghs_warm_start_${SignInUser.getInstance().userId}"
    }

    /**
     * Both times are cut to local midnight first, so 23:00 one day and 01:00 the next give 1; a
     * stored time of 0 gives a large day count.
     */
    private fun daysBetween(time1: Long, time2: Long): Int {
        val oneDayInMillis = 24 * 60 * 60 * 1000
        val start1 = startOfDay(time1)
        val start2 = startOfDay(time2)
        return ((start1 - start2) / oneDayInMillis).toInt()
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Same calendar day in the device's default time zone.
     */
    private fun isSameDay(time1: Long, time2: Long): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = time1
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = time2

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.owner = owner
        // Registration is what lets the two @Subscribe handlers receive events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: AppEnterBackgroundEvent) {
        lastBackgroundTime = System.currentTimeMillis()
        logTimestamp(lastBackgroundTime)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: AppEnterForegroundEvent) {
        // Apps with these labels never show the warm-start guide.
        val ignoreAppLabels =  listOf("xinli","zhixue")
        if (IAppContext.get().getAppLabel() in ignoreAppLabels) return
        val topActivity: Activity? = Env.getCurrentActivity()
        // Skips when a guide screen is already on top.
        if (topActivity is LearnGuideActivity || topActivity is LearnGuideActivityNew) {
            return
        }
        // 如果没有登录，则不提示 引导页相关
        if (!SignInUser.getInstance().isSignIn) return

        val cfg = loadWarmConfig() ?: return
        MyLogger.d(TAG, cfg.toString())
       val currTimeInMillis = System.currentTimeMillis()
        val duration = currTimeInMillis - lastBackgroundTime
        logTimestamp(currTimeInMillis)
        // backendTime is in seconds: with 300, the app must have been away more than 300000 ms.
        if (duration <= cfg.backendTime * 1000) {
            return;
        }
        val currTime = kotlin.runCatching {
            // The bounds are compared as strings, so they must use the same zero-padded 24-hour
            // form for string order to match clock order.
            SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(currTimeInMillis)
        }.getOrElse { "" }

        if (currTime >= cfg.dayStart && currTime <= cfg.dayEnd) {
            val reqInfo = loadRequestInfo()

            // 次数是否超过每日最大次数
            val sameDay = isSameDay(currTimeInMillis, reqInfo.req_time)
            // Count this request would reach: with dayMaxCount 2 and two requests already today, 3
            // exceeds the limit.
            val currCount = if (sameDay) reqInfo.req_count + 1 else 1
            if (currCount > cfg.dayMaxCount) {
                return
            }
            val days = daysBetween(currTimeInMillis, reqInfo.req_time)
            // 跨天且间隔天数未超过配置时，不请求
            if (!sameDay && days <= cfg.dayInterval) {
                return
            }
            // Both toggles must exist, be allowed and match their groups; a missing toggle returns
            // through the elvis.
            RockUtils.getSyncToggle(RockToggleName.LearnGuideColdStart)?.run {
                if (!this.isAllow) return
                if (ColdStart.GROUP.groupName != assignment?.name) return
            } ?: return
            RockUtils.getSyncToggle(RockToggleName.LearnGuideNewLevel)?.run {
                if (!this.isAllow) return
                if (LearnGuideNewLevelGroup.GROUP.groupName != assignment?.name) return
            } ?: return

            requestAndNavigate(reqInfo)
        }
    }

    private fun requestAndNavigate(requestInfo: LearnGuideWarmReqInfo) {
        // Runs in the owner's lifecycle scope, so destroying the owner cancels it; the count is
        // saved before the request, so a failed request still uses up a daily slot.
        owner?.lifecycleScope?.launch {
            saveRequestInfo(requestInfo)
            val ret = GuideManager.requestGuideData(
                false,
                true,
                LearnGuideScene.COLD_START,
                trigger = LearnGuideTrigger.WARM_START
            )
            // Navigation happens only when the request reports success.
            if (ret) {
                GuideManager.navigation(IAppContext.application)
            }
        }
    }

    /**
     * Falls back to a message with the raw value if formatting throws.
     */
    private fun logTimestamp(time: Long = System.currentTimeMillis()) {
        val formattedTime = kotlin.runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(time)
        }.getOrElse {
            "格式化失败: $time"
        }
        MyLogger.d(TAG, "时间戳: $time -> $formattedTime")
    }


}
