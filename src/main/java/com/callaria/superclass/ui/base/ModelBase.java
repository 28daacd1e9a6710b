/*
 * Holds a loaded result of type T with a load state, and announces each load outcome on the
 * default EventBus tagged with eventKey so listeners can tell models apart. Subclasses start loads
 * through the abstract refresh and load-more methods, then call the protected completion or error
 * hooks. Each hook sets modelState before posting a completed or error event carrying the matching
 * load type. A refresh replaces result, while a load-more passes its data to commitAddMore to
 * merge.
 */
package com.callaria.superclass.ui.base;

import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.network.model.LoadDataType;

import org.greenrobot.eventbus.EventBus;

public abstract class ModelBase<T> {

    protected ModelState modelState = ModelState.Init;
    // 关键词,用于接收数据区分
    protected String eventKey;
    // 数据
    protected T result;

    // 是否取消请求,前提是 此请求还未开始
    public abstract void cancel();

    // 清空数据
    public abstract void clear();

    // 加载刷新
    public abstract void loadDataRefresh();

    // 加载更多
    public abstract void loadDataMore();

    // 是否需要从缓存加载数据
    public abstract boolean isNeedLoadDataFromCache();

    public abstract boolean isEmpty();

    public abstract boolean hasMore();

    // 合并新的数据
    protected abstract void commitAddMore(T data);

    public boolean isLoading() {
        // Error and the completed states count as idle, so a new load may start after a failure.
        return modelState == ModelState.LoadingFromCache || modelState == ModelState.Refreshing || modelState == ModelState.LoadingMore;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public ModelState getState() {
        return modelState;
    }

    // 加载完成数据
    public void loadDataCompleted(T data) {}

    // 事件发送处理
    protected void onLoadDataFromCacheCompleted() {
        modelState = ModelState.LoadedFromCache;
        EventBus.getDefault().post(LoadDataCompletedEvent.build(eventKey, LoadDataType.LoadFromCache));
    }

    protected void onLoadDataFromCacheError(Exception e) {
        modelState = ModelState.Error;
        EventBus.getDefault().post(LoadDataErrorEvent.build(eventKey, LoadDataType.LoadFromCache, e));
    }

    protected void onLoadDataRefreshError(Exception e) {
        modelState = ModelState.Error;
        EventBus.getDefault().post(LoadDataErrorEvent.build(eventKey, LoadDataType.Refresh, e));
    }

    // 获取数据
    public T getResult() {
        return result;
    }

    public enum ModelState {
        Init,
        LoadingFromCache,
        LoadedFromCache,
        Error,
        Refreshing,
        RefreshCompleted,
        LoadingMore,
        LoadMoreCompleted
    }

    protected void onLoadDataRefreshCompleted(T result) {
        // The hook runs before result is replaced, so it can still see the old value; the event is
        // posted last so listeners read the updated result and state.
        loadDataCompleted(result);
        this.result = result;
        modelState = ModelState.RefreshCompleted;
        EventBus.getDefault().post(LoadDataCompletedEvent.build(eventKey, LoadDataType.Refresh));
    }

    protected void onLoadDataMoreError(Exception e) {
        modelState = ModelState.Error;
        EventBus.getDefault().post(LoadDataErrorEvent.build(eventKey, LoadDataType.LoadMore, e));
    }

    protected void onLoadDataMoreCompleted(T data) {
        commitAddMore(data);
        modelState = ModelState.LoadMoreCompleted;
        EventBus.getDefault().post(LoadDataCompletedEvent.build(eventKey, LoadDataType.LoadMore));
    }
}
