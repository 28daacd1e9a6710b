/*
 * Records a server time with its local time and returns a current time.
 */
package com.ixtavan.common_library.service.iservice

interface ITimerCheckAndSyncManager {
    fun updateRecordTime(serverTime: Long, localTime: Long)
    fun getCurrentTime(): Long
}
