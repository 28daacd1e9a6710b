/*
 * Overlays a player with a full-screen button, a fast-forward speed tip, a one-time gesture guide
 * and extra tip views taken from the player config. Component events arrive in onComponentEvent,
 * go first to any tip views that implement IComponentEvent, and then drive button placement, the
 * fast-forward margin and speed toggling. The root size, captured after layout and on attach,
 * feeds the button's margin math, so positioning before that works from zeros. Callers tune the
 * button with checkFullScreenBtn and setShowFullScreenBtn, and they can register a callback that
 * runs after the button has been moved.
 */
package com.callaria.shortvideo.videocomponent.custom

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.callaria.shortvideo.databinding.SvComponentCustomBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.ktx.R
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.speed.PlaySpeed
import com.callaria.superclass.speed.parseFloat2PlaySpeed
import com.callaria.superclass.utils.vibratorPhone

class SVCustomComponent(context: Context) : BaseComponent(context) {
    /**
     * Cached root size, filled by the post below and on attach; both stay 0 until the root has
     * been laid out.
     */
    private var rootHeight = 0
    private var rootWidth = 0
    private var fastForwardTopMargin = 0
    /**
     * Offset set by checkFullScreenBtn; 0 keeps the default spot just below the video.
     */
    private var fullScreenBtnAdjustment = 0
    private var layoutCompleteCallback: (() -> Unit)? = null
    private val customTipViews = mutableListOf<View>()
    private var playSpeed = PlaySpeed.SPEED_1
    private val gestureGuideKey: String = "GESTURE_GUIDE_KEY"
    /**
     * Fixed at true, so a non-zero adjustment moves the button above the video at the right edge,
     * and getAdjustment returns 0.
     */
    private val fullScreenBtnOnTop = true

    private val binding = SvComponentCustomBinding.inflate(LayoutInflater.from(context))
    private var showFullScreenBtnEnabled = true
    private val fullScreenBtnDefaultMargin = 64.dp

