/*
 * A vertical RecyclerView that shows the tab list through its own PictureHomeTabAdapter and passes
 * data, the click listener and the selection straight to it.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.tab

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.PictureHomeLayout

class PictureHomeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val mAdapter = PictureHomeTabAdapter(context)

    private val mItemDataList = mutableListOf<ExpansionItemCardDto>()

    init {

        adapter = mAdapter

        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        clipChildren = false
        clipToPadding = false
    }

    /**
     * Hands data.list to the adapter, which copies it into its own list. Later changes to the
     * response list do not reach the tabs until bindData runs again.
     */
    fun bindData(data: ExpansionAlbumResponseDto) {
        mAdapter.setData(data.list)
    }

    fun setOnItemClick(mOnItemClick: PictureHomeLayout.ItemClick) {
        mAdapter.setOnItemClick(mOnItemClick)
    }

    /**
     * Sets only the adapter's selected index; the rows show it on their next bind.
     */
    fun setPosition(position: Int) {
        mAdapter.setPosition(position)
    }
}
