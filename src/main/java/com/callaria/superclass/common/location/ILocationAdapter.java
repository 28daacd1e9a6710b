package com.callaria.superclass.common.location;

import android.content.Context;

/**
 * LocationFactory creates implementations through a public no-argument constructor. init must run
 * before location or findPoi.
 */
public interface ILocationAdapter {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 定位
     *
     * @param requestCallback
     */
    void location(ILocationRequestCallback requestCallback, boolean isGetPoi);

    /**
     * 获取当前位置的 Poi 信息
     */
    void findPoi(ILocationRequestCallback requestCallback, LocationHolder lastLocationHolder);

    /**
     * 取消定位
     */
    void cancelLocation();
}
