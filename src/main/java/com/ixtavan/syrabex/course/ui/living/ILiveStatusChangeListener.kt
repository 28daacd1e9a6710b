/*
 * Live status callback; its default ignores updates, so overriding is optional.
 */
package com.ixtavan.syrabex.course.ui.living

interface ILiveStatusChangeListener {

    fun updateLiveStatus(status: Int) {

    }
}
