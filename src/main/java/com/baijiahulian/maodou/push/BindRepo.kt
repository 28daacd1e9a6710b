package com.baijiahulian.maodou.push

import com.ixtavan.common_library.utils.XLog

/**
 * Tells the server which push token belongs to which user (action 1 binds, 2 unbinds).
 *
 * The server call of this module is not part of this build (its request is not in the sources),
 * so a request is only logged. PushManager reaches it only after a push registration succeeds,
 * which the push stand-in never reports.
 */
class BindRepo {

    fun requestBindAction(uid: String, token: String, action: Int) {
        XLog.d(TAG, "requestBindAction not sent (no bind request in this build): uid=$uid action=$action")
    }

    companion object {
        private const val TAG = "BindRepo"
    }
}
