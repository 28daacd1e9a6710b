/*
 * Sends the special-shaped tab selection event using the ad slot id, ad id, name and source from
 * TabAdData.
 */
package com.valdenix.course.statistic

import com.valdenix.course.data.TabAdData
import com.callaria.superclass.base.statistical.Tracker

fun eventHomeAdTopBarClick(tabAdData: TabAdData?) {
    // A null TabAdData sends nothing at all.
    if (tabAdData == null) return
    Tracker.d("异形tab选中").withInt("gt_adsolt_id", tabAdData.adSenseId)
        .withInt("gt_ad_id", tabAdData.adId)
        .withString("gt_adsolt_name",tabAdData.adName)
        .withString("source", tabAdData.adSource)
        .track("15140241693698048")
}
