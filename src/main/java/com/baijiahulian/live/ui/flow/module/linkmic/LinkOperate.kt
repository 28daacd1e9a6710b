/*
 * Runs one link-mic session per activity. handleLink with a model builds a V1 or V2 layout,
 * attaches its root view to the InteractiveViewBinder and starts it. With a null model it ends the
 * link and may schedule a publish check 3000 ms later. microllId, linkMicLayout and
 * interactiveType hold the current session, and removeLink clears them. View models are fetched
 * lazily from the activity and reused on later calls.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.LPMicrollActiveUserModel

import java.lang.ref.WeakReference

private const val MSG_WHAT_PUBLISH_CHECK = 13419

class LinkOperate {
    private var microllId: String = ""
    private var interactiveViewBinder: InteractiveViewBinder? = null
    /**
     * Holds the type used at attach, so removeLink detaches the same type that was attached.
     */
    private var interactiveType: InteractiveType = InteractiveType.LINK_MIC

    fun getMicrollId(): String = microllId

    private var linkViewModel: FlowLinkMicViewModel? = null

    fun changeLinkWidth(widthDiff: Int) {
        // Does nothing when no link layout exists.
        linkMicLayout?.onContainerWidthChange(widthDiff)
    }

    /**
     * Reached from DelayCheckHandler after a link ends. It stops the recorder only when it is
     * still publishing and stopWhenCheckLinkPublish is set; otherwise it just tracks.
     */
    fun checkPublish() {
        val isPublishing = linkViewModel?.recorder?.isPublishing == true
        if (isPublishing) {
            val isStop = LiveInjectControl.stopWhenCheckLinkPublish
            trackFlow("checkPublish-isPublishing-$isStop")
            if (isStop) {
                linkViewModel?.detachRecord()
                linkViewModel?.mediaStopPublish()
            }
        }
    }

    fun handleLink(activity: Activity?, linkModel: LPMicrollActiveUserModel?, isMicResume: Boolean = false) {
        if (activity == null) {
            return
        }
        // For other activities both view models stay null, and every later call on them is skipped
        // by the safe calls.
        if (activity is FragmentActivity) {
            if (null == interactiveViewBinder) {
                interactiveViewBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
            }
            if (null == linkViewModel) {
                linkViewModel = ViewModelProviders.of(activity).get(FlowLinkMicViewModel::class.java)
            }
            linkViewModel?.isMicResume = isMicResume
        }

        // Any rollingType other than Video yields Voice, including when linkModel is null.
        val mType: LPConstants.MicrollType = if (linkModel?.rollingType == LPConstants.MicrollType.Video.type) {
            LPConstants.MicrollType.Video
        } else {
            LPConstants.MicrollType.Voice
        }

        if (null == linkModel) {
            removeLink()
            activity.toastCenter(R.string.flow_end_link)
            if (LiveInjectControl.checkLinkPublish) {
                trackFlow("checkLinkPublish")
                // The handler is created once and reused. Each ended link queues another message,
                // so two ends within 3000 ms produce two checks.
                delayCheckHandler = (delayCheckHandler ?: DelayCheckHandler(WeakReference(this)).also { delayCheckHandler = it })
                        .apply {
                            sendEmptyMessageDelayed(MSG_WHAT_PUBLISH_CHECK, 3000)
                        }
            }
        } else {
            if (LiveInjectControl.checkLinkPublish) {
                // Drops any pending check so it cannot stop publishing for the link starting now.
                delayCheckHandler?.removeCallbacksAndMessages(null)
            }
            linkViewModel?.useNewMicRoll = linkModel.useNewLayout
            this.microllId = linkModel.microllId ?: ""
            // useNewLayout picks both the layout class and the interactive type, V2 with
            // LINK_MIC_V2 or V1 with LINK_MIC.
            linkMicLayout = if (linkModel.useNewLayout) {
                interactiveType = InteractiveType.LINK_MIC_V2
                LinkMicLayoutV2(activity)
            } else {
                interactiveType = InteractiveType.LINK_MIC
                LinkMicLayout(activity)
            }

            // startLinkMic runs only when the layout yields a root view, and only after that view
            // is attached.
            linkMicLayout?.touchRootView()?.also {
                interactiveViewBinder?.attach(it, interactiveType)
                linkMicLayout?.startLinkMic(mType, linkModel.microllId, linkModel.mediaModels)
            }
            if (linkModel.useNewLayout) {
                linkViewModel?.linkVodOperate?.startLink(activity)
            }
        }
    }

    fun onVodPlayEnd() {
        removeLink()
    }

    /**
     * closeDataWhenRemove and detach must run before linkMicLayout is nulled and while
     * interactiveType still matches the attached layout.
     */
    fun removeLink() {
        microllId = ""
        linkViewModel?.microllId = ""
        if (LiveInjectControl.closeLinkDataWhenRemove) {
            linkMicLayout?.closeDataWhenRemove()
        }
        interactiveViewBinder?.detach(interactiveType)
        linkMicLayout = null

        if (LiveInjectControl.isLinkDetachBefore) {
            trackFlow("linkDetachBefore")
            linkViewModel?.detachRecord()
            linkViewModel?.mediaStopPublish()
            linkViewModel?.unSubscribe()
        }
    }

    private var linkMicLayout: ILinkLayout? = null
    private var delayCheckHandler: DelayCheckHandler? = null

    /**
     * The weak reference keeps a queued message from holding LinkOperate alive; if it is
     * collected, the check is dropped. The main looper makes checkPublish run on the UI thread.
     */
    private class DelayCheckHandler(val weakOperate: WeakReference<LinkOperate>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_PUBLISH_CHECK) {
                weakOperate.get()?.checkPublish()
            }
        }
    }
}
