/*
 * Fetches NPS survey dialog data for signed-in users and submits survey answers. requestDialogData
 * can first give a rating-guide dialog priority through showRateGuideIfIsNeed, which runs the NPS
 * fetch as its fallback only when no guide is due. requestNpiData runs the request in the caller's
 * lifecycle coroutine scope, so the context must be a LifecycleOwner or nothing is sent. submitNps
 * uses an Rx chain instead, with callbacks switched to the main thread.
 */
package com.valdenix.nps.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.nps.abtest.npsSyncToggle
import com.valdenix.nps.api.NpsApiService
import com.valdenix.nps.data.NpsData
import com.valdenix.nps.data.NpsRequestType
import com.valdenix.nps.data.NpsSubmitData
import com.valdenix.nps.extensions.executeContextLogic
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.rateguide.RateGuideManager
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch

object NpsApiManager {

    /**
     * Built on first access and then reused by requestNpiData; submitNps asks APIFactory for its
     * service separately.
     */
    private val remoteDataSource: NpsApiService by lazy {
        APIFactory.getApiService(NpsApiService::class.java)
    }

    /**
     * The callback runs only when the rate-guide check returns false; when it returns true, the
     * guide may be shown and no NPS request follows.
     */
    private fun showRateGuideIfIsNeed(
        context: Context,
        page: String,
        onNotShowRateGuideCallback: (() -> Unit?)?,
    ) {
        val mRateGuideManager = RateGuideManager()
        try {
            val activity = context
            // For any other context type nothing is launched and the callback never runs, so no
            // NPS data is requested.
            if (activity is LifecycleOwner && activity is FragmentActivity) {
                // The coroutine is cancelled when the activity's lifecycle is destroyed, so a late
                // check result cannot touch a dead activity.
                activity.lifecycle.coroutineScope.launch {
                    if (mRateGuideManager.checkRateGuideForQuitClazzRoom(true)) {
                        context.executeContextLogic { fragmentActivity ->
                            try {
                                (fragmentActivity as? FragmentActivity)?.let {
                                    // FragmentManager refuses transactions after
                                    // onSaveInstanceState, so the dialog is skipped rather than
                                    // shown late.
                                    if (!it.supportFragmentManager.isStateSaved) {
                                        mRateGuideManager.showDialog(it.supportFragmentManager, page = page)
                                    }
                                }
                            } catch (e: Exception) {
                                // Failures while showing the dialog are only logged; the NPS
                                // fallback is not invoked in this case.
                                MyLogger.w("MyActivity", "FragmentManager's state is saved, cannot show dialog now")
                            }
                        }
                    } else {
                        onNotShowRateGuideCallback?.invoke()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Tracker.e(e)
                .withDetailAction("评分引导弹窗-弹窗显示状态异常")
        }
    }

    /**
     * @param clazzNumber 课程号
     * @param npsRequestType [NpsRequestType]
     */
    fun requestDialogData(
        context: Context,
        clazzNumber: String? = null,
        lessonNumber: String? = null,
        npsRequestType: Int?,
        npsId: String? = null,
        checkRateGuide: Boolean = true,
        page: String = "其他",
        successListener: (npsData: NpsData) -> Unit,
    ) {
        // Signed-out users get no request and no callback.
        if (!SignInUser.getInstance().isSignIn) return

        if (checkRateGuide) {
            // The trailing lambda is the fallback run when no rate guide is shown.
            showRateGuideIfIsNeed(context, page) {
                requestNpiData(context, clazzNumber, lessonNumber, npsRequestType, npsId, successListener)
            }
        } else {
            requestNpiData(context, clazzNumber, lessonNumber, npsRequestType, npsId, successListener)
        }
    }

    fun requestNpiData(
        context: Context,
        clazzNumber: String? = null,
        lessonNumber: String? = null,
        npsRequestType: Int?,
        npsId: String? = null,
        successListener: (npsData: NpsData) -> Unit,
    ) {
        // Repeated here because this method is public and can be called without going through
        // requestDialogData.
        if (!SignInUser.getInstance().isSignIn) return

        val activity = context
        if (activity is LifecycleOwner) {
            activity.lifecycle.coroutineScope.launch {
                // Null arguments stay in the map as null values; npsIpIndex sends the current
                // experiment group.
                val params = mapOf(
                    "clazzNumber" to clazzNumber,
                    "lessonNumber" to lessonNumber,
                    "courseNpsFrom" to npsRequestType,
                    "npsIpIndex" to npsSyncToggle,
                    "npsId" to npsId,
                    "newLessonComment" to true,
                )
                // On failure successListener is never called, so callers cannot detect an error
                // through it.
                when (val result = apiCall(false) { remoteDataSource.requestNpsData(params) }) {
                    is Success -> successListener(result.data)
                    is Failure -> {
                        // 仅微信消息入口的请求提示错误信息
                        if (result.exception.message.isNullOrBlank().not() && npsRequestType == NpsRequestType.WechatMessage.type)
                            ToastManager.getInstance().showToastCenter(context, result.exception.message)
                    }
                }
            }
        }
    }

    /**
     * NPS答卷提交
     */
    fun submitNps(context: Context, data: NpsSubmitData, successListener: () -> Unit) {
        // TransformHelper.observableIO2Main runs the request on an IO thread and delivers
        // onSuccess and onFailure on the main thread, so the listener and toast can touch UI.
        APIFactory.getApiService(NpsApiService::class.java).submitNps(data).compose(
            TransformHelper.observableIO2Main(context)
        ).subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                successListener()
            }

            // The server message is always toasted, then the base class decides the returned
            // handled flag.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                ToastManager.getInstance().showToastCenter(context, msg)
                return super.onFailure(e, msg, code)
            }
        })
    }
}
