/*
 * Routes a course card tap to a sub-course list, a URL, the course detail page, or an EventBus
 * event for live and free public courses. publicCardBtnClick decides by the SKU flag, sign-in and
 * subscribe status, and it hands every detail case to courseCardToDetailPage. A lead is recorded
 * only for courses without the SKU flag that are not free by default.
 */
package com.valdenix.course.util

import android.content.Context

import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursecard.event.LivePublicClazzClickEvent
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.common.util.SourceUtils
import com.callaria.superclass.courser.common.util.JumpToDetailManager
import com.callaria.superclass.courser.common.util.ViewUtility
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.PublicCourseClickEvent

import org.greenrobot.eventbus.EventBus

/**
 * 课程卡片跳转详情定义方法\
 * [lastPageId] 上页页面PID
 *
 * 需要跳转正在直播的课程要使用[publicCardBtnClick]方法
 */
fun courseCardToDetailPage(
    course: Course, detailSource: String, lastPageId: String = "5311152778602496",
    context: Context,videoPageType:Int = 1,
) {
    // Branch order matters: a course with a sub-list always opens the list, even if it is an ad or
    // carries a URL.
    if (course.hasSubList) {
        ViewUtility.navigateToSubCourseListActivity(
            context,
            course.courseId,
            localGradeId
        )
    } else if (course.courseFrom == COURSE_FROM_ACTIVITY_AD || course.freeDefaultStatus) {
        // Ad and free-default courses only open their URL, so with a blank URL the tap does
        // nothing.
        if (course.url.isNotBlank()) {
            navigateToCourseUrl(context, course)
        }
    } else {
        // forceUrl wins only with a non-empty URL; otherwise the detail page opens, with
        // lastPageId also sent as last_page.
        if (course.forceUrl && course.url.isNotEmpty()) {
            navigateToCourseUrl(context, course)
        } else {
            JumpToDetailManager.jumpToDetail(
                context, course.clazzId, course.courseType,
                detailSource, lastPageId,videoPageType,extraParams = hashMapOf(
                    "last_page" to lastPageId,
                )
            )
        }
    }
}

private fun navigateToCourseUrl(context: Context, course: Course) {
    // A URL starting with the app's own deep-link scheme plus "://" goes through Router; anything
    // else, such as an https link, opens in the web view.
    if (course.url.startsWith("${IAppContext.get().getDeepLinkSchema()}://")) {
        Router.navigation(
            context,
            course.url,
            5
        )
    } else {
        NavigationUtils.navigateToWebView(course.url)
    }
}

fun publicCardBtnClick(context: Context, course: Course, enrollSource: String,eventType: String = "home",
                       lastPageId: String = "5311152778602496",videoPageType:Int = 1){
    // With the SKU flag set, only a signed-in user whose course is live and bought gets the live
    // event. Every other case opens the detail flow, and no lead is recorded.
    if(course.relevanceSkuFlag){
        if(SignInUser.getInstance().isSignIn()){
            val subscribeStatus = PublicCourseStatus.get(course.subscribeStatus)
            when(subscribeStatus){
                PublicCourseStatus.Living.Bought->{
                    EventBus.getDefault().post(
                        LivePublicClazzClickEvent(course,eventType)
                    )
                }
                else->{
                    delegateCourseCardToDetail(course,enrollSource,context,lastPageId,videoPageType)
                }
            }
        }else{
            delegateCourseCardToDetail(course,enrollSource,context,lastPageId,videoPageType)
        }
    }else{
        // Free-default courses return early, so they skip the lead recording below.
        if (course.freeDefaultStatus) {
            delegateCourseCardToDetail(course,enrollSource,context,lastPageId,videoPageType)
            return
        }
        val subscribeStatus = PublicCourseStatus.get(course.subscribeStatus)
        if (subscribeStatus == PublicCourseStatus.Bought ||
            subscribeStatus == PublicCourseStatus.AdCantBuy
        ) {
            delegateCourseCardToDetail(course,enrollSource,context,lastPageId,videoPageType)
        } else if (subscribeStatus == PublicCourseStatus.Living.Bought || subscribeStatus == PublicCourseStatus.Living.UnBought) {
            EventBus.getDefault()
                .post(
                    LivePublicClazzClickEvent(
                        course,eventType
                    )
                )
        } else if (subscribeStatus == PublicCourseStatus.UnBought) {
            // An unbought course with priceFen 0 that is not yet bought posts a click event
            // instead of navigating; with priceFen 100 it goes to the detail flow instead.
            if (course.priceFen == 0 && !course.isBought) {
                EventBus.getDefault()
                    .post(
                        PublicCourseClickEvent(course.clazzId, course.courseType, course.productType, enrollSource, eventType)
                    )
            } else {
                delegateCourseCardToDetail(course,enrollSource,context,lastPageId,videoPageType)
            }
        }
        // Runs after every status branch, including statuses that match none of them and so cause
        // no navigation.
        SourceUtils.createFakeLeads(
            context,
            enrollSource,
            course.courseId,
            course.courseTypeDesc,
            "10042572948531200"
        )
    }
}

private fun delegateCourseCardToDetail(
    course: Course, enrollSource: String, context: Context, lastPageId: String,
    videoPageType: Int
) {
    // enrollSource is passed on as the detail source.
    courseCardToDetailPage(course, enrollSource,lastPageId, context,videoPageType)
}
