/*
 * Shows a loading screen while a live room launches, driven by launch-queue callbacks. Each
 * callback appends a line to a log text that is hidden until the animation is long-pressed, and
 * finished items brighten matching progress views. Once the live room is initialised, the view
 * listens to launch steps. One step starts a one-shot timer that reports a pull-stream failure and
 * then offers a tip. Tapping the tip flips the player between TCP and UDP and restarts the timer.
 * The host receives events through the listener properties and must call release() to stop
 * animations and dispose both subscriptions.
 */
package com.baijiahulian.live.ui.teamwork.loading

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.base.BaseView
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix_basesdk.util.SVGALoader
import com.opensource.svgaplayer.SVGAImageView
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.launch.LPLaunchListener
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy
import com.zenberix.livecore.models.LPIpAddress
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LoadingView : BaseView, LPLaunchListener {

    private lateinit var loadingLogTv: TextView
    private lateinit var loadingGrassIV: SVGAImageView
    private lateinit var loadingBackIv: AppCompatImageView
    private lateinit var loadingProcessContainer: LinearLayout
    private lateinit var loadingSwitchTipTv: TextView
    private lateinit var frameAnimatorIV: AppCompatImageView
    private lateinit var loadingLogo: LinearLayout

    /**
     * Each listener is nullable and invoked with a safe call, so an unset listener makes the
     * matching event a no-op.
     */
    var launchSuccessListener: (() -> Unit)? = null
    var errorListener: ((LPError) -> Unit)? = null
    var switchDownLinkTypeListener: (() -> Unit)? = null
    var backListener: (() -> Unit)? = null


    /**
     * Holds the whole log across callbacks, and nothing shown here clears it, so hiding and
     * reshowing the view keeps earlier lines.
     */
    private val logBuilder: StringBuilder = StringBuilder("")
    private var launchStepDisposable: Disposable? = null
    private var switchTimerDisposable: Disposable? = null

    /***
     * 大类进度配置，用于显示进度。
     *
     */
    private val tagList = arrayOf("检测网络", "获取课程信息", "正在连接老师音视频")


    /**
     * Delay in seconds for the one-shot timer, used both when the watched launch step arrives and
     * after each manual link switch.
     */
    private val SWITCH_PERIOD = 12L


    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun getLayoutId(): Int = R.layout.layout_avatar_live_room_loading

    override fun initViews() {
        loadingLogTv = findViewById(R.id.avatar_live_room_loading_log)
        loadingLogo = findViewById(R.id.avatar_live_room_loading_logo)
        loadingGrassIV = findViewById(R.id.avatar_live_room_loading_grass)
        loadingBackIv = findViewById(R.id.avatar_live_room_loading_exit)
        loadingProcessContainer = findViewById(R.id.avatar_live_room_loading_process_container)
        loadingSwitchTipTv = findViewById(R.id.avatar_live_room_loading_switch_tip)
        frameAnimatorIV = findViewById(R.id.avatar_live_room_loading_tutu)

        frameAnimatorIV.setImageResource(R.drawable.animator_avatar_loading_tutu)
        // Long-press only reveals the log and returns true to consume the gesture, so no click
        // follows.
        frameAnimatorIV.setOnLongClickListener {
            loadingLogTv.visibility = View.VISIBLE
            return@setOnLongClickListener true
        }
        // The tip hides itself after switching and reappears only when the restarted timer fires
        // again.
        loadingSwitchTipTv.setOnClickListener {
            switchDownLinkType()
            loadingSwitchTipTv.visibility = View.GONE
        }
        (frameAnimatorIV.drawable as AnimationDrawable).start()
        loadingBackIv.setOnClickListener {
            backListener?.invoke()
        }

        SVGALoader.getInstance().loadSVGA(context, resources.getString(R.string.avatar_live_room_loading_grass), loadingGrassIV)
    }


    private fun showSwitchDownLink() {
        loadingSwitchTipTv.visibility = View.VISIBLE
        val text = resources.getString(R.string.live_loading_switch_tip)
        val spannableStringBuilder = SpannableStringBuilder(text)
        val localSpan = ForegroundColorSpan(resources.getColor(R.color.live_red_text))
        // Colours from character 9 to the end, so the tip string must be at least 9 characters
        // long or setSpan throws.
        spannableStringBuilder.setSpan(localSpan, 9, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        loadingSwitchTipTv.text = spannableStringBuilder
    }

    /**
     * The success suffix is appended before matching, so setProcessAlpha still finds a tag
     * contained in the original message.
     */
    override fun onItemFinish(msg: String?) {
        msg?.apply {
            val content = "$this${context.getString(R.string.live_loading_log_success)}"
            showLoadingLogTv(content)
            setProcessAlpha(content)
        }

    }

    override fun onItemStart(msg: String?) {
        showLoadingLogTv(msg)
    }

    /**
     * The message is logged and the error is forwarded separately, so a null error logs text
     * without notifying errorListener.
     */
    override fun onLaunchError(error: LPError?, msg: String?) {
        msg?.apply {
            val content = "$this${context.getString(R.string.live_loading_log_failed)}"
            showLoadingLogTv(content)
        }
        error?.apply {
            errorListener?.invoke(this)
        }

    }

    override fun onLaunchSteps(step: Int, totalStep: Int, msg: String?) {

    }

    override fun onLaunchSuccess(liveRoom: LiveRoom?, msg: String?) {
        msg?.apply {
            val content = "$this${context.getString(R.string.live_loading_log_success)}"
            showLoadingLogTv(content)
        }
        showLoadingLogTv("正在连接老师音视频...")
        //除最后一项外，进度条全部亮起
        val childCount = loadingProcessContainer.childCount - 1
        // Lights every child except the last. For example, 4 children light indices 0 to 2, and an
        // empty container gives an empty range.
        for (index in 0 until childCount) {
            loadingProcessContainer.getChildAt(index).alpha = 1f
        }
        launchSuccessListener?.invoke()

    }

    /**liveRoom 初始化完毕后调用此方法*/
    override fun onLiveRoomInit() {
        // Subscribing waits until here because subscribe() reads liveRoom, which yields nothing if
        // it is still null.
        subscribe()
    }


    override fun onReconnectTimes(msg: String?, reconnectTimes: Int) {
        msg?.apply {
            val content = "${this}${context.getString(R.string.live_loading_log_reconnect)}"
            showLoadingLogTv(content)
        }
    }

    override fun release() {
        loadingGrassIV.stopAnimation()
        (frameAnimatorIV.drawable as AnimationDrawable).stop()
        RxUtils.unSubscribe(switchTimerDisposable)
        RxUtils.unSubscribe(launchStepDisposable)
        // Nulling both fields lets a later startReConnectTimer start cleanly.
        launchStepDisposable = null
        switchTimerDisposable = null
    }

    fun setTechSupportVisibility(show: Boolean) {
        if (show) {
            loadingLogo.visibility = View.VISIBLE
        } else {
            loadingLogo.visibility = View.GONE
        }
    }

    override fun setVisibility(visibility: Int) {
        // Only GONE resets progress to half alpha; INVISIBLE keeps the current brightness.
        if (visibility == View.GONE) {
            resetChildrenAlpha()
        }
        super.setVisibility(visibility)
    }


    private fun resetChildrenAlpha() {
        val childCount = loadingProcessContainer.childCount
        for (index in 0 until childCount) {
            loadingProcessContainer.getChildAt(index).alpha = 0.5f
        }
    }

    /**
     * The first tag contained in the text wins. A message containing "获取课程信息" lights the view with
     * that tag and the one tagged "获取课程信息下一步", and a missing view is skipped.
     */
    private fun setProcessAlpha(id: String) {
        for (index in tagList.indices) {
            val tag = tagList[index]
            if (id.contains(tag)) {
                val childAt = loadingProcessContainer.findViewWithTag<View>(tag)
                childAt?.alpha = 1f
                val nextChild = loadingProcessContainer.findViewWithTag<View>("${tag}下一步")
                nextChild?.alpha = 1f
                break
            }
        }
    }

    private fun showLoadingLogTv(log: String?) {
        logBuilder.append(log).append("\n")
        // The whole accumulated text is rewritten on each call.
        loadingLogTv.text = logBuilder.toString()
    }

    fun subscribe() {
        // Disposing first stops repeated onLiveRoomInit calls from stacking subscriptions.
        RxUtils.unSubscribe(launchStepDisposable)
        launchStepDisposable = liveRoom?.observableOfLaunchSteps?.subscribe(Consumer<String> { s ->
            if (s == "12") {
                startReConnectTimer(SWITCH_PERIOD)
            }
        })

    }

    private fun startReConnectTimer(time: Long) {
        // Cancels a pending timer so only one countdown is ever live.
        if (switchTimerDisposable != null && !switchTimerDisposable!!.isDisposed) {
            RxUtils.unSubscribe(switchTimerDisposable)
            switchTimerDisposable = null
        }
        // interval with take(1) emits exactly once after `time` seconds, on the main thread, and
        // then completes.
        switchTimerDisposable = Observable.interval(time, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(Consumer<Long> {
                    var address = ""
                    var linkType: LPConstants.LPLinkType? = null
                    try {
                        // A missing teacher gives the string "null", whose toInt() throws. The
                        // catch then leaves address empty and linkType null.
                        val userId = liveRoom?.teacherUser?.userId.toString()
                        val userStream = liveRoom?.player?.chmUserStream?.get(userId.toInt())
                        if (userStream != null) {
                            linkType = userStream.userLinkType
                            address = LPIpAddress(userStream.userIpAddr, userStream.userPort).all
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The finally block runs even after a failed lookup. The failure event is
                        // sent only if "firstFrame" has not executed, but the tip is shown either
                        // way.
                        if (!LaunchQueueExecuteProxy.getInstance().isExecuted("firstFrame")) {
                            liveRoom?.hubbleManager?.pullStreamFailedEvent(address, linkType)
                        }
                        showSwitchDownLink()
                    }
                })
    }

    /**
     * TCP-UDP切换策略
     */
    private fun switchDownLinkType() {
        // Anything other than TCP, including a null player, selects TCP. With a null player the
        // assignment is skipped by the safe call.
        if (liveRoom?.player?.linkType == LPConstants.LPLinkType.TCP) {
            liveRoom?.player?.linkType = LPConstants.LPLinkType.UDP
        } else {
            liveRoom?.player?.linkType = LPConstants.LPLinkType.TCP
        }
        // The host is notified only when a player exists to take the new link type.
        if (liveRoom?.player != null) {
            switchDownLinkTypeListener?.invoke()
        }
        // Restarts the countdown so the tip can reappear if this switch does not help.
        startReConnectTimer(SWITCH_PERIOD)
    }

}
