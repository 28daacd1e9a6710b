/*
 * Lazily builds a ShengWangPermissionUtils on the first call and caches it in proxy, so every
 * later call returns that same PermissionUtilsProxy instance.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission

import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.permission.ShengWangPermissionUtils

object PermissionUtilProxyFactory {

    private var proxy: PermissionUtilsProxy? = null

    fun getPermissionUtilProxy(): PermissionUtilsProxy {
        return if (proxy == null) {
            ShengWangPermissionUtils().also {
                proxy = it
            }
        } else {
            proxy!!
        }
    }

}
