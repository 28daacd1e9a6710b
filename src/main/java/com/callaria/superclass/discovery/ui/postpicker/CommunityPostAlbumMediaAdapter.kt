/*
 * Feeds cursor rows of media into a grid of CommunityPostMediaGrid cells and turns cell taps into
 * changes of the shared SelectedItemCollection. Each bind calls preBindMedia with the size,
 * placeholder and countable flag, then bindMedia, the click listener, the check state and the
 * unselectable mask. Thumbnail and check-view clicks both go to updateSelectedItem, which adds or
 * removes the item, rebinds every row and calls the registered CheckStateListener.
 * refreshSelection updates only the check state of visible rows after the collection changes
 * elsewhere. It needs the passed RecyclerView to use a GridLayoutManager.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.CommunityPostMediaGridItemBinding
import com.callaria.superclass.gtpicker.internal.entity.IncapableCause
import com.callaria.superclass.gtpicker.internal.entity.Item
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec
import com.callaria.superclass.gtpicker.internal.model.SelectedItemCollection
import com.callaria.superclass.gtpicker.internal.ui.adapter.AlbumMediaAdapter
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager

/**
 * offset is added to every selection number handed to the check views.
 */
class CommunityPostAlbumMediaAdapter(
    context: Context?, selectedCollection: SelectedItemCollection?, recyclerView: RecyclerView?, val offset: Int
) : RecyclerViewCursorAdapter<RecyclerView.ViewHolder>(null), CommunityPostMediaGrid.OnMediaGridClickListener {


    /**
     * Singleton read once in init; its countable flag picks between numbered selection and a plain
     * toggle.
     */
    private val selectionSpec: SelectionSpec

    private var selectedCollection: SelectedItemCollection? = null
    /**
     * Zero means the thumbnail size has not been computed yet.
     */
    private var imageResize = 0

    /**
     * Returned by getItemViewType; onCreateViewHolder inflates the same grid cell for both.
     */
    private val captureViewType = 0x01
    private val itemViewType = 0x02

    /**
     * Read from the placeholder attribute of the CommunityPostPicker style; stays null when no
     * context is given.
     */
    private var placeholderDrawable: Drawable? = null

    /**
     * Only one listener of each kind is held, and registering again replaces it.
     */
    private var checkStateListener: AlbumMediaAdapter.CheckStateListener? = null
    private var mediaClickListener: AlbumMediaAdapter.OnMediaClickListener? = null
    private var recyclerView: RecyclerView? = null

    init {
        selectionSpec = SelectionSpec.getInstance()
        this.selectedCollection = selectedCollection
        this.recyclerView = recyclerView
        val ta = context?.obtainStyledAttributes(
            R.style.CommunityPostPicker,
            intArrayOf(R.attr.community_picker_item_placeholder)
        )
        // The typed array holds a single entry and is recycled right after reading it.
        placeholderDrawable = ta?.getDrawable(0)
        ta?.recycle()

    }

    fun registerCheckStateListener(checkStateListener: AlbumMediaAdapter.CheckStateListener) {
        this.checkStateListener = checkStateListener
    }

    fun unregisterCheckStateListener() {
        this.checkStateListener = null
    }

    fun registerOnMediaClickListener(clickListener: AlbumMediaAdapter.OnMediaClickListener) {
        mediaClickListener = clickListener
    }

    fun unregisterOnMediaClickListener() {
        mediaClickListener = null
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets a MediaViewHolder, whose constructor needs the layout root to be a
        // CommunityPostMediaGrid or it throws ClassCastException.
        val binding = CommunityPostMediaGridItemBinding.inflate(LayoutInflater.from(viewGroup.context))
        return MediaViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor) {
        val hol = holder as? MediaViewHolder
        val item = Item.valueOf(cursor)
        if (hol != null) {
            hol.mediaGrid.preBindMedia(
                CommunityPostMediaGrid.PreBindInfo(
                    getImageResize(hol.mediaGrid.context),
                    placeholderDrawable,
                    selectionSpec.countable,
                    holder
                )
            )
            hol.mediaGrid.bindMedia(item)
            hol.mediaGrid.setOnMediaGridClickListener(this)
            updateGridState(item, hol.mediaGrid)
            // The mask is set only when the limit is reached and this item is not selected. With a
            // null collection, the && stops before the !! is evaluated.
            hol.mediaGrid.setUnSelectedMask(selectedCollection?.maxSelectableReached() == true && !selectedCollection?.isSelected(
                item
            )!!)
        }
    }

    /**
     * Both click paths change the selection the same way; the clicked view is not needed for it.
     */
    override fun onThumbnailClicked(thumbnail: ImageView?, item: Item?, holder: RecyclerView.ViewHolder?) {
        updateSelectedItem(item, holder)
    }

    override fun onCheckViewClicked(checkView: CommunityPickerCheckView?, item: Item?, holder: RecyclerView.ViewHolder?) {
        updateSelectedItem(item, holder)
    }

    /*------------**   *------------*
     * 刷新可见条目的选中状态 *
     *------------**   *------------*/
    fun refreshSelection() {

        // Works only with a GridLayoutManager; any other manager, or no RecyclerView, makes this a
        // no-op.
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager
        if (layoutManager != null) {
            val fistIndex = layoutManager.findFirstVisibleItemPosition()
            val lastIndex = layoutManager.findLastVisibleItemPosition()
            // -1 means no item is visible, so there is nothing to update.
            if (lastIndex == -1) {
                return;
            }
            val cursor = cursor
            for (i in fistIndex..lastIndex) {
                val findViewHolderForAdapterPosition = recyclerView?.findViewHolderForAdapterPosition(i)
                // Positions without a laid-out holder return null and are skipped; the cursor is
                // moved to each adapter position before reading the item.
                if (findViewHolderForAdapterPosition is MediaViewHolder && cursor.moveToPosition(i)) {
                    val item = Item.valueOf(cursor)
                    // Only the check state is touched, not the unselectable mask, and no full
                    // rebind happens.
                    updateGridState(item, findViewHolderForAdapterPosition.mediaGrid)
                }
            }
        }

    }


    private fun updateSelectedItem(item: Item?, holder: RecyclerView.ViewHolder?) {
        if (selectionSpec.countable) {
            // Countable mode keys off the item's number in the collection; the !! throws if no
            // collection was passed.
            val checkedNum = selectedCollection!!.checkedNumOf(item)
            // 没有添加则为 UNCHECKED
            if (CommunityPickerCheckView.UNCHECKED == checkedNum) {
                // The add happens only when isAcceptable reports no cause. On refusal, the limit
                // toast takes priority over any other cause.
                if (assertAddSelection(holder?.itemView?.context, item)) {
                    selectedCollection?.add(item)
                    notifyCheckStateChanged()
                } else {
                    if (isMaxSelectableReached()) {
                        GTUIToastManager.showToast("图片数量已达上限");
                    } else {
                        // isAcceptable is evaluated a second time to obtain the cause to show.
                        IncapableCause.handleCause(holder?.itemView?.context, getIncapableCause(holder?.itemView?.context, item))
                    }

                }
            } else {
                // An item that already has a number is removed on tap, so a second tap deselects
                // it.
                selectedCollection?.remove(item)
                notifyCheckStateChanged()
            }
        } else {
            // Plain mode toggles by membership and ignores refused additions without feedback.
            if (selectedCollection?.isSelected(item) == true) {
                selectedCollection?.remove(item)
                notifyCheckStateChanged()
            } else {
                if (assertAddSelection(holder?.itemView?.context, item)) {
                    selectedCollection?.add(item)
                    notifyCheckStateChanged()
                }
            }
        }
    }

    private fun assertAddSelection(context: Context?, item: Item?): Boolean {
        val cause = selectedCollection?.isAcceptable(item)
        // A null cause means acceptable; with no collection the cause is also null, so this
        // returns true.
        return cause == null
    }

    private fun isMaxSelectableReached(): Boolean {
        return selectedCollection?.maxSelectableReached() == true;
    }

    private fun getIncapableCause(context: Context?, item: Item?): IncapableCause? {
        return selectedCollection?.isAcceptable(item)
    }

    private fun notifyCheckStateChanged() {
        // All rows are rebound because one change can renumber other selected items and flip the
        // mask on every unselected cell at the limit.
        notifyDataSetChanged()
        if (checkStateListener != null) {
            checkStateListener?.onUpdate()
        }
    }

    override fun getItemViewType(position: Int, cursor: Cursor?): Int {
        val item = Item.valueOf(cursor)
        return if (item.isCapture) captureViewType else itemViewType
    }

    private class MediaViewHolder : RecyclerView.ViewHolder {
        val mediaGrid: CommunityPostMediaGrid

        constructor(itemView: View) : super(itemView) {
            mediaGrid = itemView as CommunityPostMediaGrid
        }
    }


    /**
     * 首次调用时根据屏幕宽度、列数和缩略图比例计算图片大小
     *
     * @param context
     * @return
     */
    private fun getImageResize(context: Context): Int {
        // The cache is checked against zero, so a computed size of zero is recalculated on every
        // call; the cast throws unless the layout manager is a GridLayoutManager.
        if (imageResize == 0) {
            val lm = recyclerView?.layoutManager
            val spanCount = (lm as GridLayoutManager).spanCount
            val width = context.resources.displayMetrics.widthPixels - context.resources
                .getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1)
            // Integer division happens before scaling: 1080px wide, 4 spans and 4px spacing give
            // 1080 - 12 = 1068, then 1068 / 4 = 267, then times a scale of 0.5 gives 133.
            imageResize = (width / spanCount * selectionSpec.thumbnailScale!!).toInt()
        }
        return imageResize
    }

    /*------------**   *------------*
     * 更新已选中和未选中的控件状态 *
     *------------**   *------------*/
    private fun updateGridState(item: Item, mediaGrid: CommunityPostMediaGrid) {
        val checkedNum = selectedCollection?.checkedNumOf(item)
        // Nothing is updated when there is no collection.
        if (checkedNum != null) {
            // A positive number means selected: the check stays enabled and shows that number
            // shifted by offset.
            if (checkedNum > 0) {
                mediaGrid.setCheckEnabled(true)
                mediaGrid.setCheckedNum(checkedNum, offset)
            } else {
                // Unselected items are disabled and set to UNCHECKED once the limit is reached.
                // Otherwise they stay enabled with the collection's own value.
                if (selectedCollection?.maxSelectableReached() == true) {
                    mediaGrid.setCheckEnabled(false)
                    mediaGrid.setCheckedNum(CommunityPickerCheckView.UNCHECKED)
                } else {
                    mediaGrid.setCheckEnabled(true)
                    mediaGrid.setCheckedNum(checkedNum, offset)
                }
            }
        }
    }


}
