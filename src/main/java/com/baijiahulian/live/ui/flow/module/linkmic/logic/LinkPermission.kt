/*
 * Lists the three link-mic permission sets, each pairing Android runtime permissions with a dialog
 * title, a request code and the prompt verb shown by LinkPermissionOperate.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.logic

import android.Manifest

enum class LinkPermission(val type: Int, val permissions: Array<String>, val requestTitle: String, val requestCode: Int, val operateText: String) {

    Audio(1, arrayOf(Manifest.permission.RECORD_AUDIO),
            "麦克风权限", 102, "开启音频"),
    Video(2, arrayOf(Manifest.permission.CAMERA),
            "摄像头权限", 103, "开启视频"),
    AudioAndVideo(3, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            "摄像头和麦克风权限", 104, "开启视频和音频")
}
