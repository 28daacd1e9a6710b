/*
 * A comment-list row showing a fold entry; tapping it sends expand reducers through the optional
 * reduceBlock and logs a statistic, while bind maps a Folding state onto the views.
 */
package com.callaria.shortvideo.comment.ui.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.logic.impl.ExpandReducer
import com.callaria.shortvideo.comment.logic.impl.StartExpandReducer
import com.callaria.shortvideo.comment.statistic.commentExpandClick
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.databinding.ItemCommentFoldingBinding
import com.callaria.superclass.base.extensions.getDp

class FoldingItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val reduceBlock: ((Reducer) -> Unit)? = null
): ConstraintLayout(context, attrs, defStyleAttr), CommentItemProxy {

    // Extra start and bottom padding for the expand row
    init {
        val start = 44.getDp()
        val end = 20.getDp()
        // The value named end becomes bottom padding; top and right stay unchanged.
        setPadding(start, paddingTop, paddingRight, end)
    }

    val binding = ItemCommentFoldingBinding.inflate(LayoutInflater.from(context), this)

    @Suppress("unused")
    private fun handleExpandClick(folding: CommentItemUIState.Folding, view: View) {
        // StartExpandReducer goes before ExpandReducer; without reduceBlock neither is sent, but
        // the statistic is still logged.
        reduceBlock?.invoke(StartExpandReducer(folding))
        reduceBlock?.invoke(ExpandReducer(folding))

        val section = folding.pos
        val number = folding.momentNumber
        // A missing moment or detail yields content type 0 and an empty author name.
        val contentType = folding.moment?.momentDetail?.contentType ?: 0
        val authorName = folding.moment?.momentDetail?.posterInfo?.name ?: ""
        commentExpandClick(section, number, contentType, authorName)
    }

    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        // Any non-Folding state throws ClassCastException here.
        val data = item as CommentItemUIState.Folding

        binding.expand.text = data.content
        // The arrow hides only while LOADING; the whole row hides once LOADED_ALL.
        binding.ivArrow.isVisible = data.state != CommentItemUIState.Folding.State.LOADING
        binding.root.isVisible = data.state != CommentItemUIState.Folding.State.LOADED_ALL
        // Replaced on every bind, so a recycled view acts on its latest item.
        binding.root.setOnClickListener {
            handleExpandClick(data, it)
        }
    }

}
