/*
 * Shows a row of score options that behave as a single choice. setData replaces the list and
 * redraws it. Each holder's bind shows the option's name and its selected or normal icon, and
 * installs a click listener that drops rapid repeat clicks. A handled click goes through
 * selectItem, which makes the clicked option the only selected one. It then reports the option to
 * listener and redraws every row.
 */
package com.callaria.superclass.common.comment.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.comment.databinding.CourseCommentScoreItemLayoutBinding
import com.callaria.superclass.common.comment.bean.CommentScoreUiState
import com.callaria.superclass.ktx.R as KtxR

class CourseCommentScoreAdapter(val context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<CourseCommentScoreAdapter.CourseCommentScoreHolder>() {

    /**
     * Backing list for the rows. selectItem rewrites isSelected on every item it holds.
     */
    private var scores = ArrayList<CommentScoreUiState>()

    /**
     * Invoked after the selection has moved, with the clicked option and its adapter position.
     */
    var listener: ((CommentScoreUiState, Int) -> Unit)? = null

    /**
     * Replaces the whole list and rebinds every row. After this call, more than one option can be
     * selected until the next click.
     */
    fun setData(anyList: List<CommentScoreUiState>) {
        scores.clear()
        scores.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = scores.size

    override fun onBindViewHolder(holder: CourseCommentScoreHolder, position: Int) {
        if (position < 0 || position >= scores.size) return
        holder.bind(scores[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseCommentScoreHolder {
        return CourseCommentScoreHolder(
            context, CourseCommentScoreItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    inner class CourseCommentScoreHolder(
        val context: Context,
        val binding: CourseCommentScoreItemLayoutBinding
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        init {
            // Applied once, when the holder is created, so the bold style stays on the name view
            // through every rebind.
            binding.tvScoreName.fakeBold(600)
        }

        fun selectItem(position: Int) {
            if (position < 0 || position >= scores.size) {
                return
            }
            // Sets the clicked option to true and all the others to false. Clicking the selected
            // option again leaves it selected.
            scores.forEachIndexed { index, item ->
                item.isSelected = (position == index)
            }
            listener?.invoke(scores[position], position)
            // Rebinds all rows so the previously selected option switches back to its normal icon.
            notifyDataSetChanged()
        }

        fun bind(state: CommentScoreUiState, position: Int) {
            binding.tvScoreName.text = state.scoreName
            // The icon fields are used as drawable resource ids. If loading one throws, the error
            // is sent to Tracker, and the image view keeps whatever it last showed.
            try {
                val score = if (state.isSelected) state.selectedScoreIcon else state.normalScoreIcon
                binding.ivScore.setImageDrawable(ContextCompat.getDrawable(context, score))
            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }

            // Ignores clicks that come within 600 ms of the last handled one
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The time of the last handled click is stored on the view under fastClickKey.
                    // The default of 0 lets the first click through.
                    val lastClickTime = v.getTag(KtxR.id.fastClickKey) ?: 0L
                    if ((SystemClock.elapsedRealtime() - lastClickTime as Long) > 600L) {
                        selectItem(position)
                        // Stored only after a handled click. Example: a handled click at 5,000 ms
                        // blocks clicks up to 5,600.
                        v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }
}
