/*
 * Holds the string keys under which flow events carry their parameters, so that whoever sends an
 * event and whoever reads its parameters use the same spelling for each key.
 */
package com.callaria.superclass.live.flow.event

/**
 * 功能：Flow 中的事件参数库
 *
 */
object FlowEventParamKey {

    /**
     * seek到的毫秒数
     */
    const val FLOW_SEEK_POSITION = "seekPosition"

    /**
     * 弹幕开关状态
     */
    const val FLOW_PARAM_BARRAGE_STATUS = "barrage_status"

    /**
     * 播放速度设置
     */
    const val FLOW_PARAM_PLAY_SPEED = "play_speed"

    /**
     * 视频宽度
     */
    const val FLOW_ADJUST_VIDEO_WIDTH = "adjust_video_width"

    /**
     * 图片地址
     */
    const val FLOW_PREVIEW_IMAGE_URL = "image_url"

    const val FLOW_CHAT_STATUS = "chat_status"

    const val FLOW_BEFORE_CHAT_STATUS = "before_chat_status"
}
