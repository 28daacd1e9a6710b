/*
 * The same shape as HomeViewChangeEvent, but the list field is named list. Omitted arguments give
 * an empty list, the NONE entry's module code and an empty footer.
 */
package com.valdenix.course.event

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleInfo
import com.callaria.superclass.base.BaseEvent

class HomeViewChannelChangeEvent(
    val pageTag: String,
    val list: List<HomeModuleInfo> = emptyList(),
    val moduleCode: String = ModuleCodeEnum.NONE.moduleCode,
    val footerText: String = ""
) : BaseEvent()
