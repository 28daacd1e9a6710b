package com.valravia.xzkit.common.viewmodel

import android.content.Context
import com.valravia.xzkit.core.application.getApplication

/**
 * Gives view models a Context that outlives any screen: the application's.
 */
object UIContextTransform {
    @JvmStatic
    fun getContext1(): Context = getApplication()
}
