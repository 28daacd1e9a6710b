/*
 * Loads feedback category configuration and submits user feedback. Each network request runs in a
 * new coroutine on Dispatchers.IO, and its result goes to the caller's callback on
 * Dispatchers.Main. When the configuration request fails, fetchFeedback falls back to a JSON asset
 * bundled with the app. submitFeedback first starts log uploads, then builds one request from the
 * wrappers, the signed-in user, device details and the optional extraParam. dispose clears
 * extraParam and cancels the jobs held in submitJob and fetchJob.
 */
package com.callaria.superclass.live.api.repository

import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper
import com.valravia.android.zenberix.common.menu.more.feedback.IFirstCategory
import com.valravia.android.zenberix.common.menu.more.feedback.SubmitWrapper
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.logic.repository.IFeedbackRepository
import com.valravia.android.zenberix_basesdk.util.FileUtil
import com.callaria.gtlog.GTLog
import com.callaria.gtlog.UploadParams
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.live.api.FeedbackApi
import com.callaria.superclass.live.api.bean.ExtraParam
import com.callaria.superclass.live.api.bean.SubmitFeedbackParam
import com.callaria.superclass.live.api.bean.SubmitInnerCodeParam
import com.callaria.superclass.live.api.bean.UseFeedBackParam
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenberix.log.ZenbeRixFileLogger
import com.zenberix.playback.flow.model.PBFeedbackInfo
import com.zenberix.playback.util.DeviceUtil
import com.zenberix.playback.util.PackageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackRepository : IFeedbackRepository {

    /**
     * Read only when submitFeedback builds its request, so it must be set before that call. When
     * it is null, or any of its fields is null, the matching request field is sent as an empty
     * string.
     */
    var extraParam: ExtraParam? = null

    /**
     * Each new call replaces the stored handle without cancelling the job already there, so
     * dispose cancels only the most recent submit and the most recent fetch.
     */
    private var submitJob: Job? = null
    private var fetchJob: Job? = null

    override fun dispose() {
        extraParam = null
        submitJob?.cancel()
        fetchJob?.cancel()
    }

    override fun fetchFeedback(onFetch: ((List<IFirstCategory>) -> Unit)?) {
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            val result = apiCall {
                FeedbackApi.feedbackService.getFeedBackConfig()
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is Success -> {
                        // The server's list is passed as is; an empty list still counts as success
                        // and does not trigger the asset fallback.
                        onFetch?.invoke(result.data.feedBackConfigList)
                    }
                    is Failure -> {
                        // Fall back to the bundled feedback configuration
                        try {
                            // The asset is parsed as a list of PBFeedbackInfo and delivered as the
                            // category list. If reading or parsing throws, the exception is sent
                            // to Tracker and onFetch is never invoked, so the caller gets no
                            // result at all.
                            val str: String = FileUtil.readAssets(IAppContext.application, "flow_feedback.json")
                            val list: List<PBFeedbackInfo> = Gson().fromJson(
                                str,
                                object : TypeToken<List<PBFeedbackInfo>>() {}.type)
                            onFetch?.invoke(list)
                        } catch (e: Exception) {
                            Tracker.e(e).trackToBizTable()
                        }
                    }
                }
            }
        }
    }

    override fun getUserPhone(): String {
        // Falls back to an empty string when the signed-in user has no mobile number.
        return SignInUser.getInstance().userMobile ?: ""
    }

    /**
     * 提交反馈
     */
    override fun submitFeedback(
        submitWrapper: SubmitWrapper,
        customWrapper: FeedbackCustomWrapper,
        success: (() -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // Log uploads start before the request is built, so they begin even if the submission
        // later fails.
        ZenbeRixFileLogger.getInstance().uploadLogs(null, null)
        // Uploads the last 3 days of GTLog logs, but only when CommonRockHelper allows it.
        if (CommonRockHelper.canLiveLoganUpload()) {
            GTLog.upload(UploadParams.Builder().apply {
                setDays(3)
            }.build())
        }
        val tempList = mutableListOf<SubmitInnerCodeParam>()
        // Each child code is converted with toInt into its own SubmitInnerCodeParam, keeping the
        // list order.
        submitWrapper.childFeedBackCodeList.forEach {
            tempList.add(SubmitInnerCodeParam(it.toInt()))
        }
        val realParams = UseFeedBackParam(submitWrapper.feedBackCode, tempList)
        // deviceVersion joins brand, model and system version. For example, brand B, model M and
        // version 12 give "B M android12".
        val submitParam = SubmitFeedbackParam(
            useFeedBack = realParams,
            feedBackContent = submitWrapper.feedBackContent,
            partnerId = customWrapper.partnerId,
            userName = SignInUser.getInstance().realName ?: "",
            userNumber = SignInUser.getInstance().userId ?: "",
            telephone = submitWrapper.telephone,
            roomId = customWrapper.roomId,
            clazzLessonName = customWrapper.clazzLessonName,
            liveType = customWrapper.liveType,
            deviceVersion = "${DeviceUtil.getDeviceBrand()} ${DeviceUtil.getSystemModel()} android${DeviceUtil.getSystemVersion()}",
            os = "android",
            appVersion = PackageUtils.getVersionName(IAppContext.application) ?: "",
            clazzLessonNumber = customWrapper.clazzLessonNumber,
            roomType = extraParam?.roomType ?: "",
            selfStudyRoom = extraParam?.selfStudyRoom ?: "",
            hermesType = extraParam?.hermesType ?: "",
            layoutType = extraParam?.layoutType ?: ""
        )
        submitJob = CoroutineScope(Dispatchers.IO).launch {
            val result = apiCall {
                FeedbackApi.feedbackService.submitUserFeedBack(submitParam)
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is Success -> {
                        success?.invoke()
                    }
                    is Failure -> {
                        // Failure details are dropped here, and the caller always receives the
                        // same fixed message.
                        fail?.invoke("提交失败")
                    }
                }
            }
        }
    }
}
