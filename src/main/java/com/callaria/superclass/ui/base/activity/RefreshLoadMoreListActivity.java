/*
 * Base for list screens that get their data from a model and EventBus events. onCreate registers
 * on the default bus, inflates the layout, connects pull-to-refresh and load-more on a
 * CustomListView, sets up the model and then the adapter, and finally either reads from cache or
 * refreshes. Completion arrives as LoadDataCompletedEvent or LoadDataErrorEvent. The handlers keep
 * only events with this screen's key, stop the list's refresh indicator, update the has-more
 * footer after a load-more, and start a refresh once a cache read has finished, whether it
 * succeeded or failed.
 */
package com.callaria.superclass.ui.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.ui.base.ModelBase;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.widget.CustomListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 上拉加载、下拉刷新Activity的基类。
 * 需要时先从缓存中读取数据，然后在上拉加载和下拉刷新时，更新数据。
 * 该类使用了泛型，只用来与Model层交互，所以泛型为model获取的数据类型。
 *
 * @param <T> model获取的数据类型
 */
public abstract class RefreshLoadMoreListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {

    protected CustomListView listView;
    /**
     * True only while the first read from cache is running; either event for the cache read clears
     * it.
     */
    protected boolean isFirstLoadingWithCache;
    protected int refreshCount;

    protected boolean isDataHasMore() {
        return getModel().hasMore();
    }

    /**
     * 是否允许上拉加载。默认true。子类可覆写。
     */
    protected boolean isLoadMoreEnable() {
        return true;
    }


    /**
     * 是否允许下拉刷新。默认true。子类可覆写。
     */
    protected boolean isRefreshEnable() {
        return true;
    }

    /**
     * 获取Adapter
     */
    protected abstract ModelBaseAdapter<?> getAdapter();

    /**
     * 获取布局ID
     */
    protected abstract int getContentLayoutId();

    /**
     * 当数据读取（刷新、获取更多、从本地缓存中读取列表）完成时，会发布一个事件。根据该事件的key判断是否为本实例的事件
     */
    protected abstract String getLoadDataCompletedEventKey();

    /**
     * 获取Model
     */
    protected abstract ModelBase<T> getModel();

    /**
     * 获取RefreshLoadMoreView的ID
     */
    protected abstract int getRefreshLoadMoreViewId();

    /**
     * 初始化Adapter（向CustomListView中设置Adapter）
     */
    protected abstract void initAdapter();

    /**
     * 初始化Model
     */
    protected abstract void initModel();

    /**
     * 是否需要在创建时先从缓存中读取列表
     */
    protected abstract boolean isNeedLoadDataFromCache();

    /*
	 * onCreate时按需从缓存读取列表数据，否则直接刷新。
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else in onCreate, so events posted while the model loads
        // during creation are already received.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());

        // A non-positive id means there is no list: listView stays null and the event handlers
        // skip every list update.
        if (getRefreshLoadMoreViewId() > 0) {
            listView = findViewById(getRefreshLoadMoreViewId());
            listView.setOnItemClickListener(this);

            // The footer is shown only when load-more is enabled.
            listView.showFooter(isLoadMoreEnable());

            //设置自定义实现刷新
            if (isRefreshEnable()) {
                listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

                    @Override
                    public void onRefresh(CustomListView listView) {
                        onRefreshData();
                    }
                });
            }

            //设置数据获取对象
            if (isLoadMoreEnable()) {
                listView.getMore(new CustomListView.LoadData() {

                    @Override
                    public void automLoadData() {
                        // Skips the call while the model is already loading, so repeated scrolls
                        // to the end do not start overlapping page loads.
                        if ((getModel() != null) && !getModel().isLoading()) {
                            onLoadMoreData();
                        }
                    }

                    @Override
                    public boolean isHasMore() {
                        // A missing model counts as having no more data.
                        return getModel() != null && getModel().hasMore();
                    }
                });
            }
        }

        // The model is created before the adapter, and both exist before the first load below.
        initModel();
        initAdapter();


        //初始化的时候，如果需要，尝试从缓存中读取列表数据
        if (isNeedLoadDataFromCache()) {
            // The flag is set before the cache read starts, so it is already true when that read's
            // event arrives.
            isFirstLoadingWithCache = true;
            onLoadDataFromCache();
        } else {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataCompletedEvent event) {
        // Events for other keys belong to other screens and are ignored.
        if ((event == null) || !getLoadDataCompletedEventKey().equals(event.getEventKey())) {
            return;
        }

        switch (event.getType()) {
            case LoadFromCache:
                // Once the cache has been read, a refresh follows, so cached rows appear first and
                // are then replaced by fresh data.
                isFirstLoadingWithCache = false;
                onRefreshData();
                break;
            case Refresh: {
                // A finished refresh only stops the pull indicator; the adapter is not touched
                // here.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
            break;
            case LoadMore: {
                if (listView != null) {
                    // update show-footer or not when load more-completed
                    listView.setHas(getModel().hasMore() ? 1 : 0);// 有更多数据时show-more, 没有更多数据时hide-more

                    listView.onRefreshComplete();
                }
            }
            break;
            default:
                break;

        }
    }

    /*
     * 默认空实现，子类可覆写
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @SuppressWarnings("rawtypes")
    protected void onLoadDataFromCache() {

    }

    /**
     * 默认调用Model进行上拉加载。在Model加载数据完成后（Completed事件）{@link #onEvent(LoadDataCompletedEvent)}
     * 做出相应的处理。
     */
    protected void onLoadMoreData() {
        // Also the action for listView's automatic load-more callback, which calls it only while
        // the model is not loading.
        getModel().loadDataMore();
    }

    /**
     * 默认调用Model进行刷新数据。在Model加载数据完成后（Completed事件）{@link #onEvent(LoadDataCompletedEvent)}
     * 做出相应的处理。
     * 当需要进行搜索，而又不想分页获取时，可覆写该方法来实现。
     */
    @Override
    protected void onRefreshData() {
        // Called by pull-to-refresh, after a cache read, by the error view's retry, and on
        // creation when no cache read is needed.
        getModel().loadDataRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 列表数据加载完成失败
     *
     * @param event 失败事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null) {
            return;
        }
        if (event.getEventKey().equals(getLoadDataCompletedEventKey())) {
            switch (event.getType()) {
                case Refresh:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                case LoadMore: {
                    if (listView != null) {
                        // update show-footer or not when load more-completed
                        listView.setHas(getModel().hasMore() ? 1 : 0);// 有更多数据时show-more, 没有更多数据时hide-more

                        listView.onRefreshComplete();
                    }
                }
                break;
                case LoadFromCache:
                    // A failed cache read also goes on to a refresh, so the first network load
                    // still happens.
                    isFirstLoadingWithCache = false;
                    onRefreshData();
                    break;
                default:
                    break;
            }
        }
    }
}
