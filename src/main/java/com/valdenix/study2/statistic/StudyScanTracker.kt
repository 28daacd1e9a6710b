/*
 * Sends the scan page's album button click, tagged with the current camera tab as camera_tab.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

//扫码页-相册按钮点击
const val KEY_STUDY_SCAN_ALBUM_CLICK = "12120875983792128"
fun trackStudyScanAlbumClick(type:String) {
    Tracker.d("扫码页-相册按钮点击")
        .withString("camera_tab", type)
        .track(KEY_STUDY_SCAN_ALBUM_CLICK)
}
