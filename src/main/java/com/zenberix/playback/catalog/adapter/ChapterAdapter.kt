/*
 * Picks a view holder for each row from the chapter's type. Type 0 rows inflate the subitem layout
 * into ChapterItemVH, and every other type inflates the parent layout into ChapterVH.
 */
package com.zenberix.playback.catalog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.catalog.model.IChapter
import com.zenberix.playback.ui.R

class ChapterAdapter: BaseRecyclerViewAdapter<IChapter>() {

    override fun getItemViewType(position: Int): Int {
        // The value returned here arrives as viewType in onCreateViewHolder.
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<IChapter> {
        return when (viewType) {
            // Only the exact value 0 gets the lesson row layout.
            0 -> {
                ChapterItemVH(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.wzzb_playback_catalog_chapter_subitem, parent, false)
                )
            }
            else -> {
                ChapterVH(LayoutInflater.from(parent.context).inflate(R.layout.wzzb_playback_catalog_chapter_item, parent, false))
            }
        }
    }


}
