/*
 * Kinds of WeChat jump, each tagged with an integer type code.
 */
package com.callaria.superclass.common.data

enum class WechatJumpType(val type: Int) {
    QR_CODE(1), // 2维码
    CUSTOMER_ACQUISITION_LINK(2)
}
