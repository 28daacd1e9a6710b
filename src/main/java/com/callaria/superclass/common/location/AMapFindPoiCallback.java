/*
 * Receives the result of a nearby POI search and hands the caller a list. The first entry is the
 * search center, converted from its LocationHolder, followed by the found POIs in the order
 * returned.
 */
package com.callaria.superclass.common.location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class AMapFindPoiCallback implements PoiSearch.OnPoiSearchListener {

    private ILocationRequestCallback searchCallback;
    private LocationHolder centerHolder;

    public AMapFindPoiCallback(ILocationRequestCallback searchCallback, LocationHolder centerHolder) {
        this.searchCallback = searchCallback;
        this.centerHolder = centerHolder;
    }

    /**
     * Single-item lookups are ignored; only the nearby-search callback below forwards data.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    /**
     * POI信息查询回调方法
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // On a failed search or a missing result, only the center is delivered.
        ArrayList<PoiItem> pois = (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) ? result.getPois() : null;
        List<PoiHolder> poiHolders = new ArrayList<>();
        poiHolders.add(AMapLocationUtils.createLocationHolder2PoiHolder(centerHolder));
        if (pois != null) {
            for (PoiItem item : pois) {
                poiHolders.add(AMapLocationUtils.createAMapPoi2PoiHolder(item));
            }
        }
        // onSearchPoiSuccess is called for a failed search as well, which then yields a one-entry
        // list holding just the center.
        searchCallback.onSearchPoiSuccess(poiHolders);
    }
}
