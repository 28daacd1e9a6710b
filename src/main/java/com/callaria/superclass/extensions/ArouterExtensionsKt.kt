/*
 * Extensions that open a routed screen through ARouter: they build a Postcard for the path, let
 * the caller configure it, then navigate from the activity.
 */
@file:JvmName("ArouterExtensionsKt")

package com.callaria.superclass.extensions

import android.app.Activity

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

fun Activity.toActivity(url: String, func: Postcard.() -> Unit = {}) {
    ARouter.getInstance().build(url).apply {
        func(this)
    }.navigation(this)
}


fun Fragment.toActivity(url: String, func: Postcard.() -> Unit = {}) {
    // Delegates to the host activity; requireActivity throws IllegalStateException when the
    // fragment is not attached.
    requireActivity().toActivity(url){
        func(this)
    }
}
