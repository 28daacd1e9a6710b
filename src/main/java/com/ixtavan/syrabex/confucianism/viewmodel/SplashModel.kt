/*
 * Gives the splash screen suspend calls that fetch audit configuration and launch data through the
 * shared AuditRepo instance, and unpacks an assets folder to an output path, reporting the result
 * as a Boolean.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

import androidx.lifecycle.ViewModel
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.bean.AuditConfigResponse
import com.ixtavan.syrabex.confucianism.bean.AuditData
import com.ixtavan.syrabex.confucianism.repo.AuditRepo
import com.ixtavan.common_library.utils.ZipUtilJava.UnZipAssetsFolder

class SplashModel : ViewModel() {
    suspend fun getIPhoneCheckConfig(deviceInfo: String): AuditConfigResponse {
        return AuditRepo.getInstance().getCheckConfig(deviceInfo)
    }

    suspend fun androidLaunch(deviceInfo: String): AuditData {
        return AuditRepo.getInstance().androidLaunch(deviceInfo)
    }

    /**
     * Any Exception from unpacking is printed and turned into false; the debug log and true are
     * reached only when the call returns normally.
     */
    fun doCopyAndZip(fileName: String, out: String): Boolean {
        try {
            UnZipAssetsFolder(AppConfig.application, fileName, out)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        XLog.d("copyAndUnzipBubble", "解压完成")
        return true
    }

}
