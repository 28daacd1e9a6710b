/*
 * Receives log reports tagged by module and log type codes, which the companion defines; log type
 * defaults to normal.
 */
package com.callaria.noah.prefetch.base

interface PrefetchReporter {
    fun onReport(moduleType: Int, logType: Int = LOG_TYPE_NORMAL, msg: String, extra: String)

    companion object {
        val MODULE_NORMAL = 0
        val MODULE_DATA = 1

        val LOG_TYPE_NORMAL = 0
        val LOG_TYPE_ERROR = 1
        val LOG_TYPE_BIZ_ERROR = 2
        val LOG_TYPE_UNKOWN_ERROR = 1000
    }
}
