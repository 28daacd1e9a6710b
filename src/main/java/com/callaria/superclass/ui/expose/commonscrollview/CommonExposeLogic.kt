/*
 * Attaches an exposure tracker to a view. On each exposure it asks CommonFirstExposeLogic whether
 * the item at its current position counts as a first-screen exposure, then passes that flag to the
 * caller.
 */
package com.callaria.superclass.ui.expose.commonscrollview

import android.view.View
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.expose.ExposeType

class CommonExposeLogic(
    private val view: View,
    private val uuid: String,
    private val obtainPosition: () -> Int, //当前view在对应moduleCode下的position
    private val moduleCode: String = "",
    private val exposeType: ExposeType = ExposeType.ExposeLittleBit,
    private val exposeCallback: (isFirstScreenExpose: Boolean) -> Unit
) {

    init {
        initExposeLogic(view, uuid)
    }

    /**
     * 判断当前view是否为首屏曝光
     */
    private fun isFirstExposeNow(): Boolean {
        // The position is read at exposure time, so a reused view reports where it is now.
        val position = obtainPosition()
        return CommonFirstExposeLogic.isFirstExpose(uuid, position, moduleCode)
    }


    /**
     * 初始化曝光逻辑
     */
    private fun initExposeLogic(view: View, uuid: String) {
        // The tracker is not stored; it stays reachable through the attach listener it registers
        // on the view.
        ExposeLogic(view, exposeType = exposeType, exposeCallback = {
            val isFirst = isFirstExposeNow()
            MyLogger.d(TAG, "普通曝光 moduleCode:${moduleCode}  isFirstScreenExpose:${isFirst}")
            exposeCallback(isFirst)
        })
    }

    private companion object {
        const val TAG = "CommonExposeLogic"
    }
}
