/*
 * Star counts read from the JSON keys total and reward, each defaulting to 0.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardStars(
    @Json(name = "total")
    val total: Int = 0,
    @Json(name = "reward")
    val reward: Int = 0,
){
}
