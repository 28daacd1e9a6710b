/*
 * Only when the memory-report toggle is on, builds the low-device map on an IO thread. It tags the
 * map with fromSource "live" and sends it as a statistics event. An empty map sends nothing.
 */
package com.callaria.superclass.live.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.devices.statistics.LowDeviceEngine

fun reportAppLiveMemory() {
    if (CommonRockHelper.isReportAppMemory()) {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
            val context = IAppContext.application.applicationContext
            val resultMap = LowDeviceEngine.generateLowDeviceMap()
            if (resultMap.isNotEmpty()) {
                resultMap["fromSource"] = "live"
                HubbleStatisticsUtils.onEvent(context, "11497629124487168", resultMap)
            }
        }
    }
}
