/*
 * Builds an event report for eventKey, adds any extra parameters, then calls report() on it.
 */
package com.ixtavan.report.common

import com.ixtavan.report.VolcReportConstants

object CommonStatReporter {

    fun reportEvent(eventKey: String, extraParams: Map<String, Any>?) {
        val report = VolcReportConstants.onEvent(eventKey)
        // When extraParams is null, addParams is skipped and the event is still reported.
        extraParams?.let { report.addParams(it) }
        report.report()
    }
}
