/*
 * Fixes HttpResponse's type parameter to CourseProcess and adds no members.
 */
package com.ixtavan.syrabex.course.data.vo

import com.ixtavan.network.http.respone.HttpResponse

class CourseProcessResponse : HttpResponse<CourseProcess>() {

}
