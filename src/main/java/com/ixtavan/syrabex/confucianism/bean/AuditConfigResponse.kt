/*
 * Fixes HttpResponse's payload type to AuditData, so Gson knows the concrete data class.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.ixtavan.network.http.respone.HttpResponse

class AuditConfigResponse : HttpResponse<AuditData>()
