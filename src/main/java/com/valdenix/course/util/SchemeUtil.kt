/*
 * Navigates to a scheme through Router, or logs a tracker event when the scheme is empty.
 */
package com.valdenix.course.util

import android.content.Context
import android.text.TextUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.Router

object SchemeUtil {
  fun jump(context: Context, scheme: String, callback: ((String) -> Unit)? = null) {
    // Runs before the empty check, so the callback sees even empty schemes.
    callback?.invoke(scheme)
    if (TextUtils.isEmpty(scheme)) {
      Tracker.d("jump url 为空，无法跳转").trackToBizTable()
    } else {
      Router.navigation(context, scheme)
    }
  }
}
