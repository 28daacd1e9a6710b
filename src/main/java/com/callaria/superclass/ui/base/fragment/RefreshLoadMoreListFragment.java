/*
 * Base fragment for a CustomListView with pull-to-refresh and load-more, driven by a ModelBase.
 * onCreateView wires list callbacks and the error view, initialises model and adapter, then starts
 * loading from cache or by refresh. Results arrive as EventBus LoadDataCompletedEvent and
 * LoadDataErrorEvent objects. Only events whose key equals getLoadDataCompletedEventKey are
 * handled. They end the refresh, update the error view or the load-more state, and after a cache
 * load trigger a network refresh. The fragment is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.callaria.superclass.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.callaria.superclass.appframework.R;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.ui.base.ModelBase;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RefreshLoadMoreListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {


    protected int refreshCount;
    protected CustomListView listView;
    /**
     * True from starting a cache load until a LoadFromCache event, whether completed or failed,
     * arrives.
     */
    protected boolean isFirstLoadingWithCache;

    /**
     * 获取view id
     * @return
     */
    protected abstract int getRefreshLoadMoreViewId();
    /**
     * Events carrying a different key are ignored, so each fragment needs a key its model uses.
     */
    protected abstract String getLoadDataCompletedEventKey();
    protected abstract boolean isNeedLoadDataFromCache();
    protected abstract ViewGroup onCreateDataView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState);

    protected abstract ModelBase<T> getModel();
    protected abstract BaseAdapter getAdapter();
    protected abstract void initModel();
    protected abstract void initAdapter();

    protected boolean isRefreshEnable() {
        return true;
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    protected boolean isDataHasMore() {
        // Assumes getModel() is non-null, unlike the guarded callbacks in onCreateView.
        return getModel().hasMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists. Events arriving while listView is null are dropped by
        // the handlers.
        EventBus.getDefault().register(this);
    }

    protected ViewGroup.LayoutParams getErrorViewLayoutParams() {
        return null;
    }

    /**
     * recycleView or its parentView
     *
     * @return
     */
    protected ViewGroup getErrorViewContainer(ViewGroup onCreateView) {
        return onCreateView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup viewGroup = onCreateDataView(inflater, container, savedInstanceState);
        // The id must resolve to a CustomListView inside the data view, otherwise the calls below
        // throw.
        listView = viewGroup.findViewById(getRefreshLoadMoreViewId());
        listView.setOnItemClickListener(this);
        listView.showFooter(isLoadMoreEnable());
        if(isRefreshEnable()){
            listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                @Override
                public void onRefresh(CustomListView customListView) {
                    RefreshLoadMoreListFragment.this.onRefreshData();
                }
            });
        }
        if(isLoadMoreEnable()){
            listView.getMore(new CustomListView.LoadData() {
                @Override
                public void automLoadData() {
                    // The isLoading check keeps repeated scroll triggers from starting overlapping
                    // load-more requests.
                    if(getModel() != null && !getModel().isLoading()){
                        onLoadMoreData();
                    }
                }

                @Override
                public boolean isHasMore() {
                    return getModel() != null && getModel().hasMore();
                }
            });
        }
        // The error view is created and shown as Loading before initModel runs, so it covers the
        // list until the first result.
        setupErrorView(getErrorViewContainer(viewGroup), getErrorViewLayoutParams());
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // Model and adapter must exist before loading starts, because the loads below go through
        // getModel().
        initModel();
        initAdapter();
        // The cache path defers the network refresh until the LoadFromCache event. With refresh
        // disabled and no cache, nothing loads here.
        if(isNeedLoadDataFromCache()){
            isFirstLoadingWithCache = true;
            onLoadDataFromCache();

        }else if(isRefreshEnable()){
            onRefreshData();
        }

        return viewGroup;
    }

    @Override
    protected void onRefreshData(){
        if(getModel() != null){
            getModel().loadDataRefresh();
        }
    }

    protected void onLoadDataFromCache() {

    }

    protected void onLoadMoreData(){
        // Runs only through automLoadData, which has already checked the model.
        getModel().loadDataMore();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent so later events see null and return early.
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Runs on the posting thread. List and error view updates assume events are posted from the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataCompletedEvent event) {
        if(event != null && event.getEventKey().equals(getLoadDataCompletedEventKey())){
            if(listView == null){
                return;
            }
            switch (event.getType()){
                case Refresh:
                    listView.onRefreshComplete();
                    // Data present and non-empty hides the error view. A null result or an empty
                    // model shows NoData.
                    if(getModel() != null && getModel().getResult() != null && !getModel().isEmpty()){
                        hideErrorView();
                    }else{
                        setupErrorView(BaseErrorView.ErrorType.NoData);
                    }
                    break;
                case LoadFromCache:
                    isFirstLoadingWithCache = false;
                    // After cached data loads, a network refresh is started so the list gets fresh
                    // data.
                    onRefreshData();
                    break;
                case LoadMore:
                    // Passes 1 or 0 to tell the list whether further pages exist.
                    listView.setHas(getModel().hasMore() ? 1 : 0);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataErrorEvent event) {
        // Errors are matched with the same key as completed events.
        if(event != null && event.getEventKey().equals(getLoadDataCompletedEventKey())){
            if(listView == null){
                return;
            }
            switch (event.getType()){
                case Refresh:
                    listView.onRefreshComplete();
                    if(getModel() != null && getModel().getResult() != null && !getModel().isEmpty()){
                        hideErrorView();
                        // When stale data is still on screen it stays visible, and offline state
                        // is reported only by a toast.
                        if (!NetworkUtils.isConnected(getActivityContext())) {
                            showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                        }
                    }else{
                        // With no data, the error type follows connectivity: offline gives
                        // NetworkNotAvailable and otherwise Error.
                        if (!NetworkUtils.isConnected(getActivityContext())) {
                            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }

                    }
                    break;
                case LoadFromCache:
                    isFirstLoadingWithCache = false;
                    // A failed cache load still falls through to a network refresh.
                    onRefreshData();
                    break;
                case LoadMore:
                    // The load-more state is updated from the model even on failure, so the footer
                    // reflects whether pages remain.
                    listView.setHas(getModel().hasMore() ? 1 : 0);
                    if (!NetworkUtils.isConnected(getActivityContext())) {
                        showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
