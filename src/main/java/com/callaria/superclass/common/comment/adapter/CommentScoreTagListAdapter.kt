/*
 * Shows a list of score tags that the user can switch on and off. setData replaces the backing
 * list and redraws every row. Each holder's bind colours the tag from its isSelected flag and
 * installs a click listener that drops rapid repeat clicks. A handled click goes through
 * selectItem, which flips only the clicked tag's flag, so several tags can be on at once. It then
 * reports the tag and its position to listener and redraws the list so bind repaints from the new
 * flags.
 */
package com.callaria.superclass.common.comment.adapter

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.callaria.superclass.comment.R
import com.callaria.superclass.comment.databinding.ViewCommentTagScoreItemLayoutBinding
import com.callaria.superclass.common.comment.bean.CommentTagUiState
import com.callaria.superclass.ktx.R as KtxR

class CommentScoreTagListAdapter(val context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<CommentScoreTagListAdapter.CourseCommentTagScoreHolder>() {

    /**
     * Backing list for the rows. setData and selectItem change it in place, and isSelected is
     * changed on the items it holds.
     */
    private var tags = ArrayList<CommentTagUiState>()

    /**
     * Invoked after the clicked tag's flag has been flipped, with that tag and its adapter
     * position.
     */
    var listener: ((CommentTagUiState, Int) -> Unit)? = null

    /**
     * Clears the list before copying, so an empty list leaves the adapter with no rows. No diff is
     * computed, so every row is rebound.
     */
    fun setData(anyList: List<CommentTagUiState>) {
        tags.clear()
        tags.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = tags.size

    override fun onBindViewHolder(holder: CourseCommentTagScoreHolder, position: Int) {
        // Skips binding for a position outside the current list.
        if (position < 0 || position >= tags.size) return
        holder.bind(tags[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseCommentTagScoreHolder {
        return CourseCommentTagScoreHolder(
            context,
            ViewCommentTagScoreItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    inner class CourseCommentTagScoreHolder(
        val context: Context,
        val binding: ViewCommentTagScoreItemLayoutBinding
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        fun selectItem(position: Int) {
            if (position < 0 || position >= tags.size) {
                return
            }
            tags.forEachIndexed { index, item ->
                if (position == index) {
                    // Flips the flag instead of setting it, so clicking a selected tag clears it
                    // and the other tags keep their state.
                    item.isSelected = !item.isSelected
                }
            }
            listener?.invoke(tags[position], position)
            // Rebinds every row, which repaints all tags and reinstalls each click listener with
            // its current position.
            notifyDataSetChanged()
        }

        fun bind(state: CommentTagUiState, position: Int) {
            binding.tvScoreName.run {
                text = state.tagName
                if (state.isSelected) {
                    setTextColor(Color.parseColor("#FF443D"))
                    background = ContextCompat.getDrawable(context, R.drawable.bg_tag_score_selected)
                } else {
                    setTextColor(Color.parseColor("#2C2E40"))
                    background = ContextCompat.getDrawable(context, R.drawable.bg_tag_score_normal)
                }
            }
            // Ignores clicks that come within 600 ms of the last handled one
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The time of the last handled click is stored on the view under fastClickKey.
                    // A view that has never been clicked reads 0, so its first click passes.
                    val lastClickTime = v.getTag(KtxR.id.fastClickKey) ?: 0L
                    // Example: if the last handled click was at 10,000 ms, a click at 10,500 is
                    // dropped and a click at 10,700 is handled.
                    if ((SystemClock.elapsedRealtime() - lastClickTime as Long) > 600L) {
                        selectItem(position)
                        // Stores the time only for handled clicks, so dropped clicks do not extend
                        // the wait.
                        v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }
}
