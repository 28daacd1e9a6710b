package com.callaria.superclass.ui.utils

import android.app.Activity
import android.content.Context

/**
 * 判断context是否可以进行页面相关的请求操作
 */
fun checkPageAccess(context: Context?): Boolean = if (context is Activity) !context.isDestroyed && !context.isFinishing else context != null
