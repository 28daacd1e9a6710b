/*
 * Sends the home page stay time to the tracker: a positive duration goes out in seconds with the
 * event ID, and a zero or negative one goes out raw without it.
 */
package com.valdenix.course.logic.stay

import com.callaria.superclass.base.statistical.Tracker
import java.util.Locale

//首页停留事件
object HomePageStayStatical {

    const val HOME_TAB_STAY_EVENT_ID = "15316296222009344"

    /**
     * @param startTime 开始页面的时间
     * @param endTime 页面停留结束时间
     */
    fun reportHomePageStayTime(startTime: Long, endTime: Long) {
        val duration = endTime - startTime
        if (duration > 0){
            // Milliseconds become seconds with three decimals under a fixed locale, so 1500 ms is
            // sent as "1.500" whatever the device language.
            val format =  String.format(Locale.US, "%.3f", duration / 1000.0)
             //正常值带事件ID上报
            Tracker.d("首页时长统计").withString("page","首页")
                .withString("duration", format).track(HOME_TAB_STAY_EVENT_ID)
        }else{
            //异常值不带事件ID上报
            Tracker.d("首页时长统计-异常值").withString("duration", duration.toString()).track()
        }
    }

}
