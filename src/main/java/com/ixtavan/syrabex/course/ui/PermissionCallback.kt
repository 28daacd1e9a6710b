/*
 * Bridges the PermissionUtils callback to a suspended coroutine, resuming it with true when
 * granted or false when denied.
 */
package com.ixtavan.syrabex.course.ui

import com.blankj.utilcode.util.PermissionUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermissionCallback(private val cont: Continuation<Boolean>) : PermissionUtils.SimpleCallback {

    override fun onGranted() {
        cont.resume(true)
    }

    override fun onDenied() {
        cont.resume(false)
    }
}
