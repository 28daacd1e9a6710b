/*
 * Shows either a fast-forward or a rewind overlay with a speed label and sizes its background from
 * a width passed in by the caller. setDependentSize has to run before the show calls, because it
 * fills fastBgWidth and diffFastBgWidth. showFastForward and updateDiffFastDependentSize push both
 * values into the forward background's layout params; showFastBack pushes only the width. Showing
 * one group always hides the other.
 */
package com.zenberix.playback.flow.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.zenberix.playback.flow.speed.PlaySpeed
import com.zenberix.playback.ui.databinding.LayoutFastForwardBinding

class FastForwardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
  companion object {
    /**
     * Share of the dependent width used for each background, e.g. 1000 px gives 270 px.
     */
    private const val FAST_WIDTH_RATIO = .27
  }

  private val binding =
    LayoutFastForwardBinding.inflate(LayoutInflater.from(context), this)

  // 所占宽度
  private var fastBgWidth = 0

  /**
   * Writes layout params only when the width or start margin differs, so repeated calls do not
   * trigger a new layout. The cast requires MarginLayoutParams.
   */
  private fun updateFastForwardMarginStart() {
    with(binding.fastForwardBgView) {
      if (width != fastBgWidth
        || ((layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) != diffFastBgWidth
      ) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.width = fastBgWidth
        params.marginStart = diffFastBgWidth
        layoutParams = params
      }
    }
  }

  // 与整个layout宽度的差值
  private var diffFastBgWidth = 0

  fun hideFast() {
    binding.fastBackGroup.visibility = GONE
    binding.fastForwardGroup.visibility = GONE
  }

  fun isFastForward() = binding.fastForwardGroup.visibility == View.VISIBLE

  /**
   * 传入的数值为依赖的宽度，快进背景宽度按比例计算
   */
  fun setDependentSize(width: Int, updateDiff: Boolean = true) {
    // For width 1000, fastBgWidth is 270 and the offset is 730, which pushes the forward
    // background against the end edge.
    fastBgWidth = (FAST_WIDTH_RATIO * width).toInt()
    // When updateDiff is false, an offset that is already set is kept, and only the first call
    // fills it.
    if (diffFastBgWidth == 0 || updateDiff) {
      diffFastBgWidth = width - fastBgWidth
    }
  }

  fun showFastBack(playSpeed: PlaySpeed) {
    binding.fastBackGroup.visibility = View.VISIBLE
    binding.fastForwardGroup.visibility = View.GONE
    binding.fastBackTv.text = "${playSpeed.fastDesc} 快退"
    // 只有差别的时候才设置
    with(binding.fastBackBgView) {
      if (width != fastBgWidth) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.width = fastBgWidth
        layoutParams = params
      }
    }
  }

  fun showFastForward(playSpeed: PlaySpeed) {
    binding.fastForwardGroup.visibility = View.VISIBLE
    binding.fastBackGroup.visibility = View.GONE
    binding.fastForwardTv.text = "${playSpeed.fastDesc} 快进"
    updateFastForwardMarginStart()
  }

  fun updateDiffFastDependentSize(width: Int) {
    // Keeps fastBgWidth and recomputes only the start offset against a new total width.
    diffFastBgWidth = width - fastBgWidth
    updateFastForwardMarginStart()
  }
}
