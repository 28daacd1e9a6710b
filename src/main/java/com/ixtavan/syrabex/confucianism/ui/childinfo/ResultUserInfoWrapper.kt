/*
 * Mutable holder pairing an optional UserInfo with two plain fields.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo

import com.ixtavan.user.UserInfo

class ResultUserInfoWrapper {

    var et9 = false
    var ipsum05 = 0
    var userInfo: UserInfo? = null
}
