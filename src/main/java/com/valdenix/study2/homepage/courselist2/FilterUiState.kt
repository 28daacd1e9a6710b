/*
 * Holds one filter's type, its current selection (type, code, title) and a default title;
 * TYPE_SUBJECT marks the subject filter.
 */
package com.valdenix.study2.homepage.courselist2

data class FilterUiState(
    val type:Int = 0,
    val selectedType:Int = 0,
    val selectedCode:Int = 0,
    val defaultTitle:String = "",
    val selectedTitle:String = ""
) {
    companion object {
        const val TYPE_SUBJECT = 0
    }
}
