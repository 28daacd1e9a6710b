/*
 * Reads this package's install attribution row from the Huawei app market provider into a map and
 * takes a channel from its track_id. The row's columns are addressed through OCPDEnum via
 * getCursorString, and how many are read depends on the row's column count. isHuaWeiManufacturer
 * treats Honor devices as Huawei too.
 */
@file:JvmName("HuaWeiKt")

package com.callaria.superclass.common.manufacturer

import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_HONOR
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_HUAWEI
import com.callaria.superclass.common.manufacturer.utils.log
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the column whose index is the enum's value.
 */
private fun Cursor.getCursorString(ocpde: OCPDEnum) = this.getString(ocpde.value)

/**
 * 获取HuaWei渠道 （可以借助下面的方法获取
 * 到的trackId进行获取）
 * @return String
 */
fun getHuaWeiChannel(): String {
    val huaWeiOCPDParams = getHuaWeiOCPDParams()
    var channel = ""
    if (huaWeiOCPDParams != null && huaWeiOCPDParams.containsKey("track_id")) {
        channel = huaWeiOCPDParams["track_id"]?: ""
    }
    if (!TextUtils.isEmpty(channel)) {
        // If track_id is not valid JSON, the catch keeps the raw track_id string as the channel;
        // valid JSON without a channel field gives an empty string.
        try {
            val trackIdJson = JSONObject(channel)
            channel = if (trackIdJson.has("channel")) {
                trackIdJson.get("channel") as String
            } else {
                ""
            }
        } catch (e: JSONException) {
            log("trackId transform to json occur exception $e")
        }
    }
    return channel
}

/**
 * 获取HuaWei渠道相关参数
 * @return Map<String, String>?
 */
fun getHuaWeiOCPDParams(): Map<String, String>? {
    val context = IAppContext.application
    val uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
    val cr = context.contentResolver
    val packageName = context.packageName
    val selectionArgs = arrayOf(packageName)
    var map: MutableMap<String, String>? = null
    var cursor: Cursor? = null
    try {
        cursor = cr.query(uri, null, null, selectionArgs, null)
        if (cursor != null) {
            cursor.moveToFirst()
            // 全部列读取成功后才对外返回
            val paramMap = HashMap<String, String>()
            // With five or more columns, the three timestamps and track_id come from columns 1 to
            // 4. With exactly four, only column 0 is read. With three or fewer, an empty but
            // non-null map is returned.
            if (cursor.columnCount > OCPDEnum.IndexTrackId.value) {
                paramMap["enter_appgallery_time"] = cursor.getCursorString(OCPDEnum.IndexEnterAgTime)
                paramMap["installed_time"] = cursor.getCursorString(OCPDEnum.IndexInstalledFinishTime)
                paramMap["donwload_time"] = cursor.getCursorString(OCPDEnum.IndexStartDownloadTime)
                paramMap["track_id"] = cursor.getCursorString(OCPDEnum.IndexTrackId)
            } else if (cursor.columnCount > OCPDEnum.IndexStartDownloadTime.value) {
                //列数不足时以IndexReferrer的值作为track_id
                paramMap["track_id"] = cursor.getCursorString(OCPDEnum.IndexReferrer)
            }
            map = paramMap
        }
    } catch (e: Exception) {
        log("huaWeiOCPDParams occur exception $e")
    } finally {
        cursor?.close()
    }
    return map
}

fun isHuaWeiManufacturer(): Boolean {
    // Substring match in any letter case, so any manufacturer string containing huawei or honor
    // counts.
    return MANUFACTURER_HUAWEI.matchName() || MANUFACTURER_HONOR.matchName()
}
