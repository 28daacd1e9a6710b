/*
 * Writes the given share type to the debug log under the tag JavaCallback; a null type prints as
 * null.
 */
package com.valdenix.course.ui.view.bff.care

import android.util.Log

import com.callaria.superclass.common.util.ShareType

internal object ShareTypeLogger : (ShareType?) -> Unit {
    override fun invoke(type: ShareType?) {
        Log.d("JavaCallback", "Clicked: $type")
    }
}
