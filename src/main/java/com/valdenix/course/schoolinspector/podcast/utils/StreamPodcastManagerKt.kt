package com.valdenix.course.schoolinspector.podcast.utils

// 播放完成后等待新音频的时间限制（毫秒）
const val AUDIO_WAIT_TIME = 60_000L
