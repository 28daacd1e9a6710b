/*
 * Sets HttpResponse's type argument to LearnReport, so the response class has a fixed payload
 * type.
 */
package com.ixtavan.syrabex.course.data.vo

import com.ixtavan.network.http.respone.HttpResponse

class LearnReportResponse : HttpResponse<LearnReport>()
