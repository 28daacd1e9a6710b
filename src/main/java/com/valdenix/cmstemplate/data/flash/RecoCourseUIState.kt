/*
 * Turns API course models into UI state. Each ClazzInfo becomes a RecoCourseUISate. The list, the
 * pager's hasMore flag and a title are then wrapped in a RecoCourseWrapper.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.ClazzInfo
import com.valdenix.cmstemplate.api.model.FlashLearnRecoCoursesTemplateData
import com.valdenix.cmstemplate.api.model.FlashRecoCoursesData

fun List<ClazzInfo>.toUIState(
): List<RecoCourseUISate> {
    return mapIndexed { index, item ->
        // Ad positions are 1-based
        item.adData?.apply {
            // This sets the position on the same adData object the card receives. For example, the
            // third item gets 3.
            position = index + 1
        }
        // The arguments are positional and must match RecoCourseUISate's order; clazzNumber
        // becomes text here.
        RecoCourseUISate(
            item.buttonName,
            item.clazzDescribe,
            item.clazzImg,
            item.clazzName,
            item.clazzNumber.toString(),
            item.jumpUrl,
            item.price,
            item.payStatus,
            item.courseId,
            item.adData,
            item.priceType
        )
    }
}

/**
 * The footer's flag comes directly from pager.hasMore, and the title defaults to empty.
 */
fun FlashRecoCoursesData.toUIState(title: String = "") =
    RecoCourseWrapper(
        recoCourseUIStateList = clazzInfoList.toUIState(),
        flashLearnHomePageFooterUIState = FlashLearnHomePageFooterUIState(pager.hasMore),
        recoTitle = title
    )


/**
 * The title comes from moduleConfig and the courses from moduleData.
 */
fun FlashLearnRecoCoursesTemplateData.toUIState() =
    moduleData.coursesData.toUIState(moduleConfig.title)
