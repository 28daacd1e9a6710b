/*
 * Serializable holder for the contextId string that Gson reads; empty when absent.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VideoTalkContextBean(@SerializedName(value = "contextId")
                                val contextId: String = "") : Serializable
