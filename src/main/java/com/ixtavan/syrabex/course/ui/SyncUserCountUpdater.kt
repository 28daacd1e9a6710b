/*
 * Writes the given count into the activity's user-count text view, then re-queues message 0 on its
 * sync handler.
 */
package com.ixtavan.syrabex.course.ui

import java.util.Random

internal class SyncUserCountUpdater(private val activity: ReviewLiveCourseActivity, private val count: Int) {


    fun update() {
        //设置观看人数
        activity.binding.reviewLiveUserCountTv.text = "${count}人"
        //开启下次定时
        activity.syncUserHandler.sendEmptyMessageDelayed(0, (5000 + Random().nextInt(5000)).toLong())
    }
}
