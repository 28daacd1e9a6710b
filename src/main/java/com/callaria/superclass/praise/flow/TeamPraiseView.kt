/*
 * Shows a team praise popup with the energy and coin rewards, then hands off to a coin-fly
 * animation and closes itself. showTeamPraise fills the views through bindData and starts the
 * enter animation, then attaches the view as a full-screen interactive. When the enter animation's
 * callback runs, a delayed MSG_WHAT_HOLD message fades the container out and starts the coin
 * view's own animation. Closing happens through the coin view's close listener or through an
 * optional auto-dismiss message, and both detach the TEAM_PRAISE interactive. Detaching from the
 * window releases the tracked animations and drops any pending messages.
 */
package com.callaria.superclass.praise.flow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.ext.setYuanTiFont
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyModel
import com.baijiahulian.live.ui.teamwork.util.enterAlphaScaleAnim
import com.baijiahulian.live.ui.teamwork.util.exitAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.live.databinding.LayoutTeamPraiseBinding
import com.callaria.superclass.praise.api.bean.PraiseApiData

import java.lang.ref.WeakReference

/**
 * Message codes handled by ActionHandler; each value selects one delayed action, either the
 * hold-then-fly step or the auto-dismiss check.
 */
private const val MSG_WHAT_HOLD = 1067
private const val MSG_WHAT_CHECK_AUTO_DISMISS = 1071

class TeamPraiseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        LayoutTeamPraiseBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved on first use, so the cast only fails then, and only if the host context is not a
     * FragmentActivity. It is scoped to the activity, so it is the same binder any other caller in
     * that activity gets.
     */
    private val interactiveViewModel: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(InteractiveViewBinder::class.java)
    }

    /**
     * Collects every animator started here so that onDetachedFromWindow can release them all in
     * one call.
     */
    private val animDetector: LiveAnimDetector by lazy {
        LiveAnimDetector()
    }

    /**
     * Holds only a weak reference, so queued messages do not keep a removed view alive. It uses
     * the main looper, so its callbacks touch views on the UI thread.
     */
    private val actionHandler: ActionHandler by lazy {
        ActionHandler(WeakReference(this))
    }


    /**
     * Each reward row is shown only for a positive value. For example, coin 0 and energy 5 shows
     * only the "能量+5" row, although the coin view still receives all four numbers.
     */
    private fun bindData(data: PraiseApiData) {
        binding.praiseCoinView.closeListener = {
            closeSelf()
        }
        //对数据有效性做校验
        if (data.energyValue > 0) {
            binding.praiseEnergyIv.visibility = View.VISIBLE
            binding.praiseEnergyTv.visibility = View.VISIBLE
            binding.praiseEnergyTv.setYuanTiFont()
            binding.praiseEnergyTv.text = "能量+${data.energyValue}"
        } else {
            binding.praiseEnergyIv.visibility = View.GONE
            binding.praiseEnergyTv.visibility = View.GONE
        }

        if (data.coin > 0) {
            binding.praiseCoinIv.visibility = View.VISIBLE
            binding.praiseCoinTv.visibility = View.VISIBLE
            binding.praiseCoinTv.setYuanTiFont()
            binding.praiseCoinTv.text = "学币+${data.coin}"
        } else {
            binding.praiseCoinIv.visibility = View.GONE
            binding.praiseCoinTv.visibility = View.GONE
        }

        binding.praiseCoinView.bindData(
            CoinEnergyModel(data.coin, data.energyValue, data.totalCoin, data.totalEnergy)
        )

        // After the trailing callback runs, the popup stays visible for 600 ms before the coin-fly
        // step starts.
        enterAlphaScaleAnim(binding.praiseContainerCl, 500, true) {
            actionHandler.sendEmptyMessageDelayed(
                MSG_WHAT_HOLD,
                600L
            )
        }.apply {
            animDetector.addAnim(this)
        }
    }

    /**
     * Both the coin view's close listener and the auto-dismiss timer end up here.
     */
    private fun closeSelf() {
        interactiveViewModel.detachInteractive(InteractiveType.TEAM_PRAISE)
    }

    /**
     * The container is hidden only inside the fade-out callback, and only then does the coin view
     * start its animation.
     */
    private fun startCoinFlyAnim() {
        exitAlphaAnim(binding.praiseContainerCl) {
            binding.praiseContainerCl.visibility = View.GONE
            binding.praiseCoinView.startAnim()
        }.apply {
            animDetector.addAnim(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackD("TeamPraiseView attach")
    }

    /**
     * A null token removes every pending message, so neither the hold step nor the dismiss step
     * fires after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        trackD("TeamPraiseView detach")
        animDetector.releaseAnim()
        actionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Data is bound before the view is attached, so it is populated when shown. The auto-dismiss
     * timer is scheduled only when the LiveInjectControl flag is set.
     */
    fun showTeamPraise(praiseApiData: PraiseApiData) {
        bindData(praiseApiData)
        interactiveViewModel.attachFull(this, InteractiveType.TEAM_PRAISE)
        if (LiveInjectControl.checkTeamDismiss) {
            actionHandler.sendEmptyMessageDelayed(
                MSG_WHAT_CHECK_AUTO_DISMISS,
                LiveInjectControl.checkTeamDismissDuration
            )
        }
    }

    private class ActionHandler(val weakView: WeakReference<TeamPraiseView>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_HOLD -> {
                    // get() returns null once the view has been collected, and the message is then
                    // ignored.
                    weakView.get()?.startCoinFlyAnim()
                }
                MSG_WHAT_CHECK_AUTO_DISMISS -> {
                    weakView.get()?.closeSelf()
                }
            }
        }
    }
}
