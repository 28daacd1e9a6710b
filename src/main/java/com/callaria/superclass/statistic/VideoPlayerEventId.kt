package com.callaria.superclass.statistic

// 播放视频状态的打点事件id
const val VIDEO_PLAY_STATUS_KEY = "11011026750433280"
