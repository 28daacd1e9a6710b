package com.callaria.gtlog.model

/**
 * A server's request to collect this device's logs between beginTime and endTime (ms).
 */
class SalvageTask {
    var id: Long = 0
    var appId: String = ""
    var deviceId: String = ""
    var unionId: String = ""
    var addTime: Long = 0
    var beginTime: Long = 0
    var endTime: Long = 0
    var status: Int = 0
}
