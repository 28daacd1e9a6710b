/*
 * Wraps a SmartRefreshLayout around a RecyclerView inflated from a layout, and turns the library's
 * refresh and load-more callbacks into paged requests. Pull-to-refresh resets pageIndex, lastItem
 * and noMoreData before calling OnRefreshListener. Load-more reads the adapter's last data item,
 * advances pageIndex and passes both to OnLoadMoreListener. The caller reports results through
 * onLoadCompleted or onLoadFailed, which route by pageIndex to onRefreshCompleted (replace data)
 * or onLoadMoreCompleted (append). setAdapter must run before any completion call, because those
 * methods use the adapter directly.
 */
package com.callaria.superclass.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.LottieRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SimplePullRecyclerView<T> extends FrameLayout implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener, LottieRefreshHeader.LottieAnimationEndListener {

    private static final int DEFAULT_PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OnLoadMoreListener<T> loadMoreListener;
    private OnRefreshListener refreshListener;
    private BaseRecyclerViewAdapter<T> adapter;

    private BaseViewHolder.ItemClickListener<T> itemClickListener;

    /**
     * Set when a short or empty page arrives; only onRefresh clears it.
     */
    private boolean noMoreData = false;

    /**
     * 0 means the first page; onRefresh resets it and each load-more that reaches the index step
     * adds one.
     */
    private int pageIndex = 0;

    private int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * Last data item taken when load-more starts; null after a refresh.
     */
    private T lastItem;
    private View emptyView;

    public SimplePullRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SimplePullRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.simple_pull_recycler_view, this);
        recyclerView = findViewById(R.id.simple_pull_rv_recycler_view);
        refreshLayout = findViewById(R.id.simple_pull_refresh_layout);
        // Load-more stays off until setOnLoadMoreListener turns it on.
        refreshLayout.setEnableLoadMore(false);
        init();
    }

    private void init() {
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void finishLoadWithNoMoreData() {
        noMoreData = true;
        // This also ends any refresh still running, so it can be called from either completion
        // path.
        refreshLayout.finishRefreshWithNoMoreData();
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public int getDefaultPageSize() {
        return pageSize;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RefreshFooter getRefreshFooter() {
        return refreshLayout.getRefreshFooter();
    }

    public RefreshHeader getRefreshHeader() {
        return refreshLayout.getRefreshHeader();
    }

    public BaseRecyclerViewAdapter<T> getSimpleAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    public boolean isFirstPage() {
        // Also true when lastItem is null, for example after updatePageIdx set a nonzero index
        // before any load-more.
        return pageIndex == 0 || lastItem == null;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * 加载完成
     */
    public void onLoadCompleted(List<T> dataList) {
        if (pageIndex == 0) {
            onRefreshCompleted(dataList);
        } else {
            onLoadMoreCompleted(dataList);
        }
        //没有获取到数据 或 数据不足以填满一页，直接触发"没有更多数据"
        if (((dataList == null) || (dataList.size() < pageSize))) {
            finishLoadWithNoMoreData();
        }
    }

    /**
     * 加载失败
     */
    public void onLoadFailed() {
        // A failure reaches the completion methods with null. On a later page, onLoadMoreCompleted
        // then calls finishLoadWithNoMoreData, which ends paging until the next refresh, and
        // pageIndex stays advanced.
        if (pageIndex == 0) {
            onRefreshCompleted(null);
        } else {
            onLoadMoreCompleted(null);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (adapter == null) {
            //如果adapter为空，则设置没有更多
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
            return;
        }
        // -1 is taken to mean the adapter holds no data item, so load-more ends with no-more-data
        // instead of asking for a page.
        if (adapter.getLastDataPosition() == -1) {
            //adapter中没有数据，设置没有更多
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
            return;
        }
        T item = adapter.getItem(adapter.getLastDataPosition());
        if (item == null) {
            //可能存在，一开始没有数据
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
            return;
        }
        lastItem = item;

        //计算index
        int index = pageIndex + 1;
        pageIndex = index;
        // Without a listener the index still advances, but finishLoadMore is not called here.
        if (loadMoreListener == null) {
            return;
        }
        loadMoreListener.onLoadMore(refreshLayout, index, lastItem);
    }

    public void onLoadMoreCompleted(List<T> result) {
        adapter.notifyDataAdd(result);
        if (result != null && !result.isEmpty()) {
            refreshLayout.finishLoadMore();
        } else {
            // An empty or null page marks no more data before the load-more animation is finished.
            finishLoadWithNoMoreData();
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * begin() runs when a refresh starts and when the header's pull animation ends; calculate()
     * supplies the delay passed to finishRefresh.
     */
    private final AnimationDelayTimeCalculation animationDelay = new AnimationDelayTimeCalculation();

    @Override
    public void onPullAnimationEnd() {
        animationDelay.begin();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging state is reset before notifying, so isFirstPage is true and onLoadCompleted
        // treats the answer as a refresh.
        pageIndex = 0;
        lastItem = null;
        noMoreData = false;
        if (refreshListener == null) {
            return;
        }
        // Runs only when a listener exists; with none, the refresh is not finished here.
        animationDelay.begin();
        refreshListener.onRefresh(refreshLayout);
    }

    /**
     * 刷新完成
     */
    public void onRefreshCompleted(List<T> result) {
        // Replaces the adapter's data, then closes the header after the delay measured since
        // begin().
        adapter.notifyDataChange(result);
        int delayTime = animationDelay.calculate();
        refreshLayout.finishRefresh(delayTime);
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        // emptyView is copied to the adapter only here, so setEmptyView must be called first for
        // it to take effect.
        this.adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setNestedScrollingEnabled(true);
        if (itemClickListener != null) {
            this.adapter.setOnItemClickListener(itemClickListener);
        }
    }

    public void setData(List<T> dataList) {
        // Appends the list and redraws every row; pageIndex, lastItem and noMoreData are left
        // untouched.
        adapter.addData(dataList);
        adapter.notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setLoadMoreEnable(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * 设置条目点击事件
     *
     * @param itemClickListener 条目点击事件
     */
    public void setOnItemClickListener(BaseViewHolder.ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * 设置加载监听，并开启加载更多
     */
    public void setOnLoadMoreListener(OnLoadMoreListener<T> onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
        // This view registers itself with the library, not the caller's listener, so onLoadMore
        // can work out the page and last item first.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 设置刷新监听，并开启下拉刷新
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * 同时设置刷新、加载监听
     */
    public void setOnRefreshLoadMoreListener(OnLoadMoreListener<T> onLoadMoreListener, OnRefreshListener onRefreshListener) {
        // Both listeners are registered and both features are switched on.
        setOnRefreshListener(onRefreshListener);
        setOnLoadMoreListener(onLoadMoreListener);
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void setRefreshEnable(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        refreshLayout.setRefreshFooter(footer);
    }

    public void setRefreshHeader(RefreshHeader header) {
        refreshLayout.setRefreshHeader(header);
    }

    /**
     * 手动设置当前页的index值
     */
    public void updatePageIdx(int index) {
        // Changes only pageIndex; setting it to 0 makes the next onLoadCompleted act as a refresh.
        this.pageIndex = index;
    }
}
