/*
 * Keeps, for each ad id, the time an ad dialog was last shown, held in memory and saved as JSON in
 * common preferences after each change. Call init first to load the saved data; then putList syncs
 * the set of ad ids, updateTimeByDisplay stamps a display, and get reads a time back.
 */
package com.callaria.superclass.util

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.data.AdvertiseDialogData
import com.callaria.superclass.data.AdvertiseDialogItemData
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AdvertiseDialogHelper {

    private val storageKey = "AdvertiseDialogKey"
    private var dialogData = AdvertiseDialogData()

    private fun persist() {
        val json = CommonDataUtils.getJsonStringByObject(dialogData)
        Storage.getCommonPrefs().putStringSync(storageKey, json)
    }

    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    /**
     * Throws NoSuchElementException when no entry has this ad id, since first finds no match.
     */
    operator fun get(key: String): Long {
        return dialogData.list.first { it.adId == key }.currentTime
    }

    /**
     * A blank value, or a result that is not AdvertiseDialogData, leaves the current data
     * unchanged, so calling putList before init would save over stored times.
     */
    fun init() {
        val s = Storage.getCommonPrefs().getString(storageKey, "")
        if (!s.isBlank()) {
            val obj = CommonDataUtils.getObjectByJsonString(s, AdvertiseDialogData::class.java)
            if (obj is AdvertiseDialogData) {
                dialogData = obj
            }
        }
        MyLogger.d("AdvertiseDialogHelper.init(), map.size = ${dialogData.list.size}")
    }

    /**
     * Entries whose ids are missing from adIdList are dropped, and kept ones keep their times; for
     * stored A(5) and B(7) with adIdList [B, C], B(7) is kept and C is appended with time 0.
     */
    fun putList(adIdList: List<String>) {
        val tempAnsList = mutableListOf<AdvertiseDialogItemData>()
        dialogData.list.forEach {
            if (adIdList.contains(it.adId)) {
                tempAnsList.add(it)
            }
        }
        dialogData.list = tempAnsList
        adIdList.forEach { adId ->
            if (dialogData.list.none { it.adId == adId }) {
                tempAnsList.add(AdvertiseDialogItemData().also { it.adId = adId; it.currentTime = 0 })
            }
        }
        persist()
        MyLogger.d("AdvertiseDialogHelper.putList(), 执行结果 map.size ${dialogData.list.size}")
    }

    /**
     * Every entry with this id gets the current time; an unknown id changes nothing but is still
     * saved.
     */
    fun updateTimeByDisplay(key: String) {
        for (i in 0 until dialogData.list.count()) {
            if (dialogData.list[i].adId == key) {
                dialogData.list[i].currentTime = System.currentTimeMillis()
            }
        }
        persist()
        MyLogger.d("AdvertiseDialogHelper.updateTimeByDisplay(), adId: $key")
    }

}
