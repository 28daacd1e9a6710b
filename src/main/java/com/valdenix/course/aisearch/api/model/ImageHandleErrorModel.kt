/*
 * Holds an error message and an fid, both defaulting to empty strings.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class ImageHandleErrorModel(val errorMsg:String = "",val fid:String = "") {
}
