/*
 * Builds the User-Agent value as label/version (tablet flag; android; OS version; manufacturer and
 * model; arm64 or arm32) from app and device helpers.
 */
package com.callaria.superclass.network.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.utils.AppUtil
import com.callaria.superclass.base.utils.DeviceUtils

import java.net.URLEncoder

object NetworkParamsUtil {
    /**
     * 拼接请求 UA：应用名/版本 (设备类型; android; 系统版本; 厂商 型号; 架构)
     */

    fun getUserAgent(): String {
        val application = IAppContext.application
        val builder = StringBuilder()
        // Manufacturer and model are URL-encoded with the platform default charset, so a space
        // becomes "+"; for example, "Foo Bar1" becomes "Foo+Bar1", which keeps raw spaces and
        // symbols out of that field.
        val userAgent = IAppContext.get().getAppLabel() + "/" + AppUtil.getVersionNameDirectly(application) + " (" +
                DeviceUtils.getTablet(application) + "; " +
                "android; " +
                DeviceUtils.getOSversion() + "; " +
                URLEncoder.encode(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()) + "; " +
                (if (AppUtil.isPhoneSupport64(true)) "arm64" else "arm32") + ")"
        builder.append(userAgent)
        return builder.toString()
    }
}
