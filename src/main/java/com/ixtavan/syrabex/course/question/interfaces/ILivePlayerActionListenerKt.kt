/*
 * Int codes 0 to 6 that each name one kind of stream a live player handles. Each value is distinct
 * within this set.
 */
@file:JvmName("ILivePlayerActionListenerKt")

package com.ixtavan.syrabex.course.question.interfaces

const val VIDEO_TYPE_MAIN_TEACHER = 0      // 主要老师的流

const val VIDEO_TYPE_MAIN_COURSEWARE= 1             // 播放主讲PPT等课件的流

const val VIDEO_TYPE_ROLLCALL = 2            // 播放点名视频的流（视频和音频）

const val VIDEO_TYPE_TRANSFER = 3           // 播放转场类视频流（防夹断）

const val VIDEO_TYPE_INTERACT = 4             // 播放点名互动视频流（用户/跟读）

const val VIDEO_TYPE_USER_VIDEO = 5             // 演示用户视频

const val VIDEO_TYPE_USER_AUDIO = 6             // 演示用户音频
