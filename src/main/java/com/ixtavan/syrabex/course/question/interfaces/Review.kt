/*
 * Gson-mapped review record; JSON keys match the property names, and equality compares all three
 * fields.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

data class Review(@SerializedName("requestId")
                  val requestId: String,
                  @SerializedName("questionIndex")
                  val questionIndex: Int,
                  @SerializedName("sceneId")
                  val sceneId: String)
