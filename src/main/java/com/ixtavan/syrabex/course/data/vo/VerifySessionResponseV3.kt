/*
 * Fixes HttpResponse's type parameter to CoursePhaseInfo as a concrete subclass.
 */
package com.ixtavan.syrabex.course.data.vo

import com.ixtavan.network.http.respone.HttpResponse

class VerifySessionResponseV3 : HttpResponse<CoursePhaseInfo>()
