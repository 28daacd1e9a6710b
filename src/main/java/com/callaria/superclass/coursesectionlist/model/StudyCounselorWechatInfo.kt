/*
 * Holds one MiniAppInfo as a Serializable value, built with MiniAppInfo() by default.
 */
package com.callaria.superclass.coursesectionlist.model

import java.io.Serializable

data class StudyCounselorWechatInfo(
        val miniAppInfo : MiniAppInfo = MiniAppInfo()
):Serializable
