/*
 * Shows one leaderboard row with a rank icon or number, the avatar, the name and the coin count.
 * The init block inflates the row layout into this view and gives it full-width, wrap-content
 * params. bindData fills every field from a RankInfoData and highlights the row whose userNumber
 * equals selfUserId. A row can be rebound to different data because every rank branch sets the
 * visibility of both the number and the icon.
 */
package com.callaria.superclass.live.ui.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.live.R
import com.callaria.superclass.live.api.bean.RankInfoData
import com.callaria.superclass.live.databinding.LayoutRankItemBinding

class RankItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutRankItemBinding

    init {
        // Passing this as the parent puts the inflated children directly into this
        // ConstraintLayout.
        binding = LayoutRankItemBinding.inflate(LayoutInflater.from(context), this)

        // These are default params, so the row fills the parent's width when it is added without
        // params of its own.
        layoutParams = MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
    }

    // The top three ranks show an icon, the rest show the rank number
    private fun setupRank(rankId: Long) {
        // For example, rankId 2 shows the second-place icon and hides the number, while rankId 7
        // shows the text "7" and hides the icon.
        when (rankId) {
            1L -> setupRankIcon(R.drawable.flow_icon_rank_first)
            2L -> setupRankIcon(R.drawable.flow_icon_rank_second)
            3L -> setupRankIcon(R.drawable.flow_icon_rank_third)
            else -> {
                binding.rankItemTv.visible()
                binding.rankItemTv.text = rankId.toString()
                binding.rankItemIv.invisible()
            }
        }
    }

    private fun setupRankIcon(iconId: Int) {
        binding.rankItemTv.gone()
        binding.rankItemIv.visible()
        binding.rankItemIv.setImageResource(iconId)
    }

    fun bindData(data: RankInfoData, selfUserId: String) {
        setupRank(data.idx)
        val placeHolder = ContextCompat.getDrawable(context, R.drawable.icon_sign_in_user_avatar)
        // The same drawable is shown while the avatar loads and again if the load fails.
        val avatarOpt = RequestOptions().placeholder(placeHolder).error(placeHolder)
        Glide.with(context).load(data.avatarUrl).apply(avatarOpt).into(binding.rankItemAvatarIv)
        binding.rankItemNameTv.text = data.studentName
        // The IDs are compared as strings. The current user's row gets weight 500 and white text,
        // and every other row gets 400 and the grey color.
        val isUser = selfUserId == data.userNumber
        binding.rankItemNameTv.fakeBold(if (isUser) 500 else 400)
        binding.rankItemNameTv.setTextColor(
            ContextCompat.getColor(
                context,
                if (isUser) R.color.white else R.color.colorC6C6CC
            )
        )
        // The unit follows the number, so coin 120 gives "120学币".
        binding.rankItemCoinTv.text = "${data.coin}学币"
    }

}
