/*
 * Shows one text option for a choice question during playback review and restyles it for a state
 * code. changeState sets the option background, text colour, right padding, percent label and a
 * horizontal percent bar whose width comes from culPercentLength. The bar's layout params are
 * edited inside the switch and written back after it. A final check hides the percent label unless
 * both the live and show-percent flags are set, overriding what the state branch chose. bindData
 * only sets the option text.
 */
package com.ixtavan.syrabex.course.question.view.reviewlive.choice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixtavan.common_library.R as CommonR
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.setPaddingRight
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.databinding.ReviewLiveChoiceTextItemBinding
import com.growingio.android.sdk.autoburry.VdsAgent

class ReviewLiveChoiceTextItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ReviewLiveChoiceBaseView(context, attributeSet) {
    private val binding =
        ReviewLiveChoiceTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindData(content: String) {
        binding.reviewLiveChoiceTextItemTv.text = content
    }

    override fun changeState(
        state: Int,
        percent: Int,
        needShowPercent: Boolean,
        isLive: Boolean
    ) {
        XLog.d("ReviewLiveChoiceTextItemView","changeState $state $percent $needShowPercent $isLive")
        // This params object is changed in the right, error and default branches and assigned back
        // after the switch so the new width takes effect; the SELECT and NORMAL branches leave the
        // width as it was.
        val layoutParams = binding.reviewLiveChoiceTextItemPercentBg.layoutParams
        when (state) {
            // Wrong answer: in live mode a red bar over a white background shows the share;
            // otherwise the bar is hidden and a full red background is used, though its width is
            // still computed.
            STATE_SELECT_ERROR -> {
                layoutParams.width = culPercentLength(percent)
                binding.reviewLiveChoiceTextItemPercentBg.visibility = View.VISIBLE

                if (isLive) {
                    binding.reviewLiveChoiceTextItemPercentBg.setBackgroundResource(R.drawable.review_live_choice_red_bg) //播放中选中,显示百分比背景
                    binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_white_bg)
                } else {
                    binding.reviewLiveChoiceTextItemPercentBg.visibility = View.GONE
                    binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_red_bg_full)//回放中选中,没有选项百分比背景
                }

                binding.reviewLiveChoiceTextItemTv.setTextColor(resources.getColor(CommonR.color.color_A91212))
                // The right padding widens to 45dp only when the percent label will survive the
                // final check, leaving room for it; otherwise it is 17dp.
                binding.reviewLiveChoiceTextItemTv.setPaddingRight(
                    if (needShowPercent && isLive) resources.getDimensionPixelSize(CommonR.dimen.dp_45) else resources.getDimensionPixelSize(
                        CommonR.dimen.dp_17
                    ),
                    false
                )

                binding.reviewLiveChoiceTextItemPercentTv.visibility = View.VISIBLE
                // Each visibility change on the label is paired with a VdsAgent call reporting the
                // same value.
                VdsAgent.onSetViewVisibility(binding.reviewLiveChoiceTextItemPercentTv, View.VISIBLE)
                binding.reviewLiveChoiceTextItemPercentTv.text = "$percent%"
            }
            // Selected but not yet judged: blue background and no percent label; the bar's
            // visibility and width are not touched, so a bar shown by an earlier state stays.
            STATE_SELECT -> {
                binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_blue_bg)
                binding.reviewLiveChoiceTextItemTv.setTextColor(resources.getColor(CommonR.color.color_1CB1F5))
                binding.reviewLiveChoiceTextItemTv.setPaddingRight(resources.getDimensionPixelSize(CommonR.dimen.dp_17), false)//隐藏百分比

