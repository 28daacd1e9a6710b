/*
 * Pairs two immutable Long values, current and total, with no range checks.
 */
package com.ixtavan.syrabex.course.server

class UploadEvent (val current:Long,val total:Long)
