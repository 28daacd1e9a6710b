/*
 * Shows one picture option for a choice question during playback review: bindPicture loads an
 * image with all four corners rounded, and changeState restyles the option for a state code. State
 * changes swap the selection icon and the progress-bar drawable, while a separate percent group is
 * shown only when both the live and show-percent flags are set. Styling builds up over calls: each
 * state sets only some properties, so how the view looks also depends on earlier calls.
 */
package com.ixtavan.syrabex.course.question.view.reviewlive.choice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixtavan.common_library.R as CommonR
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.databinding.ReviewLiveChoicePictureItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ReviewLiveChoicePictureItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :ReviewLiveChoiceBaseView(context, attributeSet) {
    private val binding = ReviewLiveChoicePictureItemBinding.inflate(
         LayoutInflater.from(context),this,true)

    override fun changeState(
        state: Int,
        percent: Int,
        needShowPercent: Boolean,
        isLive:Boolean
    ) {
        XLog.d("ReviewLiveChoicePictureItemView","state $state  percent $percent needShowPercent $needShowPercent")
        // STATE_SELECT shows the icon without setting its image, so the icon keeps whatever image
        // an earlier red or green state set, or else the layout's default.
        when (state) {
            STATE_SELECT -> {
                binding.reviewLiveChoicePictureItemSelectIcon.visibility = View.VISIBLE
            }
            STATE_SELECT_ERROR -> {
                binding.reviewLiveChoicePictureItemSelectIcon.visibility = View.VISIBLE
                binding.reviewLiveChoicePictureItemSelectIcon.setImageResource(R.drawable.review_live_choice_picture_select_red_bg)
                binding.reviewLiveChoicePictureItemPercentProgressBar.progressDrawable = resources.getDrawable(R.drawable.review_live_choice_picture_progressbar_bg_red)
            }
            STATE_SELECT_RIGHT -> {
                binding.reviewLiveChoicePictureItemSelectIcon.visibility = View.VISIBLE
                binding.reviewLiveChoicePictureItemSelectIcon.setImageResource(R.drawable.review_live_choice_picture_select_green_bg)
                binding.reviewLiveChoicePictureItemPercentProgressBar.progressDrawable = resources.getDrawable(R.drawable.review_live_choice_picture_progressbar_bg_green)
            }
            STATE_NORMAL -> {
                binding.reviewLiveChoicePictureItemSelectIcon.visibility = View.GONE
            }
            // Only the bar drawable changes here; the icon's visibility stays as a previous call
            // left it.
            STATE_PERCENT_DEFAULT -> {
                binding.reviewLiveChoicePictureItemPercentProgressBar.progressDrawable = resources.getDrawable(R.drawable.review_live_choice_picture_progressbar_bg_gray)
            }
        }
        // Percent appears as text and bar progress only in live mode with needShowPercent, e.g.
        // percent 40 gives "40%" and progress 40; otherwise the whole group is hidden whatever the
        // state.
        if (needShowPercent && isLive){
            binding.reviewLiveChoicePictureItemPercentGroup.visibility = View.VISIBLE
            binding.reviewLiveChoicePictureItemPercentTv.text = "${percent}%"
            binding.reviewLiveChoicePictureItemPercentProgressBar.setProgress(percent)
        }else{
            binding.reviewLiveChoicePictureItemPercentGroup.visibility = View.GONE
        }
    }

    fun bindPicture(uri: String) {
        // The corner radius comes from the common 12dp dimension; the Glide load finishes
        // asynchronously into the item's image view.
        val corner = CornerTransform(context, dimenPx(CommonR.dimen.dp_12).toFloat())
        //设置指定的圆角边
        corner.setNeedCorner(true, true, true, true)
        val options: RequestOptions = RequestOptions().transform(corner)

        Glide.with(context).asBitmap().load(uri).apply(options)
            .into(binding.reviewLiveChoicePictureItemImageView)
    }
}
