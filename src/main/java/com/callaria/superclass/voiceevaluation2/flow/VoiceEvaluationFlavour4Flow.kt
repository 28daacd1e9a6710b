/*
 * Runs a voice-evaluation interaction in a live lesson and shows it either as a web (H5) page or
 * as a native layout. onEnter records a timestamp, reports the opening, gets the activity's
 * InteractiveViewBinder and picks a path: H5 also needs audio permission, and the native path is
 * used otherwise. The H5 layout can switch to the native layout when the page reports a media
 * failure, or on a load timeout or error when a remote switch allows it. update detaches the view
 * and closes the native layout. The binder, the weak layout reference and the media flag are state
 * shared by these paths.
 */
package com.callaria.superclass.voiceevaluation2.flow

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.interactive.business.BusinessInteractiveLayout
import com.callaria.superclass.interactive.business.BusinessInteractiveParam
import com.callaria.superclass.interactive.business.BusinessLoadStatus
import com.callaria.superclass.interactive.business.BusinessPermissionProxy
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.addSupplementAnswerFlagParam
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.liveutils.LiveIframeUrlHelper
import com.callaria.superclass.voiceevaluation2.flow.util.getVoiceEvaluationUrl
import com.callaria.superclass.voiceevaluation2.flow.util.getVoiceItemId
import com.callaria.superclass.voiceevaluation2.flow.util.trackVoiceEvaluation
import com.callaria.superclass.webview.ICloseWinAction
import java.lang.ref.WeakReference

/**
 * Every attach and detach uses FLAVOUR_TYPE, so all paths act on the same binder slot.
 */
