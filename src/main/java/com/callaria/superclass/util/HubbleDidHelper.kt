/*
 * Obtains a device id from the Hubble SDK and caches it both in memory and in the "hubble_config"
 * preferences. It also asks a server once whether the OAID SDK may be used. getHubbleDid reads the
 * cache first and asks the SDK only when nothing is stored. getHubbleDidSync just returns the
 * memory cache, so it stays empty until a lookup has loaded or fetched an id.
 */
package com.callaria.superclass.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.baijiahulian.common.networkv2.BJNetCallbackV2
import com.baijiahulian.common.networkv2.BJResponse
import com.baijiahulian.common.networkv2.HttpException
import com.valravia.hubble.HubbleIDHelper
import com.valravia.hubble.sdk.api.ServerAPI
import com.valravia.hubble.sdk.model.OaidSdkConfigModel
import com.valravia.hubble.sdk.utils.GsonUtil
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.statistical.DidStatistics
import okhttp3.Call

/**
 * In-memory copy of the device id, shared by getHubbleDid and getHubbleDidSync; an empty string
 * means the id is not known yet.
 */
private var cachedDid: String = ""

private const val HUBBLE_DID_KEY = "gt_hubble_did"
private const val OPEN_OAID_SDK_KEY = "isOpenOaidSDk"
private const val DEVICE_INFO_COLLECT_URL = "https://device.example/jindowin/deviceInfoCollect"

fun fetchSupportOAidState(hubbleAppType: String?) {
    val hubbleCfg = getHubblePrefs()
    // The request is skipped once the switch key exists in the preferences, and also when no app
    // type is given.
    val hasOaidSwitch = hubbleCfg?.contains(OPEN_OAID_SDK_KEY) == true
    if (!hasOaidSwitch && hubbleAppType != null) {
        val time = System.currentTimeMillis().toString()
        val params = mutableMapOf<String, String>()
        params["appType"] = hubbleAppType
        params["time"] = time
        // A signing error is printed and becomes an empty signature, which ends the call without a
        // request.
        val sign: CharSequence = try {
            ServerAPI.getSign(params) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        if (sign.isEmpty()) return
        val realParams = mutableMapOf<String, String>()
        realParams.putAll(params)
        realParams["sign"] = sign.toString()
        val strParams = GsonUtil.getGson().toJson(realParams)
        ServerAPI.requestPost(DEVICE_INFO_COLLECT_URL, strParams,
            object : BJNetCallbackV2() {
                override fun onFailure(call: Call?, exception: HttpException?) {
                }

                override fun onResponse(call: Call?, response: BJResponse?) {
                    try {
                        response?.let {
                            if (it.isSuccessful) {
                                // Only a successful response with code 0 is used, and allowFlag 1
                                // is recorded as allowed, any other value as not allowed; request
                                // failures and parse errors record nothing.
                                val didData: OaidSdkConfigModel = GsonUtil.getGson().fromJson(it.responseString, OaidSdkConfigModel::class.java)
                                if (didData.code == 0) {
                                    DidStatistics.recordOAidOpen(1 == didData.data.allowFlag)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }
}

private fun getHubblePrefs(): SharedPreferences? {
    return IAppContext.getApplication().getSharedPreferences("hubble_config", Context.MODE_PRIVATE)
}


private fun isOaidSupported(): Boolean {
    val gtPrefs = IAppContext.getApplication().getSharedPreferences("sp_oaid", Context.MODE_PRIVATE)
    val sdkIntInt = Build.VERSION.SDK_INT
    val checkKey = "key_support_oaid"
    val preSysKey = "key_pre_system_version"
    // True when the stored flag is true, which is also its default, or when the SDK level has
    // risen past the stored one: with the flag false and 29 stored, this gives true on 30 and
    // false on 29.
    return gtPrefs.getBoolean(checkKey, true) || sdkIntInt > gtPrefs.getInt(preSysKey, sdkIntInt)
}

fun getHubbleDid(didCallback: FetchHubbleDidCallback?) {
    val application = IAppContext.getApplication()
    val hubbleCfg = getHubblePrefs()
    var isOaidSpFirst = hubbleCfg?.getBoolean(OPEN_OAID_SDK_KEY, true) ?: true

    // Preferences are read only while the memory cache is empty, so once an id is loaded, later
    // calls skip the read.
    if (cachedDid.isEmpty()) cachedDid = hubbleCfg?.getString(HUBBLE_DID_KEY, "") ?: ""
    DidStatistics.reportMissDid(cachedDid)
    if (cachedDid.isEmpty()) {
        DidStatistics.recordASync(isOaidSpFirst, isOaidSupported())
        HubbleIDHelper.getInstance(application).getDid({ did ->
            cachedDid = did ?: ""
            // An empty result is not saved, so the next call asks the SDK again, yet the callback
            // below still receives the empty string.
            if (cachedDid.isNotEmpty()) {
                getHubblePrefs()?.edit()?.putString(HUBBLE_DID_KEY, cachedDid)?.apply()
            }
            didCallback?.onFetchDid(cachedDid)
            DidStatistics.recordTouchDidEndTime(false, cachedDid)
        }, isOaidSpFirst)
    } else {
        // A cached id is delivered at once on the calling thread, with true passed to
        // recordTouchDidEndTime, while an SDK fetch passes false.
        didCallback?.onFetchDid(cachedDid)
        DidStatistics.recordTouchDidEndTime(true, cachedDid)
    }
}

fun getHubbleDidSync(): String {
    return cachedDid
}
