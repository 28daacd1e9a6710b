package com.baijiahulian.maodou.push

import android.content.Context
import com.ixtavan.common_library.utils.ProcessUtil

/**
 * True in the app's main process, whose name is the package name; push is set up only there.
 */
fun Context.isOnMainProcess(): Boolean = ProcessUtil.getCurrentProcessName(this) == packageName
