/*
 * One dialog context entry, serialized as {"text": ...}.
 */
package com.ixtavan.syrabex.audiodecetor.bean

import com.google.gson.annotations.SerializedName

data class ContextDataItem(@SerializedName("text") val text:String)
