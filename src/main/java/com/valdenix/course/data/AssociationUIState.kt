/*
 * Holds mutable display fields, each defaulting to empty text or false.
 */
package com.valdenix.course.data

data class AssociationUIState(
    var title: String = "",
    var type: String = "",
    var detailHtml: String = "",
    var detailNormal: String = "",
    var displayType: Boolean = false
)
