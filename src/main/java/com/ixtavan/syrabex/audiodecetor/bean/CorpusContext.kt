/*
 * Shape serialized into the corpus context string. contextType is set to "dialog_ctx" together
 * with contextData, and empty lists serialize as [].
 */
package com.ixtavan.syrabex.audiodecetor.bean

import com.google.gson.annotations.SerializedName

data class CorpusContext(@SerializedName("hotwords") var hotwords :List<HotWord> = mutableListOf(),
                         @SerializedName("context_type") var contextType:String="",
                         @SerializedName("context_data") var contextData:List<ContextDataItem> = mutableListOf()
                         )
