/*
 * Measures how long a screen takes to open. addPFParams stamps a route with the current time and
 * an origin, the opened Activity calls trackActivityLoadTime to work out the elapsed milliseconds,
 * and trackLoadCostTime sends them as one Tracker event.
 */
@file:JvmName("SetTrackerKt")

package com.callaria.superclass.track

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.callaria.superclass.base.statistical.Tracker

fun Postcard.addPFParams() :Postcard{
    withLong("startTime", System.currentTimeMillis())
    withString("from", "Native")
    return this
}

private const val trackTag = "TrackTag"

fun Activity.trackActivityLoadTime(targetName :String) {
    val startTime = intent.getLongExtra("startTime", 0)
    // An intent without a positive startTime, for example one not routed through addPFParams,
    // reports nothing.
    if (startTime <= 0) return
    val tag = intent.getStringExtra(trackTag)

    // The marker extra limits this to one report per intent. With startTime 1000 and now 1350, the
    // first call sends "350"; later calls see the marker and send nothing.
    if (TextUtils.isEmpty(tag)) {
        val loadCostTime = "${System.currentTimeMillis() - startTime}"
        val from = intent.getStringExtra("from") ?: "Native"
        trackLoadCostTime(targetName, loadCostTime, from = from)
        intent.putExtra(trackTag, trackTag)
    }
}

/**
 * The type is always "Native"; only from and stage vary, and stage defaults to "0".
 */
fun trackLoadCostTime(targetName :String, loadCostTime :String, stage :String = "0", from :String = "Native") {
    Tracker.obtain()
        .withString("targetName", targetName)
        .withString("load_cost_time", loadCostTime)
        .withString("stage", stage)
        .withString("type", "Native")
        .withString("from", from)
        .track("13015478424070144")
}
