/*
 * Joins one list entry, either a course card or a marketing card, with flags for its place at the
 * list's edges.
 */
package com.valdenix.cmstemplate.ui.view.flash.today.adapter

import com.valdenix.cmstemplate.api.model.FlashClazzCard
import com.valdenix.cmstemplate.api.model.MarketCardData

data class FlashClazzCardWrapper(
    val data: FlashClazzCard? = null,
    val marketData: MarketCardData? = null,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
)
