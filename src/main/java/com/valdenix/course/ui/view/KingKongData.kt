/*
 * Holds a name and a url, both defaulting to empty; only `url` can be reassigned.
 */
package com.valdenix.course.ui.view

data class KingKongData(val name:String = "",var url:String = "")
