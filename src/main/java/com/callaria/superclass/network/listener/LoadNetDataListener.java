package com.callaria.superclass.network.listener;

/**
 * 加载网络数据的监听
 *
 */
public class LoadNetDataListener<T> {
    /**
     * Both callbacks are empty, so subclasses override only what they need.
     */
    public void onLoadDataSuccess(T t) {

    }

    /**
     * 加载失败
     *
     * @param t         出现异常时的异常
     * @param errorInfo 发生错误的错误信息
     * @param status    状态码
     */
    public void onLoadFail(Throwable t, String errorInfo, int status) {

    }
}