    init {
        // Ignore repeated clicks within 600 ms
        binding.tvFullScreen.setOnClickListener {
            // A missing tag reads as 0, so the first click passes; the time is stored only for
            // accepted clicks, so any tap within 600 ms of the last accepted one is dropped.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                notifyComponentEvent(
                    1014, PlayerBundlePool.obtain(0)
                )
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Posted work runs after the first layout pass, when the measured size is available.
        binding.root.post {
            rootHeight = binding.root.height
            rootWidth = binding.root.width
        }
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // In landscape, both the inset-based margin and the size refresh are skipped.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return
                }
                // The top margin is 20dp plus the larger of the status bar and display cutout
                // insets, or 0 when insets are not yet available.
                setTopMargin(
                    20.dp + (ViewCompat.getRootWindowInsets(binding.root)?.maxOfStatusBarAndDisplayCutout()
                        ?: 0)
                )
                // The earlier cached size is kept while the root still measures 0.
                if (binding.root.height != 0 && binding.root.width != 0) {
                    rootHeight = binding.root.height
                    rootWidth = binding.root.width
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }

        })
    }


    /**
     * Shows the button only in playerMode 1, when it is enabled and the video is wider than tall;
     * a missing size counts as 0, which hides it. With a 1080x2160 root and 1920x1080 video, the
     * video is 1080/1920*1080 = 607.5 tall, and its bottom edge sits at (2160+607.5)/2, so the
     * button goes 1383 + 12dp from the top.
     */
    private fun updateFullScreenBtnPosition(
        binding: SvComponentCustomBinding, needCallBack: Boolean = true
    ) {
        if (stateGetter?.playerMode == 1 && showFullScreenBtnEnabled) {
            stateGetter?.videoSize?.takeIf { (it.first ?: 0) > (it.second ?: 0) }?.let { (videoWidth, videoHeight) ->
                var marginTop = (((rootHeight + (videoHeight ?: 0) / (videoWidth ?: 1).toFloat() * rootWidth) / 2).toInt() + 12.dp)
                val params = (binding.tvFullScreen.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalBias = 0.5f
                    marginEnd = 0
                }
                if (fullScreenBtnAdjustment != 0) {
                    if (fullScreenBtnOnTop) {
                        // Same example: (2160-607.5)/2 gives 776 for the video's top edge, and
                        // subtracting 12dp and the button's own height leaves its bottom 12dp
                        // above the video.
                        marginTop = (((rootHeight - (videoHeight ?: 0) / (videoWidth ?: 1).toFloat() * rootWidth) / 2).toInt() - 12.dp - binding.tvFullScreen.height)
                        params.apply {
                            horizontalBias = 1f
                            marginEnd = 12.dp
                        }
                    } else {
                        marginTop = marginTop + fullScreenBtnAdjustment
                    }
                }
                // The params and margin are applied in a post, and the nested post runs the
                // callback after that change has been queued.
                binding.tvFullScreen.post {
                    binding.tvFullScreen.layoutParams = params
                    binding.tvFullScreen.updateMargin(
                        top = marginTop
                    )
                    binding.tvFullScreen.visible()
                    if (needCallBack) {
                        binding.tvFullScreen.post {
                            layoutCompleteCallback?.invoke()
                        }
                    }
                }
                return
            }
            // A portrait or unknown video size hides the button.
            binding.tvFullScreen.gone()
        } else {
            binding.tvFullScreen.gone()
        }
    }

    private fun updateFastForwardMargin() {
        // playerMode 0 uses the fixed 64dp; other modes use the inset-based value from
        // setTopMargin.
        binding.svFastForwardView.updateMargin(top = if (stateGetter?.playerMode == 0) fullScreenBtnDefaultMargin else fastForwardTopMargin)
    }

    private fun setTopMargin(max: Int) {
        fastForwardTopMargin = max
        updateFastForwardMargin()
    }

    /**
     * The config's tip views are added to the root in list order and kept so that they receive
     * every later event.
     */
    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        super.bindStateGetter(stateGetter)
        stateGetter.videoPlayerConfig.customTipViews.forEach {
            customTipViews.add(it)
            binding.root.addView(it)
        }
    }

    fun getAdjustment(): Int = if (fullScreenBtnOnTop) 0 else fullScreenBtnAdjustment

    /**
     * Repositions the button without firing the layout-complete callback.
     */
    fun checkFullScreenBtn(adjustment: Int) {
        fullScreenBtnAdjustment = adjustment
        updateFullScreenBtnPosition(binding, false)
    }

    /**
     * Returns the button's bottom edge in screen coordinates (top y plus height), which is only
     * meaningful once the button is laid out.
     */
    fun getFullScreenBtnScreenLocationBottom(): Int {
        val locationWindow = IntArray(2)
        binding.tvFullScreen.getLocationOnScreen(locationWindow)
        return locationWindow[1] + binding.tvFullScreen.height
    }


    override val key: ComponentKey get() = ComponentKey.CUSTOM_COMPONENT

    fun getOnFullScreenBtnLayoutComplete(): (() -> Unit)? = layoutCompleteCallback

    fun setOnFullScreenBtnLayoutComplete(block: (() -> Unit)?) {
        layoutCompleteCallback = block
    }

    fun isShowFullScreenBtn(): Boolean = showFullScreenBtnEnabled

    /**
     * Unlike checkFullScreenBtn, this path fires the layout-complete callback when the button is
     * shown.
     */
    fun setShowFullScreenBtn(isShow: Boolean) {
        showFullScreenBtnEnabled = isShow
        updateFullScreenBtnPosition(binding)
    }

    /**
     * 顶部引导UI展示只能播放过一次
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        super.onComponentEvent(eventCode, bundle)
        // Forwarding happens for every event code, before this component's own handling.
        customTipViews.forEach {
            if (it is IComponentEvent) {
                it.onComponentEvent(eventCode, bundle)
            }
        }
        binding.run {
            when (eventCode) {
                -99031, 1013, 1017 -> {
                    // These codes recompute both the button position and the fast-forward margin.
                    updateFullScreenBtnPosition(this)
                    updateFastForwardMargin()
                }

                1007 -> {
                    // The guide shows only when int_data is 0, bool_data is true, the stored flag
                    // is still at its default true and the guide is not already on screen. The
                    // flag is cleared before inflating, so the guide appears once per storage. It
                    // hides after 2 s or on touch up, and its listener consumes every touch.
                    if (bundle.getInt("int_data") == 0 && bundle.getBoolean(
                            "bool_data"
                        )
                    ) {
                        if (Storage.commonMMKV.getBoolean(gestureGuideKey, true) && !vsGestureGuide.isShown) {
                            Storage.commonMMKV.putBoolean(gestureGuideKey, false)
                            vsGestureGuide.postDelayed({
                                vsGestureGuide.gone()
                            }, 2000L)
                            vsGestureGuide.inflate().setOnTouchListener { view, motionEvent ->
                                if (motionEvent.action == MotionEvent.ACTION_UP) {
                                    vsGestureGuide.gone()
                                }
                                true
                            }
                        }
                    }
                }
                // Paused playback is resumed first. playSpeed keeps the rate from before the
                // toggle: at 1x this requests 2x, and any other rate requests 1x. Event 111 then
                // asks for the saved rate again, so a 1x start returns to 1x when the hold ends.
                110 -> {
                    if (stateGetter?.playerStatus == VideoPlayerStatus.STATE_PAUSED) {
                        requestPlay()
                    }
                    playSpeed = parseFloat2PlaySpeed(stateGetter?.playRate ?: 1.0f)
                    if (playSpeed == PlaySpeed.SPEED_1) {
                        requestRate(PlayerBundlePool.obtain().apply {
                            putFloat("float_data", PlaySpeed.SPEED_2.speedValue)
                            putInt("int_data", 110)
                        })
                        svFastForwardView.setSpeedTip("2")
                    } else {
                        requestRate(PlayerBundlePool.obtain().apply {
                            putFloat("float_data", PlaySpeed.SPEED_1.speedValue)
                            putInt("int_data", 110)
                        })
                        svFastForwardView.setSpeedText("正常速度播放中")
                    }

                    svFastForwardView.visible()
                    // Vibration gives feedback that the speed changed.
                    context.vibratorPhone()
                }
                111 -> {
                    // Tagged with 111, this restores the rate saved at 110 and hides the tip.
                    requestRate(PlayerBundlePool.obtain().apply {
                        putFloat("float_data", playSpeed.speedValue)
                        putInt("int_data", 111)
                    })
                    svFastForwardView.gone()
                }

            }
        }
    }

    fun showFullScreenBtn(show: Boolean) {
       // Visibility is toggled only under the same conditions positioning uses, plus the on-top
       // flag; otherwise nothing changes.
       if (stateGetter?.playerMode == 1 &&
           showFullScreenBtnEnabled && fullScreenBtnOnTop) {
           stateGetter?.videoSize?.takeIf { (it.first ?: 0) > (it.second ?: 0) }?.let {
               binding.tvFullScreen.visible(show)
           }
       }
    }

    /**
     * 全屏按钮是否置于顶部
     */
    fun showFullScreenBtnTop(): Boolean = fullScreenBtnOnTop

    override val view: ConstraintLayout get() = binding.root
}
