/*
 * Derives this page's UI state from the inherited stateFlow: flagged templates are removed, course
 * card resources are loaded when a course module is present, and a footer module is appended
 * before each state is converted and shared as a StateFlow.
 */
package com.valdenix.course.logic

import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.SubjectV2CourseModuleTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2FooterData
import com.valdenix.cmstemplate.api.model.SubjectV2FooterModuleTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageUiState
import com.valdenix.cmstemplate.logic.CMSPageStateHolder
import com.valdenix.cmstemplate.util.CourseCardRockManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SubjectV2PageStateHolder(
    scope: CoroutineScope,
    pageInfo: CMSPageInfo,
    defaultJsonName: String,
) : CMSPageStateHolder(scope, pageInfo, defaultJsonName) {
    /**
     * Starts from the unfiltered stateFlow.value with no footer added; upstream stays collected
     * for 3000 ms after the last subscriber leaves.
     */
    override val cmsPageUiState: StateFlow<CMSPageUiState> = stateFlow
        .map {
            // Removes a template only when showDataFilterSupport is true and its predicate returns
            // true; && skips the predicate otherwise.
            it.copy(templates = it.templates.filterNot { bean -> bean.showDataFilterSupport && bean.showDataFilterPredicate() })
        }
        .flatMapConcat{
            // flatMapConcat handles states one at a time, so each emission waits for the load
            // call; the footer's idx follows the last template's, e.g. 4 becomes 5.
            flow {
                if(it.templates.any { bean -> bean is SubjectV2CourseModuleTemplateData}){
                    CourseCardRockManager.loadCourseCardUiRock()
                }
                // Append a footer module after the last template of a non-empty page
                emit(
                    if (it.templates.isNotEmpty()) it.copy(
                        templates = it.templates + SubjectV2FooterModuleTemplateData(
                            moduleCode = CMSTemplateCode.SUBJECT_V2_FOOTER.code,
                            idx = (it.templates.lastOrNull()?.idx ?: 0) + 1,
                            moduleData = SubjectV2FooterData(tip = "- 滑到最底啦 -")
                        )
                    ) else it
                )
            }
        }
        .map { it.toUiState() }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), stateFlow.value.toUiState())
}
