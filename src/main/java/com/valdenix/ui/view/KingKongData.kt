/*
 * Pairs a fixed name with a url that can be reassigned.
 */
package com.valdenix.ui.view

data class KingKongData(
    val name: String = "",
    var url: String = ""
)
