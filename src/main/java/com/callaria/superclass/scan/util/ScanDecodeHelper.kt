/*
 * Decodes codes from a bitmap asynchronously with the HMS scan kit. Results or the error go only
 * to the caller's listeners, and decodeAsync itself returns nothing.
 */
package com.callaria.superclass.scan.util

import android.graphics.Bitmap
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame

object ScanDecodeHelper {
    fun decodeAsync(
        bitmap: Bitmap?,
        onSuccessListener: OnSuccessListener<List<HmsScan>>?,
        onFailureListener: OnFailureListener?
    ) {
        val mlFrame = MLFrame.fromBitmap(bitmap)
        // A fresh options object and analyzer are built on every call, so no analyzer state is
        // shared between decodes.
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create()
        HmsScanAnalyzer(options).analyzInAsyn(mlFrame)
            .addOnSuccessListener(onSuccessListener)
            .addOnFailureListener(onFailureListener)
    }
}
