/*
 * Runs a red-envelope rain game inside this layout, where envelopes fall in five columns and the
 * player drags a catcher horizontally to catch them. Attaching the view measures the screen and
 * starts the game: a countdown is started with 11, and a coroutine drops one envelope every 800 ms
 * while isRunning holds. Each drop picks a weighted column, takes a pooled ImageView and runs a
 * 1500 ms animator whose every frame moves the envelope and tests it against the catcher. A catch
 * fades the envelope out, plays an SVGA effect and a sound, and increments the view model's count.
 * When the countdown calls back, a reset follows one second later and asks the view model to start
 * loading.
 */
package com.callaria.superclass.redenvelope.game.rain

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutRedEnvelopeRainComponentBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import com.callaria.superclass.redenvelope.utils.SVGACallbackAdapter
import com.callaria.superclass.redenvelope.utils.reset
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.LinkedList
import java.util.Random
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description  红包雨
 */
class RedEnvelopeRainView @JvmOverloads constructor(context: Context, val holder: LiveFlavourHolder) :
    RelativeLayout(context) {

    /**
     * Inflated with this view as parent, so the layout's envelope container, catcher and countdown
     * views live inside this RelativeLayout.
     */
    private val binding: LayoutRedEnvelopeRainComponentBinding =
        LayoutRedEnvelopeRainComponentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Scoped to the host activity, so it requires the context to be a FragmentActivity; any other
     * context fails with a ClassCastException on first access.
     */
    private val reEnvelopeModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RedEnvelopeViewModel::class.java)
    }

    /**
     * Columns are numbered 1 to columnCount, not from zero. A new envelope starts every 800 ms but
     * falls for 1500 ms, so two are usually in flight at once.
     */
    private val columnCount = 5
    private val dropIntervalMs = 800L
    private val dropDurationMs = 1500L
    private val envelopeSizeDp = 56

    private val envelopeContainer = binding.envelopeContainer
    private val catcherContainer = binding.catcherContainer
    private val random = Random()

    /**
     * Holds detached envelope views for reuse; recycleEnvelope stops adding once poolLimit views
     * are stored.
     */
    private val envelopePool = mutableListOf<ImageView>()
    private val poolLimit = 20

    /**
     * Keyed by the envelope view. Each envelope's base tilt is stored so the per-frame swing
     * oscillates around it. Entries leave both maps when the envelope is caught, finishes falling
     * or is recycled.
     */
    private val envelopeRotations = mutableMapOf<View, Float>()
    private val envelopeAnimators = mutableMapOf<View, ValueAnimator>()

    /**
     * Set by measureLayout. For example, 1080 px at density 3 leaves 1080 − 360 = 720 px of
     * content, so each column is 144 px.
     */
    private var screenWidth = 0
    private var contentWidth = 0
    private var columnWidth = 0


    /**
     * Gates the drop loop and keeps startGame from starting a second loop.
     */
    private var isRunning = false

    private var currentColumn = 0
    /**
     * Holds the last three picked columns, which pickNextColumn excludes from its next choice.
     */
    private val recentColumns = LinkedList<Int>()
    private val recentHistorySize = 3

    /**
     * Raw screen x of the previous touch event, used to turn each move into a delta.
     */
    var lastX = 0f
    /**
     * At most one catch effect is shown; a new catch removes the previous one first.
     */
    private var catchEffectView: SVGAImageView? = null
    /**
     * Called on every animation frame of a falling envelope. It compares global screen rectangles,
     * so the envelope and the catcher can sit in different parents.
     */
    private fun tryCatchEnvelope(envelope: View) {
        val rectEnv = Rect()
        val rectCatch = Rect()

        envelope.getGlobalVisibleRect(rectEnv)
        catcherContainer.getGlobalVisibleRect(rectCatch)

        val catchPadding = dpToPx(20)
        val bottomCutDp = 60
        val topOffsetDp = 10

        // Hit zone: the catcher's visible rect with 20 dp trimmed from the left, 10 dp from the
        // top and 60 dp from the right. Its bottom edge is the catcher's vertical middle.
        val catcherRect = Rect(
            rectCatch.left + catchPadding,
            rectCatch.top + dpToPx(topOffsetDp),
            rectCatch.right - dpToPx(bottomCutDp),
            rectCatch.top + rectCatch.height() / 2
        )

        val intersectRect = Rect()
        if (Rect.intersects(rectEnv, catcherRect)) {
            intersectRect.setIntersect(rectEnv, catcherRect)
            val interArea = intersectRect.width() * intersectRect.height()
            val envArea = rectEnv.width() * rectEnv.height()

            // A catch needs at least half of the envelope's visible area to lie inside the hit
            // zone.
            if (interArea.toFloat() / envArea >= 0.5f) {
                // Listeners are removed before cancel, because cancel also fires onAnimationEnd,
                // which would otherwise recycle the envelope before it can fade out.
                envelopeAnimators[envelope]?.apply {
                    removeAllListeners()
                    cancel()
                }

                envelopeRotations.remove(envelope)
                envelopeAnimators.remove(envelope)


                // The fade-out ends with the view only removed from the container; the pool
                // receives views solely through recycleEnvelope.
                envelope.animate()
                    .scaleX(1.2f).scaleY(1.2f).alpha(0f)
                    .setDuration(500)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            envelopeContainer.removeView(envelope)
                        }
                    }).start()


                // Uses the envelope's position in the container; playCatchEffect shifts the effect
                // 25 dp up and left of it.
                playCatchEffect(envelope.left, envelope.top)
                MediaPlayerHelper.play(context, "red_envelope_catch_success.MP3")
                reEnvelopeModel.increaseEnvelopeCount()
            }
        }
    }

    private fun dropEnvelope() {
        currentColumn = pickNextColumn(currentColumn)
        val envelope = getEnvelopeFromPool()
        // nextInt(21) − 10 gives a whole-degree tilt from −10 to 10.
        val rotate = random.nextInt(21) - 10f
        envelope.rotation = rotate
        envelopeRotations[envelope] = rotate

        // The envelope falls in envelopeContainer, a FrameLayout: its params are that layout's.
        val layoutParams = FrameLayout.LayoutParams(
            dpToPx(envelopeSizeDp),
            dpToPx(envelopeSizeDp)
        )

        // Jitter within about ±columnWidth/8. It requires measureLayout to have set columnWidth to
        // at least 4 px, because nextInt rejects a bound of zero. With 144 px, nextInt(36) − 18
        // gives −18 to 17.
        val randomOffset = random.nextInt(columnWidth / 4) - columnWidth / 8
        // Centers the envelope in its 1-based column. For column 3, 144 px columns and a 168 px
        // envelope: 2 × 144 + (144 − 168) / 2 = 276, plus the jitter.
        val baseLeftMargin =
            (currentColumn - 1) * columnWidth + (columnWidth - dpToPx(envelopeSizeDp)) / 2 + randomOffset
        layoutParams.leftMargin = baseLeftMargin
        // Starts one envelope height above the container, so it enters from off screen.
        layoutParams.topMargin = -dpToPx(envelopeSizeDp)
        envelope.layoutParams = layoutParams

        envelopeContainer.addView(envelope)

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = dropDurationMs
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                if (envelope.parent == null) return@addUpdateListener
                val progress = anim.animatedValue as Float
                // Travels from −size to the container height, so the envelope fully leaves the
                // bottom by progress 1.
                val totalDistance = envelopeContainer.height + dpToPx(envelopeSizeDp)

                layoutParams.topMargin =
                    (-dpToPx(envelopeSizeDp) + progress * totalDistance).toInt()

                val swayAmplitude = dpToPx(5)
                // One full sine cycle over the fall, drifting at most 5 dp either side of the base
                // margin.
                val horizontalOffset = (sin(2 * Math.PI * progress) * swayAmplitude).toInt()
                layoutParams.leftMargin = baseLeftMargin + horizontalOffset

                val centerRotation = envelopeRotations[envelope] ?: 0f
                val swingAmplitude = 15f
                val swingFrequency = 3
                // sin(π·p·3) completes 1.5 cycles during the fall, swinging up to 15 degrees
                // around the stored tilt.
                envelope.rotation =
                    centerRotation + (sin(Math.PI * progress * swingFrequency) * swingAmplitude).toFloat()

                // Reassigning the params requests a new layout, so the margin changes take effect.
                envelope.layoutParams = layoutParams

                tryCatchEnvelope(envelope)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A removed view was either caught or cleared by resetGame, so it must not go
                    // back into the pool from here.
                    if (envelope.parent != null) {
                        envelopeRotations.remove(envelope)
                        envelopeAnimators.remove(envelope)
                        recycleEnvelope(envelope)
                    }
                }
            })
        }

        // Registered so tryCatchEnvelope and recycleEnvelope can cancel this animator later.
        envelopeAnimators[envelope] = animator
        animator.start()
    }

    /**
     * Reused views get alpha and scale reset and a fresh random style. The rotation set here is
     * overwritten by dropEnvelope.
     */
    private fun getEnvelopeFromPool(): ImageView {
        return if (envelopePool.isNotEmpty()) {
            envelopePool.removeAt(0).apply {
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
                rotation = random.nextInt(21) - 10f
                setImageResource(if (random.nextInt(2) == 0) R.drawable.ic_red_packet_style1 else R.drawable.ic_red_packet_style2)
            }
        } else {
            createEnvelopeView()
        }
    }

    /**
     * These params are RelativeLayout's; dropEnvelope replaces them with FrameLayout params before
     * adding the view.
     */
    private fun createEnvelopeView(): ImageView {
        return ImageView(context).apply {
            layoutParams = LayoutParams(dpToPx(envelopeSizeDp), dpToPx(envelopeSizeDp))
            setImageResource(if (random.nextInt(2) == 0) R.drawable.ic_red_packet_style1 else R.drawable.ic_red_packet_style2)
            rotation = random.nextInt(21) - 10f
        }
    }

    /**
     * Converts by screen density and truncates toward zero.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Picks a 1-based column. Columns among the last three picks are excluded, and the rest are
     * weighted by their distance from the current column.
     */
    private fun pickNextColumn(currentIndex: Int): Int {
        val candidates = (1..columnCount).toMutableList()
        candidates.removeAll(recentColumns)
        if (candidates.isEmpty()) {
            candidates.addAll((1..columnCount).filter { it != currentIndex })
        }
        // Weight is the distance from the current column, at least 1. From column 1 with only 1
        // recent, candidates 2 to 5 weigh 1, 2, 3, 4, so far columns are favored.
        val weights = candidates.map { maxOf(abs(it - currentIndex), 1) }
        val totalWeight = weights.sum()
        // Roulette pick: subtract weights until the value goes negative. With weights 1, 2, 3, 4
        // and a draw of 4: 4→3→1→−2, so index 2, column 4, is chosen.
        var random = random.nextInt(totalWeight)
        var selectedIndex = 0
        for (i in weights.indices) {
            random -= weights[i]
            if (random < 0) {
                selectedIndex = i
                break
            }
        }

        val selectedColumn = candidates[selectedIndex]

        // The history is trimmed to the three most recent picks, dropping the oldest.
        recentColumns.add(selectedColumn)
        if (recentColumns.size > recentHistorySize) {
            recentColumns.removeFirst()
        }
        return selectedColumn
    }

    /**
     * Returns true for every event so the catcher keeps receiving the move stream after the down
     * event.
     */
    private fun onCatcherTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastX = event.rawX
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastX
                lastX = event.rawX
                // The margin is clamped to 0 … screenWidth − catcher width, so the catcher stays
                // fully on screen.
                val lp = catcherContainer.layoutParams as LayoutParams
                var newLeft = lp.leftMargin + dx.toInt()
                if (newLeft < 0) newLeft = 0
                else if (newLeft + catcherContainer.width > screenWidth) newLeft =
                    screenWidth - catcherContainer.width
                lp.leftMargin = newLeft
                catcherContainer.layoutParams = lp
            }
        }
        return true
    }

    /**
     * Sets aside 120 dp of the screen width and splits the rest into columns. Centering is posted
     * because the catcher's width is only known after layout.
     */
    private fun measureLayout() {
        screenWidth = context.resources.displayMetrics.widthPixels
        contentWidth = screenWidth - dpToPx(120)
        columnWidth = contentWidth / columnCount
        catcherContainer.post { centerCatcher(this) }
    }

    private fun centerCatcher(view: RedEnvelopeRainView) {
        val lp = view.catcherContainer.layoutParams as LayoutParams
        lp.leftMargin = (view.screenWidth - view.catcherContainer.width) / 2
        view.catcherContainer.layoutParams = lp
        // Dragging is enabled only after the catcher has been centered.
        view.catcherContainer.setOnTouchListener { v, event ->
            view.onCatcherTouch(
                v,
                event
            )
        }
    }

    /**
     * Decodes the SVGA asset anew on each catch and places the 100 dp effect 25 dp up and left of
     * the envelope's top-left.
     */
    private fun playCatchEffect(x: Int, y: Int) {
        catchEffectView?.let {
            it.stopAnimation()
            envelopeContainer.removeView(it)
        }

        val svgaImageView = SVGAImageView(context).apply {
            layoutParams =
                LayoutParams(dpToPx(100), dpToPx(100)).apply {
                    leftMargin = x - dpToPx(25)
                    topMargin = y - dpToPx(25)
                }
        }
        envelopeContainer.addView(svgaImageView)
        catchEffectView = svgaImageView

        val parser = SVGAParser(context)
        parser.decodeFromAssets(
            "red_envelope_catch_success.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    svgaImageView.setImageDrawable(drawable)
                    svgaImageView.reset()
                    svgaImageView.startAnimation()
                    svgaImageView.callback = object : SVGACallbackAdapter() {
                        override fun onFinished() {
                            svgaImageView.reset()
                            envelopeContainer.removeView(svgaImageView)
                            // A later catch may already have replaced the reference, so it is
                            // cleared only if it still points at this effect.
                            if (catchEffectView == svgaImageView) {
                                catchEffectView = null
                            }
                        }
                    }
                }

                override fun onError() {
                    envelopeContainer.removeView(svgaImageView)
                    if (catchEffectView == svgaImageView) {
                        catchEffectView = null
                    }
                }
            }
        )
    }

    /**
     * Cancelling an animator that has already ended does nothing, so this is also safe to call
     * from the end listener. Views beyond the pool limit are dropped.
     */
    private fun recycleEnvelope(envelope: ImageView) {
        envelopeAnimators[envelope]?.cancel()
        envelopeRotations.remove(envelope)
        envelopeAnimators.remove(envelope)

        if (envelope.parent != null) {
            (envelope.parent as ViewGroup).removeView(envelope)
        }

        if (envelopePool.size < poolLimit) {
            envelopePool.add(envelope)
        }
    }

    /**
     * Runs on the activity's lifecycle scope. isRunning is checked only after each delay, so a
     * reset stops the loop at its next wake-up.
     */
    private fun startDropLoop() {
        (context as FragmentActivity).lifecycleScope.launch {
            while (isRunning) {
                dropEnvelope()
                delay(dropIntervalMs)
            }
        }
    }

    private fun startGame() {
        if (isRunning) return
        isRunning = true
        gameStartTime = System.currentTimeMillis()
        // The first column is drawn from 1, 2, 4 and 5, never the middle column 3.
        val allowedColumns = mutableListOf(1, 2, 4, 5)
        currentColumn = allowedColumns[random.nextInt(allowedColumns.size)]
        // When the countdown calls back, a restart is scheduled.
        binding.countdownView.startCountDown(11) {
            scheduleRestart()
        }
        startDropLoop()
    }

    private var gameStartTime: Long = 0L

    private fun scheduleRestart() {
        // Posted on this view, so the reset runs one second later on the main thread.
        postDelayed({ resetGame(this) }, 1000)
    }

    /**
     * Clearing isRunning ends the drop loop. removeAllViews detaches all envelopes and any effect.
     * Animators still running then skip their frames and do not recycle, because the parent is
     * null.
     */
    private fun resetGame(view: RedEnvelopeRainView) {
        view.isRunning = false
        view.envelopeContainer.removeAllViews()
        view.reEnvelopeModel.startLoading(holder)
    }

    /**
     * Each attach measures the screen again and starts a new round.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        measureLayout()
        startGame()
        AnalyticsTracker.trackPV(reEnvelopeModel)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetGame(this)
        // Values are copied before cancelling, so the map is not iterated while the cancel
        // callbacks run.
        envelopeAnimators.values.toList().forEach { it.cancel() }
        envelopeAnimators.clear()
        envelopeRotations.clear()
    }
}
