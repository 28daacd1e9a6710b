/*
 * Plain holder for one hot word and its scale, default 4.0.
 */
package com.ixtavan.syrabex.audiodecetor.bean

data class HotWordItemModel(
    var word: String = "",
    var scale: Double = 4.0
)
