/*
 * Shows the module text next to three dots that pulse while the card is on screen. A Runnable on a
 * Handler moves through the dots every 150 ms, toggling the current dot's alpha between full and a
 * dimmed level, and then reposts itself. Attaching to the window starts the loop and detaching
 * removes the pending post. bind only sets the text.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.databinding.CardTutorImageHandlingLayoutBinding
import kotlin.jvm.JvmOverloads

/**
 * AI家教功能：处理图片
 *
 */
class TutorImageHandlingCard @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, attr: Int = 0
) : LinearLayout(context, attributeSet, attr), AISearchPageCardProxy {

    val binding = CardTutorImageHandlingLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * With no argument, the Handler uses the looper of the thread that constructs the view.
     */
    private val handler = Handler()
    private val dots = arrayOf<View>(binding.dot1, binding.dot2, binding.dot3)
    /**
     * Index of the dot to toggle next, cycling 0, 1, 2.
     */
    private var dotIndex = 0

    private val dotAnimationRunnable = object : Runnable {
        override fun run() {
            // The outer dots dim to 0.4 and the middle dot to 0.7. Each dot changes state once
            // every three ticks, that is every 450 ms. The else branch only advances the index.
            when (dotIndex) {
                0, 2 -> {
                    dots[dotIndex].alpha = if (dots[dotIndex].alpha == 0.4f) 1.0f else 0.4f
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                }
                1 -> {
                    dots[dotIndex].alpha = if (dots[dotIndex].alpha == 0.7f) 1.0f else 0.7f
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                } else -> {
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                }
            }
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        binding.tvContent.text = moduleInfo.moduleData
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.post(dotAnimationRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this removal the runnable would keep reposting itself and keep the view
        // referenced after it leaves the window.
        handler.removeCallbacks(dotAnimationRunnable)
    }
}
