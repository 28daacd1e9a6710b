/*
 * Top-level helpers that fetch colors and strings through AppConfig.application, convert dp or sp
 * to pixels, and show CustomToast messages. Every toast overload funnels into showToast(content,
 * gravity), which picks the thread to show on.
 */
package com.ixtavan.common_library.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.widget.CustomToast

fun colorOf(@ColorRes resId: Int): Int {
    return AppConfig.application.getColor(resId)
}

/**
 * Uses the system display metrics, and toInt truncates: at density 1.5, 3dp gives 4.5, which
 * becomes 4.
 */
fun dp2px(dpValue: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dpValue,
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun sp2px(spValue: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, spValue,
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun showToast(
    content: String,
    gravity : Int = Gravity.CENTER
){

    // An empty string shows no toast.
    if(content.isNullOrEmpty()){
      return
    }

    // On the main thread the toast is shown at once; otherwise it is posted to AppConfig.handler.
    if(Looper.myLooper() == Looper.getMainLooper()){
        CustomToast(AppConfig.application, content, gravity = gravity).show()
    }else{
        AppConfig.handler.post {
            CustomToast(AppConfig.application, content, gravity = gravity).show()
        }
    }
}

fun showToast(strId : Int){
    val content = AppConfig.application.getString(strId)
    showToast(content)
}

fun showToastOnTop(strId : Int){
    val content = AppConfig.application.getString(strId)
    showToast(content, gravity = Gravity.TOP)
}

fun showToastOnTop(
    content: String
){
    showToast(content, gravity = Gravity.TOP)
}

@SuppressLint("PrivateApi")
fun getStatusBarHeight(context: Context): Int {
    // 获得状态栏高度
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    // If the identifier lookup returns 0, getDimensionPixelSize throws
    // Resources.NotFoundException.
    return context.resources.getDimensionPixelSize(resourceId)
}
