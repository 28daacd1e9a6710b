/*
 * Receives AMap fix results for one request. A successful fix goes to onLocationSuccess. When POI
 * data was requested and an adapter is set, it also triggers that adapter's findPoi with the same
 * callback. A failed fix passes the SDK's error text on.
 */
package com.callaria.superclass.common.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationCallback implements AMapLocationListener {

    private ILocationRequestCallback requestCallback;
    private boolean needPoi;
    private ILocationAdapter locationAdapter;

    public AMapLocationCallback(ILocationRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void setILocationAdapter(ILocationAdapter locationAdapter) {
        this.locationAdapter = locationAdapter;
    }

    public void setNeedPoi(boolean needPoi) {
        this.needPoi = needPoi;
    }

    /**
     * Callback interface for delivering the result of an asynchronous request.
     * 定位回调
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Converted before the error check, so a holder is built even for a failed fix but is used
        // only on success.
        LocationHolder locationHolder = AMapLocationUtils.createAMapLocation2LocationHolder(amapLocation);
        // Error code 0 is the SDK's success value. The location is delivered before the
        // asynchronous POI search starts, so onLocationSuccess reaches the caller ahead of
        // onSearchPoiSuccess.
        if (amapLocation.getErrorCode() == 0) {
            requestCallback.onLocationSuccess(locationHolder);
            // 需要进行 poi 搜索
            if (needPoi) {
                if (locationAdapter != null) {
                    locationAdapter.findPoi(requestCallback, locationHolder);
                }
            }
        } else {
            requestCallback.onLocationFailure(amapLocation.getErrorInfo());
        }
    }
}
