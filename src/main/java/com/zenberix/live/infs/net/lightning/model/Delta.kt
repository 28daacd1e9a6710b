/*
 * Gson-mapped change record naming a start version and a version, with every field nullable when
 * absent.
 */
package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

internal data class Delta(
    @SerializedName("start_version")
    val startVersion: Long?,
    val version: Long?,
    val one: One?
)
