/*
 * Lets the user drag this frame vertically inside its parent. ACTION_DOWN records the finger's raw
 * screen Y. Each ACTION_MOVE shifts the view's y by the finger's travel since the last event.
 */
package com.baijiahulian.live.ui.newlive.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class AlarmClockContainer(context : Context , attributeSet : AttributeSet) : FrameLayout(context ,attributeSet){

	private var lastY : Float? = 0f

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event : MotionEvent?) : Boolean {
		val rawY = event?.rawY
		val action = event?.action
		when(action){
			MotionEvent.ACTION_MOVE ->{
				// keep the view inside the vertical bounds of its parent
				val firstY = (y + (rawY!! - (lastY!!))).toInt()
				val maxPlace  = (parent as ViewGroup).height
				y =  when{
					firstY <= 0 -> 0f
					// For example, with a parent 800 high and a view 200 high, a computed firstY
					// of 650 is clamped to 600.
					firstY > maxPlace - this.height -> (maxPlace - this.height).toFloat()
					else -> firstY.toFloat()
				}
				lastY = rawY
			}
			MotionEvent.ACTION_DOWN ->{
				lastY = rawY
			}
		}
		// Returning true claims the gesture, so later MOVE events keep reaching this view.
		return true
	}
}