                binding.reviewLiveChoiceTextItemPercentTv.visibility = View.GONE
                VdsAgent.onSetViewVisibility(binding.reviewLiveChoiceTextItemPercentTv, View.GONE)
            }
            STATE_SELECT_RIGHT -> {
                layoutParams.width = culPercentLength(percent)
                binding.reviewLiveChoiceTextItemPercentBg.visibility = View.VISIBLE

                if (isLive) {
                    binding.reviewLiveChoiceTextItemPercentBg.setBackgroundResource(R.drawable.review_live_choice_green_bg)
                    binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_white_bg)
                } else {
                    binding.reviewLiveChoiceTextItemPercentBg.visibility = View.GONE
                    binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_green_bg_full)
                }

                binding.reviewLiveChoiceTextItemTv.setTextColor(resources.getColor(CommonR.color.color_3A6905))
                binding.reviewLiveChoiceTextItemTv.setPaddingRight(
                    if (needShowPercent && isLive) resources.getDimensionPixelSize(CommonR.dimen.dp_45) else resources.getDimensionPixelSize(
                        CommonR.dimen.dp_17
                    ),
                    false
                )

                binding.reviewLiveChoiceTextItemPercentTv.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(binding.reviewLiveChoiceTextItemPercentTv, View.VISIBLE)
                binding.reviewLiveChoiceTextItemPercentTv.text = "$percent%"
            }
            STATE_NORMAL -> {
                binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_white_bg)
                binding.reviewLiveChoiceTextItemTv.setTextColor(resources.getColor(CommonR.color.theme_color_text_black_33))
                binding.reviewLiveChoiceTextItemTv.setPaddingRight(resources.getDimensionPixelSize(CommonR.dimen.dp_17), false)//隐藏百分比

                binding.reviewLiveChoiceTextItemPercentTv.visibility = View.GONE
                VdsAgent.onSetViewVisibility(binding.reviewLiveChoiceTextItemPercentTv, View.GONE)
            }
            // Unselected option once results are in: a gray bar sized to its share in live mode,
            // no bar otherwise, on a white background.
            STATE_PERCENT_DEFAULT -> {
                layoutParams.width = culPercentLength(percent)

                if (isLive){
                    binding.reviewLiveChoiceTextItemPercentBg.visibility=View.VISIBLE
                    binding.reviewLiveChoiceTextItemPercentBg.setBackgroundResource(R.drawable.review_live_choice_gray_bg)
                }else{
                    binding.reviewLiveChoiceTextItemPercentBg.visibility=View.GONE
                }
                binding.reviewLiveChoiceTextItemBg.setBackgroundResource(R.drawable.review_live_choice_white_bg)

                binding.reviewLiveChoiceTextItemTv.setTextColor(resources.getColor(CommonR.color.theme_color_text_black_33))
                binding.reviewLiveChoiceTextItemTv.setPaddingRight(if (needShowPercent && isLive) resources.getDimensionPixelSize(CommonR.dimen.dp_45) else resources.getDimensionPixelSize(CommonR.dimen.dp_17), false)

                binding.reviewLiveChoiceTextItemPercentTv.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(binding.reviewLiveChoiceTextItemPercentTv, View.VISIBLE)
                binding.reviewLiveChoiceTextItemPercentTv.text = "$percent%"
            }
        }
        // Assigning the params back requests a new layout with the width set above.
        binding.reviewLiveChoiceTextItemPercentBg.layoutParams = layoutParams

        // This overrides every branch, e.g. a right answer in playback (isLive false) sets its
        // label text but ends with the label gone.
        if (!needShowPercent || !isLive) {
            binding.reviewLiveChoiceTextItemPercentTv.visibility = View.GONE
            VdsAgent.onSetViewVisibility(binding.reviewLiveChoiceTextItemPercentTv, View.GONE)
        }
    }

    /**
     * 计算水平方向百分比长度
     */
    private fun culPercentLength(percent: Int): Int {
        // Maps 0 to 100 onto the 295dp full width and truncates, e.g. if dp_295 resolves to 885px,
        // percent 40 gives 885 * 40 / 100.0 = 354px; values above 100 give a bar wider than that
        // full width.
        return (resources.getDimensionPixelSize(CommonR.dimen.dp_295) * percent / 100.00).toInt()
    }
}
