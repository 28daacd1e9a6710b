package com.callaria.superclass.ui.widget.list;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 结合{@link SimplePullRecyclerView}使用的加载回调
 */
public interface OnLoadMoreListener<T> {
    /**
     * 加载
     *
     * @param refreshLayout SmartRefreshLayout
     * @param pageIndex 下一页的索引
     * @param lastItem 当前最后一条数据
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout, int pageIndex, T lastItem);
}
