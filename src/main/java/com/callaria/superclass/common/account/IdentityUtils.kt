/*
 * Maps identity ids "1", "2" and "3" to display names; any other id, including null, yields an
 * empty name.
 */
package com.callaria.superclass.common.account

fun getIdentityName(identityId: String?): String {
    var identityName = ""
    when (identityId) {
        "1" -> identityName = "学生"
        "2" -> identityName = "家长"
        "3" -> identityName = "职场人"
    }
    return identityName
}
