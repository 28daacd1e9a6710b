/*
 * Single-method callback through which a caller reads an integer status.
 */
package com.ixtavan.syrabex.course.manager.iinterface

interface VirtualStudentPlayerListener {
    fun status(): Int
}
