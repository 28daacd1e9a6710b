/*
 * Serializable per-word evaluation entry whose word and score fields map, through Gson, to the
 * JSON keys word and score.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WordInfo(
        @field:SerializedName("word")
        val word: String,
        @field:SerializedName("score")
        val score: Int,
) : Serializable
