/*
 * Shows the AI subtitle guide at most once, after the first playback frame, and only while the
 * page passes its check, the guide has not been shown before and the view model reports subtitle
 * support. attachFlowPBActivity must run first: until it does, the activity reference, panel
 * handle and view model are null, so the support check fails and nothing is shown. When the guide
 * runs, the panel is opened if it is hidden, and the guide layout is attached next to the
 * more-tools icon. The panel is held while the guide is up and reset when it is dismissed.
 */
package com.callaria.superclass.live.playback.flow

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.ViewModelProviders

import com.valdenix.ui.view.guide.isShowedGuide
import com.callaria.superclass.live.R
import com.callaria.superclass.live.playback.component.guide.AISubtitleGuideLayout
import com.callaria.superclass.live.utils.checkPageSafe
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel

import java.lang.ref.WeakReference

class FlowPBGuideOperate {

    private var pbFlowViewModel: PBFlowViewModel? = null
    /**
     * Held weakly so this object does not keep the activity alive, which is why each use re-reads
     * it and may get null.
     */
    private var activityReference: WeakReference<GTFlowPlaybackActivity>? = null
    internal var panelHandle: PanelHandle? = null

    /** Runs the guide at once when the panel is shown, otherwise opens the panel and runs it after a short delay. */
    private fun purShowGuide(runnable: Runnable) {
        if (panelHandle?.isPanelShow() == true) {
            runnable.run()
        } else {
            panelHandle?.showPanelIfNeed()
            // The runnable is posted to the main looper 200 ms after the panel is asked to show,
            // so the guide is attached after that request rather than in the same pass.
            Handler(Looper.getMainLooper()).postDelayed({ runnable.run() }, 200)
        }
    }

    private fun showAISubtitle() {
        val activity = activityReference?.get()
        if (!activity.checkPageSafe()) {
            return
        }
        if (isShowedGuide("AI_SUBTITLE")) return
        if (pbFlowViewModel?.isSupportSubtitles != true) {
            return
        }
        purShowGuide {
            // The activity is read again here because the runnable may run later, and if it has
            // been collected, nothing is attached.
            activityReference?.get()?.apply {
                if (AISubtitleGuideLayout.attachAISubtitle(this,
                        R.id.flow_iv_more_tools, {
                            panelHandle?.onResetPanel()
                        })
                ) {
                    // The panel is held only when attaching succeeded, and the dismiss callback
                    // above releases it through onResetPanel.
                    panelHandle?.onHoldPanel()
                }
            }
        }
    }

    fun attachFlowPBActivity(activity: GTFlowPlaybackActivity, panelHandle: PanelHandle) {
        activityReference = WeakReference(activity)
        this.panelHandle = panelHandle
        pbFlowViewModel = ViewModelProviders.of(activity).get(PBFlowViewModel::class.java)
    }

    fun showGuidesWhenFirstFrame() {
        showAISubtitle()
    }
}
