/*
 * Builds a display model from energy settlement data and shows it as a full-screen popup. bindData
 * fills the front card with energy and coins, plus a flag progress bar and fragment reward when a
 * flag was accepted, then starts an entry scale. When that ends, a main-looper handler posts a
 * message that flips the card to reveal the accept button. Tapping that button, or the close
 * countdown finishing, fetches the lesson report. On success the popup fades out and the report
 * layout opens; on failure the popup just detaches. showEnergySettlement is the entry point: it
 * binds, attaches through InteractiveViewBinder and may schedule an automatic close. Detaching
 * clears queued messages and releases every animation registered with animDetector.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.baijiahulian.live.ui.databinding.LayoutTeamEnergyStarBinding
import com.baijiahulian.live.ui.ext.loadLottieFromRaw
import com.baijiahulian.live.ui.ext.setYuanTiFont
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.model.FlagModel
import com.baijiahulian.live.ui.logic.model.FlagType
import com.baijiahulian.live.ui.logic.tracker.LiveReportInfo
import com.baijiahulian.live.ui.logic.tracker.reportLiveUI
import com.baijiahulian.live.ui.logic.tracker.reportSettlementFlag
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import com.baijiahulian.live.ui.teamwork.util.enterAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.enterScaleAnim
import com.baijiahulian.live.ui.teamwork.util.exitAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.flipCardAnim
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Matches energyName against each star type's type string and falls back to Energy for any other
 * name. Fragment types 1 to 5 pick a drawable; anything else, for example 7, yields -1, which
 * bindData treats as "leave the icon unchanged". fragmentLevel 1 gives the rare-fragment title and
 * every other level the common one. Only challengeResult 1 counts as success.
 */
fun generateEnergyStarModel(settlementData: EnergySettlementData): EnergyStarModel {
    val energyStarType: EnergyStarType = when (settlementData.energyName) {
        EnergyStarType.Vitality.type -> EnergyStarType.Vitality
        EnergyStarType.Progress.type -> EnergyStarType.Progress
        EnergyStarType.Part.type -> EnergyStarType.Part
        else -> EnergyStarType.Energy
    }
    val image = when (settlementData.fragmentFlag.fragmentType) {
        1 -> R.drawable.flow_ic_flag_fragment_1
        2 -> R.drawable.flow_ic_flag_fragment_2
        3 -> R.drawable.flow_ic_flag_fragment_3
        4 -> R.drawable.flow_ic_flag_fragment_4
        5 -> R.drawable.flow_ic_flag_fragment_5
        else -> -1
    }
    val title = if (settlementData.fragmentFlag.fragmentLevel == 1) "稀有碎片" else "普通碎片"
    val released = settlementData.challengeInfo.challengeResult == 1
    return EnergyStarModel(energyStarType, settlementData.coin, settlementData.energy, image, title, released)
}

private const val flag_DURATION_STAY = 1500L
private const val DURATION_STAY = 1000L
private const val MSG_WHAT_STAY = 1032
private const val MSG_WHAT_CHECK_DELAY_CLOSE = 1034

/**
 * 能量结算弹窗
 */
class TeamEnergySettlementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the card views become children of this layout.
     */
    internal val binding = LayoutTeamEnergyStarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read lazily from the hosting activity's provider; the context must be a FragmentActivity or
     * the first access throws a ClassCastException.
     */
    private val interactiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }

    /**
     * Shared flag state; isAccept switches the whole layout between the flag variant and the plain
     * variant.
     */
    private val flagModel: FlagModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomInteractiveViewModel::class.java).flagOperate.flagModel
    }

    /**
     * Created in bindData and nulled on detach; it holds this view only weakly, so a queued
     * message does not keep a detached view alive.
     */
    private var actionHandler: ActionHandler? = null
    private val animDetector by lazy { LiveAnimDetector() }

    /**
     * Placeholder until bindData replaces it; the progress callbacks and showFlagStartAnim read
     * this field rather than a parameter.
     */
    internal var settlementModel: EnergyStarModel = EnergyStarModel(EnergyStarType.Energy)

    /**
     * Makes the report request happen at most once; any later trigger just closes the popup.
     */
    private var hasShowClazzReport = false
    /**
     * Both progress callbacks can reach showFlagStartAnim, so this flag keeps its animations from
     * stacking.
     */
    private var hasShowFlagStatus = false

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.coinCardAcceptIv.safeClickListener {
            trackFlow("点击能量结算")
            // Taps are ignored while the button is still faded (alpha 0.5 or less); it only fades
            // in after the card flip.
            if (binding.coinCardAcceptIv.alpha > 0.5f) {
                showClazzReport()
                reportLiveUI(LiveReportInfo.EnergySettlementAccept)
            }
        }
    }

    private fun bindData(model: EnergyStarModel) {
        settlementModel = model
        // Kept if it already exists, so a repeated bind reuses the same handler.
        if (actionHandler == null) actionHandler = ActionHandler(WeakReference(this))

        // Counts from 6 when a flag was accepted and from 5 otherwise; finishing takes the same
        // path as an accepted tap.
        binding.energyStarCloseTv.startCountDown(if (flagModel.isAccept) 6 else 5) { showClazzReport() }

        binding.energyCardTitleIv.setImageResource(model.energyType.starTitleRes)
        binding.coinCardTitleIv.setImageResource(model.energyType.starTitleRes)
        binding.energyCardTv.setYuanTiFont()
        binding.energyCardTv.text = "${model.energyCount} 能量值"
        binding.energyCardFlagTv.text = model.energyCount.toString()

        binding.coinCardTv.fakeWeight(600)
        binding.fragmentCardTv.fakeWeight(600)
        binding.coinCardTv.text =
            "${model.coinCount}${if (flagModel.isAccept) "" else " "}学币"

        if (flagModel.isAccept) {
            binding.energyFlagGroup.visibility = VISIBLE
            binding.energyCardTv.visibility = GONE
            binding.energyFlagNameTv.text = flagModel.name
            binding.energyCardIv.setImageResource(R.drawable.flow_energy_card_flag)

            // The fragment reward row only appears when the flag challenge succeeded.
            if (model.challengeSuccess) {
                binding.fragmentGroup.visibility = VISIBLE
                binding.energyFlagStatusIv.setImageResource(R.drawable.flow_ic_flag_success)
            } else {
                binding.energyFlagStatusIv.setImageResource(R.drawable.flow_ic_flag_fail)
                binding.fragmentGroup.visibility = GONE
            }
            binding.fragmentCardTv.text = settlementModel.fragmentTitle
            // -1 means generateEnergyStarModel found no drawable for the fragment type, so the
            // layout's default image stays.
            if (settlementModel.fragmentIconRes != -1) {
                binding.energyFragmentIv.setImageResource(settlementModel.fragmentIconRes)
            }
        } else {
            binding.energyFlagGroup.visibility = GONE
            binding.fragmentGroup.visibility = GONE

            binding.energyCardTv.visibility = VISIBLE

            binding.energyCardIv.setImageResource(R.drawable.flow_energy_card)
        }

        // Reports whether any flag exists (type not None), whether it was accepted, and the
        // challenge result.
        reportSettlementFlag(
            flagModel.type != FlagType.None,
            flagModel.isAccept,
            settlementModel.challengeSuccess
        )

        // Started last so the card scales in with every view already filled.
        startEnergyStarAnim()
    }

    /**
     * The single exit path; every close route ends here by asking the binder to detach this
     * interaction.
     */
    internal fun closeSelf() {
        interactiveViewBinder.detachInteractive(InteractiveType.TEAM_ENERGY_SETTLEMENT)
    }

    internal fun dismissEnergy() {
        // Fades the card container out before detaching, instead of removing it at once.
        animDetector.addAnim(exitAlphaAnim(binding.cardContainerFl) { closeSelf() })
    }

    private fun showClazzReport() {
        if (hasShowClazzReport) {
            closeSelf()
            return
        }
        // When the page is not safe to use, the popup closes without fetching anything.
        if (!context.checkPageSafe()) {
            closeSelf()
            return
        }
        // Set before launching, so a tap during the request closes the popup instead of starting a
        // second fetch.
        hasShowClazzReport = true
        val model = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
        trackFlow("获取本讲报告")
        // Runs in the binder's viewModelScope, so it is cancelled when that view model is cleared
        // rather than when this view detaches.
        interactiveViewBinder.viewModelScope.launch {
            // A null repository also yields a null report and takes the failure branch.
            val report = LiveNetFetchManager.iLiveNetRepository?.fetchClazzReport(
                model.touchRoomNumber(), model.touchLessonNumber()
            )
            if (report != null) {
                withContext(Dispatchers.Main) {
                    // The fade-out and the report layout are started together, and the report
                    // reuses this view's context.
                    dismissEnergy()
                    TeamClazzReportLayout(context).showTeamClazzReport(
                        report, model.roomTitle
                    )
                }
            } else {
                trackFlow("本讲报告获取失败")
                closeSelf()
            }
        }
    }

    internal fun showFlagStartAnim() {
        // Runs once; it replaces the progress bar and flag name with a success or fail icon.
        if (hasShowFlagStatus) return
        binding.energyFlagStatusIv.visibility = VISIBLE
        if (settlementModel.challengeSuccess) {
            binding.energyFlagStatusIv.setImageResource(R.drawable.flow_ic_flag_success)
            binding.flagSuccessAnimLottie.visibility = VISIBLE
            // Success alone gets the extra Lottie animation on top of the status icon.
            binding.flagSuccessAnimLottie.loadLottieFromRaw(
                R.raw.flow_anim_flag_success, true
            )
        } else {
            binding.energyFlagStatusIv.setImageResource(R.drawable.flow_ic_flag_fail)
        }
        hasShowFlagStatus = true
        // Progress bar and name fade out over 350 while the status icon scales in over 500 with an
        // overshoot; all three run together.
        animDetector.addAnim(exitAlphaAnim(binding.energyFlagProgressPb, 350))
        animDetector.addAnim(exitAlphaAnim(binding.energyFlagNameTv, 350))
        animDetector.addAnim(
            enterScaleAnim(binding.energyFlagStatusIv, 
                500, OvershootInterpolator()
            )
        )
    }

    /**
     * 入场动画
     */
    private fun startEnergyStarAnim() {
        // Everything in this callback runs only after the 500 entry scale finishes.
        animDetector.addAnim(enterScaleAnim(binding.cardContainerFl, 500) {
            if (flagModel.isAccept) {
                // With MSG_ANIM, ActionHandler flips the card 2.5 s after the entry scale
                // ends when a flag was accepted (leaving time for the progress bar), and 1 s
                // otherwise.
                actionHandler?.sendEmptyMessageDelayed(MSG_ANIM, 2500)
                // A success fills the bar to max; a failure stops at half, for example 50 of 100,
                // so the bar visibly stalls.
                val max = if (settlementModel.challengeSuccess) {
                    binding.energyFlagProgressPb.max
                } else {
                    binding.energyFlagProgressPb.max / 2
                }
                // On success the status appears at 90 percent, for example 90 of max 100, before
                // the bar finishes; the integer cast floors odd values.
                binding.energyFlagProgressPb.progressListener = { progress ->
                    if (settlementModel.challengeSuccess && progress >= (binding.energyFlagProgressPb.max * 0.9).toInt()) {
                        showFlagStartAnim()
                    }
                }
                // A failed challenge only shows its status once the bar finishes its run to half.
                binding.energyFlagProgressPb.progressEnd = {
                    if (!settlementModel.challengeSuccess) showFlagStartAnim()
                }
                binding.energyFlagProgressPb.startAutoProgress(max)
            } else {
                // The plain layout has no progress bar, so the flip is scheduled directly.
                actionHandler?.sendEmptyMessageDelayed(MSG_ANIM, 1000)
            }
        })
    }

    /**
     * 翻转卡片
     */
    private fun startFlipCard() {
        // Flips from the front card to the back card; when the flip ends, the accept button fades
        // in over 400, which unlocks its alpha check.
        animDetector.addAnim(
            flipCardAnim(binding.cardContainerFl, 
                binding.cardFrontFl, binding.cardBackFl, 2.5f
            ) { animDetector.addAnim(enterAlphaAnim(binding.coinCardAcceptIv, 400)) }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackFlow("能量结算Attach")
        // Every attach reports an appearance, whichever way the popup was shown.
        reportLiveUI(LiveReportInfo.EnergySettlementAppear)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending flip and close messages so neither fires on a detached view; a later
        // bindData creates a fresh handler.
        actionHandler?.removeCallbacksAndMessages(null)
        actionHandler = null
        // Stops every animation registered through animDetector.
        animDetector.releaseAnim()
        trackFlow("能量结算Detach")
    }

    /**
     * These are the only message codes ActionHandler acts on; any other code is ignored.
     */
    companion object {
        private const val MSG_ANIM = 1032
        private const val MSG_CLOSE = 1034
    }

    /**
     * 处理翻卡与自动关闭消息
     */
    private class ActionHandler(val weakView: WeakReference<TeamEnergySettlementView>) :
        Handler(Looper.getMainLooper()) {
        /**
         * If the view has been collected, the weak reference is empty and the message does
         * nothing.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_ANIM -> weakView.get()?.startFlipCard()
                MSG_CLOSE -> weakView.get()?.closeSelf()
            }
        }
    }

    /**
     * bindData has to run first because it creates the actionHandler that the optional close
     * message below is sent through.
     */
    fun showEnergySettlement(settlementData: EnergySettlementData) {
        bindData(generateEnergyStarModel(settlementData))
        interactiveViewBinder.attachFull(this, InteractiveType.TEAM_ENERGY_SETTLEMENT)
        if (LiveInjectControl.checkTeamDismiss) {
            // When enabled, the popup closes by itself after checkTeamDismissDuration milliseconds
            // unless it detaches first, since detaching clears the message.
            actionHandler?.sendEmptyMessageDelayed(MSG_CLOSE, LiveInjectControl.checkTeamDismissDuration)
        }
    }

}
