/*
 * Inflates one row for each quiz item and offers item clicks as a Kotlin lambda. Each time the
 * lambda is assigned, the adapter passes it on to the base adapter's Java-style click listener.
 */
package com.baijiahulian.live.ui.flow.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.model.QuizListItem
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder

/**
 * The quiz list of QuizListDialog: one recycler_item_quiz row a quiz, shown by QuizListViewHolder.
 */
class QuizListAdapter : BaseRecyclerViewAdapter<QuizListItem>() {

    var onItemClickListener: ((QuizListItem, Int, BaseViewHolder<QuizListItem>) -> Unit)? = null
        set(value) {
            field = value
            // Assigning null clears the base listener; otherwise each click is passed on with its
            // item, index and holder unchanged.
            setOnItemClickListener(value?.let { listener ->
                BaseViewHolder.ItemClickListener<QuizListItem> { item, idx, holder -> listener(item, idx, holder) }
            })
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<QuizListItem> {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return QuizListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_quiz, parent, false))
    }
}
