/*
 * Pairs a button title with the url it jumps to.
 */
package com.valdenix.cmstemplate.data.flash

data class HasMoreButtonUIState(val title: String, val jumpUrl: String)
