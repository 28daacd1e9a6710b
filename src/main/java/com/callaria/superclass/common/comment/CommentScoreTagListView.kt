/*
 * Shows comment tags in a grid whose column count is derived from the screen width. The grid
 * manager is created lazily and attached in init, and the view gets 12 of the getDp units of
 * padding on each side. setScoreState shows or hides the view and gives the adapter a copy of the
 * list, and updateSpanCount recomputes the columns later.
 */
package com.callaria.superclass.common.comment

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.comment.adapter.CommentScoreTagListAdapter
import com.callaria.superclass.common.comment.bean.CommentTagUiState
import kotlin.jvm.JvmOverloads

class CommentScoreTagListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val commentAdapter: CommentScoreTagListAdapter by lazy {
        CommentScoreTagListAdapter(context)
    }

    private val tagList: ArrayList<CommentTagUiState> = arrayListOf()

    private val manager by lazy {
        val padding = 12
        val margin = 8
        val iconSize = 80
        // Columns are the usable width divided by one 80-wide icon plus its 8 margin, using
        // integer division: a width of 400 units gives (400 - 24) / 88 = 4. A width under 112
        // units yields 0, which GridLayoutManager rejects.
        val spanCount = (getScreenWidth() - padding.getDp() * 2) / (iconSize.getDp() + margin.getDp())
        Log.d("CommentScoreTagListView", "spanCount = $spanCount width = ${getScreenWidth()}")
        // Non-tablets are limited to 4 columns once 6 or more would fit
        GridLayoutManager(context, spanCount.takeIf { DisplayUtils.isTablet(context) || it < 6 } ?: 4)
    }

    init {
        setPadding(
            (12).getDp(), 0.getDp(), (12).getDp(),
            0
        )
        adapter = commentAdapter
        layoutManager = manager
    }

    private fun setList(list: List<CommentTagUiState>) {
        tagList.clear()
        // The adapter holds this view's own list, so the caller's list object can change
        // afterwards without affecting it.
        tagList.addAll(list)
        commentAdapter.setData(tagList)
    }

    fun setListener(listener: (CommentTagUiState, Int) -> Unit) {
        commentAdapter.listener = listener
    }

    fun setScoreState(tagList: List<CommentTagUiState>) {
        if (tagList.isNotEmpty()) {
            visible()
            // Selection is cleared on the caller's item objects themselves, not on copies.
            tagList.forEach { it.isSelected = false }
            setList(tagList)
        } else {
            // An empty list only hides the view; the adapter keeps its previous items.
            gone()
        }
    }

    fun updateSpanCount() {
        val padding = 12
        val margin = 8
        val iconSize = 80
        // Unlike the initial manager, this recomputation applies no tablet check and no 4-column
        // cap.
        val spanCount = (getScreenWidth() - padding.getDp() * 2) / (iconSize.getDp() + margin.getDp())
        manager.spanCount = spanCount
        invalidate()
    }

}
