package com.ixtavan.syrabex.course.question.interfaces

/*
录制跟读视频业务字节回调
position: 跟读视频开始时间
isPlaying:主讲是否正在播放，因为用户的操作会播放和暂停，该值用于进入后台和返回回来的时候，用于复原
 */
data class MainTeacherInfo(
    val position:Long,
    val isPlaying: Boolean,
    //liveStatus 直播状态: 0: 非直播期间回放，1: 上课中，2：课程结束，3：进入直播回放蒙层
    val liveStatus:Int
)
