/*
 * Binds a vote row of the comment list. bind keeps the latest Vote state, fills the title and
 * option list and reports a show event. Option taps read that kept state, start the vote through
 * its callback and report a click event. Results come back only as a toast on failure; the new
 * counts arrive through a later bind.
 */
package com.callaria.shortvideo.comment.ui.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.statistic.pkOrVoteClick
import com.callaria.shortvideo.comment.statistic.pkOrVoteShow
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.VoteInfoAdapter
import com.callaria.shortvideo.databinding.ItemVoteLayoutBinding
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ColorDrawableUtils

/**
 * The comment list's row for a vote with other than two options (two options get CommentPKItem):
 * the vote title over one VoteItemView per option. A tap on an option votes for it, once signed in,
 * through the state's voteMomentCb; the repository's new counts come back as a new Vote state.
 */
class CommentVoteItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CommentItemProxy {

    /**
     * The layout is inflated with this row as parent, so its views become children of this
     * ConstraintLayout.
     */
    val binding: ItemVoteLayoutBinding = ItemVoteLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val loginHelper = LoginActionHelper()

    /**
     * Null until the first Vote is bound; taps before that do nothing.
     */
    private var curItem: CommentItemUIState.Vote? = null

    /**
     * The first callback argument is ignored. curItem is read at tap time, so a recycled row votes
     * on the state bound last, not on the one shown when it was created.
     */
    private val adapter = VoteInfoAdapter { _, option ->
        val item = curItem ?: return@VoteInfoAdapter
        loginHelper.loginCheckAction(context) {
            // The block acts only if the user is signed in when it runs; otherwise nothing is
            // voted or reported.
            if (SignInUser.getInstance().isSignIn) {
                item.voteMomentCb(item, item.voteInfo.voteId, option.optionId) { code, msg ->
                    if (code <= -1 && msg.isNotBlank()) {
                        ToastManager.getInstance().showToastCenter(context, msg)
                    }
                }
                // Reported right after the vote is started, without waiting for its result, and
                // always with participation true.
                pkOrVoteClick(
                    item.pos, item.momentNumber, item.moment?.momentDetail?.contentType ?: 0,
                    item.moment?.momentDetail?.posterInfo?.name ?: "", item.voteInfo.voteId, item.voteInfo.voteTitle,
                    "投票", true, item.moment?.momentDetail?.posterInfo?.teacherEmailPrefix ?: ""
                )
            }
        }
    }

    init {
        // Adds 20dp of bottom padding and keeps the other sides as they are.
        setPadding(paddingLeft, paddingTop, paddingRight, getDp(20))
        binding.bgView.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#F5F6FC"))
            .setCorner(getDp(12))
            .build()
        binding.voteRv.layoutManager = LinearLayoutManager(context)
        binding.voteRv.adapter = adapter
    }

    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        // Any other state is ignored, leaving the previous curItem and views in place.
        val vote = item as? CommentItemUIState.Vote ?: return
        curItem = vote
        binding.voteTitle.text = vote.voteInfo.voteTitle
        adapter.setData(vote.voteInfo)
        // True only when myVote equals one option's id; when it matches none, the show event
        // reports non-participation.
        val isInvolvement = vote.voteInfo.options.any { it.optionId == vote.voteInfo.myVote }
        pkOrVoteShow(
            vote.pos, vote.momentNumber, vote.moment?.momentDetail?.contentType ?: 0,
            vote.moment?.momentDetail?.posterInfo?.name ?: "", vote.voteInfo.voteId, vote.voteInfo.voteTitle,
            "投票", isInvolvement, vote.moment?.momentDetail?.posterInfo?.teacherEmailPrefix ?: ""
        )
    }
}
