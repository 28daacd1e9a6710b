/*
 * Shows a comment thread as a RecyclerView ListAdapter whose rows are sealed CommentItemUIState
 * values. DiffUtil matches rows by commentNumber and compares their contents with the subclass's
 * equals. Each state is mapped to a view type, and a matching item view is built for it. Item
 * views receive reduceBlock so they can send Reducer actions back to the owner. Callers can change
 * two pieces of shared state: startPreloadPos, whose binding fires onPreload, and canAutoScroll,
 * which controls scrolling to newly inserted rows.
 */
package com.callaria.shortvideo.comment.ui

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.logic.VH
import com.callaria.shortvideo.comment.ui.item.CommentItemVH
import com.callaria.shortvideo.comment.ui.item.CommentLevel1Item
import com.callaria.shortvideo.comment.ui.item.CommentLevel2Item
import com.callaria.shortvideo.comment.ui.item.CommentMomentItem
import com.callaria.shortvideo.comment.ui.item.CommentPKItem
import com.callaria.shortvideo.comment.ui.item.CommentVoteItem
import com.callaria.shortvideo.comment.ui.item.FoldingItem
import com.callaria.superclass.base.logger.MyLogger

class CommentDetailAdapter(
    private val activity: FragmentActivity,
    val rv: RecyclerView?,
    val svScreenState: ShortVideoScreenState?,
    private val reduceBlock: (
        action: Reducer
    ) -> Unit
) :
    ListAdapter<CommentItemUIState, VH>(object : DiffUtil.ItemCallback<CommentItemUIState>() {

        override fun areItemsTheSame(
            oldItem: CommentItemUIState,
            newItem: CommentItemUIState
        ): Boolean {
            // Row identity is the commentNumber alone, so a changed row with the same number is
            // treated as an update rather than a remove and insert.
            return oldItem.commentNumber == newItem.commentNumber
        }

        override fun areContentsTheSame(
            oldItem: CommentItemUIState,
            newItem: CommentItemUIState
        ): Boolean {
            // Rows of different subclasses are never equal in content.
            if (oldItem.javaClass != newItem.javaClass)
                return false
            // For two rows of the same class, every cast to another subclass gives null on both
            // sides, and null == null is true, so only the matching subclass's equals decides.
            // Classes not listed here, such as Footer, therefore always compare as unchanged.
            return (oldItem as? CommentItemUIState.Level1) == (newItem as? CommentItemUIState.Level1)
                    && (oldItem as? CommentItemUIState.Level2) == (newItem as? CommentItemUIState.Level2)
                    && (oldItem as? CommentItemUIState.Folding) == (newItem as? CommentItemUIState.Folding)
                    && (oldItem as? CommentItemUIState.Moment) == (newItem as? CommentItemUIState.Moment)
                    && (oldItem as? CommentItemUIState.Vote) == (newItem as? CommentItemUIState.Vote)
        }
    }) {
        // -1 turns preloading off; any other value is the adapter position whose binding triggers
        // onPreload.
        var startPreloadPos = -1
        var onPreload: (() -> Unit)? = null
        // 插入新数据时是否自动滚动到插入位置
        private var canAutoScroll = true


        companion object {
            private const val FOOTER_VIEW_TYPE = -1
            private const val LEVEL1_VIEW_TYPE = 0
            private const val LEVEL2_VIEW_TYPE = 1
            private const val FOLDING_VIEW_TYPE = 2
            private const val PK_VIEW_TYPE = 3
            private const val VOTE_VIEW_TYPE = 4
            private const val MOMENT_VIEW_TYPE = 5
        }

        init {
            // Starts with an empty list so that getItem and the item count are defined before any
            // data arrives.
            submitList(emptyList())
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    MyLogger.d("registerAdapterDataObserver", "positionStart:$positionStart, itemCount:$itemCount, canAutoScroll:$canAutoScroll")
                    // 滑到插入的位置
                    if (canAutoScroll)
                        // Posted so that the scroll runs after the insertion has been laid out;
                        // with a null rv, nothing happens.
                        rv?.post { rv.scrollToPosition(positionStart) }
                }
            })
            startPreloadPos = -1
            canAutoScroll = true
        }

        private fun maybePreload(position: Int) {
            // A negative value other than -1 is clamped to 0, e.g. -5 fires onPreload when
            // position 0 is bound.
            if (startPreloadPos != -1 && position == startPreloadPos.coerceAtLeast(0)) {
                onPreload?.invoke()
            }
        }

        fun clear() {
            // DiffUtil dispatches these as removals, which do not trigger the insert scroll.
            submitList(emptyList())
        }

        fun setCanAutoScroll(canAutoScroll: Boolean) {
            this.canAutoScroll = canAutoScroll
        }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when(item) {
            is CommentItemUIState.Footer -> FOOTER_VIEW_TYPE
            is CommentItemUIState.Moment -> MOMENT_VIEW_TYPE
            is CommentItemUIState.Level1 -> LEVEL1_VIEW_TYPE
            is CommentItemUIState.Level2 -> LEVEL2_VIEW_TYPE
            is CommentItemUIState.Vote -> if (item.voteInfo.options.size != 2) VOTE_VIEW_TYPE else PK_VIEW_TYPE
            else -> FOLDING_VIEW_TYPE
        }
    }



    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.onBind(rv, getItem(position), position)
        // Checked on every bind, so onPreload fires again each time the trigger row is rebound
        // while startPreloadPos is unchanged.
        maybePreload(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = when (viewType) {
            FOOTER_VIEW_TYPE -> CommentFooterView(activity)
            LEVEL1_VIEW_TYPE -> {
                CommentLevel1Item(activity, reduceBlock = reduceBlock)
            }
            LEVEL2_VIEW_TYPE -> {
                CommentLevel2Item(activity, reduceBlock = reduceBlock)
            }
            PK_VIEW_TYPE -> CommentPKItem(activity)
            VOTE_VIEW_TYPE -> {
                CommentVoteItem(activity)
            }
            MOMENT_VIEW_TYPE -> {
                CommentMomentItem(activity, svScreenState = svScreenState)
            }
            else -> {
                // Also catches any unknown view type.
                FoldingItem(activity, reduceBlock = reduceBlock)
            }
        }
        // The item views are created without a parent, so they are given full width and content
        // height here.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Every row, whatever its type, is wrapped in the same CommentItemVH, and binding goes
        // through VH.onBind.
        return CommentItemVH(view)
    }
}
