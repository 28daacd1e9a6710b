/*
 * Reports low-device memory data to Hubble on the IO thread, but only when the remote toggle
 * enables it.
 */
package com.callaria.superclass.logic

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.devices.statistics.LowDeviceEngine

/**
 * An empty map from LowDeviceEngine sends no event at all.
 */
private fun reportLowDeviceMemory() {
    val context = IAppContext.getApplication().getApplicationContext()
    val params: HashMap<String, String> = LowDeviceEngine.generateLowDeviceMap()
    if(!params.isEmpty()) {
        HubbleStatisticsUtils.onEvent(context, "11497629124487168", params)
    }
}

/**
 * 上传当前APP内存数据到hubble
 */
fun reportAppMemory() {
    // When the toggle is off, this returns before any IO work is queued.
    if (CommonRockHelper.isReportAppMemory().not()) {
        return
    }
    ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
        reportLowDeviceMemory()
    }
}
