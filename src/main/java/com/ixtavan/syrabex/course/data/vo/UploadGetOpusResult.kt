/*
 * Gson reads the opusId JSON field here; absent means 0.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class UploadGetOpusResult (@SerializedName("opusId") val opusId:Int = 0 )
