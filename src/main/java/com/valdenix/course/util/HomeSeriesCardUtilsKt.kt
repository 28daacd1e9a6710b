/*
 * Routes a home course card tap to the live room, the replay player or an enrollment order, and
 * throttles repeated sign-in events. gotoLivingRoomOrEnroll enters the room directly for a bought
 * course. Otherwise it creates an order and enters the room only on certain failure codes, using
 * gotoLiveRoom for every entry. Services are looked up through ARouter paths on each call.
 */
package com.valdenix.course.util

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils
import com.callaria.superclass.courser.common.network.bean.OrderTag
import com.callaria.superclass.courser.common.util.HubbleUtil
import com.callaria.superclass.router.service.LiveBackService
import com.callaria.superclass.router.service.OrderService
import com.callaria.superclass.studyapi.IStudyService

fun gotoLiveRoom(context: Context, course: Course) {
    // Any videoType other than 2 asks the live back service for room info. Type 2 first tries the
    // study service's playback room and falls back to playing the live video with -1 only when
    // that call returns false.
    if (course.videoType != 2) {
        val liveBackService =
            ARouter.getInstance().build("/gt_live/live_back_service").navigation(context) as LiveBackService
        liveBackService.requestLiveRoomInfo(context, course.liveId)
    } else {
        val studyService = ARouter.getInstance().build("/study/service").navigation(context) as IStudyService
        val jumpVideoPlayer =
            studyService.enteredPlaybackRoomForVideo(context, course.bindType, course.liveId, "0", true)
        if (!jumpVideoPlayer) {
            val liveBackService = ARouter.getInstance().build("/gt_live/live_back_service")
                .navigation() as LiveBackService
            liveBackService.playLiveVideo(context, course.liveId, -1)
        }
    }
}

fun gotoLivingRoomOrEnroll(course: Course, source: String, context: Context?) {
    val status = PublicCourseStatus.get(course.subscribeStatus)
    // Only a course whose subscribe status maps to Living.Bought skips ordering; with a null
    // context it then does nothing.
    if (status == PublicCourseStatus.Living.Bought) {
        if (context != null) {
            gotoLiveRoom(context, course)
        }
    } else { //报名
        // The order is built with the application context, so enrollment still runs when the
        // caller's context is null; that context is only needed to open the room afterwards.
        val appContext = Env.getApplicationContext()
        val params: MutableMap<String, Any?> = HashMap()
        params["sid"] = SignInUser.getInstance().sessionId
        params["productId"] = course.clazzId
        params["courseType"] = course.courseType
        params["source"] = source
        val orderTagList: List<OrderTag> =
            OrderRequestUtils.createOrderTagList(appContext, source, course.clazzId)
        params["orderTags"] = orderTagList
        val orderService = ARouter.getInstance().build("/order/provider")
            .navigation(appContext) as OrderService
        orderService.orderCreateNoLoading(appContext, HashMap(params), object : OrderService.OrderListener {
            // Success does nothing here, and failure codes other than 440 and 445 end without
            // opening the room.
            override fun onSuccess(stringJson: String?) {}
            override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                if (code == 440) {
                    if (context != null) {
                        gotoLiveRoom(context, course)
                    }
                } else if (code == 445) { //一键报名
                    // A missing or empty channel is sent to the enroll event as an empty string.
                    val s = if (!TextUtils.isEmpty(Env.getChannel())) Env.getChannel() else ""
                    HubbleUtil.publicClassEnrollSuccess(
                        appContext,
                        "tj166687314468159488z",
                        s,
                        "",
                        "一键报名"
                    )
                    if (context != null) {
                        gotoLiveRoom(context, course)
                    }
                }
            }
        })
    }
}

@Volatile
private var lastRepeatSignInTime = 0L
fun repeatSignInEvent(): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    // The timestamp is updated on every call, repeat or not. Calls 1500 ms apart keep counting as
    // repeats because each one resets the window, while a gap of 2001 ms returns false.
    val isRepeat = currentTimeMillis - lastRepeatSignInTime <= 2000L
    lastRepeatSignInTime = currentTimeMillis
    return isRepeat
}
