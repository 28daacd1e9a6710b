/*
 * Declares an empty class with no properties or behavior.
 */
package com.ixtavan.syrabex.course.data

class ShareReportModel
