/*
 * Declares suspend operations that start and stop a pushed local video stream and a local
 * interactive stream, each taking a playback interact record except the plain stop.
 */
package com.ixtavan.syrabex.course.ui.living.manager.imanager

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

/**
 * All members suspend, so callers must invoke them from a coroutine or another suspend function.
 */
interface ILiveCourseLocalVideoActionManager {
    /**
     * 停止推本地视频流
     */
    suspend fun stopPushUserStream()

    /**
     * 推本地视频流
     */
    suspend fun startPushUserStream(playBackModel: LiveCoursePlaybackInteractRecordDto)

    /**
     * 推送本地互动视频流
     */
    suspend fun startPushUserInteractStream(playBackModel: LiveCoursePlaybackInteractRecordDto)
    /**
     * 停止推送本地互动视频流
     */
    suspend fun stopPushUserInteractStream(playBackModel: LiveCoursePlaybackInteractRecordDto)
}
