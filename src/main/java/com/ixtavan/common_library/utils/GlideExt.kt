/*
 * Wraps Glide.with for four receiver kinds so callers get a RequestManager, or null instead of an
 * exception. Each failure is logged at debug level, tagged with the receiver kind and the
 * exception message, so callers must null-check the result before loading.
 */
package com.ixtavan.common_library.utils

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * 安全Glide扩展，Glide.with失败时返回null
 */
fun Context.safeGlide(): RequestManager? {
    return try {
        Glide.with(this)
    } catch (e: Exception) {
        XLog.d("GlideExt", "Glide.with(context) failed: ${e.message}")
        null
    }
}

fun View.safeGlide(): RequestManager? {
    return try {
        Glide.with(this)
    } catch (e: Exception) {
        XLog.d("GlideExt", "Glide.with(view) failed: ${e.message}")
        null
    }
}

fun Fragment.safeGlide(): RequestManager? {
    return try {
        Glide.with(this)
    } catch (e: Exception) {
        XLog.d("GlideExt", "Glide.with(fragment) failed: ${e.message}")
        null
    }
}

fun FragmentActivity.safeGlide(): RequestManager? {
    return try {
        Glide.with(this)
    } catch (e: Exception) {
        XLog.d("GlideExt", "Glide.with(activity) failed: ${e.message}")
        null
    }
}
