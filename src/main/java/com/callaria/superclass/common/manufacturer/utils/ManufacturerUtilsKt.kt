/*
 * Fetches, caches and serves a lead record from a manufacturer leads endpoint, and separately
 * reports base device info. requestSourceLeads first gets the OAID, then posts device and channel
 * parameters and passes the result to saveSourceLeads. saveSourceLeads stores an expiry in
 * milliseconds and the record as JSON in commonPrefs before calling the listener.
 * getCommonParamCfrom and getSourceLeads read those stored values and start a new request once the
 * expiry has passed. The updatingSourceLeads flag keeps updateSourceLeadsIfNeeded to one request
 * at a time.
 */
package com.callaria.superclass.common.manufacturer.utils

import android.app.Application
import android.util.Log
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.manufacturer.getCurrentManufacturerChannel
import com.callaria.superclass.common.manufacturer.getCurrentManufacturerSource
import com.callaria.superclass.common.manufacturer.getLeadsParam
import com.callaria.superclass.common.manufacturer.api.ManufacturerApiService
import com.callaria.superclass.common.manufacturer.model.SourceLeadData
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import java.util.LinkedHashMap
import java.util.regex.Pattern

private const val leadsIdExpireTimeKey = "leadsIdExpireTime"

private const val localSourceLeadKey = "localSourceLeadKey"

const val MILLIS_IN_DAY = 24 * 60 * 60 * 1000L

private var updatingSourceLeads = false

private var cachedLeadsIdExpireTime: Long = 0L

private var cachedSourceLead: SourceLeadData = SourceLeadData()

/**
 * Returns an empty string until an expiry has been stored at least once. After that it returns the
 * stored sourceId straight away, because the refresh it may start is asynchronous and only affects
 * later calls.
 */
fun getCommonParamCfrom(): String {
    if (getLeadsIdExpireTime() == 0L) {
        return ""
    }
    updateSourceLeadsIfNeeded()
    return getLocalSourceLead().sourceId
}

fun updateSourceLeadsIfNeeded() {
    if (getLeadsIdExpireTime() < System.currentTimeMillis()
        && !updatingSourceLeads
    ) {
        // The flag is set before the request and cleared by the listener, which saveSourceLeads
        // calls on both success and error, so a failed request does not block later refreshes. It
        // lives only in memory, so a new process starts with it cleared.
        updatingSourceLeads = true
        requestSourceLeads {
            updatingSourceLeads = false
        }
    }
}

private fun getLeadsIdExpireTime(): Long {
    return Storage.commonPrefs.getLong(leadsIdExpireTimeKey, 0L)
}

/**
 * The day count is an Int multiplied by a Long, so the product is a Long. For example, 7 days adds
 * 604,800,000 ms to the current time, while 0 days gives an expiry of now, which later checks
 * already see as past.
 */
private fun setLeadsIdExpireTime(value: Long) {
    // value is a number of days from now
    val expireTime = (value.toInt() * MILLIS_IN_DAY) + System.currentTimeMillis()
    cachedLeadsIdExpireTime = expireTime
    Storage.commonPrefs.putLong(leadsIdExpireTimeKey, expireTime)
}

fun isNumeric(str: String): Boolean {
    // matches() needs the whole string to be digits, and because of the * an empty string also
    // returns true.
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(str).matches()
}

/**
 * Falls back to a default SourceLeadData when nothing is stored, when the stored text does not
 * yield a SourceLeadData, or when its sourceId is blank.
 */
private fun getLocalSourceLead(): SourceLeadData {
    val sourceLead = CommonDataUtils.getObjectByJsonString(
        Storage.commonPrefs.getString(localSourceLeadKey, ""),
        SourceLeadData::class.java
    ) as? SourceLeadData
    if (sourceLead != null && !sourceLead.sourceId.isBlank()) {
        return sourceLead
    }
    return SourceLeadData()
}

private fun saveLocalSourceLead(value: SourceLeadData) {
    cachedSourceLead = value
    val jsonString = CommonDataUtils.getJsonStringByObject(value)
    Storage.commonPrefs.putString(localSourceLeadKey, jsonString)
}

