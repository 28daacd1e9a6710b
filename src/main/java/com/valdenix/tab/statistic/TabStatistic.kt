/*
 * Reports a Hubble page event each time a home tab is shown, carrying the tab's one-based position
 * and its title.
 */
package com.valdenix.tab.statistic

import com.valravia.hubble.sdk.model.EventType
import com.valdenix.tab.data.TabEntity
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.google.android.material.tabs.TabLayout

private val HUBBLEID_SHOW_TAB = "9128466743715840"

private fun sendPageEvent(hubbleId: String, params: Map<String, String>) {
    HubbleStatisticsUtils.onEvent(
        Env.getApplicationContext(),
        EventType.PAGE.type,
        hubbleId,
        HashMap(params),
        null
    )
}

fun onTabShow(tab: TabLayout.Tab?){
    // A tab that is null or has no TabEntity tag sends nothing. For the third tab, at position 2,
    // list_order is "3".
    if(tab != null && tab.tag is TabEntity){
        val entity:TabEntity = tab.tag as TabEntity

        sendPageEvent(HUBBLEID_SHOW_TAB, mapOf(
            "list_order" to (tab.position + 1).toString(),
            "page" to entity.tabTitle
        ) )
    }
}
