/*
 * Wraps the AMap SDK behind ILocationAdapter. init builds a one-shot location client and a paged
 * POI search. location starts a fix and wires up an AMapLocationCallback that can call back into
 * findPoi, and findPoi runs a 1000 m nearby search around that fix. The poiSearchReady flag ties
 * the two together: location arms it and findPoi consumes it, which allows one POI search per
 * location request. init must run first, and if an SDK object fails to build, the call that uses
 * it does nothing.
 */
package com.callaria.superclass.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.callaria.superclass.base.statistical.Tracker;

/**
 * 高德地图地理位置适配
 */
public class AMapLocationAdapter implements ILocationAdapter {

    /**
     * 高德地图类型
     */
    public static final String AMAP = "amap";
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private PoiSearch poiSearch;
    /**
     * Armed by location and cleared by findPoi. Extra findPoi calls before the next location
     * return without doing anything.
     */
    private boolean poiSearchReady;

    /**
     * 初始化
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        // The SDK requires these privacy consent calls before its client and search objects are
        // created.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        // On failure, locationClient stays null. A later location call then only fires onStart and
        // no result or failure callback.
        try {
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            Tracker.obtain("高德地图").withDetailAction("AMapLocationClient 初始化失败").track("6182011583293440");
        }
        // 初始化定位配置规则
        locationOption = new AMapLocationClientOption();
        // 设置是否只定位一次,默认为false --[是]
        locationOption.setOnceLocation(true);
        // 设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);

        // 使用 keyword 搜索
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // 设置每页最多返回多少条poiItem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(0);
        // The query above has empty keyword, category and city strings. Each search fetches page
        // 0, with at most 20 items.
        try {
            poiSearch = new PoiSearch(context, query);
        } catch (AMapException e) {
            Tracker.obtain("高德地图").withDetailAction("PoiSearch 初始化失败").track("6182011583293440");
        }
    }

    /**
     * 定位
     *
     * @param requestCallback
     */
    @Override
    public void location(ILocationRequestCallback requestCallback, boolean isGetPoi) {
        // Arming the flag here lets the callback's findPoi call run once for this request.
        poiSearchReady = true;
        requestCallback.onStart();
        // A new listener per call replaces the previous one on the shared client, so only the
        // latest request callback receives the fix.
        AMapLocationCallback locationListener = new AMapLocationCallback(requestCallback);
        // 把自己添加进去，进行poi搜索循环使用
        locationListener.setILocationAdapter(this);
        locationListener.setNeedPoi(isGetPoi);
        if (locationClient != null) {
            locationClient.setLocationListener(locationListener);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 获取 POI 数据
     *
     * @param runnable
     */
    @Override
    public void findPoi(ILocationRequestCallback runnable, LocationHolder locationHolder) {
        if (!poiSearchReady) {
            return;
        }
        // The flag is cleared before the null check, so a missing poiSearch still uses up the
        // request and fires no callback.
        poiSearchReady = false;
        AMapFindPoiCallback amap = new AMapFindPoiCallback(runnable, locationHolder);
        // 设置周边搜索的中心点以及区域
        if (poiSearch != null) {
            // The radius 1000 is in meters, centered on the fix's latitude and longitude.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
                    locationHolder.getLatitude(),
                    locationHolder.getLongitude()),
                    1000));//设置周边搜索的中心点以及半径
            poiSearch.setOnPoiSearchListener(amap);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void cancelLocation() {
        if (locationClient != null) {
            // Stops only the location client; a POI search already started is not cancelled here.
            locationClient.stopLocation();
        }
    }
}
