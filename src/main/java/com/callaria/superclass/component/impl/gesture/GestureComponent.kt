/*
 * Turns taps, long presses on the left and right regions, and finger release into numbered
 * component events sent through notifyComponentEvent, each carrying a bundle from
 * PlayerBundlePool. All listeners are attached once from init. A long press on the left sends 101
 * and one on the right sends 102. Any tap sends 104. Lifting or cancelling a touch on either side
 * sends 103.
 */
package com.callaria.superclass.component.impl.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.videoplayer.databinding.VideoComponentGestureBinding

/**
 *
 *  Description: 用于处理用户点击、长按左右两侧及手指离开的手势事件
 */

class GestureComponent(context: Context) : BaseComponent(context) {

    private val binding: VideoComponentGestureBinding = VideoComponentGestureBinding.inflate(LayoutInflater.from(context))

    private val root = binding.root

    override val view: LinearLayout get() {
        return root
    }

    init {
        onInitView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onInitView() {

        binding.apply {
            //长按左侧
            clickLeft.setOnLongClickListener {
                notifyComponentEvent(
                    101,
                    PlayerBundlePool.obtain()
                )

                // Returning true consumes the long press, so the view does not also run its click
                // listener on release and send 104.
                true
            }

            //长按右侧
            clickRight.setOnLongClickListener {
                notifyComponentEvent(102, PlayerBundlePool.obtain())
                true
            }

            //点击事件
            root.setOnClickListener {
                // Taps on the root outside the two side regions send the same 104 as taps on
                // either side.
                dispatchClick()
            }

            clickLeft.setOnClickListener {
                dispatchClick()
            }

            clickRight.setOnClickListener {
                dispatchClick()
            }

            //手指离开
            val listener: View.OnTouchListener? = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    notifyComponentEvent(
                        103,
                        PlayerBundlePool.obtain()
                    )
                }
                // Returning false leaves the touch unconsumed, so the click and long-click
                // listeners on the same view still fire. Event 103 is sent on every release or
                // cancel, after both short and long presses.
                false
            }
            // Both sides share one touch listener, so event 103 does not say which side was
            // released.
            clickRight.setOnTouchListener(listener)
            clickLeft.setOnTouchListener(listener)
        }

    }

    private fun dispatchClick() {
        notifyComponentEvent(104, PlayerBundlePool.obtain())

    }


    override val key: ComponentKey get() {
        return ComponentKey.GESTURE_COMPONENT
    }

}
