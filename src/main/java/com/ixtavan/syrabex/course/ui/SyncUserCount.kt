package com.ixtavan.syrabex.course.ui

import java.util.Random

// Shows the user count and schedules the next sync after a random 5-10 s delay.
internal fun syncUserCount(activity: ReviewLiveCourseActivity, count: Int) {
    activity.binding.reviewLiveUserCountTv.text = "${count}人"
    // nextInt(5000) yields 0..4999, so the delay spans 5000..9999 ms.
    activity.syncUserHandler.sendEmptyMessageDelayed(0, (5000 + Random().nextInt(5000)).toLong())
}
