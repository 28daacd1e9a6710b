/*
 * Resumes a suspended coroutine with the permission result: false on denial, true on grant. A
 * continuation can be resumed only once.
 */
package com.ixtavan.syrabex.course.ui

import com.blankj.utilcode.util.PermissionUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PhaseActivitySessionPermissionCallback(private val cont: Continuation<Boolean>) :
    PermissionUtils.SimpleCallback {
    override fun onDenied() {
       cont.resume(false)
    }

    override fun onGranted() {
        cont.resume(true)
    }
}
