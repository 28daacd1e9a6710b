/*
 * Handles React Native calls into the live module, found through ARouter by its route path. Most
 * methods forward straight to the backpack or flag-challenge managers. closeBackpackDialog also
 * signals the playback view model, getLiveCommonParams turns the report parameters into a JSON
 * string, and removeCountDown detaches the countdown view on the main thread.
 */
package com.callaria.superclass.live.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.backpack.BackPackDialogManager
import com.callaria.superclass.backpack.BackPackManager
import com.callaria.superclass.backpack.FlagDialogManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.playback.flow.GTFlowPlaybackActivity
import com.callaria.superclass.router.service.ILiveInteractiveForRnService
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import org.json.JSONObject

@Route(path = "/live/interactive/for/rn/service")
class InteractiveForRnService : ILiveInteractiveForRnService {
    override fun init(context: Context?) {}

    override fun useSkinProp(activity: FragmentActivity, skinId: String?) {
        BackPackManager.useSkin(activity, skinId)
    }

    override fun cancelUseSkinProp(activity: FragmentActivity, skinId: String?) {
        BackPackManager.cancelUseSkin(activity, skinId)
    }

    override fun closeBackpackDialog(activity: FragmentActivity?) {
        BackPackDialogManager.close(activity)
        // The view model is signalled only when the activity is the flow playback activity; any
        // other activity just gets the dialog closed.
        if (activity is GTFlowPlaybackActivity) {
            val viewModel = ViewModelProviders.of(activity).get(PBFlowViewModel::class.java)
            // postValue hands both values to the main thread; if both posts land before it runs,
            // LiveData keeps only the later true.
            viewModel.backPackClose.postValue(false)
            viewModel.backPackClose.postValue(true)
        }
    }

    override fun receiveRNBackpackPageEvent(context: Context?, event: Double) {
        BackPackDialogManager.receiveRNBackpackPageEvent(context, event)
    }

    override fun rejectFlagChallenge(context: FragmentActivity?) {
        FlagDialogManager.rejectFlagChallenge(context)
    }

    override fun acceptFlagChallenge(context: FragmentActivity?) {
        FlagDialogManager.acceptFlagChallenge(context)
    }

    override fun closeFlagChallengeResultView(context: FragmentActivity?) {
        FlagDialogManager.closeFlagChallengeResultView(context)
    }

    override fun closeFlagLateView(context: FragmentActivity?) {
        FlagDialogManager.closeFlagLateView(context)
    }

    override fun getLiveCommonParams(): String {
        // If generateCommonParams returns null, the safe call yields null and toString turns that
        // into the string "null".
        return LiveReportHelper.generateCommonParams()?.let { JSONObject(it.toMutableMap()).toString() }.toString()
    }

    override fun removeCountDown() {
        Log.e("CountDownOperateForRN", "removeCountDown")
        // Posting to the main looper makes the lookup, the report and the detach run on the main
        // thread whatever thread calls this.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // The activity is read when the posted block runs; if it is not a FragmentActivity,
            // nothing is reported or detached.
            val activity = Env.getCurrentActivity()
            if (activity is FragmentActivity) {
                val binder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
                Tracker4Flow.reportCountDownClose()
                binder?.detach(InteractiveType.COUNT_DOWN)
            }
        }
    }
}
