/*
 * Gathers the device maker's install attribution parameters once and caches them in memory and in
 * persisted storage. It then derives channel, source and lead parameters from them.
 * getManufacturerParam is the entry point for the cached map, and getLeadsParam and
 * getAdSearchParam filter or summarize its result. getCurrentManufacturerChannel picks a per-maker
 * channel lookup from the build's Env channel, not the device. getCurrentManufacturerSource maps
 * the device maker to a value in the source.json asset.
 */
@file:JvmName("ManufacturerKt")

package com.callaria.superclass.common.manufacturer

import android.os.Build
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.FileUtils
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_HONOR
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_HUAWEI
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_OPPO
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_VIVO
import com.callaria.superclass.common.manufacturer.ManufacturerEnum.MANUFACTURER_XIAOMI
import com.callaria.superclass.common.manufacturer.utils.log
import com.callaria.superclass.common.util.CommonDataUtils
import com.hihonor.ads.identifier.AdvertisingIdClient
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * Storage tag under which CommonDataUtils keeps the persisted parameter list.
 */
const val tag = "manufacturerParam"
/**
 * Preference flag written whenever the in-memory cache was empty on entry. Once it is true,
 * getManufacturerParam returns the in-memory value without loading or querying again.
 */
private const val localParamEmptyKey = "local_param_is_empty_key"

/**
 * In-memory copy of the parameters, shared by every caller in this process and null at process
 * start.
 */
private var localManufacturerParam: Map<String, String>? = null

/**
 * 通过本地缓存所有厂商信息
 *
 * @return Map<String, String>?
 */
fun getManufacturerParam(): Map<String, String>? {
    // With the flag set, a new process returns null here, so an empty lookup is not retried while
    // the preference persists.
    if (Storage.getCommonPrefs().getBoolean(localParamEmptyKey, false)) {
        return localManufacturerParam
    }
    //优先使用内存中的缓存
    if (localManufacturerParam == null || localManufacturerParam!!.isEmpty()) {
        // The persisted list takes priority over new provider queries; entries with a null value
        // become empty strings.
        val list: List<LocalManufacturerParam> =
            CommonDataUtils.getDataList(LocalManufacturerParam::class.java, tag)
        if (list.isNotEmpty()) {
            log("list.isNotEmpty $list")
            val map = LinkedHashMap<String, String>()
            for (p in list) {
                map[p.key] = p.value ?: ""
            }
            localManufacturerParam = map
            log("list.isNotEmpty , after transform  $localManufacturerParam")
        } else {
            // The first matching branch wins, so the order matters; a device that matches none
            // yields null.
            localManufacturerParam = when {
                MANUFACTURER_HUAWEI.matchName() -> {
                    log("matchName  huawei = true")
                    getHuaWeiOCPDParams()
                }
                MANUFACTURER_HONOR.matchName() -> {
                    log("matchName  honor = true")
                    getHonorOCPDParams()
                }
                MANUFACTURER_VIVO.matchName() -> {
                    log("matchName  vivo = true")
                    getVivoOCPDParams()
                }
                MANUFACTURER_OPPO.matchName() -> {
                    log("matchName  oppo = true")
                    getOppoOCPDParams()
                }
                MANUFACTURER_XIAOMI.matchName() -> {
                    log("matchName  xiaomi = true")
                    getXiaomiOCPDParams()
                }
                else -> {
                    null
                }
            }
            log("matchName  finish , localParam isEmpty = " + (localManufacturerParam == null || localManufacturerParam!!.isEmpty()))
            // Only a non-empty result is persisted, so a null or empty result leaves the stored
            // list untouched.
            localManufacturerParam?.let { it ->
                if (it.isNotEmpty()) {
                    log("matchName  localManufacturerParam = $localManufacturerParam")
                    val dataList: ArrayList<LocalManufacturerParam>? =
                        localManufacturerParam?.let { it1 ->
                            ArrayList<LocalManufacturerParam>(it1.size).apply {
                                localManufacturerParam!!.entries.forEach {
                                    add(LocalManufacturerParam(it.key,it.value))
                                }
                            }
                        }
                    CommonDataUtils.setDataList(tag, dataList)
                }
            }
        }
        // Written on every pass through this branch, including a load from storage, which writes
        // false.
        Storage.getCommonPrefs().putBoolean(
            localParamEmptyKey,
            localManufacturerParam == null || localManufacturerParam!!.isEmpty()
        )
    } else {
        log("localManufacturerParam is not empty $localManufacturerParam")
    }
    return localManufacturerParam
}

