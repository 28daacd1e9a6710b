/*
 * Binds a list row by passing its module data to the item view's bind, when that view implements
 * StudyCenterModuleViewProxy.
 */
package com.valdenix.study2.newhomepage.view

import android.view.View
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class StudyCenterModuleViewHolder(itemView: View) :
    BaseViewHolder<StudyCenterBaseModuleInfo>(itemView, true) {

    override fun bind(moduleInfo: StudyCenterBaseModuleInfo, position: Int) {
        // Item views of other types are left unbound.
        with(itemView as? StudyCenterModuleViewProxy) {
            this?.bind(moduleInfo)
        }
    }
}
