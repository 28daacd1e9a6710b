/*
 * In show(), reads a deferred deep link from a Huawei app market content provider, routes it
 * through SchemaFilter and reports a statistics event with its details; run() does nothing. Only
 * the first column of the first row is read, and the cursor is closed on every path. Any exception
 * becomes a tracked error and a false result, so show() returns true only when the link was routed
 * and reported.
 */
package com.callaria.superclass.ui.home.dialog

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.schema.SchemaFilter
import java.lang.ref.WeakReference

class HuaweiDialogTask(val activity: FragmentActivity) : DialogTask("DeepLink", 1) {

    private val logTag = "deferredDeeplink"

    private val deeplinkUri = "content://com.huawei.appmarket.commondata/item/14"

    private val activityRef = WeakReference<Activity>(activity)

    var hasShowed = false

    var notifyNext = false

    override fun release() {

    }

    override suspend fun run() {

    }

    override fun show(): Boolean {
        return queryDeferredDeeplink()
    }

    private fun queryDeferredDeeplink(): Boolean {
        // Set before any check, so the flag is true after show() even when no link is found.
        hasShowed = true
        if (activityRef.get() == null) return false
        val parse = Uri.parse(deeplinkUri)
        val context: Context? = activityRef.get()
        var cursor: Cursor? = null
        try {
            cursor = context?.contentResolver
                ?.query(parse, null, null, null, null)
            if (cursor == null) {
                MyLogger.i(logTag, "deferredDeeplink is null")
                return false
            }
            // On an empty cursor getString throws, and the catch turns that into a false result.
            cursor.moveToFirst()
            val deeplink = cursor.getString(0)
            MyLogger.i(logTag, "deferredDeeplink=$deeplink")
            val parsePromotionUrl = Uri.parse(deeplink)
            if (parsePromotionUrl == null || context == null) return false

            // For example, a link containing category=web is typed h5 and its link parameter is
            // stored; any other link is typed native and stored whole.
            val map = HashMap<String, String>().apply {
                this["deeplink"] = deeplink
                this["media"] = "huawei"
                this["type"] = if (deeplink.contains("category=web")) "h5" else "native"
                // h5 links carry the promotion target in the "link" query parameter
                this["link_promotion"] =
                    (if (deeplink.contains("category=web")) parsePromotionUrl.getQueryParameter("link") else deeplink) ?: ""
            }
            MyLogger.i(logTag, "map====》》》》=$map")
            SchemaFilter.doFilter(
                deeplink,
                context,
                5
            )
            HubbleStatisticsUtils.onEvent(
                context,
                "9235427120605184",
                map,
            )
            return true
        } catch (throwable: Exception) {
            Tracker.e(throwable).trackToBizTable()
            return false
        } finally {
            cursor?.close()
        }
    }

}
