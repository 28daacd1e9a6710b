/*
 * Shows a three-dot indicator while a user message is being sent. A runnable posted to a handler
 * changes one dot's alpha every 150 ms, steps through the dots in turn and reposts itself. bind
 * restarts the loop and detaching stops it.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.databinding.CardAiSearchUserMessageSendingLayoutBinding

class UserMessageSendingCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding = CardAiSearchUserMessageSendingLayoutBinding.inflate(LayoutInflater.from(context),this, true)

    private val handler: Handler = Handler()
    private var currentDotIndex: Int = 0
    private val dots = arrayOf<View>(binding.dot1, binding.dot2, binding.dot3)

    private val dotAnimRunnable: Runnable = object : Runnable {
        override fun run() {
            // 控制透明度变化
            when (currentDotIndex) {
                // Each visit toggles one dot between full opacity and its dim level, 0.4 for the
                // outer dots and 0.7 for the middle one; starting from the default alpha of 1, the
                // first visit dims it. Each dot changes every 450 ms.
                0 -> dots[currentDotIndex].alpha = if (dots[currentDotIndex].alpha == 0.4f) 1f else 0.4f
                1 -> dots[currentDotIndex].alpha = if (dots[currentDotIndex].alpha == 0.7f) 1f else 0.7f
                2 -> dots[currentDotIndex].alpha = if (dots[currentDotIndex].alpha == 0.4f) 1f else 0.4f
            }
            // 向下一个圆点切换
            currentDotIndex = (currentDotIndex + 1) % dots.size
            // 循环延迟
            handler.postDelayed(this, 150)
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        // Removes the runnable first so repeated binds never stack a second loop, which would
        // double the speed.
        handler.removeCallbacks(dotAnimRunnable)
        handler.post(dotAnimRunnable) // 启动动画
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this the self-reposting runnable would keep running and hold on to the view; a
        // later re-attach without a new bind leaves the dots still.
        handler.removeCallbacks(dotAnimRunnable) // 停止动画
    }

}
