/*
 * Serializable value holding a mini-app id and a path, both defaulting to empty strings.
 */
package com.valdenix.course.api.model

import java.io.Serializable

data class MiniAppInfo(
    val appId: String = "",
    val path: String = ""
) : Serializable
