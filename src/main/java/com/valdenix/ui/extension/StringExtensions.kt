package com.valdenix.ui.extension

import android.content.Context

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.ui.toast.ToastManager

/**
 * Toast显示
 * @param context Context
 */
fun String.toast(context: Context?) {
    // A null context shows nothing and raises no error.
    if(context == null){
        return
    }
    ToastManager.getInstance().showToast(context, this)
}

/**
 * Toast居中
 * @param context Context
 */
fun String.toastCenter(context: Context?) {
    if(context == null){
        return
    }
    ToastManager.getInstance().showToastCenter(context, this)
}

/**
 * Toast显示
 * 直接使用 Application Context
 */
fun String.toast() {
    // Uses the application context, so it works without an Activity at hand.
    ToastManager.getInstance().showToast(Env.getApplicationContext(), this)
}

/**
 * Toast居中
 * 直接使用 Application Context
 */
fun String.toastCenter() {
    ToastManager.getInstance().showToastCenter(Env.getApplicationContext(), this)
}
