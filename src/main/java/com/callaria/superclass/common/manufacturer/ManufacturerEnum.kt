/*
 * Lists known device makers and tests whether the running device's Build.MANUFACTURER contains a
 * given maker's name.
 */
package com.callaria.superclass.common.manufacturer

import android.os.Build
import com.callaria.superclass.common.manufacturer.utils.log

enum class ManufacturerEnum(val manufacturerName: String) {

    MANUFACTURER_HUAWEI("Huawei"),
    MANUFACTURER_HONOR("honor"),
    MANUFACTURER_MEIZU("Meizu"),
    MANUFACTURER_XIAOMI("Xiaomi"),
    MANUFACTURER_SONY("Sony"),
    MANUFACTURER_OPPO("OPPO"),
    MANUFACTURER_VIVO("vivo"),
    MANUFACTURER_SAMSUNG("samsung"),
    MANUFACTURER_LETV("Letv"),
    MANUFACTURER_ZTE("ZTE"),
    MANUFACTURER_YULONG("YuLong"),
    MANUFACTURER_LENOVO("LENOVO");

    fun matchName(): Boolean {
        //Build.MANUFACTURER  Huawei honor
        val currentManufacturer = Build.MANUFACTURER
        log("matchName  currentManufacturer =  $currentManufacturer  manufacturerName = $manufacturerName")
        // Case-insensitive substring test, so "HUAWEI" matches MANUFACTURER_HUAWEI; the entries'
        // differing letter case has no effect.
        return currentManufacturer.contains(manufacturerName, ignoreCase = true)
    }
}
