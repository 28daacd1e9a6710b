/*
 * One hot word, serialized as {"word": ...}. setHotWords drops empty words.
 */
package com.ixtavan.syrabex.audiodecetor.bean

import com.google.gson.annotations.SerializedName

data class HotWord(@SerializedName("word") val word:String = "")
