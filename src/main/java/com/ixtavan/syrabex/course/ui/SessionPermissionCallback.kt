/*
 * Bridges a permission request into a suspended coroutine, resuming it with true on grant and
 * false on denial.
 */
package com.ixtavan.syrabex.course.ui

import com.blankj.utilcode.util.PermissionUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SessionPermissionCallback(private val cont: Continuation<Boolean>) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        cont.resume(true)
    }

    override fun onDenied() {
        cont.resume(false)
    }
}
