package com.callaria.superclass.base.extensions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 *检查 activity 状态
 * 非activity 参数context
 * @return true 可用，false 不可用
 */
fun Context.isActivityAvailable(): Boolean {
    // Non-Activity contexts, such as the application context, always report unavailable.
    return if (this !is Activity) {
        false
    } else {
        !(this.isFinishing || this.isDestroyed)
    }
}
/**
 *检查 FragmentActivity 状态
 * 非FragmentActivity 参数context
 * @return true 可用，false 不可用
 */
fun Context.isFragmentActivityAvailable(): Boolean {
    // Only a FragmentActivity that is neither finishing nor destroyed counts as available.
    return if (this !is FragmentActivity) {
        false
    } else {
        !(this.isFinishing || this.isDestroyed)
    }
}
