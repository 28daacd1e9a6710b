/*
 * Request model that adds an optional cid string, null until it is set.
 */
package com.zenberix.live.infs.net.lightning.model

class WillReqModel: ReqModel() {
    var cid: String? = null
}
