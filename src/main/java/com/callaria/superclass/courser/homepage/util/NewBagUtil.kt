/*
 * Tracks new-user gift displays in one private SharedPreferences file, keyed by material ID with
 * the display time in milliseconds. canDisplayNewBagGift checks the records before a display, and
 * addNewBagGiftShowRecord stores one after it, so both must use the same file.
 */
package com.callaria.superclass.courser.homepage.util

import android.content.Context
import android.content.SharedPreferences

import com.callaria.superclass.base.utils.DateTimeUtils

/**新人礼包展示记录SP文件名*/
const val NEW_BAG_SP_FILE_NAME = "NEW_BAG_SP_FILE"

/**添加一条展示记录*/
fun addNewBagGiftShowRecord(context: Context, materialId: String) {
    getSharePreference(
        context, NEW_BAG_SP_FILE_NAME
    ).edit().putLong(materialId, System.currentTimeMillis())
        .apply()
}

/** 同一个物料ID，一天仅支持展示一次
 * */
fun canDisplayNewBagGift(context: Context, materialId: String?): Boolean {
    // A null material ID is never shown.
    if (materialId == null) {
        return false
    }
    val allRecord = getSharePreference(
        context, NEW_BAG_SP_FILE_NAME
    ).all
    if (allRecord.isNotEmpty()) { //SP存了之前的记录
        // One stored time stands for the whole file's day; it is the first in the map's iteration
        // order, not necessarily the earliest record.
        val firstShowTime: Long =
            getSharePreference(context, NEW_BAG_SP_FILE_NAME).all.values.first() as Long
        if (DateTimeUtils.isSameDayOfMillis(firstShowTime, System.currentTimeMillis())) { //是同一天
            if (getSharePreference(
                    context,
                    NEW_BAG_SP_FILE_NAME
                ).all.containsKey(materialId) //已经包含物料的展示记录
            ) {
                return false
            }
        } else {
            // Records from an earlier day are wiped, so any ID may show again.
            getSharePreference(context, NEW_BAG_SP_FILE_NAME).edit().clear().apply()
        }
    }
    return true
}

/**读SP*/
fun getSharePreference(context: Context, fileName: String): SharedPreferences {
    return context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
}
