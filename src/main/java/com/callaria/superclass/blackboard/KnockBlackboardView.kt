/*
 * Shows a centred SVGA animation for a highlight, chosen by the highlight_category field in the
 * holder's JSON data. The view removes itself through an InteractiveViewBinder held by the
 * activity. attach registers the view with the binder. Once the view reaches a window,
 * onAttachedToWindow starts the animation and a ten-second countdown. Whichever comes first of the
 * animation finishing, a decode error or the countdown ends the highlight. Leaving the window
 * cancels the pending coroutines.
 */
package com.callaria.superclass.blackboard

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.databinding.LayoutKnockBlackboardBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.redenvelope.utils.SVGACallbackAdapter
import com.callaria.superclass.redenvelope.utils.reset1
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 敲黑板视图
 */
class KnockBlackboardView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    val binding: LayoutKnockBlackboardBinding = LayoutKnockBlackboardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Maps categories 1 to 5 to asset files, and playAnimation falls back to the first file for
     * any other category.
     */
    private val fileNames = mapOf(
            Pair(1, "knock_blackboard_1.svga"),
            Pair(2, "knock_blackboard_2.svga"),
            Pair(3, "knock_blackboard_3.svga"),
            Pair(4, "knock_blackboard_4.svga"),
            Pair(5, "knock_blackboard_5.svga")
    )
    /**
     * 10 * 1000 = 10000 ms, after which the highlight is detached whatever state the animation is
     * in.
     */
    private val countdownMillis = 10 * 1000L
    private var countdownJob: Job? = null
    private var holder: LiveFlavourHolder? = null
    /**
     * Uses the main dispatcher so the countdown's detach runs on the UI thread. Within this class
     * only the scope's children are cancelled, never the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var binder: InteractiveViewBinder? = null

    /**
     * 显示黑板动画
     */
    private fun playAnimation(category: Int) {
        // A new SVGAImageView is built on each call and is added to the layout only once decoding
        // succeeds.
        with(SVGAImageView(context)) {
            val width = getDp(450)
            val height = getDp(257)
            layoutParams = FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.CENTER
            }
            // For example, category 7 has no entry, so knock_blackboard_1.svga is decoded instead.
            SVGAParser(context).decodeFromAssets(
                    fileNames[category] ?: "knock_blackboard_1.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            reset1()
                            setImageDrawable(SVGADrawable(videoItem))
                            callback = object : SVGACallbackAdapter() {
                                override fun onFinished() {
                                    // When playback finishes, the player removes itself from the
                                    // layout and then detaches the whole highlight from the
                                    // binder.
                                    binding.root.removeView(this@with)
                                    detachHighlight()
                                }
                            }
                            binding.root.addView(this@with)
                            startAnimation()
                            // Exposure is tracked only after a successful decode, and it records
                            // the category that was requested.
                            trackExposure(category)
                        }

                        // A decode failure detaches the highlight at once instead of waiting for
                        // the countdown.
                        override fun onError() {
                            detachHighlight()
                            Tracker.e(Throwable("敲黑板 playAnimation 异常")).track()
                        }
                    }
            )
        }
    }

    /**
     * 播放动画后销毁对应浮层
     */
    private fun detachHighlight() {
        // This is reached from attach, from the end of the animation, from a decode error and from
        // the countdown. binder stays null until attach has run on a usable FragmentActivity.
        binder?.detach(InteractiveType.HIGH_LIGHT)
    }

    fun attach(holder: LiveFlavourHolder) {
        this.holder = holder
        val context = context
        // holder is stored before this check, so it is kept even when the page is unusable and
        // nothing gets attached.
        if (context !is FragmentActivity || !checkPageSafe(context)) return
        if (binder == null) {
            // The binder comes from the activity's ViewModelProvider, so views in the same
            // activity get the same instance.
            binder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
        }
        // Whatever highlight the binder currently holds is detached before this view is attached.
        detachHighlight()
        binder?.attach(this, InteractiveType.HIGH_LIGHT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val holder = holder
        // A missing holder, unparsable data or an absent key each yields category 2. For example,
        // highlight_category 4 plays knock_blackboard_4.svga.
        playAnimation(if (holder != null) runCatching { JSONObject(holder.data).optInt("highlight_category", 2) }.getOrDefault(2) else 2)
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the running coroutines are cancelled, so a new countdown starts after reattachment.
        scope.coroutineContext.cancelChildren()
        cancelCountdown()
    }

    /**
     * 播放敲黑板动画的自动销毁倒计时
     */
    private fun startCountdown() {
        // Cancelling any earlier job first keeps one countdown per attachment.
        countdownJob?.cancel()
        countdownJob = scope.launch {
            delay(countdownMillis)
            detachHighlight()
        }
    }

    private fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    private fun trackExposure(category: Int) {
        // holder can be null here, and then the class type and room number are passed on as null.
        Tracker.d("学生端-敲黑板动画曝光-category$category").withMap(LiveReportHelper.generateCommonParams())
                .withString("cur_class_type", holder?.curClassType)
                .withString("cur_room_number", holder?.curRoomNumber)
                .track("15665753902835712")
    }

}
