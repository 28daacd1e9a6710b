/*
 * Lets a screen hand its activity results to the Tencent SDK, so that QQ and QZone share outcomes
 * reach DefaultQQShareListener and its toasts.
 */
package com.callaria.superclass.common.share.manager.platform.qq

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.tauth.Tencent

@Suppress("TooGenericExceptionCaught", "PrintStackTrace")
fun Context.onTencentShareActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // If TencentManager was never initialized, getTencent throws here. The catch below only prints
    // the stack trace, so the result is dropped.
    try {
        // 10103: QQ share request, 10104: QZone share request
        if (TencentManager.getTencent() != null && resultCode == Activity.RESULT_OK &&
            (
                requestCode == 10103 ||
                    requestCode == 10104
                )
        ) {
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                DefaultQQShareListener(this, null)
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
