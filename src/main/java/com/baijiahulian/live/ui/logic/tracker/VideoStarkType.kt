/*
 * String codes sent as video_speaking, describing how a student's video opened.
 */
package com.baijiahulian.live.ui.logic.tracker

/**
 *    desc  : 学生视频开启上报类型
 */

enum class VideoStarkType (val type: String) {
    Open_Success("1"),
    Open_Part("2"),
    Open_Fail("3")
}
