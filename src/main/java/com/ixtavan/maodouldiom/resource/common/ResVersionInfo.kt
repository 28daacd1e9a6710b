/*
 * Holds a lazily created shared ResVersionInfo instance, plus constants for a hot web resource
 * type and an MMKV store name.
 */
package com.ixtavan.maodouldiom.resource.common

import kotlin.jvm.JvmStatic

class ResVersionInfo {
    companion object {
        //hot resource
        const val HOT_RESOURCE_WEB_RES = 1


        private val instanceLazy = lazy { ResVersionInfo() }
        @JvmStatic
        fun getInstance() = instanceLazy.value


        //MMKV object
        const val MMKV_NAME = "ResVersionInfo"


    }
}
