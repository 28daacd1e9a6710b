/*
 * Key names for the preference store, each string equal to its constant's name.
 */
package com.callaria.superclass.base.storage

object AppSpConstants {
    const val SP_KEY_API_HISTORY = "SP_KEY_API_HISTORY"      //记住历史接口变更
    const val SP_KEY_WEB_WHITELIST = "SP_KEY_WEB_WHITELIST"    //记住web白名单设置
    const val SP_KEY_WEB_WHITELIST_SWITCH = "SP_KEY_WEB_WHITELIST_SWITCH"
}
