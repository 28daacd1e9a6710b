/*
 * Forwards prefetch log reports to the statistics utility as one fixed event, packing module type,
 * log type, message and extra text into a string map under snake_case keys.
 */
package com.callaria.superclass.hybrid.prefetch.report

import com.callaria.noah.prefetch.base.PrefetchReporter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils

object NoahReporter :
    PrefetchReporter {
    private const val eventId: String = "10394931684730880"

    override fun onReport(moduleType: Int, logType: Int, msg: String, extra: String) {
        val params: HashMap<String, String> = HashMap()
        params["module_type"] = moduleType.toString()
        params["log_type"] = logType.toString()
        params["log_content"] = msg
        params["extra_params"] = extra
        // The application context is used because onReport receives no context from its caller.
        HubbleStatisticsUtils.onEvent(IAppContext.getApplication(), eventId, params, null)
    }
}
