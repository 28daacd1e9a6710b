package com.ixtavan.syrabex.course.player

/**
 * An error of one of the live-course players, handed to the live action listeners: the code and
 * message (and extra detail) the player set (0 and "" when untouched).
 */
class LivePlayerErrorInfo {
    var errorCode: Int = 0
    var errorMsg: String = ""
    var errorExtra: String = ""

    override fun toString(): String {
        return "LivePlayerErrorInfo(errorCode=$errorCode, errorMsg='$errorMsg', errorExtra='$errorExtra')"
    }
}
