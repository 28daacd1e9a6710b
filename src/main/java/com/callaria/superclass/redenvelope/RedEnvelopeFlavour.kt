/*
 * Handles entry into a red-envelope interaction. onEnter runs a chain of guards (offline switch,
 * null holder, non-FragmentActivity context, page check, empty redPacketId); each one logs through
 * Tracker and returns early. After the guards it hides overlays and resets the activity-scoped
 * RedEnvelopeViewModel. Live sessions go to preview and attach a RedEnvelopeView at once, while
 * playback first asks RedEnvelopeRepository whether the envelope was already gained and attaches
 * only on Success. The view reaches its game view, interactive type and holder through a
 * RedEnvelopeDecorator built from the holder's key, which the companion maps, falling back to rain
 * for unknown keys.
 */
package com.callaria.superclass.redenvelope

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.redenvelope.api.RedEnvelopeRepository
import com.callaria.superclass.redenvelope.component.RedEnvelopeView
import com.callaria.superclass.redenvelope.game.fast.RedEnvelopeFastView
import com.callaria.superclass.redenvelope.game.rain.RedEnvelopeRainView
import com.callaria.superclass.redenvelope.utils.DialogUtils
import com.callaria.superclass.redenvelope.utils.KeyboardUtils
import com.callaria.superclass.redenvelope.utils.RedEnvelopeRock
import kotlinx.coroutines.launch

class RedEnvelopeFlavour(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {
    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        val isOffline = RedEnvelopeRock.isOffline()
        trackD("收到红包雨信令,isOffline:$isOffline")
        if (isOffline) {
            Tracker.e(Throwable("趣味红包功能下线")).track()
            return
        }

        if (holder == null) {
            Tracker.e(Throwable("holder is null")).track()
            return
        }
        // Besides rejecting other contexts, this check smart-casts context to FragmentActivity,
        // which the activity-scoped view model lookup below relies on.
        if (context !is FragmentActivity) {
            Tracker.e(Throwable("context is null")).track()
            return
        }
        if (!checkPageSafe(context)) {
            Tracker.e(Throwable("checkPageSafe error")).track()
            return
        }
        // TextUtils.isEmpty treats a null id and a zero-length id alike, so both stop entry here.
        if (TextUtils.isEmpty(holder.redPacketId)) {
            Tracker.e(Throwable("redPacketId is empty")).track()
            return
        }

        // Keyboard and dialog fragments are cleared before any envelope view is attached.
        dismissOverlays(context)

        // The view model lives as long as the activity and can hold state from an earlier
        // envelope, so it is closed and reset with the new holder before either branch uses it.
        val viewModel = ViewModelProviders.of(context).get(RedEnvelopeViewModel::class.java)
        viewModel.close()
        viewModel.reset(holder)

        // For playback, attaching the view is deferred to the asynchronous state check.
        if (!holder.isLive()) {
            checkRedEnvelopeStateIfPlayback(holder, context)
            return
        }

        // Preview state is set before the view is attached.
        viewModel.resetToPreview()
        attachToWindow(context, holder)
        quizTeamTakeScreenshotScene(context, holder.isLive(), TeamScreenshotScene.FUN_RED_ENVELOPE) // 允许组队截屏
    }

    /**
     * Returns true unconditionally; nothing is torn down here.
     */
    override fun onExit(): Boolean {
        return true
    }

    /**
     * Holder updates after entry are ignored.
     */
    override fun update(holder: LiveFlavourHolder?) {}

    /**
     * attach
     */
    private fun attachToWindow(context: Context, holder: LiveFlavourHolder){
        // The decorator captures holder and context, and getGameView builds a new game view on
        // every call rather than caching one.
        val view = RedEnvelopeView(context, {
            object : RedEnvelopeDecorator {
                override fun getGameView(): View {
                    return getGameViewFactoryByKey(holder.key, context, holder)
                }

                override fun getInteractiveType(): InteractiveType {
                    return getInteractiveTypeByKey(holder.key)
                }

                override fun getLiveLiveFlavourHolder(): LiveFlavourHolder {
                    return holder
                }

            }
        })
        view.attach(holder)
    }

    /**
     * 回放直接检查红包状态
     */
    private fun checkRedEnvelopeStateIfPlayback(holder: LiveFlavourHolder, context: Context) {
        // Repeats the caller's live check, so the method does nothing for live holders wherever it
        // is called from.
        if (holder.isLive()) {
            return
        }

        // The request runs in the activity's lifecycleScope, so it is cancelled when the activity
        // is destroyed.
        val fragmentActivity = context as? FragmentActivity ?: return
        fragmentActivity.lifecycleScope.launch {
            try {
                // The fast key yields type 1, and any other key yields 2.
                val result = RedEnvelopeRepository().checkRedEnvelop(getEnvelopeTypeByKey(holder.key), holder)
                // Only a Success result attaches the view; any other result logs a warning and
                // shows nothing.
                if (result is Success) {
                    attachToWindow(context, holder)
                    val viewModel = ViewModelProviders.of(fragmentActivity).get(RedEnvelopeViewModel::class.java)
                    // Only hasGained equal to true marks the envelope as already taken; null data
                    // or false falls back to preview.
                    if (result.data?.hasGained == true) {
                        viewModel.setCoinsUnnecessary()
                    } else {
                        viewModel.resetToPreview()
                    }
                } else {
                    Tracker.w("checkRedEnvelopeStateIfPlayback: exception").track()
                }
            } catch (e: Exception) {
                Tracker.e(e).withActionDisplay("检查红包状态异常").track()
            }
        }

    }

    /**
     * 隐藏键盘并清除弹窗
     */
    private fun dismissOverlays(context: Context) {
        // A failure while hiding the keyboard or clearing dialogs is logged and does not stop
        // onEnter.
        try {
            if (context is Activity) {
                KeyboardUtils.hideKeyboard(context)
                DialogUtils.clearDialogFragments(context)
            }
        } catch (e: Exception) {
            Tracker.e(e).track();
        }

    }

    /**
     * All three mappers share the same two keys and the same rain fallback, so a new game kind
     * needs all three updated together.
     */
    companion object {
        /**
         * get EnvelopeType
         */
        fun getEnvelopeTypeByKey(key: String): Int {
            return when (key) {
                "iframe_operation_red_envelope_rain" -> RedEnvelopeType.TYPE_RAIN_ENVELOPE
                "iframe_operation_red_envelope_fast" -> RedEnvelopeType.TYPE_FAST_ENVELOPE
                else -> RedEnvelopeType.TYPE_RAIN_ENVELOPE
            }
        }

        /**
         * get gameView
         */
        fun getGameViewFactoryByKey(key: String, context: Context, holder: LiveFlavourHolder): View {
            // An unrecognized key, for example an empty one, produces a RedEnvelopeRainView.
            return when (key) {
                "iframe_operation_red_envelope_rain" -> RedEnvelopeRainView(context, holder)
                "iframe_operation_red_envelope_fast" -> RedEnvelopeFastView(context, holder)
                else -> RedEnvelopeRainView(context, holder)
            }
        }

        /**
         * get InteractiveType
         */
        fun getInteractiveTypeByKey(key: String): InteractiveType {
            return when (key) {
                "iframe_operation_red_envelope_rain" -> InteractiveType.RED_PACKET_RAIN
                "iframe_operation_red_envelope_fast" -> InteractiveType.RED_PACKET_FAST
                else -> InteractiveType.RED_PACKET_RAIN
            }
        }
    }

}
