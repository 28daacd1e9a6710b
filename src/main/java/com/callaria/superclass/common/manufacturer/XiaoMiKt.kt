/*
 * Queries a store-side referrer content provider for the install_referrer column of its first row.
 * It logs success or failure through Tracker and returns the value keyed by MI_TRACK_KEY. It
 * returns null when the query fails or yields no usable value.
 */
package com.callaria.superclass.common.manufacturer

import android.database.Cursor
import android.net.Uri
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker

const val MI_TRACK_KEY = "miTrackInfo"

private const val REFERRER_URI = "content://com.xiaomi.market.provider.DirectMailProvider/referrer/v3"

private const val REFERRER_KEY = "install_referrer"

fun getXiaomiOCPDParams(): Map<String, String>? {
    var referrer: String? = null
    var cursor: Cursor? = null
    try {
        cursor = IAppContext.application.contentResolver?.query(
            Uri.parse(REFERRER_URI),
            null,
            null,
            null,
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val columns = cursor.columnNames
            // The column's presence is checked first because getColumnIndex returns -1 for an
            // absent column.
            if (listOf(*columns).contains(REFERRER_KEY)) {
                val properties = cursor.getColumnIndex(REFERRER_KEY)
                if (!cursor.isNull(properties)) {
                    referrer = cursor.getString(properties)
                }
            }
        }
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
    } finally {
        // The cursor is closed even if reading it threw.
        cursor?.close()
    }
    // This single check covers a query exception, a null cursor, no rows, a missing column, and a
    // null or empty cell.
    if (referrer.isNullOrEmpty()) {
        Tracker.d("小米归因信息获取失败:referrer为空").trackToBizTable()
        return null
    }
    Tracker.d("小米归因信息获取成功").withString(MI_TRACK_KEY, referrer).trackToBizTable()
    return mutableMapOf(MI_TRACK_KEY to referrer!!)
}
