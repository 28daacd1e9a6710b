/*
 * Shows one of three placeholder states (loading, error or empty) by switching two icons and a tip
 * text. setErrorType records the state first and then either plays an SVGA animation decoded from
 * assets or shows a static network-error image. Decoding finishes later in a callback, so the
 * callback checks the state again and drops results that no longer match.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.databinding.PrepareCourseErrorViewLayoutBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class PrepareCourseErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 加载中、加载错误、空日历三种
     */
    enum class ErrorType {
        Loading, Error, Empty
    }

    private val binding = PrepareCourseErrorViewLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as Empty, but no child view is set up until setErrorType is first called.
     */
    private var errorType = ErrorType.Empty
    val curErrorType
        get() = errorType

    /**
     * The field is assigned before the branch because playLocalAnimation reads it as the state
     * that asked for the animation.
     */
    fun setErrorType(errorType: ErrorType) {
        this.errorType = errorType
        when (errorType) {
            ErrorType.Loading -> {
                binding.errorIcon.visibility = View.GONE
                binding.errorTip.text = "加载中..."
                showLoadingAnimation()
            }
            ErrorType.Empty -> {
                binding.loadingIcon.visibility = View.GONE
                binding.errorTip.text = "本日没有日程，休息一下吧～"
                showEmptyAnimation()
            }
            ErrorType.Error -> {
                binding.errorIcon.visibility = View.VISIBLE
                binding.loadingIcon.visibility = View.GONE
                binding.errorIcon.setImageResource(R.drawable.ic_net_error)
                binding.errorTip.text = "网络错误"
            }
        }
    }

    private fun playLocalAnimation(res: String, targetView: SVGAImageView) {
        targetView.visibility = View.VISIBLE
        // Snapshot of the requesting state: if Loading is requested and the view switches to Error
        // before decoding ends, errorType no longer equals Loading and the stale animation is not
        // started.
        val requestedType = errorType
        val parser = SVGAParser(targetView.context)
        parser.decodeFromAssets(res, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (errorType != requestedType) return
                val drawable = SVGADrawable(videoItem)
                targetView.setImageDrawable(drawable)
                targetView.startAnimation()
            }

            // On a decode failure the target icon is stopped and hidden, so only the tip text
            // stays visible.
            override fun onError() {
                if (errorType != requestedType) return
                targetView.stopAnimation(true)
                targetView.visibility = View.GONE
            }
        })
    }

    /**
     * Uses errorIcon as the animation target, the same view the Error state later fills with a
     * static image.
     */
    private fun showEmptyAnimation() {
        playLocalAnimation("calendar_empty.svga", binding.errorIcon)
    }

    private fun showLoadingAnimation() {
        // 加载中显示加载动画
        playLocalAnimation("loading.svga", binding.loadingIcon)
    }
}
