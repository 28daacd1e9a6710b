/*
 * Immutable product card state whose fields all default to empty, -1 or false.
 */
package com.callaria.shortvideo.uistate

data class ProductContent(
    val title: String = "",
    val type: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val jumpUrl: String = "",

    val source: String = "",
    val showSource: Boolean = false,
    val courseFrom: Int = -1,
    val courseType: Int = -1,
    val courseNumber: String = "",

    // 广告内容
    val adData: AdData = AdData()
) {
    /**
     * Blank or whitespace-only titles count as disabled, so a default ProductContent() is never
     * enabled.
     */
    fun enable(): Boolean = title.isNotBlank()
}
