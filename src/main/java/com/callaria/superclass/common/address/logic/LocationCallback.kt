/*
 * A base location callback that logs start, success and failure through MyLogger and ignores POI
 * search results. On success the whole location holder is serialized to JSON for the log message.
 * The class is open so callers can override only some callbacks.
 */
package com.callaria.superclass.common.address.logic

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.location.ILocationRequestCallback
import com.callaria.superclass.common.location.LocationHolder
import com.callaria.superclass.common.location.PoiHolder
import com.callaria.superclass.common.util.CommonDataUtils

open class LocationCallback : ILocationRequestCallback {
    val tag = "LocationCallback"

    override fun onStart() {
        MyLogger.d(tag, "ILocationRequestCallback onStart")
    }

    /**
     * Left empty, so POI results are dropped unless a subclass overrides this method.
     */
    override fun onSearchPoiSuccess(poiHolders: MutableList<PoiHolder>?) {

    }

    override fun onLocationSuccess(location: LocationHolder?) {
        MyLogger.d(
            tag,
            "ILocationRequestCallback onLocationSuccess = ${CommonDataUtils.getJsonStringByObject(location)}"
        )
    }

    override fun onLocationFailure(error: String?) {
        MyLogger.e(tag, "ILocationRequestCallback onLocationFailure = $error")
    }
}
