/*
 * Merges two flows, the column list from the BFF repository and a recommended-course wrapper, into
 * one flat list of UI states for display. Through `combine`, the merge runs again with the latest
 * value of each flow whenever either one emits, but only after both have emitted once. Each known
 * column type is expanded into a title row followed by its content. The recommended-course column
 * also receives the extra courses and a footer, and other column types pass through unchanged.
 */
package com.valdenix.cmstemplate.domain

import com.valdenix.cmstemplate.data.CMSBaseUIState
import com.valdenix.cmstemplate.data.flash.FlashLearnAdActivityUIState
import com.valdenix.cmstemplate.data.flash.FlashLearnHomePageAdBannerUIState
import com.valdenix.cmstemplate.data.flash.FlashLearnHomePageModuleCommonTitleUIState
import com.valdenix.cmstemplate.data.flash.RecoCourseWrapper
import com.valdenix.cmstemplate.data.flash.toUIState as toRecoCourseUIState
import com.valdenix.cmstemplate.data.toUIState as toBffUIState
import com.valdenix.cmstemplate.repo.FlashLearnAIRepo
import com.valdenix.cmstemplate.repo.FlashRecoCoursesRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

//合并FlashBff的接口和recoCourses的接口数据，给出最终UI展示需要的CMSBaseUIState数据
class CombineFlashRecoCoursesUseCase(
    private val bffRepository: FlashLearnAIRepo,
    recoCoursesRepo: FlashRecoCoursesRepo,
) {
    private val recoCoursesRepository = recoCoursesRepo
    operator fun invoke(): Flow<List<CMSBaseUIState>> {
        return combine(
            bffRepository.bffFlow.map {
                it.toBffUIState()
            },
            recoCoursesRepository.recoCoursesFlow.map {
                it.toRecoCourseUIState()
            }
        ) { bffColumnList, recommendCourseWrapper ->
            val columnList = mutableListOf<CMSBaseUIState>()
            // The footer from the recommendation source is used only when it brings courses;
            // otherwise this is null, so the column's own footer is used below.
            val pageFooter =
                if (recommendCourseWrapper.recoCourseUIStateList.isNotEmpty()) {
                    recommendCourseWrapper.flashLearnHomePageFooterUIState
                } else {
                    null
                }
            bffColumnList.forEach { baseUIState ->
                when (baseUIState) {
                    is RecoCourseWrapper -> {
                        // The empty state appears only when neither source has courses, for
                        // example 0 column courses and 0 recommended ones.
                        if (baseUIState.recoCourseUIStateList.isEmpty()
                            && recommendCourseWrapper.recoCourseUIStateList.isEmpty()
                        ) {
                            columnList.addAll(
                                listOf(
                                    FlashLearnHomePageModuleCommonTitleUIState(baseUIState.recoTitle),
                                    baseUIState.emptyUIState,
                                    pageFooter ?: baseUIState.flashLearnHomePageFooterUIState
                                )
                            )
                        } else {
                            // Column courses come first, then recommended ones; with 1 and 2
                            // courses this yields title, 3 courses and footer.
                            val listItem =
                                (baseUIState.recoCourseUIStateList + recommendCourseWrapper.recoCourseUIStateList)
                            columnList.addAll(
                                listOf(
                                    FlashLearnHomePageModuleCommonTitleUIState(baseUIState.recoTitle)
                                ) + listItem + listOf(
                                    pageFooter ?: baseUIState.flashLearnHomePageFooterUIState
                                )
                            )
                        }
                    }

                    is FlashLearnHomePageAdBannerUIState -> {
                        // The banner object itself is not added, only its title and then each ad
                        // entry in order.
                        columnList.addAll(
                            listOf(
                                FlashLearnHomePageModuleCommonTitleUIState(baseUIState.title)
                            ) + baseUIState.adList
                        )
                    }
                    is FlashLearnAdActivityUIState -> {
                        // The activity state is added as its own row right after its title.
                        columnList.addAll(
                            listOf(
                                FlashLearnHomePageModuleCommonTitleUIState(baseUIState.title),
                                baseUIState
                            )
                        )
                    }
                    else -> {
                        // Any other column type is kept as it is, with no title row added.
                        columnList.add(baseUIState)
                    }
                }

            }
            // A new list is built on each emission, so earlier emitted lists are not changed.
            return@combine columnList
        }
    }
}
