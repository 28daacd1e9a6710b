/*
 * Keeps the offset between server time and device time from the last valid pair passed to
 * updateRecordTime, and adds it to the device clock on every read.
 */
package com.ixtavan.syrabex.confucianism.impl.timer

import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager

class TimerCheckAndSyncManager : ITimerCheckAndSyncManager {

    private var recordServerTime: Long = -1L

    private var recordLocalTime: Long = -1L //本地记录时间

    override fun getCurrentTime(): Long {
        // Before any valid update both fields are -1, so the offset is zero and the plain device
        // clock comes back.
        return (recordServerTime - recordLocalTime) + System.currentTimeMillis()
    }

    override fun updateRecordTime(serverTime: Long, localTime: Long) {
        if (serverTime > 0 && localTime > 0) {
            this.recordServerTime = if (serverTime < 1_000_000_000_000) serverTime * 1000 else serverTime  //小于13位视为秒，转为毫秒
            this.recordLocalTime = localTime
        }

    }

}
