/*
 * Immutable event pairing a timestamp with a page type.
 */
package com.valdenix.cmstemplate.event

data class CMSVisibleEvent(val time: Long, val pageType: Int)
