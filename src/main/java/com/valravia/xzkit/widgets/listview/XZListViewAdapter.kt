/*
 * A RecyclerView adapter that lays out one shared header row, the data cells, one shared footer
 * row and an optional load-more row, or, while there are no cells and an empty view is set, an
 * empty row with the header and footer only if enabled for that state. The adapter creates and
 * binds cell rows through the constructor callbacks, a cell type factory and an optional click
 * handler. Header, footer and empty rows each wrap a single container layout that is reused across
 * holders. Data mutators keep cellData and the row notifications in step, shifting cell indexes by
 * headerCount. The data mutators also move the load-more module between its states.
 */
package com.valravia.xzkit.widgets.listview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valravia.xzkit.R
import com.valravia.xzkit.widgets.listview.loadmore.XZBaseLoadMoreModule
import com.valravia.xzkit.widgets.listview.loadmore.XZBaseLoadMoreView

/**
 * getCellViewType chooses a view type per item, createCell builds a cell for that type, and
 * onCellClick, if given, receives taps on a cell's root view; the initial list is copied into a
 * new mutable list.
 */
class XZListViewAdapter<T>(
        private val getCellViewType: ((T) -> Int)? = null,
        private val createCell: ((viewType: Int) -> XZListViewCell<T>),
        private val onCellClick: ((rootView: View, data: T) -> Unit)? = null,
        cellData: List<T>? = null
) : RecyclerView.Adapter<XZBaseViewHolder<T>>() {

    /**
     * onCreateViewHolder and onBindViewHolder test these four row types before falling back to
     * cells, so getCellViewType must never return one of them.
     */
    companion object {
        const val HEADER_VIEW = 0x10000100
        const val FOOTER_VIEW = 0x10000200
        const val EMPTY_VIEW = 0x10000300
        const val LOAD_MORE_VIEW = 0x10000400
    }

    //数据源
    var cellData = cellData?.toMutableList() ?: arrayListOf<T>()
        /**
         * Callers outside the module can still mutate the returned list in place, which issues no
         * notification, so such changes need a matching notify call.
         */
        internal set

    //是否使用空布局
    var isUseEmpty = true

    // Header
    private lateinit var mHeaderLayout: LinearLayout
    /**
     * When true, the header row stays visible above the empty row; otherwise the empty state hides
     * it.
     */
    var headerWithEmptyEnable = false
    /**
     * When true in a GridLayoutManager, the header row takes one span instead of the full width.
     */
    var headerViewAsFlow = false

    // Footer
    private lateinit var mFooterLayout: LinearLayout
    /**
     * When true, the footer row stays visible below the empty row and any header.
     */
    var footerWithEmptyEnable = false
    /**
     * When true in a GridLayoutManager, the footer row takes one span instead of the full width.
     */
    var footerViewAsFlow = false

    /**
     * Created by the first setEmptyView call; it holds at most one child, the current empty view.
     */
    private lateinit var mEmptyLayout: FrameLayout

    /**
     * Optional per-cell span rule consulted by the lookup installed in onAttachedToRecyclerView.
     */
    private var mSpanSizeLookup: GridSpanSizeLookup? = null

    /**
     * Page size used by setAllData and appendData: a batch with fewer items than this ends
     * load-more. With the default of 15, a page of 10 ends it and a page of 15 does not.
     */
    var loadMoreThreshold = 15
    /**
     * Null until addLoadMoreModule is called; without it no load-more row is counted.
     */
    private var mLoadMoreModule: XZBaseLoadMoreModule<T>? = null

    val loadMoreModule: XZBaseLoadMoreModule<T>?
        get() = mLoadMoreModule

    /**
     * Receives the cell's index without the header offset, not its adapter position.
     */
    interface GridSpanSizeLookup {
        fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int
    }

    /**
     * Header, footer and empty layouts are single instances, so each is detached from any previous
     * parent before a new holder wraps it; Android rejects adding a view that still has a parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XZBaseViewHolder<T> {
        return when (viewType) {
            HEADER_VIEW -> {
                (mHeaderLayout.parent as? ViewGroup)?.let {
                    it.removeView(mHeaderLayout)
                }
                XZBaseViewHolder(mHeaderLayout, null)
            }
            FOOTER_VIEW -> {
                (mFooterLayout.parent as? ViewGroup)?.let {
                    it.removeView(mFooterLayout)
                }
                XZBaseViewHolder(mFooterLayout, null)
            }
            EMPTY_VIEW -> {
                (mEmptyLayout.parent as? ViewGroup)?.let {
                    it.removeView(mEmptyLayout)
                }
                XZBaseViewHolder(mEmptyLayout, null)
            }
            LOAD_MORE_VIEW -> {
                // This row type only appears when the module reports a load-more view, so the
                // module is present here.
                val rootView = mLoadMoreModule!!.loadMoreView.getRootView(parent)
                val baseViewHolder = XZBaseViewHolder<T>(rootView, null)
                mLoadMoreModule!!.setupViewHolder(baseViewHolder)
                return baseViewHolder
            }
            else -> createCellViewHolder(parent, viewType)
        }
    }

    /**
     * The cell is created before inflation so its layout id decides which layout is inflated; the
     * holder keeps the cell for later binds.
     */
    private fun createCellViewHolder(parent: ViewGroup, viewType: Int): XZBaseViewHolder<T> {
        val cell = createCell(viewType)
        val cellView = LayoutInflater.from(parent.context).inflate(cell.cellLayoutId, parent, false)
        cell.initCellView(cellView)
        return XZBaseViewHolder(cellView, cell)
    }

    /**
     * A full bind is the payload path with an empty payload list.
     */
    override fun onBindViewHolder(holder: XZBaseViewHolder<T>, position: Int) {
        onBindViewHolder(holder, position, arrayListOf())
    }

    override fun onBindViewHolder(holder: XZBaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // Every bound row, of any type, is reported to the load-more module with its adapter
        // position.
        mLoadMoreModule?.autoLoadMore(holder.itemView, position)
        when (holder.itemViewType) {
            HEADER_VIEW -> {
            }
            EMPTY_VIEW -> {
            }
            FOOTER_VIEW -> {
            }
            LOAD_MORE_VIEW -> {
                mLoadMoreModule?.let {
                    it.loadMoreView.bindLoadMoreStatus(holder, position, it.loadMoreStatus)
                }
            }
            else -> {
                // Cell rows are indexed in cellData after subtracting the single header row, if
                // present.
                bindCellData(holder, position - headerCount, payloads)
            }
        }
    }

    /**
     * Out-of-range indexes are ignored rather than thrown, for example a position that lands on a
     * row type that is not a cell.
     */
    private fun bindCellData(holder: XZBaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        val max = cellData.size
        if (position < 0 || position >= max) {
            return
        }
        val data = cellData[position]
        if (payloads.isEmpty()) {
            // The listener is set again on each full bind so that it captures the item now shown
            // in this holder.
            onCellClick?.let {
                holder.itemView.setOnClickListener {
                    //增加500ms点击限制
                    val currTime = System.currentTimeMillis()
                    // The last accepted click time is kept as a tag on the clicked view; with no
                    // tag it counts as 0, so the first click always passes. Clicks at 1000 and
                    // 1300 ms: the second is dropped because 300 ms is not more than 500, and the
                    // stored time stays 1000.
                    val last = it.getTag(R.id.xzk_tag_view_click_time) as? Long ?: 0L
                    val d = currTime - last
                    if (d > 500) {
                        it.setTag(R.id.xzk_tag_view_click_time, currTime)
                        onCellClick.invoke(holder.itemView, data)
                    }
                }
            }
            holder.cell?.onBindData(data, position)
        } else {
            // RecyclerView may batch several partial updates into one payload list, and each is
            // forwarded in turn. Payloads come from updateDataPart and must be Int parts, or the
            // cast throws.
            payloads.forEach {
                holder.cell?.onPartChange(data, position, it as Int)
            }
        }
    }

    /**
     * Empty state: one empty row plus a header and footer only where enabled. Otherwise the
     * load-more row, then header, cells and footer, each header or footer counting as at most one
     * row.
     */
    override fun getItemCount(): Int {
        var count = 1
        if (hasEmptyView()) {
            if (headerWithEmptyEnable) {
                count += headerCount
            }
            if (footerWithEmptyEnable) {
                count += footerCount
            }
        } else {
            // This assignment replaces the starting 1 that the empty branch relies on.
            count = if (mLoadMoreModule?.hasLoadMoreView() == true) 1 else 0
            count += headerCount + cellCount + footerCount
        }
        return count
    }

    /**
     * Must agree with getItemCount row for row; each position is mapped to exactly one row type.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasEmptyView()) {
            val hasHeader = headerWithEmptyEnable && hasHeader()
            if (position == 0 && hasHeader) {
                return HEADER_VIEW
            }
            // Empty state traces: header, empty, footer gives 0 header, 1 empty, 2 footer. Without
            // header: 0 empty, 1 footer. Any footer check beyond these positions is left to
            // getItemCount.
            if ((position == 1 && hasHeader.not()) || position == 2) {
                return FOOTER_VIEW
            }
            return EMPTY_VIEW
        }
        val hasHeader = hasHeader()
        if (hasHeader && position == 0) {
            return HEADER_VIEW
        }
        // Example: header, 3 cells, footer and load-more row. Position 0 is the header, 1 to 3 map
        // to cells 0 to 2, 4 is the footer and 5 is load-more.
        val cellCount = cellCount
        val adjPosition = if (hasHeader) position - 1 else position
        return if (adjPosition < cellCount) {
            getCellViewType(adjPosition)
        } else {
            val adjFootPosition = adjPosition - cellCount
            val numFooters = footerCount
            if (adjFootPosition < numFooters) {
                FOOTER_VIEW
            } else {
                LOAD_MORE_VIEW
            }
        }
    }

    /**
     * Without the type callback, the base adapter's default type, 0, is used for every cell.
     */
    private fun getCellViewType(position: Int): Int {
        getCellViewType?.let {
            return it.invoke(cellData[position]) ?: super.getItemViewType(position)
        }
        return super.getItemViewType(position)
    }

    /** header */
    fun setHeaderView(view: View, index: Int = 0, orientation: Int = LinearLayout.VERTICAL): Int {
        // Replacing keeps the header row's existence unchanged, so no notification is needed;
        // otherwise it falls back to adding.
        if (::mHeaderLayout.isInitialized && mHeaderLayout.childCount > index) {
            mHeaderLayout.removeViewAt(index)
            mHeaderLayout.addView(view, index)
            return index
        }
        return addHeaderView(view, index, orientation)
    }

    /**
     * The orientation and layout size are set only when the header container is first created;
     * later calls ignore the orientation argument.
     */
    fun addHeaderView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        if (::mHeaderLayout.isInitialized.not()) {
            mHeaderLayout = LinearLayout(view.context)
            mHeaderLayout.orientation = orientation
            if (orientation == LinearLayout.VERTICAL) {
                mHeaderLayout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            } else {
                mHeaderLayout.layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            }
        }
        val childCount = mHeaderLayout.childCount
        var ind = index
        // An index below 0 or past the end appends. With 2 children, index 5 becomes 2.
        if (index < 0 || index > childCount) {
            ind = childCount
        }
        mHeaderLayout.addView(view, ind)
        // Only the first child creates the header row; later children change the existing row's
        // content, which the LinearLayout lays out itself.
        if (mHeaderLayout.childCount == 1) {
            val position = headerPosition
            if (position != RecyclerView.NO_POSITION) {
                notifyItemInserted(position)
            }
        }
        return ind
    }

    /**
     * The header row is reported removed only when its last child goes.
     */
    fun removeHeaderView(header: View) {
        if (hasHeader().not()) return

        mHeaderLayout.removeView(header)
        if (mHeaderLayout.childCount == 0) {
            val position = headerPosition
            if (position != RecyclerView.NO_POSITION) {
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * headerPosition is read after clearing, so the position stays correct because it does not
     * depend on header count.
     */
    fun removeAllHeaderView() {
        if (hasHeader().not()) return
        mHeaderLayout.removeAllViews()
        val position = headerPosition
        if (position != RecyclerView.NO_POSITION) {
            notifyItemRemoved(position)
        }
    }

    private fun hasHeader(): Boolean {
        return ::mHeaderLayout.isInitialized && mHeaderLayout.childCount > 0
    }

    /**
     * The whole header container counts as one adapter row regardless of how many views it holds.
     */
    val headerCount get() = if (hasHeader()) 1 else 0

    /** footer */
    fun setFooterView(view: View, index: Int = 0, orientation: Int = LinearLayout.VERTICAL): Int {
        // Mirrors setHeaderView for the footer container.
        if (::mFooterLayout.isInitialized && mFooterLayout.childCount > index) {
            mFooterLayout.removeViewAt(index)
            mFooterLayout.addView(view, index)
            return index
        }
        return addFooterView(view, index, orientation)
    }

    /**
     * Same creation, index clamping and first-child notification rules as addHeaderView.
     */
    fun addFooterView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        if (::mFooterLayout.isInitialized.not()) {
            mFooterLayout = LinearLayout(view.context)
            mFooterLayout.orientation = orientation
            if (orientation == LinearLayout.VERTICAL) {
                mFooterLayout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            } else {
                mFooterLayout.layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            }
        }
        val childCount = mFooterLayout.childCount
        var ind = index
        if (index < 0 || index > childCount) {
            ind = childCount
        }
        mFooterLayout.addView(view, ind)
        // footerPosition is computed after the add, so it already counts the header and cells
        // ahead of it.
        if (mFooterLayout.childCount == 1) {
            val position = footerPosition
            if (position != RecyclerView.NO_POSITION) {
                notifyItemInserted(position)
            }
        }
        return ind
    }

    /**
     * The footer row is reported removed only once its container has no children left.
     */
    fun removeFooterView(footer: View) {
        if (hasFooter().not()) return

        mFooterLayout.removeView(footer)
        if (mFooterLayout.childCount == 0) {
            val position = footerPosition
            if (position != RecyclerView.NO_POSITION) {
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Clears every footer view and reports the single footer row removed, if that row was visible.
     */
    fun removeAllFooterView() {
        if (hasFooter().not()) return
        mFooterLayout.removeAllViews()
        val position = footerPosition
        if (position != RecyclerView.NO_POSITION) {
            notifyItemRemoved(position)
        }
    }

    private fun hasFooter(): Boolean {
        return ::mFooterLayout.isInitialized && mFooterLayout.childCount > 0
    }

    /**
     * Like headerCount, the footer container is at most one row.
     */
    val footerCount get() = if (hasFooter()) 1 else 0

    /**
     * empty
     */
    fun setEmptyView(emptyView: View) {
        // The row count is taken before the change so the first call can tell whether a row was
        // added.
        val oldItemCount = itemCount
        var insert = false
        // The container size is copied from the view's own layout params, or fills the list when
        // the view has none.
        if (::mEmptyLayout.isInitialized.not()) {
            mEmptyLayout = FrameLayout(emptyView.context)
            insert = true
            val lp = emptyView.layoutParams
            mEmptyLayout.layoutParams = if (lp != null) {
                ViewGroup.LayoutParams(lp.width, lp.height)
            } else {
                ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
        } else {
            // On later calls only the width and height are copied; a view without params keeps the
            // previous size.
            val lp = emptyView.layoutParams
            lp?.let {
                val oldLp = mEmptyLayout.layoutParams
                oldLp.width = lp.width
                oldLp.height = lp.height
                mEmptyLayout.layoutParams = oldLp
            }
        }
        // Only one empty view is shown at a time; the previous one is discarded.
        mEmptyLayout.removeAllViews()
        mEmptyLayout.addView(emptyView)
        isUseEmpty = true
        // Only the call that creates the container notifies; later calls swap content inside an
        // existing row.
        if (insert && hasEmptyView()) {
            val hasHeader = headerWithEmptyEnable && hasHeader()
            val position = if (hasHeader) 1 else 0
            // Example: with a header that hides when empty and no cells, the count goes from 1 to
            // 1, so the whole list is redrawn. With headerWithEmptyEnable it goes from 1 to 2, and
            // position 1 is inserted.
            if (itemCount > oldItemCount) {
                notifyItemInserted(position)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clearing the container makes hasEmptyView false because it requires a child, while the
     * container itself is kept for reuse.
     */
    fun removeEmptyView() {
        if (::mEmptyLayout.isInitialized) {
            mEmptyLayout.removeAllViews()
        }
    }

    /**
     * The empty state requires all four: a created container, a child in it, isUseEmpty, and no
     * cells.
     */
    fun hasEmptyView(): Boolean {
        return if (::mEmptyLayout.isInitialized && mEmptyLayout.childCount != 0 && isUseEmpty && cellCount == 0) {
            true
        } else {
            false
        }
    }

    /**
     * In the empty state the header sits first if enabled, or has no row at all.
     */
    private val headerPosition
        get() = if (hasEmptyView()) {
            if (headerWithEmptyEnable) {
                0
            } else {
                RecyclerView.NO_POSITION
            }
        } else {
            0
        }

    /**
     * In the empty state the footer follows the empty row and an enabled header. With a header it
     * is at 2, without it at 1.
     */
    private val footerPosition
        get() = if (hasEmptyView()) {
            val position = if (headerWithEmptyEnable) {
                1 + headerCount
            } else {
                1
            }
            if (footerWithEmptyEnable) {
                position
            } else {
                RecyclerView.NO_POSITION
            }
        } else {
            // Example: a header and 3 cells put the footer at 4.
            headerCount + cellCount
        }

    /**
     * load more module
     * attach to adapter
     */
    fun addLoadMoreModule(loadMoreView: XZBaseLoadMoreView? = null): XZBaseLoadMoreModule<T>? {
        // Any previous module is replaced; a null view keeps the module's own default load-more
        // view.
        mLoadMoreModule = XZBaseLoadMoreModule(this)
        loadMoreView?.let {
            mLoadMoreModule!!.loadMoreView = it
        }
        return mLoadMoreModule
    }

    /**
     * cell data
     */
    fun setAllData(data: List<T>?) {
        // The list is refilled in place, not reassigned, so references to cellData stay valid.
        cellData.clear()
        data?.let {
            cellData.addAll(it)
        }
        // Fewer items than the threshold marks the end of data, while a full page resets load-more
        // for the next page.
        if (cellData.size < loadMoreThreshold) {
            mLoadMoreModule?.loadMoreEnd()
        } else {
            mLoadMoreModule?.reset()
        }
        notifyDataSetChanged()
    }

    fun appendData(data: List<T>?) {
        // An empty or null page means no more data; nothing is added or notified.
        if (data.isNullOrEmpty()) {
            mLoadMoreModule?.loadMoreEnd()
        } else {
            // A short page ends loading, and a full page just finishes the current load so more
            // can follow.
            if (data.size < loadMoreThreshold) {
                mLoadMoreModule?.loadMoreEnd()
            } else {
                mLoadMoreModule?.loadMoreComplete()
            }
            val wasEmpty = hasEmptyView()
            cellData.addAll(data)
            // The range starts at the old size plus the header row. With a header, 20 old items
            // and 15 new, it inserts 15 rows from position 21.
            notifyCells(wasEmpty) { notifyItemRangeInserted(cellData.size - data.size + headerCount, data.size) }
        }
    }

    fun appendData(data: T) {
        val wasEmpty = hasEmptyView()
        cellData.add(data)
        // A single append leaves the load-more state untouched.
        notifyCells(wasEmpty) { notifyItemInserted(cellData.size - 1 + headerCount) }
    }

    fun updateData(data: T) {
        // The item is found by equals, so the first equal element is replaced with the passed
        // instance.
        val ind = cellData.indexOf(data)
        if (ind < 0 || ind > cellData.size) return
        // The new instance takes the found slot, and the row is rebound fully.
        cellData[ind] = data
        notifyItemChanged(ind + headerCount)
    }

    fun updateDataPart(data: T, part: Int) {
        val ind = cellData.indexOf(data)
        if (ind < 0 || ind > cellData.size) return
        cellData[ind] = data
        notifyItemChanged(ind + headerCount, part)
    }

    fun removeData(data: T) {
        // Absent items are ignored; remove then drops the same first equal element that indexOf
        // found.
        val ind = cellData.indexOf(data)
        if (ind < 0 || ind > cellData.size) return
        cellData.remove(data)
        // The empty check runs after removal, so removing the last cell while an empty view is set
        // redraws the whole list.
        notifyCells(hasEmptyView()) { notifyItemRemoved(ind + headerCount) }
    }

    fun insertData(data: T, position: Int) {
        // A position equal to the size is allowed and appends at the end.
        if (position < 0 || position > cellData.size) {
            return
        }
        val wasEmpty = hasEmptyView()
        cellData.add(position, data)
        notifyCells(wasEmpty) { notifyItemInserted(position + headerCount) }
    }

    fun insertData(data: List<T>, position: Int) {
        if (position < 0 || position > cellData.size) {
            return
        }
        if (data.isNullOrEmpty()) return
        val wasEmpty = hasEmptyView()
        cellData.addAll(position, data)
        notifyCells(wasEmpty) { notifyItemRangeInserted(position + headerCount, data.size) }
    }

    /**
     * The empty row stands in for the cells while there are none, so a change that adds the first
     * cells or removes the last one redraws the whole list instead of reporting a range.
     */
    private inline fun notifyCells(emptyRowSwapped: Boolean, notifyRange: () -> Unit) {
        if (emptyRowSwapped) notifyDataSetChanged() else notifyRange()
    }

    fun insertDataAhead(data: T, dstData: T) {
        // If dstData is absent, indexOf gives -1, which insertData rejects, so nothing is
        // inserted.
        val position = cellData.indexOf(dstData)
        insertData(data, position)
    }

    fun insertDataBehind(data: T, dstData: T) {
        val position = cellData.indexOf(dstData)
        // Without this check, -1 plus 1 would insert at the front.
        if (position < 0) return
        insertData(data, position + 1)
    }

    /**
     * Cells only: header, footer, empty and load-more rows are not counted.
     */
    val cellCount: Int
        get() = cellData.size

    /**
     * Applies only if set before the adapter is attached, because the lookup is installed then.
     */
    fun setGridSpanSizeLookup(spanSizeLookup: GridSpanSizeLookup?) {
        mSpanSizeLookup = spanSizeLookup
    }

    /**
     * The existing span lookup is wrapped only when the list already has a GridLayoutManager at
     * attach time.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val layoutManager = manager
            val defSpanSizeLookup = layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = getItemViewType(position)
                    // Flow headers and footers take one span and skip the other rules.
                    if (viewType == HEADER_VIEW && headerViewAsFlow) {
                        return 1
                    }
                    if (viewType == FOOTER_VIEW && footerViewAsFlow) {
                        return 1
                    }
                    return when {
                        // Without a custom rule, fixed rows span the full width and cells keep the
                        // manager's previous lookup.
                        mSpanSizeLookup == null -> {
                            if (isFixedViewType(viewType)) {
                                layoutManager.spanCount
                            } else {
                                defSpanSizeLookup.getSpanSize(position)
                            }
                        }
                        isFixedViewType(viewType) -> {
                            layoutManager.spanCount
                        }
                        else -> {
                            // The custom rule receives the cell index without the header offset.
                            mSpanSizeLookup!!.getSpanSize(layoutManager, viewType, position - headerCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty, header, footer and load-more rows are the fixed types that take the full span.
     */
    protected open fun isFixedViewType(type: Int): Boolean {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOAD_MORE_VIEW
    }
}