/**
 * 各厂商专属搜索渠道
 *
 * @return String
 */
fun getCurrentManufacturerChannel(): String {
    return when {
        // Compares the build's Env channel exactly, so a Huawei device under another channel gets
        // an empty string.
        Env.getChannel() == "huawei" -> {
            getHuaWeiChannel()
        }
        Env.getChannel() == "vivo" -> {
            getVivoChannel()
        }
        Env.getChannel() == "honor" -> {
            getHonorChannel()
        }
        else -> {
            ""
        }
    }
}

/**
 * 根据当前厂商从source.json中获取source，不存在时返回默认值
 * @return
 */
fun getCurrentManufacturerSource(): String {
    val sourceJson = FileUtils.getAssetFileInfo("source.json", defaultAssetContent)
    val jsonObject = JSONObject(sourceJson)
    // Huawei and Honor devices share the key huawei. Other devices use the lowercased
    // Build.MANUFACTURER, so Xiaomi becomes xiaomi.
    val key = if (isHuaWeiManufacturer()) {
        MANUFACTURER_HUAWEI.manufacturerName.lowercase(Locale.ROOT)
    } else {
        Build.MANUFACTURER.lowercase(Locale.ROOT)
    }
    // A key absent from the asset falls back to defaultAssetContent.
    val sourceValue = if (jsonObject.has(key)) jsonObject.get(key) as String else defaultAssetContent
    log("currentManufacturerSource = $sourceValue manufacturer = ${Build.MANUFACTURER}")
    return sourceValue
}

private const val defaultAssetContent = "xz153008678875705344z"

/**
 * OAID SDK升级到2.5.1版本后，无须再调用该方法获取OAID，直接调用Hubble的getOAID方法即可
 *
 * @return
 */
@Deprecated("OAID SDK升级到2.5.1版本后，无须再调用该方法获取OAID，直接调用Hubble的getOAID方法即可")
fun getHonorManufacturerIdentifier(): String {
    var oaid = ""
    // Returns an empty string outside the honor channel, when the client yields no id, or on
    // IOException.
    if (Env.getChannel() == "honor") {
        try {
            val advertisingIdInfo =
                AdvertisingIdClient.getAdvertisingIdInfo(IAppContext.application)
            oaid = advertisingIdInfo?.id ?: ""
        } catch (e: IOException) {

        }
    }
    return oaid
}

fun getLeadsParam(): Map<String, String>? {
    // Each maker keeps different keys. OPPO gets every cached entry except oppoTrackInfo, Xiaomi
    // gets only miTrackInfo and Honor gets only HONOR_TRACK_KEY. A missing key becomes an empty
    // string, and other devices get null.
    return if (MANUFACTURER_OPPO.matchName()) {
        if (getManufacturerParam() != null) {
            val leadsOCPDParam = LinkedHashMap<String, String>()
            val reservePro = listOf("oppoTrackInfo") //这些key不上传
            getManufacturerParam()!!.forEach { entry ->
                if (!reservePro.contains(entry.key)) {
                    leadsOCPDParam[entry.key] = entry.value ?: ""
                }
            }
            leadsOCPDParam
        } else {
            null
        }
    } else {
        return if (MANUFACTURER_XIAOMI.matchName()) {
            if (getManufacturerParam() != null) {
                val leadsOCPDParam = LinkedHashMap<String, String>()
                leadsOCPDParam["miTrackInfo"] = getManufacturerParam()!!.get("miTrackInfo") ?: ""
                leadsOCPDParam
            } else {
                null
            }
        } else if (MANUFACTURER_HONOR.matchName()) {
            if (getManufacturerParam() != null) {
                val leadsOCPDParam = LinkedHashMap<String, String>()
                leadsOCPDParam[HONOR_TRACK_KEY] = getManufacturerParam()!!.get(HONOR_TRACK_KEY) ?: ""
                leadsOCPDParam
            } else {
                null
            }
        } else {
            null
        }
    }
}

/**
 * 投放侧需要参数
 *
 * @return Map<String, Any>
 */
fun getAdSearchParam(): Map<String, Any> {
    val leadsOCPDParam = LinkedHashMap<String, Any>()
    val manufacturerParam = getManufacturerParam()
    // userSource is 1 when any maker parameters were found and 2 otherwise, including when the
    // result is null.
    val userSource = if (manufacturerParam != null && manufacturerParam.isNotEmpty()) {
        1
    } else {
        2
    }
    leadsOCPDParam["userSource"] = userSource
    return leadsOCPDParam
}
