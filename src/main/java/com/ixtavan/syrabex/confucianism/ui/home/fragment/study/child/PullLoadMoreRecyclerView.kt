/*
 * Shows cards in a reversed list and adds a single footer card while a load-more request is
 * pending. The CardAdapter given to setAdapter is wrapped by an inner adapter, and the inner
 * adapter's change events are forwarded to the wrapper through a data observer. Scrolling close to
 * the end calls loadMore. Unless hasMore is false or a request is already pending, loadMore sets
 * the footer's loading flag, inserts the footer row and calls the listener. The caller must then
 * call loadMoreComplete to remove the footer and allow the next request. The footer's isLoading
 * flag is shared state: the item count, the footer position and the notifications all read it.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.card.CardAdapter
import com.ixtavan.common_library.card.CardAdapter.CardViewHolder
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.ui.card.dto.StudyLoadMoreDto

class PullLoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    /**
     * Its isLoading flag decides whether the footer row exists; WrapAdapter counts it and inserts
     * or removes it when it flips.
     */
    private var mFooterDto = StudyLoadMoreDto()
    private var onLoadListener: LoadingListener? = null
    private var wrapAdapter: WrapAdapter? = null
    private var hasMore = true
    private var layoutManager: LinearLayoutManager? = null

    interface LoadingListener {
        fun onLoadMore()
    }

    /**
     * Set by loadMore and cleared only by loadMoreComplete, so onLoadMore is not called again
     * while a request is outstanding.
     */
    private var isLoadMore = false

    override fun setLayoutManager(layout: LayoutManager?) {
        // Only a LinearLayoutManager is accepted; the cast throws for any other type or null.
        layoutManager = layout as LinearLayoutManager
        // Position 0 is laid out at the bottom, so the footer, which comes after the last card,
        // appears at the top.
        layoutManager!!.reverseLayout = true
        layoutManager!!.stackFromEnd = true

        super.setLayoutManager(layout)
    }

    // Returns the wrapped adapter rather than the footer wrapper set on the view
    override fun getAdapter(): CardAdapter {
        // Needs setAdapter to have run first, since wrapAdapter is null until then.
        return wrapAdapter!!.adapter
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
        // Only a CardAdapter is accepted, because the wrapper delegates holder creation and
        // binding to it.
        wrapAdapter = WrapAdapter(adapter as CardAdapter)
        // Positions pass through unchanged because the footer always sits after every inner item.
        adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
            override fun onChanged() {
                Log.d("devlog", "observe onChanged")
                wrapAdapter?.notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                wrapAdapter?.notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                wrapAdapter?.notifyItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                wrapAdapter?.notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                wrapAdapter?.notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                wrapAdapter?.notifyItemMoved(fromPosition, toPosition)
            }
        })
        // The view holds the wrapper, so the footer row is part of what it lays out.
        super.setAdapter(wrapAdapter)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        if (layoutManager == null) {
            return
        }
        val itemCount = wrapAdapter?.itemCount ?: 1
        Log.d("devlog", "onScrolled, itemCount: " + itemCount + " ")
        if (itemCount == 0){
            return
        }

        // Turns the last fully visible position into a count. Example: with 25 rows, position 14
        // gives 15, leaving 10, so no load; position 15 gives 16, leaving 9, so loadMore runs.
        val completeShow =
            (layoutManager!!.findLastCompletelyVisibleItemPosition() + 1)
        Log.d("devlog", "completeShow: " + completeShow)
        if (itemCount == completeShow) {
            loadMore()
        } else if ((itemCount - completeShow) < minLeftItemCnt) {
            loadMore()
        }
    }

    private fun loadMore() {
        Log.d("devlog", "hasMore " + hasMore + " isLoadMore: " + isLoadMore)
        if (!hasMore) {
            return
        }
        if (isLoadMore) {
            return
        }

        isLoadMore = true
        mFooterDto.isLoading = true
        wrapAdapter?.notifyFooterStatusChanged()
        if (onLoadListener != null) {
            onLoadListener!!.onLoadMore()
        }
    }

    fun showAtTop(position: Int) {
        // The offset is the view's current height minus the dp_60 dimension, in pixels.
        layoutManager?.scrollToPositionWithOffset(position,
            this.height - dimenPx(R.dimen.dp_60))
    }

    /**
     * indicate has more
     * @param hasMore
     */
    fun setHasMore(hasMore: Boolean) {
        // While false, loadMore returns at once, so the footer never appears.
        this.hasMore = hasMore
    }

    fun loadMoreComplete() {
        Log.d("devlog", "loadComplete ")
        // Clearing the flag before notifying lets the wrapper remove the footer at the position it
        // occupied.
        isLoadMore = false
        mFooterDto.isLoading = false
        wrapAdapter?.notifyFooterStatusChanged()
    }

    fun setLoadingListener(loadingListener: LoadingListener) {
        onLoadListener = loadingListener
    }

    private inner class WrapAdapter(val adapter: CardAdapter) :
        Adapter<CardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            return adapter.onCreateViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            // Example: 20 cards while loading gives 21, with the footer at position 20.
            val count = adapter.itemCount + (if (mFooterDto.isLoading) 1 else 0)
            Log.d("devlog", "getItemCount: " + count)
            return count
        }

        override fun getItemViewType(position: Int): Int {
            // The slot just past the inner items is the footer. LOAD_VIEW is then passed to the
            // inner adapter's onCreateViewHolder.
            return if (position == adapter.itemCount) {
                LOAD_VIEW
            } else adapter.getItemViewType(position)
        }

        fun notifyFooterStatusChanged() {
            Log.d("devlog", "notifyfooterstatuschanged")
            // Called right after isLoading flips, so the footer position is adapter.itemCount both
            // on insert and on removal.
            if (mFooterDto.isLoading) {
                notifyItemInserted(adapter.itemCount)
            } else {
                notifyItemRemoved(adapter.itemCount)
            }
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            Log.d("devlog", "onbindviewholder, position: " + position)
            if (position < adapter.itemCount) {
                adapter.onBindViewHolder(holder, position)
            } else {
                // Binds the footer data onto the holder the inner adapter created for LOAD_VIEW.
                holder.card.bindData(mFooterDto, adapter.itemCount, null, null)
            }
        }
    }

    companion object {
        private const val LOAD_VIEW = 10027

        /**
         * Load more is requested once fewer than this many rows remain past the last fully visible
         * row.
         */
        private const val minLeftItemCnt = 10
    }
}
