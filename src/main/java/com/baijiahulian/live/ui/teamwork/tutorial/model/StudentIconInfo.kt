/*
 * Holds one student icon record, which Gson fills from JSON using the iconNumber, iconSource and
 * iconUrl keys.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so a parsed instance can be changed in place, and the generated equals
 * compares all three values.
 */
data class StudentIconInfo  (
        /**
         * 图标标号
         */
        @SerializedName("iconNumber") var iconNumber : Int,
        /**
         * 图标来源
         */
        @SerializedName("iconSource") var iconSource : Int,
        /**
         * 图标链接地址
         */
        @SerializedName("iconUrl") var iconUrl :String

)
