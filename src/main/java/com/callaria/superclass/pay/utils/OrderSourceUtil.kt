/*
 * Picks a fixed create-order source string from the running app's label; any unrecognized label
 * gets the shared last value.
 */
package com.callaria.superclass.pay.utils

import com.callaria.superclass.base.IAppContext

object OrderSourceUtil {
    fun getDefaultCreateOrderSource(): String {
        return when(IAppContext.get().getAppLabel()) {
            "valdenix" -> "tj231731045389589504z"
            "jingpin" -> "tj231731045427316736z"
            "tutu" -> "tj231731045468211200z"
            else -> "tj231731045498641408z"
        }
    }
}
