/*
 * Binds an AISearchModuleInfo to a list row whose root view must be an AISearchPageCardProxy. The
 * holder only copies its last-item flag into the module's local data, then hands binding to that
 * proxy.
 */
package com.valdenix.course.aisearch.adapter.holder

import android.view.View
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class AISearchCardViewHolder(itemView: View) : BaseViewHolder<AISearchModuleInfo>(itemView, true) {

    override fun bind(moduleInfo: AISearchModuleInfo, position: Int) {
        val proxyView = itemView as? AISearchPageCardProxy
        // If the root view is any other type, the row is left unbound and only an error naming the
        // card type is logged.
        if (proxyView == null) {
            MyLogger.e("HomeCardViewHolder bind fail moduleCode = " + moduleInfo.cardType)
        } else {
            moduleInfo.moduleLocalData.isLastItem = isLastItem
            proxyView.bind(moduleInfo, position)
        }
    }
}
