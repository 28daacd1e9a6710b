/*
 * Column positions in the Huawei app market row, read through getCursorString in HuaWeiKt.
 */
package com.callaria.superclass.common.manufacturer

/**
 * 华为应用市场查询结果中各参数所在的列
 */
enum class OCPDEnum(val value: Int) {
    IndexReferrer(0),
    IndexEnterAgTime(1),
    IndexInstalledFinishTime(2),
    IndexStartDownloadTime(3),
    IndexTrackId(4),
}
