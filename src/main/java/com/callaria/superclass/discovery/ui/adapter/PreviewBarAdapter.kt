/*
 * Shows the currently selected media items as deletable thumbnails that can be reordered by
 * dragging. The adapter keeps no list of its own: count, binding, moves and deletions all read or
 * overwrite the selected item collection from setSelectionProvider, so nothing shows until a
 * provider is set. Each drag step rewrites the collection order, and the end of a drag overwrites
 * it once more and fires the item delete callback. Deleting a thumbnail removes it from the
 * collection and refreshes everything, and when none remain it also fires the all-items callback.
 */
package com.callaria.superclass.discovery.ui.adapter

import android.net.Uri
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.discovery.databinding.CommunityPostItemPhotoPreviewBinding
import com.callaria.superclass.discovery.ui.postpicker.ItemDragTouchHelperCallback
import com.callaria.superclass.gtpicker.internal.entity.Item
import com.callaria.superclass.gtpicker.internal.ui.MediaSelectionFragment
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ImageRender

/**
 *
 * desc   : 动态美化裁剪页面，下方预览图横向排列
 */

class PreviewBarAdapter : RecyclerView.Adapter<PreviewBarAdapter.PreviewBarViewHolder>(), ItemDragTouchHelperCallback.ItemTouchHelperAdapter {

    /**
     * Source of the item collection shown here; until it is set, getItemCount reports zero.
     */
    private var mSelectionProvider: MediaSelectionFragment.SelectionProvider? = null

    /**
     * Invoked after each single deletion and also whenever a drag ends.
     */
    private var mItemDeleteCallback: (() -> Unit)? = null

    private var mAllItemsDeleteCallback: (() -> Unit)? = null

    /**
     * 删除指定页签
     *
     * @param item 需要删除的
     */
    private fun removeItem(item: Item?) {
        mSelectionProvider?.provideSelectedItemCollection()?.remove(item)
        // Refreshes everything, since the removed item's position is never looked up.
        notifyDataSetChanged()
    }

    fun setSelectionProvider(selectionProvider: MediaSelectionFragment.SelectionProvider) {
        mSelectionProvider = selectionProvider
    }

    fun setItemDeleteCallback(callback: () -> Unit) {
        mItemDeleteCallback = callback
    }

    fun setAllItemsDeleteCallback(callback: () -> Unit) {
        mAllItemsDeleteCallback = callback
    }

    override fun getItemCount(): Int =
        mSelectionProvider?.provideSelectedItemCollection()?.count() ?: 0

    /**
     * 拖动排序结束后回调
     * 重新给mSelectedCollection赋值，保证Item的顺序
     */
    override fun onItemClear() {
        mSelectionProvider?.provideSelectedItemCollection()?.let { itemCollection ->
            val newList = ArrayList<Item>()
            // Copies the first itemCount entries, which is the collection's own count, into a
            // fresh list before overwriting the collection with it.
            for (i in 0 until itemCount) {
                newList.add(itemCollection.asList()[i])
            }
            itemCollection.overwrite(ArrayList(newList), itemCollection.collectionType)
        }
        mItemDeleteCallback?.invoke()
    }

    /**
     * 拖动排序时，交换mSelectedCollection中的数据保证顺序和UI的顺序一致
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        mSelectionProvider?.let { provider ->
            val selectedCollection = provider.provideSelectedItemCollection()
            selectedCollection?.let {
                // Works on a copy: moving 0 to 2 in [A, B, C] removes A to give [B, C], inserts it
                // at 2 to give [B, C, A], and the result replaces the collection.
                val selectedItems =
                    ArrayList(it.asList())
                val itemToMove = selectedItems.removeAt(fromPosition)
                selectedItems.add(toPosition, itemToMove)
                it.overwrite(ArrayList(selectedItems), it.collectionType)
            }
        }
        // The view then animates the same move the data just made, so holder positions match the
        // collection order.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onBindViewHolder(holder: PreviewBarViewHolder, position: Int) {
        val item = mSelectionProvider?.provideSelectedItemCollection()?.asList()?.get(position)
        item?.let {
            holder.bindItem(item)
            holder.setImage(it.contentUri)
        }
        // The listener reads holder.item at tap time instead of capturing the bound item, so a
        // recycled holder deletes whatever it currently shows.
        holder.binding.ivDelete.setOnClickListener {
            val lastClickTime = it.getTag(R.id.fastClickKey) ?: 0L
            // Uses the same 600 ms debounce as EditingPreviewAdapter: the last accepted tap time
            // sits in a view tag, and a missing tag counts as 0L.
            if (SystemClock.elapsedRealtime() - (lastClickTime as Long) > 600) {
                removeItem(holder.item)
                mItemDeleteCallback?.invoke()
                // The count is checked after removal, so deleting the last thumbnail fires both
                // callbacks, the single-deletion one first.
                if (mSelectionProvider?.provideSelectedItemCollection()?.count() == 0) {
                    mAllItemsDeleteCallback?.invoke()
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewBarViewHolder =
        PreviewBarViewHolder(CommunityPostItemPhotoPreviewBinding.inflate(LayoutInflater.from(parent.context)))

    class PreviewBarViewHolder(val binding: CommunityPostItemPhotoPreviewBinding) : RecyclerView.ViewHolder(binding.root) {
        // The item last bound to this holder, which stays null until bindItem runs.
        var item: Item? = null
        fun bindItem(item: Item) {
            this.item = item
        }

        fun setImage(uri: Uri) {
            ImageRender.getInstance().setImage(binding.ivThumbnail, uri.toString(), 0)
        }
    }
}
