/*
 * Shows a retention dialog for an order. The dialog is armed by setRetainDialogLogic and fired
 * when one of the listed activities resumes. Callers set state in a fixed order:
 * setRetainDialogLogic stores the order id, stashWechatJumpData optionally supplies the
 * mini-program target, and setFromSchema can suppress one showing. On resume of a listed activity,
 * the calendar-reminder flow runs first. Its callback calls tryShowRetentionPopup, which fetches
 * popup data on an IO thread, posts back to the main looper and builds the two-button dialog. All
 * of this state lives in the singleton and is shared across activities.
 */
package com.callaria.superclass.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.common.api.RetentionPopupApiService
import com.callaria.superclass.common.data.RetentionPopupData
import com.callaria.superclass.common.data.WechatJumpData
import com.callaria.superclass.common.followwechat.openMiniProgram
import com.callaria.superclass.course.utils.CourseEnrollCalendarReminderManager
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.wechat.R
import io.reactivex.schedulers.Schedulers

/**
 * 订单加好友挽留弹窗
 */
object RetentionPopupManager {


    /**
     * Created lazily, so no service is built until a request is actually sent for a non-blank
     * orderId.
     */
    private val apiService: RetentionPopupApiService by lazy {
        APIFactory.getApiService(RetentionPopupApiService::class.java)
    }

    /**
     * Set through setFromSchema. In the resume callback, a true value suppresses one showing and
     * is then reset to false.
     */
    private var fromSchema = false
    /**
     * An empty string means no order; tryShowRetentionPopup sends no request when this is blank.
     */
    private var orderId = ""
    private var retainPending = false
    /**
     * Matched against the activity class's simpleName exactly, so a subclass with a different
     * simple name does not trigger the popup flow.
     */
    private val popupActivityNames = listOf(
        "MainActivity",
        "NewClassCourseDetailActivity",
        "NoahWebViewV2Activity",
        "NewCourseSearchActivity",
        "VideoCourseDetailActivity"
    )
    /**
     * Nothing here clears this value, so a stashed target is reused by every later dialog until it
     * is replaced.
     */
    private var wechatJumpData: WechatJumpData? = null


    /**
     * Runs when the object is first accessed, so the lifecycle callbacks exist only after some
     * member of RetentionPopupManager has been touched.
     */
    init {
        registerLifecycleCallbacks()
    }

    fun isRetainPending() = retainPending

    private fun registerLifecycleCallbacks() {

        IAppContext.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                // Only resumes of the listed activities can lead to the retention popup, and only
                // through the callback passed to tryAddCourseCalendarRemind.
                if (popupActivityNames.contains(activity.javaClass.simpleName)) {

                    with(CourseEnrollCalendarReminderManager) {
                        if (needAddCalendarRemind() && !permissionRequesting()) {
                            tryAddCourseCalendarRemind(activity) {
                                // With retainPending true and fromSchema true, only fromSchema is
                                // cleared and retainPending stays true, so a later resume of a
                                // listed activity can still show the popup.
                                if (isRetainPending() && !fromSchema) {
                                    tryShowRetentionPopup(activity)
                                } else {
                                    fromSchema = false
                                }
                            }
                        }
                    }
                }

                // Unlike the block above, this retry runs on every resumed activity, listed or
                // not.
                with(CourseEnrollCalendarReminderManager) {
                    // 日历 重复加没有权限的回调回走
                    if (needAddCalendarRemind() && permissionRequestFailure()) {
                        tryAddCourseCalendarRemindWithoutPermissionRequest(activity)
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }


    /**
     * @param [context] 上下文
     * @param [data] 转化弹窗接口返回数据
     */
    fun showRetentionPopup(context: Context?, data: RetentionPopupData) {
        // Returns before tracking, so a server response with isShowPop false records no exposure
        // event.
        if (!data.isShowPop) {
            return
        }
        if (context == null || !context.isFragmentActivityAvailable()) {
            return
        }
        // The cast assumes that any context passing isFragmentActivityAvailable is a
        // FragmentActivity.
        val activity = context as FragmentActivity
        trackRetentionDialogShow()
        val fragmentManager = activity.supportFragmentManager

        GTUIDialog.showDoubleAction(
            fragmentManager,
            title = data.popConfig.title,
            message = data.popConfig.hint,
            leftText = activity.resources.getString(R.string.retention_popup_secondary_button),
            onLeftClick = {
                trackRetentionDialogButtonPress((context as FragmentActivity).resources.getString(R.string.retention_popup_secondary_button))
            },
            rightText = activity.resources.getString(R.string.retention_popup_primary_button),
            onRightClick = {
                trackRetentionDialogButtonPress((context as FragmentActivity).resources.getString(R.string.retention_popup_primary_button))
                wechatJumpData?.let {
                    // Runs only if stashWechatJumpData was called earlier; otherwise the right
                    // button only records the tracking event. A null toastDescription is passed on
                    // as an empty string.
                    openMiniProgram(
                        context,
                        it.path,
                        it.appId,
                        it.param,
                        it.checkConfirmDialogToggle,
                        it.toastDescription ?: ""
                    )
                }
            }
        )
    }

    /**
     * 是否来自于schema
     */
    fun setFromSchema(fromSchema: Boolean) {
        this.fromSchema = fromSchema
    }

    /**
     * 设置需要展示弹窗逻辑，并初始化orderId
     * @param [orderId]
     */
    fun setRetainDialogLogic(orderId: String?) {
        // Arms the popup for the next resume of a listed activity. A null orderId becomes "",
        // which later blocks the request.
        retainPending = true
        this.orderId = orderId ?: ""
    }

    /**
     * 缓存微信跳转数据
     * @param [data]
     */
    fun stashWechatJumpData(data: WechatJumpData) {
        wechatJumpData = data
    }

    @SuppressLint("CheckResult")
    fun tryShowRetentionPopup(context: Context?) {
        // Cleared before the blank check and the request, so each arming yields at most one
        // attempt, even when orderId is blank or the call fails.
        retainPending = false
        if (orderId.isNotBlank()) {
            // Without an observeOn, results are delivered on the IO scheduler, which is why
            // onSuccess posts to the main looper before touching the UI.
            apiService.showRetain(orderId).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<RetentionPopupData>() {
                override fun onSuccess(result: RetentionPopupData?) {
                    result?.let {
                        Handler(Looper.getMainLooper()).post {
                            showRetentionPopup(context, it)
                        }
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    return super.onFailure(e, msg, code)
                }
            })
        }
    }
}
