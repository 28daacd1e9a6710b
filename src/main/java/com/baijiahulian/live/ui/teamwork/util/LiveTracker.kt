/*
 * Reports one tracker event with the inject flag and a network status code under a fixed key.
 */
package com.baijiahulian.live.ui.teamwork.util

import com.valravia.android.zenberix.common.support.tracker.Tracker

private const val KEY_TEAMWORK_ANSWER = "10797052817729536"
fun reportTeamworkAnswerStatistics(isInject: Boolean, status: TeamworkNetworkStatus) {
    // The inject flag becomes "1" when true and "2" otherwise.
    Tracker.d("大班小组答题反馈统计")
            .withString("isInject", if(isInject) "1" else "2")
            .withString("networkStatus", status.status)
            .track(KEY_TEAMWORK_ANSWER)
}
