/*
 * Receives the refresh layout after paging state has been reset to the first page.
 */
package com.callaria.superclass.ui.widget.list;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 结合{@link SimplePullRecyclerView}使用的刷新回调
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
