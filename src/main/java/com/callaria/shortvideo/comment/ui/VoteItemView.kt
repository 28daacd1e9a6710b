/*
 * Renders one vote option in one of two states. bind stores the option and its VoteInfo, fills the
 * texts, then picks the selected state if myVote matches any option in the poll and the normal,
 * title-only state otherwise. The selected state shows a progress bar filled to this option's
 * share of all votes. The user's own choice is drawn in red with heavier text and an icon, and the
 * other options in grey.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callaria.shortvideo.R
import com.callaria.shortvideo.api.model.Option
import com.callaria.shortvideo.api.model.VoteInfo
import com.callaria.shortvideo.databinding.ItemVoteProgressLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

class VoteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ItemVoteProgressLayoutBinding
        .inflate(LayoutInflater.from(context), this)
    var curOption: Option = Option()
    var voteInfo: VoteInfo? = null

    private fun showSelected() {
        binding.tvTitleNormal.gone()
        binding.selectedGroup.visible()
        updateProgressStyle()
    }

    private fun showNormal() {
        binding.tvTitleNormal.visible()
        binding.selectedGroup.gone()
        // The progress is reset so a normal row keeps no fill from an earlier selected binding.
        binding.progressbar.progress = 0
    }

    // Highlights the option the user voted for and shows its share of all votes
    private fun updateProgressStyle() {
        var textColor: Int
        var drawable: Drawable?
        var textFakeBoldSize: Int
        if (voteInfo != null && voteInfo?.myVote == curOption.optionId) {
            drawable = ContextCompat.getDrawable(context, R.drawable.vote_progressbar)
            textColor = Color.parseColor("#FF252E")
            textFakeBoldSize = 500
            binding.ivIcon.visible()
        } else {
            textFakeBoldSize = 400
            textColor = Color.parseColor("#9698A2")
            drawable = ContextCompat.getDrawable(context, R.drawable.vote_progressbar_normal)
        }
        binding.progressbar.progressDrawable = drawable
        binding.tvTitle.setTextColor(textColor)
        binding.tvTitle.fakeBold(textFakeBoldSize)
        binding.tvCount.setTextColor(textColor)
        // The share is multiplied by 100 and truncated, so 0.347 becomes 34.
        binding.progressbar.progress = (getCurRadio() * 100).toInt()
    }

    /**
     * Sums voteCount over every option, so 3 votes out of 8 gives 0.375. A total of zero returns 0
     * rather than dividing by zero.
     */
    private fun getCurRadio(): Float {
        var total = 0
        voteInfo?.options?.forEach {
            total += it.voteCount
        }
        return if (total > 0) curOption.voteCount.toFloat() / total else 0f
    }

    fun bind(option: Option, pos: Int, voteInfo: VoteInfo?) {
        curOption = option
        this.voteInfo = voteInfo
        binding.tvTitle.text = option.optionName
        binding.tvTitleNormal.text = curOption.optionName
        binding.tvCount.text = curOption.voteCountFormat
        // The icon is hidden here because updateProgressStyle only turns it on. Without this step,
        // a reused row would keep the icon from a previous option.
        binding.ivIcon.invisible()
        // Once the user has voted for any option in the poll, every row shows results, not only
        // the chosen one.
        val hasVoted = voteInfo?.options?.any { item -> item.optionId == voteInfo.myVote } ?: false
        if (hasVoted) {
            showSelected()
        } else {
            showNormal()
        }
    }
}
