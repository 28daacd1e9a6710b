/*
 * Contract for homepage views that refresh from a module and report shows per channel.
 */
package com.valdenix.course.ui.view

import com.valdenix.course.api.model.HomeModuleInfo

interface IHomepagePorcelain {

    fun updateView(m : HomeModuleInfo)

    fun eventShow(channelId: Int)
}
