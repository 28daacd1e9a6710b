package com.callaria.superclass.ui.monitor.time;

import android.content.Context;

/**
 * Activity 切到前台时，时间的节点拦截器；用于修改时间节点，控制时间统计的展示和计算。
 */
public interface IInterceptor {
    /**
     * 处理 Activity 切到前台的时刻
     *
     * @param context 前台的Context
     * @return Activity 切到前台的时刻
     */
    long handle(Context context, IUsedTimeMonitor monitor);

    /**
     * 设置下一个拦截器
     *
     * @param interceptor 下一个拦截器
     */
    void setNext(IInterceptor interceptor);
}
