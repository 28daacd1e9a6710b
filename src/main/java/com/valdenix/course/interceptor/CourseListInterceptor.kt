/*
 * Intercepts router navigation to the bought-course section list and section detail paths and
 * sends both to the React Native main activity instead. process builds a new postcard for that
 * screen, copies the course and lesson extras across under the names it reads, launches it, and
 * then interrupts the original request. Every other path is passed on unchanged through
 * onContinue.
 */
package com.valdenix.course.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger

@Interceptor(name = "CourseList Interceptor", priority = 1)
class CourseListInterceptor: IInterceptor {
    override fun init(context: Context) {
        MyLogger.d("ARouter", "CourseListInterceptor init")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        MyLogger.d("ARouter", "CourseListInterceptor process")
        // 拦截课程列表、拦截课程详情
        val isSectionList = postcard.path == "/bought_courser/CourseSectionListActivity"
        val isSectionDetail = postcard.path == "/bought_courser/CourseSectionDetailActivity"
        if(isSectionList || isSectionDetail){
            val targetPostcard = ARouter.getInstance().build("/react_native/mainActivity")
            // The two source routes use different extra keys: the list reads course_id,
            // clazzLessonNumber and live_link, while the detail reads upper-case COURSE_ID and
            // LECTURE_ID. Both end up as clazzNumber and clazzLessonNumber.
            if (isSectionList) {
                targetPostcard.withString("targetName", "StudyCenterCourseList")
                targetPostcard.withString("clazzNumber", postcard.extras.getString("course_id"))
                targetPostcard.withString("clazzLessonNumber", postcard.extras.getString("clazzLessonNumber"))
                // Bundle.getBoolean returns false when live_link is absent.
                targetPostcard.withBoolean("isLiveLink", postcard.extras.getBoolean("live_link"))
            } else {
                targetPostcard.withString("targetName", "StudyCenterCourseDetail")
                targetPostcard.withString("clazzNumber", postcard.extras.getString("COURSE_ID"))
                targetPostcard.withString("clazzLessonNumber", postcard.extras.getString("LECTURE_ID"))
            }
            targetPostcard.navigation()
            // The redirect is launched first; interrupting with a null cause then stops the
            // original course activity from also opening.
            callback.onInterrupt(null)
            return
        }

        callback.onContinue(postcard)
        return
    }

}
