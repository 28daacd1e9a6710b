/*
 * Hosts a web view in a bottom panel that slides between fully shown (translationY 0) and a
 * collapsed position at offsetY, driven by gestures and taps on the top bar. isPopping records the
 * state: show and hide return early when already in that state, animate the root, stream progress
 * to animPercentCallback and report the new state to popChangeCallback. firstShow makes the panel
 * visible and slides it in from below. Callbacks assigned here are passed on to the web view.
 */
package com.valdenix.study2.ui.view.correct

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.valdenix.study2.databinding.WriteCorrectAnalysisViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class WriteCorrectAnalysisDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val animDuration = 500L

    /**
     * Passing this as parent attaches the inflated layout as a child of this view.
     */
    private val binding = WriteCorrectAnalysisViewBinding.inflate(LayoutInflater.from(context), this)

    private var url: String = ""

    /**
     * Flips as soon as an animation starts, not when it ends.
     */
    var isPopping = false
        private set

    var animPercentCallback: (Float) -> Unit = {}
    /**
     * The setter hands each new value to the web view, so only later assignments reach it.
     */
    var renderedCallback: () -> Unit = {}
        set(value) {
            binding.caWebView.renderedCallback = value
            field = value
        }
    var loadFailCallback: () -> Unit = {}
        set(value) {
            binding.caWebView.loadFailCallback = value
            field = value
        }

    var subjectCallback: (subjectIndex: Int) -> Unit = {}
        set(value) {
            binding.caWebView.subjectCallback = value
            field = value
        }

    var popChangeCallback: (Boolean) -> Unit = {}

    /**
     * Collapsed offset: height minus 170dp minus the navigation bar inset, e.g. 1000 - 510 - 60 =
     * 430px. It is computed on first use and cached, so later size or inset changes are not picked
     * up.
     */
    private val offsetY: Float by lazy(LazyThreadSafetyMode.NONE) {
        (height - getDp(170) - (ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
            ?: 0)).toFloat()
    }

    init {
        initListener()
    }

    private fun initListener() {
        binding.llTopBar.apply {
            // Swiping down collapses, swiping up expands and a tap toggles.
            onDownGestureActive = { hide() }
            onUpGestureActive = { show() }
            onClickActive = {
                if (isPopping) {
                    hide()
                } else {
                    show()
                }
            }
        }
    }

    fun callSubjectSelect(index: Int) {
        // The index is sent as a JSON object string.
        binding.caWebView.callJsMethod("sentencesIndexChangeCallback", "{\"index\": $index}")
    }

    /**
     * 第一次展示动画
     */
    fun firstShow() {
        isPopping = true
        visible()
        binding.root.apply {
            alpha = 0F
            // Starts one full height below, so the panel slides up while fading in.
            translationY = binding.root.height.toFloat()
            animate().apply {
                duration = animDuration
                translationY(0F)
                alpha(1F)
                setUpdateListener {
                    // Reports 1 at translationY 0 and 0.5 at half height.
                    animPercentCallback(1 - (abs(binding.root.translationY) / binding.root.height))
                }
            }.start()
        }
        popChangeCallback(isPopping)
    }

    /**
     * 隐藏
     */
    fun hide() {
        if (!isPopping) return
        binding.root.clearAnimation()
        binding.root.apply {
           animate().apply {
                duration = animDuration
                translationY(this@WriteCorrectAnalysisDialogView.offsetY)
                setUpdateListener {
                    // Measured against offsetY, so progress falls to 0 when collapsed.
                    animPercentCallback(1 - (abs(binding.root.translationY) / this@WriteCorrectAnalysisDialogView.offsetY))
                }
            }.start()
        }
        // Setting this right away means a reverse gesture during the animation is accepted.
        isPopping = false
        popChangeCallback(isPopping)
    }

    fun onBindData(url: String) {
        this.url = url
        binding.caWebView.loadUrl(url)
    }

    /**
     * 展示
     */
    fun show() {
        if (isPopping) return
        binding.root.clearAnimation()
        binding.root.apply {
            animate().apply {
                duration = animDuration
                translationY(0F)
                setUpdateListener {
                    // Uses the same scale as hide, so expanding reports 0 rising to 1.
                    animPercentCallback(1 - (abs(binding.root.translationY) / this@WriteCorrectAnalysisDialogView.offsetY))
                }
            }.start()
        }
        isPopping = true
        popChangeCallback(isPopping)
    }
}