class VoiceEvaluationFlavour4Flow(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    private var mContext: Context? = null
    private var mFlavourBinder: InteractiveViewBinder? = null
    private var voiceReference: WeakReference<VoiceEvaluationLayout4Flow>? = null
    private var permissionProxy: BusinessPermissionProxy? = null
    /**
     * Starts true and is written only by the H5 media callback; once false, later onEnter calls on
     * this instance go straight to the native path.
     */
    private var mediaStatusResult = true

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (holder == null) {
            trackVoiceEvaluation("flow收到语音评测： holder is null")
            return
        }
        mContext = context
        // Stored before the activity check, so the time is saved even when the interaction then
        // fails to open.
        TimeStampManager.getInstance()
            .saveTimeByTag("voice_evaluation_time", getVoiceItemId(holder.data))
        trackVoiceEvaluation("flow收到语音评测: key=${holder.key}, url=${holder.iFrameUrl}")
        LiveReportHelper.reportOpenVoiceV2(context, holder)
        val activity = context as? FragmentActivity
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            trackVoiceEvaluation("语音评测添加失败,activity校验:${activity != null}")
            return
        }
        // The binder comes from the activity's ViewModel store, so it is shared with other
        // interactive views there; detaching first clears an earlier view of this type before a
        // new one is added.
        mFlavourBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
        mFlavourBinder?.detach(FLAVOUR_TYPE)
        trackD("语音评测 voiceTestGrayStatus-${mFlavourBinder?.voiceTestGrayStatus};rock-${CommonRockHelper.isNAVoiceEvaluation()}" +
                ";mediaResult-$mediaStatusResult")
        // H5 is chosen only when all three hold, e.g. gray status true, native switch false and
        // the last media check true; any other mix falls through to the native layout.
        if (mFlavourBinder?.voiceTestGrayStatus == true
            && CommonRockHelper.isNAVoiceEvaluation().not()
            && mediaStatusResult
        ) {
            trackD("语音评测 H5")
            // Created once per instance and reused on later entries.
            if (permissionProxy == null) {
                permissionProxy = BusinessPermissionProxy(activity)
            }
            // On denial nothing is shown; there is no fallback to the native layout here.
            permissionProxy?.requestAudioPermission { result ->
                if (result) {
                    showVoiceEvaluationH5(activity, holder)
                    activity.quizTeamTakeScreenshotScene(holder.isLive, TeamScreenshotScene.VOICE_EVALUATION)
                } else {
                    trackD("语音评测 用户未同意权限")
                }
            }
        } else {
            trackD("语音评测 NA")
            showVoiceEvaluationNA(activity, holder)
        }
    }

    /**
     * Always reports that exit is allowed, with no cleanup; teardown happens in update.
     */
    override fun onExit(): Boolean = true

    override fun update(holder: LiveFlavourHolder?) {
        // When the supplement-answer flag check returns true, nothing is closed and the binder is
        // kept.
        if (holder.touchSupplementAnswerFlag()) {
            trackD("语音评测关闭-当前是推题列表,不执行")
            return
        }
        trackVoiceEvaluation("flow收到语音评测update")
        mFlavourBinder?.detach(FLAVOUR_TYPE)
        // Clearing the binder makes later binder calls in the layout callbacks no-ops until the
        // next onEnter.
        mFlavourBinder = null
        if (voiceReference != null) {
            voiceReference?.get()?.close()
            voiceReference = null
        }
        mContext?.let {
            UIToastUtil.showToast(it, "互动已结束")
        }
    }

    private fun showVoiceEvaluationNA(activity: Context, holder: LiveFlavourHolder) {
        val voiceEvaluationLayout = VoiceEvaluationLayout4Flow(activity)
        // The null check makes repeated close calls do nothing; the binder slot is detached only
        // when the callback argument is true.
        voiceEvaluationLayout.setCloseListener {
            if (voiceReference != null) {
                voiceReference?.get()?.close()
                if (it) {
                    mFlavourBinder?.detach(FLAVOUR_TYPE)
                }
                voiceReference = null
            }
        }
        voiceEvaluationLayout.setAddCoinListener {
            track("语音评测金币+${it}")
            mFlavourBinder?.showCoin(InteractiveViewBinder.Coins(it, false))
        }
        // Held weakly so this class does not keep the layout alive; if the layout has been
        // collected, the close calls do nothing.
        voiceReference = WeakReference(voiceEvaluationLayout)
        // The layout is attached before open, so it is already in the binder when the holder data
        // is applied.
        mFlavourBinder?.attach(voiceEvaluationLayout, FLAVOUR_TYPE)
        voiceEvaluationLayout.open(holder, service)
    }

    private fun showVoiceEvaluationH5(activity: Context, holder: LiveFlavourHolder) {
        // Fall back to the default evaluation page when no usable URL was delivered
        if (holder.iFrameUrl == null || TextUtils.isEmpty(holder.iFrameUrl.trim())) {
            holder.setIframeUrl(getVoiceEvaluationUrl())
        }
        // These run after the URL fallback so the parameters are added to the final URL.
        LiveIframeUrlHelper.handleQuizUrlParams(holder)
        LiveIframeUrlHelper.addReportParams(holder)
        LiveIframeUrlHelper.addCustomParam(holder, "voiceItemId", getVoiceItemId(holder.data))
        LiveIframeUrlHelper.addCustomParam(holder, "sid", SignInUser.getInstance().sessionId)
        holder.addSupplementAnswerFlagParam()
        val layout = BusinessInteractiveLayout(activity).apply {
            closeWinAction = object : ICloseWinAction {
                override fun onCloseWin() {
                    mFlavourBinder?.detach(FLAVOUR_TYPE)
                }
            }
            // A false result opens the native layout at once and also stores false, which steers
            // later entries to the native path.
            mediaStatusCallback = {
                if (!it) {
                    trackD("前端获取媒体失败 - 加载原生")
                    showVoiceEvaluationNA(activity, holder)
                }
                mediaStatusResult = it
            }
            loadStatusListener = { status: BusinessLoadStatus ->
                if (status == BusinessLoadStatus.LoadTimeOut || status == BusinessLoadStatus.LoadError) {
                    // Only a timeout or an error triggers this check; any other status is ignored,
                    // and the native fallback happens only when the switch returns true.
                    val rock = CommonRockHelper.isNAVoiceWhenH5Fail()
                    trackD("前端加载失败:${status.status} - 加载原生:$rock")
                    if (rock) {
                        showVoiceEvaluationNA(activity, holder)
                    }
                }
            }
            attachLiveService(service, holder)
            setupBusinessInteractive(
                BusinessInteractiveParam(
                    holder.userNumber,
                    holder.lessonId,
                    holder.roomNum,
                    holder.iFrameUrl,
                    interactiveType = FLAVOUR_TYPE
                )
            )
        }
        // If update has already cleared the binder, the layout is built but never attached, and
        // the log below records that.
        mFlavourBinder?.attach(layout, FLAVOUR_TYPE)
        if (mFlavourBinder == null) {
            trackD("语音评测已关闭")
        }
    }

    companion object {
        private val FLAVOUR_TYPE = InteractiveType.VOICE_EVALUATION
    }
}
