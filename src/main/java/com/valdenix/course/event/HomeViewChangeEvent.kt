/*
 * An event keyed by pageTag. When only the tag is passed, moreList is empty, moduleCode takes the
 * NONE entry's code and footerText is empty.
 */
package com.valdenix.course.event

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleInfo
import com.callaria.superclass.base.BaseEvent

class HomeViewChangeEvent(
    val pageTag: String,
    val moreList: List<HomeModuleInfo> = emptyList(),
    val moduleCode: String = ModuleCodeEnum.NONE.moduleCode,
    val footerText: String = ""
) : BaseEvent()
