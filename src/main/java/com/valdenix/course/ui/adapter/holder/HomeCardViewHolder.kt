/*
 * Binds a home module by passing it, with the append and hasMore flags from its moduleData, to the
 * item view, which must implement HomepageViewProxy; any other view only logs the module code as
 * an error and is left unbound.
 */
package com.valdenix.course.ui.adapter.holder

import android.view.View
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class HomeCardViewHolder(itemView: View) : BaseViewHolder<HomeModuleInfo>(itemView, true) {

    override fun bind(moduleInfo: HomeModuleInfo, position: Int) {
        val view = itemView as? HomepageViewProxy
        if (view == null) {
            MyLogger.e("HomeCardViewHolder bind fail moduleCode = ${moduleInfo.moduleCode}")
            return
        }
        view.bind(
            moduleInfo,
            moduleInfo.moduleData.append,
            moduleInfo.moduleData.hasMore
        )
    }
}
