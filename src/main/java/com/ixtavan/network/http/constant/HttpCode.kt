/*
 * Business result codes that are compared with HttpResponse.code, where "0" means success.
 */
package com.ixtavan.network.http.constant

 object HttpCode {

    const val OK = "0"

    //未知网络错误
    const val UNKNOWN_NETWORK_ERROR = "W0001"

    const val INVALID_TOKEN = "U0001"

    const val USER_NO_EXIST = "E0004"

    const val MAGIC_STONE_UP_TO_LIMIT_CODE = "U0005"

    const val INVITATION_CODE_ERROR = "U0007"

}
