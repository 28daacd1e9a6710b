package com.callaria.superclass.common.location;

import java.util.List;

/**
 * onStart comes first, then success or failure. onSearchPoiSuccess only follows a success.
 */
public interface ILocationRequestCallback {
    /**
     * 开始定位
     */
    void onStart();

    /**
     * 定位成功
     *
     * @param locationHolder 地理位置类
     */
    void onLocationSuccess(LocationHolder locationHolder);

    /**
     * 定位失败
     *
     * @param errorInfo 错误信息
     */
    void onLocationFailure(String errorInfo);

    /**
     * 搜索返回的poi
     *
     * @param poiHolders
     */
    void onSearchPoiSuccess(List<PoiHolder> poiHolders);
}
