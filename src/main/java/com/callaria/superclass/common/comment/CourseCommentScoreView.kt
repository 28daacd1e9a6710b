/*
 * Shows a fixed row of five score icons in a five-column grid. setScoreState pairs each of the
 * five slots with the normal and selected drawables at the same index. Where the dialog state's
 * score list has a matching entry, that entry is merged in. The result goes to the adapter, and
 * clicks are reported through the listener given to setItemClickListener.
 */
package com.callaria.superclass.common.comment

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.comment.R
import com.callaria.superclass.common.comment.adapter.CourseCommentScoreAdapter
import com.callaria.superclass.common.comment.bean.CommentScoreUiState
import com.callaria.superclass.common.comment.bean.CourseCommentDialogUiState
import kotlin.jvm.JvmOverloads

class CourseCommentScoreView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val commentAdapter: CourseCommentScoreAdapter by lazy {
        CourseCommentScoreAdapter(context)
    }

    private val manager by lazy {
        GridLayoutManager(context, 5)
    }

    /**
     * Index-aligned with selectedScoreIcons; its size sets how many items setScoreState builds.
     */
    private val normalScoreIcons: List<Int> = listOf(
            R.drawable.normal_score_first,
            R.drawable.normal_score_second,
            R.drawable.normal_score_third,
            R.drawable.normal_score_four,
            R.drawable.normal_score_five
    )

    private val selectedScoreIcons: List<Int> = listOf(
            R.drawable.selected_score_first,
            R.drawable.selected_score_second,
            R.drawable.selected_score_third,
            R.drawable.selected_score_four,
            R.drawable.selected_score_five
    )

    init {
        adapter = commentAdapter
        layoutManager = manager
    }

    private fun setList(list: List<CommentScoreUiState>) {
        commentAdapter.setData(list)
    }

    fun setItemClickListener(listener: (CommentScoreUiState, Int) -> Unit) {
        commentAdapter.listener = listener
    }

    fun setScoreState(state: CourseCommentDialogUiState) {
        val dataList = arrayListOf<CommentScoreUiState>()
        dataList.apply {
            // Always builds five items. With a scoreList of 3 entries, slots 0 to 2 copy those
            // entries and slots 3 and 4 start from a default CommentScoreUiState; entries past
            // index 4 are ignored.
            for (i in normalScoreIcons.indices) {
                val item = if (i in 0 until state.scoreList.size) {
                    val temp = state.scoreList[i]
                    // copy leaves the state's own entries unchanged and only swaps in the icons
                    // for this position.
                    temp.copy(selectedScoreIcon = selectedScoreIcons[i], normalScoreIcon = normalScoreIcons[i])
                } else {
                    CommentScoreUiState().copy(selectedScoreIcon = selectedScoreIcons[i], normalScoreIcon = normalScoreIcons[i])
                }
                add(item)
            }
        }

        setList(dataList)
    }

}
