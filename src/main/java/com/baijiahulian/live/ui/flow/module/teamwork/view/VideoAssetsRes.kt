/*
 * Ties each of three video cases to its mp4 file name, which each constant keeps in fileName.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

/**
 * fileName holds only the bare mp4 name, with no directory part.
 */
enum class VideoAssetsRes(val fileName: String) {
    /**
     * 课程结束视频
     */
    CLASS_END("flow_team_class_end.mp4"),

    /**
     * 老师退出视频
     */
    TEACHER_OUT("flow_team_teacher_out.mp4"),

    /**
     * 课程将在该处开始
     */
    WAIT_CLASS_START("flow_team_wait_class_to_start.mp4")
}
