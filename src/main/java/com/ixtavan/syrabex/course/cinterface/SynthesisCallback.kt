/*
 * Reports only success or failure of a synthesis step, with no result data.
 */
package com.ixtavan.syrabex.course.cinterface

interface SynthesisCallback {
    fun onSuccess()
    fun onFailed()
}
