/*
 * Lets taps fall through the seek bar to a clickable view beneath it, while horizontal drags still
 * change progress. On ACTION_DOWN, findClickableView picks the topmost visible clickable view
 * under the finger, and dispatchProxyEvent forwards events to it. Movement past the touch slop
 * then settles the gesture. Mostly vertical movement cancels the proxy and hands the gesture to
 * the parent, while horizontal movement cancels the proxy and starts a drag. While dragging,
 * setProgress calls are ignored, so the drag writes its value through setProgressForce.
 */
package com.valdenix.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.callaria.superclass.base.logger.MyLogger
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    /**
     * Progress at ACTION_DOWN; each drag step adds the total offset since the down event to this
     * base rather than to the current value.
     */
    private var startProgress = 0
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    
    /**
     * Receives forwarded events from ACTION_DOWN until it is cancelled or the gesture ends.
     */
    private var proxyTarget: View? = null
    private var seekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null
    
    /**
     * Moves a copy of the event from screen coordinates into the target's own. For example, raw
     * (300, 500) with the target at screen (100, 450) becomes (200, 50). The copy is recycled
     * after dispatch and the caller's event is left untouched.
     */
    private fun dispatchProxyEvent(target: View, event: MotionEvent) {
        val targetEvent = MotionEvent.obtain(event)
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // rawX - targetLeft, rawY - targetTop
        targetEvent.setLocation(event.rawX - location[0], event.rawY - location[1])
        target.dispatchTouchEvent(targetEvent)
        targetEvent.recycle()
    }

    /**
     * Tries children from last to first so the view drawn on top wins, and falls back to root
     * itself only if no descendant matched. Returning early at the parent means nothing inside it,
     * siblings included, is ever searched. Invisible children are skipped, but root's own
     * visibility is not checked.
     */
    private fun findClickableView(root: View, x: Int, y: Int): View? {
        // Ignore self and parent
        if (root == this || root == parent) return null
        
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + root.width, location[1] + root.height)
        
        if (rect.contains(x, y)) {
            if (root is ViewGroup) {
                // Check children first (z-order)
                for (i in root.childCount - 1 downTo 0) {
                    val child = root.getChildAt(i)
                    if (child.visibility == VISIBLE) {
                        val found = findClickableView(child, x, y)
                        if (found != null) return found
                    }
                }
            }
            if (root.isClickable || root.hasOnClickListeners()) {
                MyLogger.d("CustomSeekBar", "Found clickable candidate: ${root.javaClass.simpleName}, id=${root.id}")
                return root
            }
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                startProgress = progress
                dragging = false
                
                // Hit test for clickable view using raw coordinates
                val root = rootView as? ViewGroup
                root?.let { proxyTarget = findClickableView(it, event.rawX.toInt(), event.rawY.toInt()) }
                
                MyLogger.d("CustomSeekBar", "ACTION_DOWN: raw=(${event.rawX}, ${event.rawY}), foundView=${proxyTarget?.javaClass?.simpleName}, id=${proxyTarget?.id}")
                
                if (proxyTarget != null) {
                    MyLogger.d("CustomSeekBar", "ACTION_DOWN: Dispatching to proxy target")
                    dispatchProxyEvent(proxyTarget!!, event)
                }
                
                // Keeps ancestors from intercepting until the gesture's direction is known; this
                // is released on a vertical swipe or when the gesture ends.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = x - downX
                val dy = y - downY
                
                if (!dragging) {
                    // Check for vertical swipe (exempt from dragging)
                    if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                         MyLogger.d("CustomSeekBar", "ACTION_MOVE: Vertical swipe detected, give up interception")
                         // Cancel any previous proxy state if we are handing over to parent
                         if (proxyTarget != null) {
                             // Send cancel to proxy target to release it
                             val cancelEvent = MotionEvent.obtain(event)
                             cancelEvent.action = MotionEvent.ACTION_CANCEL
                             dispatchProxyEvent(proxyTarget!!, cancelEvent)
                             cancelEvent.recycle()
                             proxyTarget = null
                         }
                         // Lets the parent intercept again so it can take the vertical swipe.
                         parent?.requestDisallowInterceptTouchEvent(false)
                         return false
                    }

                    // dx is measured from downX, not from the previous event, so the first
                    // progress update already includes the slop distance.
                    if (abs(dx) > touchSlop) {
                        dragging = true
                        MyLogger.d("CustomSeekBar", "ACTION_MOVE: Start Dragging, Cancel proxy")
                        
                        // Cancel proxy target if we started dragging
                        if (proxyTarget != null) {
                             val cancelEvent = MotionEvent.obtain(event)
                             cancelEvent.action = MotionEvent.ACTION_CANCEL
                             dispatchProxyEvent(proxyTarget!!, cancelEvent)
                             cancelEvent.recycle()
                             proxyTarget = null
                        }

                        seekBarChangeListener?.onStartTrackingTouch(this)
                        isPressed = true
                    } else {
                         // If not dragging and not vertical swipe, we dispatch to proxy
                        if (proxyTarget != null) {
                            dispatchProxyEvent(proxyTarget!!, event)
                        }
                    }
                }

                if (dragging) {
                    // Maps dx linearly onto the padded width. With max 100, width 500 and dx 125,
                    // diff is 25, so a start of 40 becomes 65. Results clamp to 0..max and
                    // fractional steps truncate toward zero.
                    val width = width - paddingLeft - paddingRight
                    if (width > 0 && max > 0) {
                        val diff = (max * (dx / width)).toInt()
                        val newProgress = (startProgress + diff).coerceIn(0, max)
                        if (newProgress != progress) {
                            // Detaching through super leaves the field intact, so the base
                            // setter's own callback is skipped and onProgressChanged is sent once
                            // here with fromUser true.
                            super.setOnSeekBarChangeListener(null)
                            setProgressForce(newProgress)
                            super.setOnSeekBarChangeListener(seekBarChangeListener)
                            seekBarChangeListener?.onProgressChanged(this, newProgress, true)
                        }
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    seekBarChangeListener?.onStopTrackingTouch(this)
                    dragging = false
                    isPressed = false
                    MyLogger.d("CustomSeekBar", "ACTION_UP: Stop Dragging")
                } else {
                    // Not dragging, so it was likely a click
                    if (proxyTarget != null) {
                        MyLogger.d("CustomSeekBar", "ACTION_UP: Dispatching UP to proxy target")
                        // Forwarding the final UP or CANCEL lets the proxy complete or abort its
                        // click.
                        dispatchProxyEvent(proxyTarget!!, event)
                    } else {
                        MyLogger.d("CustomSeekBar", "ACTION_UP: No proxy target to dispatch")
                    }
                }
                // Clearing here makes the next ACTION_DOWN start a fresh hit test.
                proxyTarget = null
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return true
    }
    
    // Override to capture the listener
    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(l)
        // Kept so the drag code can notify the listener directly and restore it after the
        // temporary detach.
        seekBarChangeListener = l
    }

    /**
     * Dropped while dragging so outside updates cannot pull the thumb away from the finger.
     */
    override fun setProgress(progress: Int) {
        if (dragging) return
        super.setProgress(progress)
    }

    fun setProgressForce(progress: Int) {
        super.setProgress(progress)
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        if (dragging) return
        super.setProgress(progress, animate)
    }
}
