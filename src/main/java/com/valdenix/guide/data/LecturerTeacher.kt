/*
 * Gson model of a lecturer's name, tags, description, picture and role; only url is renamed, read
 * from the JSON key avatarUrl.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LecturerTeacher(
        @SerializedName("avatarUrl")
        val url: String = "",
        val name: String = "",
        val tagList: List<String> = listOf(),
        val teacherDesc: String = "",
        val teacherPicture: String = "",
        val teacherRole: String = ""
)
