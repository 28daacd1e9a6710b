/*
 * Sends file-browse events to the tracker under one fixed event key, carrying type, status and
 * content as string fields.
 */
package com.valdenix.filereader.statistic

import com.callaria.superclass.base.statistical.Tracker

const val KEY_FILE_BROWSE = "11629457158793216"

fun trackFileBrowse(type:String, status: String, content: String) {
    Tracker.d("文件浏览服务埋点")
        .withString("tbs_type",type)
        .withString("tbs_status", status)
        .withString("tbs_content", content)
        .track(KEY_FILE_BROWSE)
}
