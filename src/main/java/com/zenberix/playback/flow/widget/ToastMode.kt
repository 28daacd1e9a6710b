/*
 * Toast variants for seek actions. Each pairs a left icon and a fixed label with a mutable remind
 * text; Seek starts empty.
 */
package com.zenberix.playback.flow.widget

import androidx.annotation.DrawableRes
import com.zenberix.playback.ui.R

enum class ToastMode(@DrawableRes val leftIcon: Int, val toastText: String, var remindText: String) {
    FastForward(R.drawable.flow_icon_forward_toast, "已快进", "10s"),
    FastBack(R.drawable.flow_icon_backward_toast, "已快退", "10s"),
    Seek(R.drawable.flow_ic_seek_toast, "已跳转至", "")
}
