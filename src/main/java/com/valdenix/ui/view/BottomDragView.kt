/*
 * A LinearLayout panel that the user drags upward by its first child, moving between translationY
 * 0 (closed) and -maxDragY (open). A gesture starts only when ACTION_DOWN lands inside that
 * child's hit rect, which onMeasure and onConfigurationChanged refresh after layout. Each move
 * clamps the offset and reports the open fraction through onShowing. On release, a fast flick or
 * the current position picks showDragView or closeDragView. Both animate the remaining distance
 * and fire onShowActioned or onCloseActioned when the animation ends.
 */
package com.valdenix.ui.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import kotlin.math.abs

/**
 * 底部可向上拖动的view；
 */
class BottomDragView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    /**
     * Raw Y of the previous event, so each move adds only the delta since then.
     */
    private var lastRawY = 0f

    /**
     * True during a gesture; it lets show and close run even when isOpenStatus already matches, so
     * a partial drag still snaps back.
     */
    private var touching = false
    var isOpenStatus = false

    /**
     * 最大可以拖动的距离；
     */
    var maxDragY = 0f

    private var targetView: View? = null
    /**
     * Bounds of the first child in this view's coordinates; only ACTION_DOWN is checked against
     * it.
     */
    private val hitRect = Rect()

    /**
     * Raw Y and time at ACTION_DOWN, used to compute the release speed.
     */
    private var downRawY = 0f
    private var downTime = 0L

    var onShowActioned: () -> Unit = {}

    /**
     * float 打开的百分比
     */
    var onShowing: ((Float) -> Unit) = {}

    var onCloseActioned: () -> Unit = {}

    /**
     * Duration in ms of a full-length trip; shorter trips get a proportionally shorter duration.
     */
    private val animDuration =500


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is filtered by hitRect; any other action is handled here whatever its
        // position.
        if ((event.action != MotionEvent.ACTION_DOWN) || hitRect.contains(
                event.x.toInt(),
                event.y.toInt()
            )
        ) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawY = event.rawY
                    downTime = System.currentTimeMillis()
                    downRawY = event.rawY
                    touching = true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: translationY -100 and the finger moved up 20 px gives -120.
                    var offsetY = (translationY) + (event.rawY - lastRawY)

                    // Clamp to [-maxDragY, 0]; with maxDragY 600, -650 becomes -600 and 15 becomes
                    // 0.
                    offsetY = when {
                        offsetY < -maxDragY -> {
                            -maxDragY
                        }
                        offsetY > 0 -> {
                            0f
                        }
                        else -> {
                            offsetY
                        }
                    }
                    // Fraction runs from 0 when closed to 1 when fully open.
                    onShowing(abs(offsetY) / maxDragY)
                    translationY = offsetY
                    lastRawY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Pixels per millisecond, positive when the finger moved up; 300 px up in 100
                    // ms gives 3.0.
                    val speed = (downRawY - event.rawY) / (System.currentTimeMillis() - downTime)

                    MyLogger.d("drag $speed")

                    // Above 1.5 px/ms the flick direction decides; otherwise the panel opens only
                    // if it is past half of maxDragY (600 → beyond -300).
                    if (abs(speed) > 1.5) {
                        if (speed > 0) {
                            showDragView()
                        } else {
                            closeDragView()
                        }
                    } else {
                        when {
                            abs(translationY) > maxDragY / 2 -> {
                                showDragView()
                            }
                            else -> {
                                closeDragView()
                            }
                        }
                    }
                    touching = false
                }
            }
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * 展开view，此view会在底部被拖动出来
     */
    fun showDragView() {
        // Skip when already open, unless a gesture is ending, so a release can settle a drag that
        // started from the open state.
        if (isOpenStatus && !touching) {
            return
        }
        val viewAnimate = animate()
        // Stop any running animation so two translations don't stack.
        viewAnimate.cancel()
        // Distance still to travel; maxDragY 600 and translationY -200 give 400 px and 500 × 400 /
        // 600 ≈ 333 ms.
        val offsetY = (translationY + maxDragY)

        viewAnimate.duration = abs((animDuration * offsetY / maxDragY).toLong())
        viewAnimate.setUpdateListener {
            onShowing(abs(translationY) / maxDragY)
        }
        viewAnimate.withEndAction {
            onShowActioned()
        }
        viewAnimate.translationYBy(-offsetY)
        viewAnimate.start()
        // Set at once, before the animation finishes.
        isOpenStatus = true
    }

    /**
     * 隐藏当前view，展开的dragView会落回底部
     */
    fun closeDragView() {
        if (!isOpenStatus && !touching) {
            return
        }
        val viewAnimate = animate()
        viewAnimate.cancel()

        // Example: translationY -300 with maxDragY 600 gives 250 ms back to 0.
        viewAnimate.duration = abs(animDuration * translationY / maxDragY).toLong()
        viewAnimate.setUpdateListener {
            onShowing(abs(translationY) / maxDragY)
        }
        viewAnimate.withEndAction {
            onCloseActioned()
        }
        viewAnimate.translationYBy(-translationY)
        viewAnimate.start()
        isOpenStatus = false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Posted so the child's bounds are read after the new layout pass.
        post {
            targetView?.getHitRect(hitRect)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The first child is the drag handle; debug builds throw when there is none.
        if (childCount > 0) {
            targetView = getChildAt(0)
        } else {
            if (Env.isDebug) {
                throw RuntimeException("BottomDragView 必须至少有一个view")
            }
        }
        post {
            targetView?.getHitRect(hitRect)
        }
    }
}
