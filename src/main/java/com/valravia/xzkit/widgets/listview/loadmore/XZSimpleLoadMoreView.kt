/*
 * Supplies the default load-more footer. It inflates one layout and, for a bound holder, returns
 * the child view for each state (loading, complete, end and fail), looked up by id within the
 * holder's item view.
 */
package com.valravia.xzkit.widgets.listview.loadmore

import android.view.View
import android.view.ViewGroup
import com.valravia.xzkit.R
import com.valravia.xzkit.extensions.android.inflateChildView
import com.valravia.xzkit.widgets.listview.XZBaseViewHolder

////////////////////////////////加载更多布局开始///////////////////////////////////

/**
 * 默认的 LoadMoreView
 *
 */
class XZSimpleLoadMoreView : XZBaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        // All four state views live in this one inflated layout, so each getter below searches
        // only inside the holder's item view.
        return parent.inflateChildView(R.layout.xzk_layout_simple_load_more)
    }

    override fun <T> getLoadingView(holder: XZBaseViewHolder<T>): View {
        return holder.itemView.findViewById(R.id.layoutLoading);
    }

    override fun <T> getLoadComplete(holder: XZBaseViewHolder<T>): View {
        return holder.itemView.findViewById(R.id.layoutComplete);
    }

    override fun <T> getLoadEndView(holder: XZBaseViewHolder<T>): View {
        return holder.itemView.findViewById(R.id.layoutEnd);
    }

    override fun <T> getLoadFailView(holder: XZBaseViewHolder<T>): View {
        return holder.itemView.findViewById(R.id.layoutFail);
    }
}

////////////////////////////////加载更多布局结束///////////////////////////////////
