/*
 * Binds a search module to an item view that implements SearchCardBindListener, passing hasMore
 * from its moduleData; any other view only logs an error and is left unbound.
 */
package com.valdenix.course.ui.adapter.holder

import android.view.View
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SearchCardViewHolder(itemView: View) : BaseViewHolder<SearchModule>(itemView, true) {

    override fun bind(moduleInfo: SearchModule, position: Int) {
        val view = itemView as? SearchCardBindListener
        if (view == null) {
            MyLogger.e("HomeCardViewHolder bind fail moduleCode = ${moduleInfo.moduleCode.code}")
            return
        }
        // append is always false here, unlike the home card holder, which takes it from
        // moduleData.
        view.bind(
            moduleInfo,
            false,
            moduleInfo.moduleData.hasMore
        )
    }
}
