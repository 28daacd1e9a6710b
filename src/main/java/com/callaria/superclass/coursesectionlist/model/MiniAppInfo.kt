/*
 * Serializable pair of an app id and a path, both defaulting to empty strings.
 */
package com.callaria.superclass.coursesectionlist.model

import java.io.Serializable

data class MiniAppInfo(
        val appId: String = "",
        val path: String = ""
) : Serializable
