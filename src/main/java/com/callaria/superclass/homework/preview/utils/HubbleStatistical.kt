/*
 * Holds string event keys as compile-time constants, grouped by the existing comments into preview
 * completion, expiry, video viewing, result page, watch-rate and answer-submission events; the
 * object has no behavior and is only read by callers.
 */
package com.callaria.superclass.homework.preview.utils

/**
 * Because each key is a const val, its value is inlined where it is used, so changing a key takes
 * effect only in code recompiled against this object.
 */
object HubbleStatistical {
    /** 课前预习，完成情况  */
    const val KEY_USER_PREVIEW_COMPLETE = "5790979372115968"
    /** 课前预习，页面进入（过期相关）  */
    const val KEY_PREVIEW_EXPIRED_ACTIVITY = "5785220222642176"
    /** 课前预习，点击播放按钮（过期相关）  */
    const val KEY_PREVIEW_EXPIRED_CLICK_PLAY = "5785223236184064"
    /** 课前预习，页面展示（视频相关）  */
    const val KEY_PREVIEW_VIDEO_ACTIVITY = "5785229994387456"
    /** 课前预习，观看时长  */
    const val KEY_PREVIEW_VIDEO_PLAY_TIME = "5785238083168256"
    /** 课前预习，结果页展示  */
    const val KEY_PREVIEW_RESULT_PAGE_VIEW = "5785245223053312"
    /** 课前预习，分享按钮点击  */
    const val KEY_PREVIEW_SHARE = "5785250473994240"
    /** 课前预习，重看按钮点击  */
    const val KEY_PREVIEW_VIDEO_WATCH_AGAIN = "5785255836542976"
    /** 课前预习，视频播放拖动进度条  */
    const val KEY_PREVIEW_SEEK_VIDEO_PROGRESS = "7139103136638976"

    // 以下为视频观看率优化埋点
    /** 课前预习，页面展示（视频相关)  */
    const val KEY_PREVIEW_VIDEO_PAGE_SCAN = "6471208075421696"
    /** 课前预习，视频点击播放  */
    const val KEY_PREVIEW_VIDEO_LOAD_SUCCESS = "6471209358026752"
    /** 课前预习，结束视频播放  */
    const val KEY_PREVIEW_VIDEO_FINISH = "6471211207190528"
    /** 课前预习，视频加载失败  */
    const val KEY_PREVIEW_VIDEO_LOAD_FAILURE = "6471212324579328"


    // 课前预习 优化作答提交埋点
    /** 课前预习，视频点击“提交作答”按钮 */
    const val KEY_PREVIEW_ANSWER_QUESTION_SUBMIT = "6471195620173824"
    /** 课前预习，视频作答提交成功 */
    const val KEY_PREVIEW_ANSWER_QUESTION_SUBMIT_SUCCESS = "6471200305342464"
    /** 课前预习，视频作答提交失败 */
    const val KEY_PREVIEW_ANSWER_QUESTION_SUBMIT_FAILURE = "6471202468489216"

    /**
     * This key stands alone after the answer-submission block and is described by a trailing
     * comment rather than a doc comment.
     */
    const val KEY_PREVIEW_ANSWER_QUESTION_TIME = "6272500580116480" //预习作答，答题时长
}
