/*
 * Typed HTTP response whose payload is a SessionResult.
 */
package com.ixtavan.syrabex.course.data.vo

import com.ixtavan.network.http.respone.HttpResponse

class SessionResultResponse : HttpResponse<SessionResult>()
