/*
 * Holds the picbookData strings under their Gson key, with an empty mutable list as the default.
 */
package com.ixtavan.syrabex.course.vm

import com.google.gson.annotations.SerializedName

data class DetectiveResultPictureModel(
    @SerializedName("picbookData")
    var picbookData: MutableList<String> = mutableListOf()
)
