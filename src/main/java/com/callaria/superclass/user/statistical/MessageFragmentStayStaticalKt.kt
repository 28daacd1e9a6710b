/*
 * Reports how long a page stayed open. Positive spans are sent in seconds, and zero or negative
 * spans go to a separate anomaly event with the raw milliseconds.
 */
@file:JvmName("MessageFragmentStayStaticalKt")

package com.callaria.superclass.user.statistical

import com.callaria.superclass.base.statistical.Tracker

fun reportMessagePageStayTime(pageName:String,startTime:Long,endTime:Long){
    val duration = endTime - startTime
    if(duration > 0){
        // Example: 1234 ms gives "1.234".
        val finalTime = String.format("%.3f",duration/1000.0)
        Tracker.d("停留时长")
            .withString("page",pageName)
            .withString("duration",finalTime)
            .track("15316296222009344")
    }else {
        Tracker.d("${pageName}时长统计-异常值")
            .withString("duration",duration.toString())
            .track()
    }
}
