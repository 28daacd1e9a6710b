/*
 * Shows a team red packet popup: it loads a cover image, animates the packet in, and lets the user
 * open it by tapping or, when a keyboard is detected, through a keyboard action. Opening sends a
 * request through the repository in the interactive view model's coroutine scope. On success it
 * posts a coin event, notifies the flavour service and replaces the packet with an animated coin
 * view; on failure it shows a toast. showTeamRedPacket must run first, because setup and reporting
 * read the holder and service it stores. Detaching from the window releases the animations, drops
 * the holder and service, and removes the keyboard observer.
 */
package com.callaria.superclass.redpacket.flow.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyModel
import com.baijiahulian.live.ui.teamwork.util.enterAlphaScaleAnim
import com.baijiahulian.live.ui.teamwork.util.enterScaleAnim
import com.baijiahulian.live.ui.teamwork.util.exitAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.bumptech.glide.Glide
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutTeamRedPacketBinding
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.livegroup.LivePkGainCoinEvent
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.redpacket.common.RedPacketResult
import com.callaria.superclass.redpacket.flow.data.RedPacketRepository
import com.callaria.superclass.redpacket.flow.utils.RedPacketStatisticUtils

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class TeamRedPacketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both references are cleared in onDetachedFromWindow, so any report made after detach sees a
     * null holder and an empty redPacketId.
     */
    private var liveFlavourHolder: LiveFlavourHolder? =  null
    private var flavourService: ILiveFlavourProxy? = null

    // 当前页面是否已经发送抢红包请求，在点击红包后置为true，在网络请求返回结果后置为false
    private var isOpenRedPacket = false

    // 是否开奖
    private var openSuccess: Boolean = false

    /**
     * Passing this as the parent attaches the inflated layout as a child of this FrameLayout
     * during construction.
     */
    private val binding: LayoutTeamRedPacketBinding =
        LayoutTeamRedPacketBinding.inflate(LayoutInflater.from(context), this)

    private val redPacketRepository: RedPacketRepository by lazy { RedPacketRepository() }

    /**
     * Both lazy view models cast the context to FragmentActivity on first use, which throws if the
     * view sits in any other context; they are activity-scoped and so shared with other views of
     * the same activity.
     */
    private val interactiveViewModel: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(
            InteractiveViewBinder::class.java)
    }

    private val baseUIViewModel: BaseUIViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
    }

    /**
     * The observer is kept so it can be removed on reattach, after a successful open and on
     * detach, which prevents duplicate registrations.
     */
    private var keyboardActionObserver: Observer<KeyboardAction>? = null

    /**
     * Collects every animation started here so that a single releaseAnim call on detach can stop
     * them all.
     */
    private val animDetector: LiveAnimDetector by lazy { LiveAnimDetector() }
    /**
     * bindData runs before attachFull, so the holder and service are already set while the view is
     * set up and the show is reported.
     */
    fun showTeamRedPacket(holder: LiveFlavourHolder?, service: ILiveFlavourProxy?) {
        bindData(holder, service)
        interactiveViewModel.attachFull(this, InteractiveType.TEAM_RED_PACKET)
    }

    private fun bindData(holder: LiveFlavourHolder?, service: ILiveFlavourProxy?) {
        this.liveFlavourHolder = holder
        this.flavourService = service

        setupView()

        LiveReportHelper.reportRedPacketShow(context, liveFlavourHolder?.redPacketId.orEmpty(), liveFlavourHolder)
        LiveLog.record("RedPacket", "红包：展现")
    }

    private fun setupView() {
        // Both close controls pass true, so closing through either one is reported as a user
        // click.
        binding.redPacketCoinView.closeListener = { closeRedPacket(true) }
        binding.teamRedPacketCloseIv.setOnClickListener { closeRedPacket(true) }
        Glide.with(context)
            .load(liveFlavourHolder?.redPacketCoverUrl.orEmpty())
            .error(R.drawable.flow_team_red_packet_default)
            .into(binding.teamRedPacketIv)
        // The flag stops a second request while one is still in flight.
        binding.teamRedPacketContainerCl.safeClickListener {
            if (!isOpenRedPacket) {
                openRedPacket()
            }
        }

        // The star appears only after the container's 450 ms entrance animation ends, and its own
        // scale animation is also tracked for release.
        val redPacketInFinish: () -> Unit = {
            binding.teamRedPacketStarIv.visibility = View.VISIBLE
            enterScaleAnim(binding.teamRedPacketStarIv).let { anim -> animDetector.addAnim(anim) }
        }
        animDetector.addAnim(enterAlphaScaleAnim(binding.teamRedPacketContainerCl, 450, true, endCallback = redPacketInFinish))
        // INVISIBLE hides the coin view but keeps its layout space until a successful open shows
        // it.
        binding.redPacketCoinView.visibility = View.INVISIBLE
    }

    /**
     * With isClick true (a user close), it notifies and reports before detaching. exitRedPacket
     * passes false, so only the detach runs.
     */
    private fun closeRedPacket(isClick: Boolean) {
        if (isClick) {
            notifyOpenedRedEnvelope()
            LiveReportHelper.reportClickRedPacketClose(context, liveFlavourHolder?.redPacketId, liveFlavourHolder)
            RedPacketStatisticUtils.reportClickCloseRedPacket()
        }
        interactiveViewModel.detachInteractive(InteractiveType.TEAM_RED_PACKET)
    }

    /**
     * The coin count is refreshed only for live sessions whose context is a FragmentActivity.
     */
    private fun notifyOpenedRedEnvelope() {
        flavourService?.notifyOpenedRedEnvelope(liveFlavourHolder?.redPacketId.orEmpty())
        if (liveFlavourHolder?.isLive == true && context is FragmentActivity) {
            ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
                .updateCoinCount()
        }
    }

    private fun openRedPacket() {
        isOpenRedPacket = true
        LiveLog.record("RedPacket", "红包：打开中")
        RedPacketStatisticUtils.reportRedPacketClick()
        LiveReportHelper.reportClickRedPacket(context, liveFlavourHolder?.redPacketId.orEmpty(), liveFlavourHolder)
        // Because the coroutine runs in the view model's scope, it is cancelled when that view
        // model is cleared, not when this view detaches.
        interactiveViewModel.viewModelScope.launch {
            val res = redPacketRepository.requestRedPacket(liveFlavourHolder)
            // Reset before the result is checked, so after a failure a click or the keyboard
            // shortcut can trigger another attempt.
            isOpenRedPacket = false
            if (res is Success) {
                EventBus.getDefault().post(LivePkGainCoinEvent())
                notifyOpenedRedEnvelope()
                // The nullable cast lets a missing result fall through to zeros: null data shows 0
                // coins out of a 0 total.
                val result = res.data as RedPacketResult?
                reportRedPacketOpenSuccess(result?.mCoins ?: 0)
                startCoinView(result?.mCoins ?: 0, result?.totalCoin ?: 0)
                // After a successful open, the keyboard action can no longer trigger another
                // request.
                keyboardActionObserver?.let {
                    baseUIViewModel.keyboardAction.removeObserver(it)
                }
            } else {
                "抢红包失败".toastCenter(context)
            }
        }
    }

    private fun reportRedPacketOpenSuccess(coin: Int?) {
        RedPacketStatisticUtils.reportRedPacketOpenSuccess()
        LiveLog.record("RedPacket", "红包：成功打开，金币+${coin}")
        this.openSuccess = true
        // The elapsed time is read from the offset stored under the "red_packet_time" tag for this
        // packet id.
        val timeStamp = TimeStampManager.getInstance().getTimeMillisOffsetByTag("red_packet_time", liveFlavourHolder?.redPacketId)
        LiveReportHelper.reportRedPacketTime(context, liveFlavourHolder, timeStamp, liveFlavourHolder?.redPacketId, "click", "1")
    }

    private fun startCoinView(coin: Int, total: Int) {
        binding.redPacketCoinView.visibility = View.VISIBLE
        binding.redPacketCoinView.bindData(CoinEnergyModel(coin,
            0,
            total,
            0,
            true, 0))
        // The coin animation starts only after the packet container has finished fading out.
        val anim = exitAlphaAnim(binding.teamRedPacketContainerCl, endCallback = {
            binding.redPacketCoinView.startAnim()
        })
        animDetector.addAnim(anim)
    }

    /**
     * A close from outside, with no click reports. The "互动结束" toast appears only if the packet was
     * never opened.
     */
    fun exitRedPacket() {
        closeRedPacket(false)
        if (!openSuccess) {
            "互动结束".toastCenter(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        RedPacketStatisticUtils.reportRedPacketContainerLoadSuccess()
        // The keyboard observer is installed only when a keyboard is detected and a lifecycle
        // owner exists in the view tree; otherwise, only tapping opens the packet.
        if (baseUIViewModel.keyboardDetect.hasKeyboard()) {
            findViewTreeLifecycleOwner()?.let { owner ->
                keyboardActionObserver?.let {
                    baseUIViewModel.keyboardAction.removeObserver(it)
                }

                keyboardActionObserver = Observer { action ->
                    if (action == KeyboardAction.RedEnvelope && !isOpenRedPacket && action.isDispatch) {
                        openRedPacket()
                    }
                }

                baseUIViewModel.keyboardAction.observe(owner, keyboardActionObserver!!)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animDetector.releaseAnim()
        liveFlavourHolder = null
        flavourService = null
        keyboardActionObserver?.let {
            baseUIViewModel.keyboardAction.removeObserver(it)
        }
    }
}
