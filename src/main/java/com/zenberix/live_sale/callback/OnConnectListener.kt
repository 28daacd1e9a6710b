package com.zenberix.live_sale.callback

/**
 * Reports the outcome of a connection attempt; a failure carries an error code and a reason.
 */
interface OnConnectListener {
    /**
     * 链接成功
     */
    fun connectSuccess()

    /**
     * 链接失败
     * @param msg 链接失败的原因
     * @param code 链接失败的错误码
     */
    fun connectFailed(code: Int, msg: String)
}
