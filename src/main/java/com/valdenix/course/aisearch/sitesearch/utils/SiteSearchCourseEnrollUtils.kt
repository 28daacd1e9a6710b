/*
 * Routes a site-search course card to a destination, chosen from the Course fields. Courses with a
 * sub list open the sub-course list for the local grade. Activity-ad and free-default courses open
 * their own url, either as an in-app deep link or in a web view. All other courses go to the
 * detail page through JumpToDetailManagerForAISearch.
 */
package com.valdenix.course.aisearch.sitesearch.utils

import android.content.Context

import com.valdenix.course.aisearch.utils.JumpToDetailManagerForAISearch
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.account.getLocalGradeId
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.courser.common.util.ViewUtility
import com.callaria.superclass.router.Router

/**
 * Opens the page that belongs to a course card shown in site search.
 */
fun courseCardToDetailPageForSiteSearch(
    course: Course,
    detailSource: String,
    lastPageId: String = "5311152778602496",
    context: Context,
    videoPageType: Int = 4
) {
    // The branches are tested in order, so a course that has a sub list opens the sub-course list
    // even if it is also an activity ad or free by default.
    when {
        course.hasSubList -> ViewUtility.navigateToSubCourseListActivity(
            context,
            course.courseId,
            getLocalGradeId(),
        )
        course.courseFrom == COURSE_FROM_ACTIVITY_AD || course.freeDefaultStatus -> {
            // When the url is blank, this branch does nothing and no page opens.
            course.url.takeIf { it.isNotBlank() }?.let {
                // deepLink
                if (it.startsWith(IAppContext.get().getDeepLinkSchema() + "://")) {
                    // Only URLs that start with the app's own scheme followed by "://" go through
                    // Router; every other URL opens in a web view.
                    Router.navigation(context, it, 5)
                } else {
                    NavigationUtils.navigateToWebView(it)
                }
            }
        }
        else -> {
            // lastPageId is passed both as an argument and again in the extras under "last_page".
            JumpToDetailManagerForAISearch.jumpToDetail(
                context,
                course.clazzId,
                course.courseType,
                detailSource,
                lastPageId,
                videoPageType,
                extraParams = hashMapOf("last_page" to lastPageId)
            )
        }
    }

}
