/*
 * Accepts hot word data and discards it without any action.
 */
package com.valdenix.course.ui.fragment

import com.callaria.superclass.courser.common.network.bean.HotWordDatas

object HotWordIgnorer : (HotWordDatas) -> Unit {
    override fun invoke(hotWords: HotWordDatas) {
    }
}
