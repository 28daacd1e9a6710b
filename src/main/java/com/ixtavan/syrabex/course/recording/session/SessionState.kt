package com.ixtavan.syrabex.course.recording.session

/**
 * 会话状态
 */
enum class SessionState {
    /** 会话已创建，等待初始化 */
    CREATED,

    /** 上传进行中 */
    UPLOADING,

    /** 上传完成 */
    COMPLETED,

    /** 上传失败 */
    FAILED
}