fun log(detail: String) {
    // Any failure in tracking or logging is swallowed, so the request and save paths that call
    // this keep running.
    try {
        Tracker.d("manufacturerParam", detail)
            .trackToBizTable()
        MyLogger.d("manufacturerParam", detail)
    } catch (e: Throwable) {
        //ignore
    }

}

fun appActiveOrLoginReportBaseInfo(isActive: Boolean? = false) {
    val app: Application = IAppContext.getApplication()
    // The report is built and sent inside the OAID callback, so nothing is posted until the OAID
    // arrives; isSupported is not checked.
    HubbleStatisticsSDK.getOaid { isSupported, oaid ->
        val map = LinkedHashMap<String, String>().also {
            // Only an explicit true maps to event type 1; false and null both send 2.
            it["eventType"] = if (isActive == true) {
                "1"
            } else {
                "2"
            }
            it["oaid"] = oaid
            it["imei"] = DeviceUtils.getDeviceId(app)
        }
        APIFactory.getApiService(ManufacturerApiService::class.java)
            .reportBaseInfo(map)
            .compose(TransformHelper.observableIO2Main(app))
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    Log.d("reportBaseInfo", "onSuccess: ")
                }
            })
    }
}

fun getSourceLeads(listener: (SourceLeadData) -> Unit) {
    log("getSourceLeads leadsIdExpireTime = ${getLeadsIdExpireTime()} ${System.currentTimeMillis()}")
    // A future expiry is answered synchronously from storage, which is parsed twice here. A past
    // or missing expiry goes to the network, and the listener runs when that request finishes.
    if (getLeadsIdExpireTime() > System.currentTimeMillis()) {
        log("use local data -> ${CommonDataUtils.getJsonStringByObject(getLocalSourceLead())}")
        listener.invoke(getLocalSourceLead())
        return
    }
    requestSourceLeads(listener)
}

fun requestSourceLeads(listener: ((SourceLeadData) -> Unit)? = null) {
    val app: Application = IAppContext.getApplication()
    HubbleStatisticsSDK.getOaid { isSupported, oaid ->
        val map = LinkedHashMap<String, Any>().also {
            it["subChannel"] = getCurrentManufacturerChannel()
            it["sourceId"] = getCurrentManufacturerSource()
            it["osType"] = "1"
            it["appChannel"] = Env.getChannel()
            it["oaid"] = oaid
            it["bundleId"] = Env.getApplicationId()
            it["mode"] = DeviceUtils.getModel()
            // honorOaid repeats the OAID only when the channel is honor and is empty on every
            // other channel.
            val honorOaid = if (Env.getChannel() != "honor") "" else oaid
            it["honorOaid"] = honorOaid
        }
        // These extra parameters are merged last, so any key they share with the map above
        // replaces its value.
        getLeadsParam()?.let { leadsParam ->
            map.putAll(leadsParam)
        }
        APIFactory.getApiService(ManufacturerApiService::class.java)
            .getLeads(map)
            .compose(TransformHelper.observableIO2Main(app))
            .subscribe(object : BaseObserver<SourceLeadData>() {
                override fun onSuccess(data: SourceLeadData?) {
                    saveSourceLeads(data, listener)
                }

                // A failed request stores nothing but still calls the listener with a default
                // record, which lets updateSourceLeadsIfNeeded clear its flag.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveSourceLeads(null, listener)
                }
            })
    }
}

private fun saveSourceLeads(
    data: SourceLeadData? = null,
    listener: ((SourceLeadData) -> Unit)? = null
) {
    log("saveLeadsIdExpireTime" + CommonDataUtils.getJsonStringByObject(data))
    // expireTime from the server is a day count: "3" stores now plus 259,200,000 ms. Text that
    // does not parse as a Long becomes 0 days, so the next check requests again.
    data?.let {
        setLeadsIdExpireTime(
            try {
                it.expireTime.toLong()
            } catch (e: Exception) {
                0L
            }
        )
        saveLocalSourceLead(it)
        // The sourceId is also written on its own under a separate key, next to the JSON record.
        Storage.commonPrefs.putString("localSourceKey", it.sourceId)
    }
    // The listener always gets a non-null record, and gets the default one when data is null.
    listener?.invoke(data ?: SourceLeadData())
}
