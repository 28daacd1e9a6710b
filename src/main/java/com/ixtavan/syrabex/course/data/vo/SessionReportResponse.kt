/*
 * Typed HTTP response whose payload is a SessionReport.
 */
package com.ixtavan.syrabex.course.data.vo

import com.ixtavan.network.http.respone.HttpResponse

class SessionReportResponse : HttpResponse<SessionReport>()
