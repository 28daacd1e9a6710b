/*
 * Gson-mapped record pairing a video url with a question index and scene id under matching JSON
 * keys.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

data class Video(@SerializedName("url")
                 val url: String,
                 @SerializedName("questionIndex")
                 val questionIndex: Int,
                 @SerializedName("sceneId")
                 val sceneId: String)
