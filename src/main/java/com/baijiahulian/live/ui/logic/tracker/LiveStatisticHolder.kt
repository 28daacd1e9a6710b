/*
 * One shared LiveStatisticData that every report function reads and writes.
 */
package com.baijiahulian.live.ui.logic.tracker

object LiveStatisticHolder {
    var dataHolder: LiveStatisticData = LiveStatisticData("")
}
