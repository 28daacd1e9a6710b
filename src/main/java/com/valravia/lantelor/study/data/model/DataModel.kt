/*
 * Gson-mapped study unit holding a list of topics, plus knowledge text, audio and image URLs, and
 * an amount.
 */
package com.valravia.lantelor.study.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor also exists.
 */
data class DataModel(

		@SerializedName("topics")
		val topics:MutableList<TopicsBeanModel> = mutableListOf(),

		@SerializedName("knowledge")
		var knowledge:String = "",

        @SerializedName("stemAudioUrl")
        var stemAudioUrl:String="",

        @SerializedName("backgroundImageUrl")
        var backgroundImageUrl:String="",

        @SerializedName("amount")
        var amount: Int=0

)
