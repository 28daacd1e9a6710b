/*
 * Decides when to show a top ad banner dialog, then shows it. A tab switch, or a countdown set by
 * a server-supplied standby time, leads to fetchAndShowDialog. That method requests the dialog
 * content, preloads the banner icon through the image loader, and only builds and shows a
 * TopAdBannerDialogFragment once the icon is ready. The singleton keeps state across calls: the
 * first tab selection is skipped, `preloading` blocks tab-driven requests while an icon loads, and
 * `currentDialog` lets a new dialog replace the old one. Dismissals are posted to a main-thread
 * handler with a delay, and that handler's queue is cleared when the dialog is destroyed.
 */
package com.callaria.superclass.ad.logic

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.ad.api.model.TopAdDialogContentData
import com.callaria.superclass.ad.api.model.convertToBanner
import com.callaria.superclass.ad.api.service.AdService
import com.callaria.superclass.ad.ui.dialog.TopAdBannerDialogFragment
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.render.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TopAdBannerDialogManager {

    /**
     * Sent as the "type" request parameter in fetchDialogData.
     */
    const val TYPE_TOP_AD_BANNER_DIALOG = 1

    /**
     * Cleared by the first onTabSelected call, so that call never fetches a dialog.
     */
    private var firstTabSelection = true
    /**
     * Holds only the latest countdown; each successful fetchStandByTime result replaces the
     * reference.
     */
    private var countdownJob: Job? = null
    /**
     * True from the start of an icon preload until its listener reports success or failure;
     * onTabSelected returns early meanwhile, but the countdown path does not check it.
     */
    private var preloading = false
    /**
     * Bound to the main looper so delayed dismissals run on the UI thread; clearPendingCallbacks
     * empties its whole queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentDialog: TopAdBannerDialogFragment? = null

    // 页面title转换数据模型
    enum class PageTrackEntity(val tabTitle: String, val pageName: String, val pageId: String) {
        HomePage("首页", "首页", "5311152778602496"),
        StudyPage("学习", "学习页", "8992556422817792"),
        CoursePage("上课", "上课页", "5350426080077824"),
        DiscoveryPage("发现", "发现页", "11028128022489088"),
        UserCenterPage("我的", "我的页", "5661149367658496"),
        CourseSearchPage("搜索页", "搜索页", "6079311461115904");

        companion object {
            /**
             * Linear scan on exact tabTitle equality; unknown titles return null, which
             * showBannerDialog turns into empty tracking strings.
             */
            fun getEntity(title: String): PageTrackEntity? {
                for (entity in values()) {
                    if (entity.tabTitle == title) {
                        return entity
                    }
                }
                return null
            }
        }
    }

    /**
     * The service is created on first access through adService, not when the object is loaded.
     */
    private val adServiceLazy = lazy {
        APIFactory.getMoshiApiService(AdService::class.java)
    }

    private val adService get() = adServiceLazy.value

    /**
     * Checks run in order: skip the first selection, then skip while a preload is in flight, then
     * require the app label.
     */
    fun onTabSelected(pageTitle: String, activity: FragmentActivity) {
        if (firstTabSelection) {
            firstTabSelection = false
            return
        }
        if (preloading) {
            return
        }
        // Only this exact app label triggers tab-switch dialogs; the countdown path has no such
        // check.
        if (IAppContext.get().getAppLabel() == "valdenix") {
            fetchAndShowDialog(activity, pageTitle, "tab_switch")
        }
    }

    /**
     * The context must be a LifecycleOwner so the standby-time request follows its lifecycle. The
     * countdown itself runs in a separate Default-dispatcher scope, so it outlives that lifecycle
     * until cancelCountdownJob is called.
     */
    fun triggeredTopAdBannerDialogWhenCountdownFinish(context: Context, pageTitle: String) {
        val owner = context as? LifecycleOwner
        if (owner == null) {
            Tracker.w("TopAdBannerDialogManager.onResume(): context is not LifecycleOwner")
            return
        }

        owner.lifecycleScope.launch {
            when (val result = apiCall { adService.fetchStandByTime() }) {
                is Success -> {
                    countdownJob = CoroutineScope(Dispatchers.Default).launch {
                        // Null data or a null standbySecond falls back to 10, giving 10 * 1000L =
                        // 10000 ms of delay.
                        val stopNode = result.data?.standbySecond ?: 10
                        delay(stopNode * 1000L)
                        withContext(Dispatchers.Main) {
                            // Looks up the foreground activity when the delay ends, so the dialog
                            // attaches to whichever activity is then in front, not the original
                            // context.
                            val activity = Env.getCurrentActivity() as? FragmentActivity
                            if (activity == null) {
                                Tracker.w("TopAdBannerDialogManager.onResume(): context is not FragmentActivity")
                                return@withContext
                            }
                            fetchAndShowDialog(activity, pageTitle, "stay_time")
                        }
                    }
                }
                is Failure -> {
                    Tracker.w("TopAdBannerDialogManager.onResume(): fetchStandByTime() failed")
                }
            }
        }
    }

    fun cancelCountdownJob() {
        countdownJob?.cancel()
    }

    /**
     * Dismisses 500 ms later on the main thread. If the dialog is destroyed first, its destroy
     * callback clears the handler queue and the pending dismissal is dropped.
     */
    fun dismissDialog() {
        try {
            mainHandler.postDelayed({
                dismissDialogNow()
            }, 500)
        } catch (e: Exception) {
        }
    }

    private fun clearPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun dismissDialogNow() {
        try {
            // Allowing state loss avoids the exception thrown after the activity has saved its
            // state; currentDialog keeps its reference afterwards.
            currentDialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    private fun fetchAndShowDialog(activity: FragmentActivity, pageTitle: String, showType: String) {
        // 学习引导页在前台时不弹窗
        if (Env.getCurrentActivity()?.javaClass?.simpleName == "LearnGuideActivityNew") return
        fetchDialogData(activity, { successData ->
            val dialogData = successData.data
            // No dialog when data is missing or when the ad id's string form is "-1".
            if (dialogData != null && dialogData.bannerRecommendInfo.adVo.adId.toString() != "-1") {
                preloading = true
                ImageLoader.getInstance().preload(
                    activity,
                    dialogData.bannerRecommendInfo.adVo.material.icon,
                    DiskCacheStrategy.DATA,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves the failure to Glide's default handling; no
                            // dialog is shown.
                            preloading = false
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The dialog is shown only after the icon has loaded, so it can
                            // display the icon from cache.
                            showBannerDialog(dialogData, pageTitle, showType, activity)
                            preloading = false
                            // Returning true marks the result as handled by this listener, so the
                            // target is not notified.
                            return true
                        }
                    }
                )
            }
        }, {
            Tracker.d("TopAdBannerDialogManager.fetchTopDialogData() failure")
        })
    }

    private fun showBannerDialog(
        dialogData: TopAdDialogContentData,
        pageTitle: String,
        showType: String,
        activity: FragmentActivity
    ) {
        // Closes any previous dialog immediately so only one is shown at a time.
        dismissDialogNow()
        // The duration is multiplied by 1000, e.g. a duration of 5 is passed as 5000.
        val newDialog = TopAdBannerDialogFragment.newInstance(
            dialogData.convertToBanner(),
            dialogData.duration * 1000
        )
        val config = PageTrackEntity.getEntity(pageTitle)
        newDialog.setTrackExtraParams(
            config?.pageId ?: "",
            config?.pageName ?: "",
            dialogData.bannerRecommendInfo.adVo.source,
            showType
        )
        // Clearing the handler drops any delayed dismissal still pending for this dialog.
        newDialog.setOnDialogDestroy {
            clearPendingCallbacks()
        }
        currentDialog = newDialog
        try {
            // show can throw, for example after state is saved; the exception is logged instead of
            // propagating.
            newDialog.show(activity.supportFragmentManager, "TopAdBannerDialog")
        } catch (e: Exception) {
            Tracker.e(e)
        }
    }

    private fun fetchDialogData(
        activity: FragmentActivity,
        successCallback: ((Success<TopAdDialogContentData>) -> Unit)? = null,
        failureCallback: (() -> Unit)? = null
    ) {
        // The request is scoped to the activity's lifecycle, so neither callback runs if the
        // activity is destroyed first.
        activity.lifecycleScope.launch {
            val parameters = mapOf(
                "type" to TYPE_TOP_AD_BANNER_DIALOG,
                "subjectIds" to SubjectInterestedManager.userSubjects
            )
            val result = apiCall { adService.fetchTopDialogData(parameters) }
            when (result) {
                is Success -> {
                    successCallback?.invoke(result)
                }
                is Failure -> {
                    failureCallback?.invoke()
                }
            }
        }
    }
}
