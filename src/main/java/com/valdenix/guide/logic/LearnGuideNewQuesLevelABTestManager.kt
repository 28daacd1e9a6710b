/*
 * Resolves which experiment group the user falls in for a remote toggle, caches its name, and
 * tells the callback whether that group is not the control group. Failures, denied toggles and
 * missing assignments all fall back to control, and remote results reach the callback on the main
 * thread.
 */
package com.valdenix.guide.logic

import com.ixtavan.rock.ToggleCallback
import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  新版产品引导, 难度分级 AB测
 **/

private val toggleName = RockToggleName.LearnGuideNewLevel

private val controlGroupName = LearnGuideNewLevelGroup.CONTROL.groupName

/**
 * Empty means unresolved; once set, every later call reuses it until one passes clear as true.
 */
internal var cachedGroupName = ""

fun learnGuideNewLevelAsyncToggle(clear: Boolean? = false , callback: ((isLevel: Boolean) -> Unit)? = null){

    if (clear == true) cachedGroupName = ""

    if (cachedGroupName.isNotEmpty()) {
        callback?.invoke(cachedGroupName != controlGroupName)
        return
    }

    RockUtils.getAsyncToggleUpgrade(toggleName,object :
        ToggleCallback {

        override fun onFailure(e: Exception) {
            // Caching control means later calls answer false without retrying.
            cachedGroupName = controlGroupName
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    callback?.invoke(cachedGroupName != controlGroupName)
                }
            }
            Tracker.e(e)
        }

        override fun onSuccess(toggle: Toggle) {
            // An allowed toggle with a null assignment name ends as control, so the callback gets
            // false.
            cachedGroupName = if (toggle.isAllow) {
                toggle.assignment?.name
            } else {
                controlGroupName
            } ?: controlGroupName

            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    callback?.invoke(cachedGroupName != controlGroupName)
                }
            }
        }

    })
}
