/*
 * Mutable error record; callers fill in the code, message and extra text after construction, and
 * toString prints all three.
 */
package com.ixtavan.app_resource.player.data

class ErrorInfo {
    var errorCode: Int = 0                // 错误码
    var errorMsg : String = ""            // 错误描述
    var errorExtra: String = ""           // 额外信息

    override fun toString(): String {
        return "ErrorInfo(errorCode=$errorCode, errorMsg='$errorMsg', errorExtra='$errorExtra')"
    }
}
