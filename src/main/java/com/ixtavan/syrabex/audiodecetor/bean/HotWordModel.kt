/*
 * Wraps the hot word list that setHotWords serializes to JSON.
 */
package com.ixtavan.syrabex.audiodecetor.bean

data class HotWordModel(
    var hotwords: MutableList<HotWordItemModel> = mutableListOf()
)
