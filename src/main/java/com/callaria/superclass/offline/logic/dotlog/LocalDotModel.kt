/*
 * One dot-log edit: which cached file it targets, the JSON entry, and its second.
 */
package com.callaria.superclass.offline.logic.dotlog

import org.json.JSONObject

class LocalDotModel {
    var entityNumber: String? = null
    var sessionId: String? = null
    // 视频第几秒有
    var second: Int? = null
    var dotJson: JSONObject? = null
    var userId: String? = null
}
