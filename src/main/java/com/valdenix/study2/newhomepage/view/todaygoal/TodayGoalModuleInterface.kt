/*
 * Hooks the card takes from its host, chiefly a lifecycle scope for animations.
 */
package com.valdenix.study2.newhomepage.view.todaygoal

import androidx.lifecycle.LifecycleCoroutineScope

interface TodayGoalModuleInterface {
    fun onRankInfoClick()
    fun getFragmentLifecycleScope(): LifecycleCoroutineScope
}
