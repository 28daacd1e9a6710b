/*
 * Shows a live-room red packet in one SVGA image view and moves it through a small state machine.
 * bindData moves it from Create to Show, and a tap or a dispatched keyboard action moves Show or
 * OpenFailed to Opening. A coroutine request then moves it to OpenSuccess or OpenFailed. Every
 * transition inside the class goes through changeStatus, which records the previous state and runs
 * the matching show, open, success, stable or close routine; each routine decodes its own asset
 * animation into the same view. Closing reports to the host through the dismiss callback, and the
 * open listener gets the packet id on success and on a user close.
 */
package com.callaria.superclass.redpacket.flow.ui

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.baijiahulian.live.ui.utils.DisplayUtils
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.FlowViewRedPacketBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.livegroup.LivePkGainCoinEvent
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.redpacket.common.RedPacketResult
import com.callaria.superclass.redpacket.flow.data.RedPacketRepository
import com.callaria.superclass.redpacket.flow.utils.RedPacketStatisticUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 直播间红包View，封装业务逻辑
 */
class RedPacketView4Flow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Source of the packet id and cover URL; it stays null until bindData, and then ids are
     * reported as an empty string or null.
     */
    private var liveFlavourHolder: LiveFlavourHolder? = null

    /**
     * Activity-scoped view model shared with the host activity; the cast throws if the view's
     * context is not a FragmentActivity, and being lazy it is first resolved in
     * onAttachedToWindow.
     */
    private val baseUIViewModel: BaseUIViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(BaseUIViewModel::class.java)
    }

    /**
     * Built on the first coin request, so a packet that is never opened creates no repository.
     */
    private val redPacketRepository: RedPacketRepository by lazy {
        RedPacketRepository()
    }

    /**
     * Makes the container-load report fire once per view instance, even when the view is attached
     * again.
     */
    private var reportedContainerLoadSuccess = false

    /**
     * Current state; changeStatus writes it before dispatching, so the routines it calls already
     * see the new value.
     */
    var redPacketStatus: Status = Status.Create

    /**
     * Set when a coin request succeeds and never reset in this class; exit reads it to decide
     * whether to show the interaction-over toast.
     */
    var openSuccess: Boolean = false

    /**
     * State before the latest changeStatus call; openRedPacket compares it with the current state
     * to drop an Opening that follows another Opening.
     */
    var preRedPacketStatus: Status = Status.Create

    /**
     * Receives true when the close button closed the packet and false when the success animation
     * or exit closed it.
     */
    private var dismissCallback: ((byClickClose: Boolean) -> Unit)? = null

    /**
     * Receives the packet id, or an empty string when there is no holder, after a successful open
     * and after a user close.
     */
    private var redPacketOpenListener: ((redPacketId: String) -> Unit)? = null

    /**
     * Kept so the exact observer instance can be removed on re-attach and on detach.
     */
    private var keyboardActionObserver: Observer<KeyboardAction?>? = null

    /**
     * Inflated directly into this layout, so the packet image, close button and coin text belong
     * to this view.
     */
    private val binding: FlowViewRedPacketBinding =
            FlowViewRedPacketBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The close button always closes the packet as a user action.
        binding.imageViewClose.setOnClickListener {
            changeStatus(Status.Close(true))
        }
        // Stays hidden until the show animation finishes or fails to decode.
        binding.imageViewClose.visibility = View.GONE
        binding.imageViewRedPacket.setOnClickListener {
            LiveLog.recordWarn(TAG, "红包点击：当前状态=$redPacketStatus")
            // Only a shown or failed packet can be opened; taps while opening, after success or
            // after close are logged and ignored.
            if (redPacketStatus is Status.Show || redPacketStatus is Status.OpenFailed) {
                changeStatus(Status.Opening)
            }
        }
        binding.imageViewRedPacket.visibility = View.VISIBLE
        binding.textViewCoinCount.visibility = View.GONE
    }

    /**
     * Saves the old state into preRedPacketStatus, stores the new one, then runs its routine. For
     * example, a tap in Show leaves pre=Show and current=Opening, and openRedPacket runs; Create
     * only logs.
     */
    private fun changeStatus(s: Status) {
        LiveLog.recordWarn(TAG, "红包：切换状态, 当前=${redPacketStatus.javaClass.canonicalName}, 目标=${s.javaClass.name}")
        preRedPacketStatus = redPacketStatus
        redPacketStatus = s
        when (s) {
            // Show and OpenFailed are matched by equality with their singleton objects, and the
            // other states are matched by type.
            Status.Show -> {
                showRedPacket()
            }
            is Status.Opening -> {
                openRedPacket()
            }
            is Status.OpenSuccess -> {
                // The cast holds because redPacketStatus was assigned s just above.
                val status = redPacketStatus as Status.OpenSuccess
                openSuccessRedPacket(status.coins)
            }
            // A failed request returns to a still packet that can be tapped again.
            Status.OpenFailed -> {
                //恢复展现态
                showStableRedPacket()
            }
            is Status.Close -> {
                closeRedPacket((redPacketStatus as Status.Close).byUser)
            }
            else -> {
                LiveLog.recordWarn(TAG, "红包：无需处理状态，status=$s")
            }
        }
    }


    /**
     * The callback is detached before stopping, so no finish handler of the current animation runs
     * after the close.
     */
    private fun closeRedPacket(byUser: Boolean) {
        binding.imageViewRedPacket.setCallback(null)
        binding.imageViewRedPacket.stopAnimation()
        // Only a user close notifies the open listener and sends the close-click reports;
        // automatic closes go straight to the dismiss callback.
        if (byUser) {
            redPacketOpenListener?.invoke(liveFlavourHolder?.getRedPacketId() ?: "")
            LiveReportHelper.reportClickRedPacketClose(context, liveFlavourHolder?.getRedPacketId(), liveFlavourHolder)
            RedPacketStatisticUtils.reportClickCloseRedPacket()
        }
        dismissCallback?.invoke(byUser)
    }

    /**
     * Plays the opening animation and starts the coin request together; the request result, not
     * the animation, decides the next state.
     */
    private fun openRedPacket() {
        LiveLog.record(TAG, "红包：打开中")
        // The two states match only when Opening is requested while already Opening, so the repeat
        // is dropped before any report or second request.
        if (preRedPacketStatus == redPacketStatus) {
            LiveLog.recordWarn(TAG, "红包：打开中, 过滤重复点击")
            return
        }
        RedPacketStatisticUtils.reportRedPacketClick()
        //上报用户点击了红包
        LiveReportHelper.reportClickRedPacket(context, liveFlavourHolder?.getRedPacketId() ?: "", liveFlavourHolder)
        //展示红包打开中的动画
        SVGAParser(context).decodeFromAssets(ANIMATION_FILE_OPENING, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                binding.imageViewRedPacket.setCallback(null)
                binding.imageViewRedPacket.stopAnimation(true)
                // Zero loops keep the opening animation repeating until the request result
                // replaces it.
                binding.imageViewRedPacket.loops = 0
                binding.imageViewRedPacket.clearsAfterStop = false
                // Forward fill keeps the last frame on screen when the animation stops.
                binding.imageViewRedPacket.fillMode = SVGAImageView.FillMode.Forward
                binding.imageViewRedPacket.setImageDrawable(drawable)
                binding.imageViewRedPacket.startAnimation()
            }

            override fun onError() {
                LiveLog.recordWarn(TAG, "红包：打开中, SVGAParser error")
            }
        })
        // The request runs even if decoding failed, so the outcome never depends on the animation.
        requestRedPacketCoins()
    }

    /**
     * Runs once per successful request: it reports, sets openSuccess, posts a coin-gain event and
     * tells the open listener before the success animation is even decoded.
     */
    private fun openSuccessRedPacket(coins: Int) {
        RedPacketStatisticUtils.reportRedPacketOpenSuccess()
        LiveLog.record(TAG, "红包：成功打开，金币+$coins")
        openSuccess = true
        EventBus.getDefault().post(LivePkGainCoinEvent())
        this.redPacketOpenListener?.invoke(liveFlavourHolder?.getRedPacketId() ?: "")
        //展示金币获取成功动画
        SVGAParser(context).decodeFromAssets(ANIMATION_FILE_OPEN_SUCCESS, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamicEntity = SVGADynamicEntity()
                val textPaint = TextPaint()
                textPaint.color = context.resources.getColor(R.color.color_E84941)
                textPaint.isFakeBoldText = true
                textPaint.textSize = DisplayUtils.dip2px(context, 24f).toFloat()
                // Fills the text layer keyed "Count" with the amount won; for example, 50 coins
                // shows "+ 50" in bold red at 24dp.
                dynamicEntity.setDynamicText("+ $coins", textPaint, "Count")
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                binding.imageViewRedPacket.setCallback(null)
                binding.imageViewRedPacket.stopAnimation(true)
                // A single loop lets onFinished fire and close the packet; if this asset fails to
                // decode, no automatic close is triggered.
                binding.imageViewRedPacket.loops = 1
                binding.imageViewRedPacket.clearsAfterStop = false
                binding.imageViewRedPacket.fillMode = SVGAImageView.FillMode.Forward
                binding.imageViewRedPacket.setImageDrawable(drawable)
                binding.imageViewRedPacket.setCallback(object : SVGACallback {
                    override fun onPause() {
                    }

                    override fun onFinished() {
                        //成功动画播放完毕后关闭红包
                        changeStatus(Status.Close(false))
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }
                })
                binding.imageViewRedPacket.startAnimation()
            }

            override fun onError() {
                LiveLog.recordWarn(TAG, "红包：成功打开, SVGAParser error")
            }
        })
        // The timing report sends "1" for success, while showStableRedPacket sends "0" for
        // failure; both use the offset TimeStampManager keeps under RED_PACKET_TIME and the packet
        // id.
        LiveReportHelper.reportRedPacketTime(context, liveFlavourHolder, TimeStampManager.getInstance().getTimeMillisOffsetByTag(RED_PACKET_TIME, liveFlavourHolder?.getRedPacketId()), liveFlavourHolder?.getRedPacketId(), "click", "1")
    }

    /**
     * Launches the request only while the context is a live FragmentActivity; otherwise nothing is
     * launched and the packet stays in Opening.
     */
    private fun requestRedPacketCoins() {
        val activity = context
        if (activity is FragmentActivity && !activity.isFinishing && !activity.isDestroyed) {
            // Running in the activity lifecycle scope means the request is cancelled when the
            // activity is destroyed.
            activity.lifecycle.coroutineScope.launch {
                val resultEntityT = redPacketRepository.requestRedPacket(liveFlavourHolder)
                // A packet closed while the request was pending keeps its Close status.
                if (redPacketStatus is Status.Close) {
                    return@launch
                }
                // A Success with no result body counts as success with 0 coins, and any other
                // result becomes OpenFailed with a toast.
                if (resultEntityT is Success) {
                    val result = resultEntityT.data as RedPacketResult?
                    changeStatus(Status.OpenSuccess(result?.mCoins ?: 0))
                } else {
                    changeStatus(Status.OpenFailed)
                    UIToastUtil.showToast(activity, "抢红包失败")
                }
            }
        }
    }

    /**
     * Reports the show, then plays the entry animation once, putting the holder's cover image into
     * the "img_342" layer when the URL is non-empty.
     */
    private fun showRedPacket() {
        //上报红包展示
        LiveReportHelper.reportRedPacketShow(context, liveFlavourHolder?.getRedPacketId() ?: "", liveFlavourHolder)
        LiveLog.record(TAG, "红包：展现")
        SVGAParser(context).decodeFromAssets(ANIMATION_FILE_SHOW, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamicEntity = SVGADynamicEntity()
                val redPacketCoverUrl = liveFlavourHolder?.getRedPacketCoverUrl()
                if (redPacketCoverUrl?.isNotEmpty() == true) {
                    dynamicEntity.setDynamicImage(redPacketCoverUrl, "img_342")
                }
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                binding.imageViewRedPacket.setCallback(null)
                binding.imageViewRedPacket.stopAnimation(true)
                // Plays once so onFinished can reveal the close button.
                binding.imageViewRedPacket.loops = 1
                binding.imageViewRedPacket.clearsAfterStop = false
                binding.imageViewRedPacket.fillMode = SVGAImageView.FillMode.Forward
                binding.imageViewRedPacket.setImageDrawable(drawable)
                binding.imageViewRedPacket.setCallback(object : SVGACallback {
                    override fun onPause() {
                    }

                    override fun onFinished() {
                        //展现动画播放完毕后显示关闭按钮
                        binding.imageViewClose.visibility = View.VISIBLE
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }
                })
                binding.imageViewRedPacket.startAnimation()
            }

            override fun onError() {
                LiveLog.recordWarn(TAG, "红包：展现, SVGAParser error")
                // Without the animation the close button is shown at once, so the packet can still
                // be dismissed.
                binding.imageViewClose.visibility = VISIBLE
            }
        })

    }

    /**
     * Stores the holder and starts the show flow from whatever state the packet is in, replaying
     * the entry animation.
     */
    fun bindData(holder: LiveFlavourHolder?) {
        liveFlavourHolder = holder
        changeStatus(Status.Show)
    }

    fun setDismissCallback(dismissCallback: (Boolean) -> Unit) {
        this.dismissCallback = dismissCallback
    }

    fun setRedPacketOpenListener(openListener: (redPacketId: String) -> Unit) {
        this.redPacketOpenListener = openListener
    }


    /**
     * Closes as a non-user action unless already closed; it shows the interaction-over toast
     * whenever no coins were won, even if the packet was closed earlier.
     */
    fun exit() {
        if (redPacketStatus !is Status.Close) {
            changeStatus(Status.Close(false))
        }
        if (!openSuccess) {
            UIToastUtil.showToast(context, "互动结束")
        }
        //显示"互动结束"（关闭时）
        //show a tips to interact over.

    }

    /**
     * 显示稳定展现态下的红包：用于原本是展现态，但是打开失败的情形
     */
    private fun showStableRedPacket() {
        // Plays the stable animation once with no finish callback, so the close button keeps its
        // current visibility.
        LiveLog.record(TAG, "红包：稳定展现态")
        //展示红包稳定展现态的动画
        SVGAParser(context).decodeFromAssets(ANIMATION_FILE_STABLE, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamicEntity = SVGADynamicEntity()
                val redPacketCoverUrl = liveFlavourHolder?.getRedPacketCoverUrl()
                if (redPacketCoverUrl?.isNotEmpty() == true) {
                    dynamicEntity.setDynamicImage(redPacketCoverUrl, "img_342")
                }
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                binding.imageViewRedPacket.setCallback(null)
                binding.imageViewRedPacket.stopAnimation(true)
                binding.imageViewRedPacket.loops = 1
                binding.imageViewRedPacket.clearsAfterStop = false
                binding.imageViewRedPacket.fillMode = SVGAImageView.FillMode.Forward
                binding.imageViewRedPacket.setImageDrawable(drawable)
                binding.imageViewRedPacket.startAnimation()
            }

            override fun onError() {
                LiveLog.recordWarn(TAG, "红包：稳定展现态, SVGAParser error")
            }
        })
        LiveReportHelper.reportRedPacketTime(context, liveFlavourHolder, TimeStampManager.getInstance().getTimeMillisOffsetByTag(RED_PACKET_TIME, liveFlavourHolder?.getRedPacketId()), liveFlavourHolder?.getRedPacketId(), "click", "0")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The container-load report fires on the first attach only.
        if (!reportedContainerLoadSuccess) {
            reportedContainerLoadSuccess = true
            RedPacketStatisticUtils.reportRedPacketContainerLoadSuccess()
        }
        // Keyboard-triggered opening is wired only when the keyboard detector reports a keyboard
        // and the view has a lifecycle owner.
        if (baseUIViewModel.keyboardDetect.hasKeyboard()) {
            findViewTreeLifecycleOwner()?.let {
                // Removes the observer from an earlier attach, so repeated attaches do not stack
                // observers that each request Opening.
                keyboardActionObserver?.let { baseUIViewModel.keyboardAction.removeObserver(it) }
                // A dispatched RedEnvelope action opens the packet under the same state rule as a
                // tap.
                val mKeyboardActionObserver = Observer<KeyboardAction?> { action ->
                    if (action === KeyboardAction.RedEnvelope && action.isDispatch && (redPacketStatus is Status.Show || redPacketStatus is Status.OpenFailed)) {
                        changeStatus(Status.Opening)
                    }
                }
                keyboardActionObserver = mKeyboardActionObserver
                baseUIViewModel.keyboardAction.observe(it, mKeyboardActionObserver)
            }
        }
    }

    /**
     * The observer is removed here because the view model outlives the view; onAttachedToWindow
     * creates a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyboardActionObserver?.let {
            baseUIViewModel.keyboardAction.removeObserver(it)
        }
    }

    /**
     * States of one packet; OpenSuccess carries the coins won and Close whether the user closed
     * it, so both are new instances per transition while the others are singletons.
     */
    sealed class Status {
        //创建
        object Create : Status()

        //展示
        object Show : Status()

        //打开中
        object Opening : Status()

        //打开成功
        class OpenSuccess(val coins: Int) : Status()

        //打开失败
        object OpenFailed : Status()

        //关闭
        class Close(val byUser: Boolean) : Status()


    }

    companion object {

        private const val TAG = "RedPacket"

        /**
         * Tag under which TimeStampManager's offset for a packet id is read for the timing
         * reports.
         */
        private const val RED_PACKET_TIME = "red_packet_time"

        /**
         * Asset names passed to SVGAParser.decodeFromAssets for the show, opening, success and
         * stable animations.
         */
        const val ANIMATION_FILE_SHOW = "flow_red_packet_show.svga"

        const val ANIMATION_FILE_OPENING = "flow_red_packet_opening.svga"

        const val ANIMATION_FILE_OPEN_SUCCESS = "flow_red_packet_open_success.svga"

        const val ANIMATION_FILE_STABLE = "flow_red_packet_stable.svga"

    }
}
