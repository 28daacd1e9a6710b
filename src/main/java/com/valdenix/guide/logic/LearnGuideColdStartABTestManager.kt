/*
 * Decides once whether the user belongs to a non-control group of a remote toggle, caching the
 * group name so later calls answer immediately; failure, a disallowed toggle, or a missing
 * assignment all fall back to control, and callbacks receive true only for a non-control group.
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

private val controlGroupName = ColdStart.CONTROL.groupName

private val toggleName = RockToggleName.LearnGuideColdStart

/**
 * Empty means no group assigned yet, which triggers a remote fetch.
 */
private var assignedGroupName = ""

fun learnGuideColdStartAsyncToggle(
    clear: Boolean? = false,
    callback: ((Boolean) -> Unit)? = null
) {
    if (clear == true) {
        assignedGroupName = ""
    }

    // 用户首次进入app分流，之后不在切换分流
    if (assignedGroupName.isNotEmpty()) {
        // The cached path calls back on the caller's thread, while fetched results call back on
        // the main thread.
        callback?.invoke(assignedGroupName != controlGroupName)
        return
    }

    RockUtils.getAsyncToggleUpgrade(toggleName, object : ToggleCallback {
        override fun onFailure(e: Exception) {
            assignedGroupName = controlGroupName
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    callback?.invoke(assignedGroupName != controlGroupName)
                }
            }
            Tracker.e(e)
        }

        override fun onSuccess(toggle: Toggle) {
            assignedGroupName =
                if (toggle.isAllow) {
                    toggle.assignment?.name
                } else {
                    controlGroupName
                } ?: controlGroupName
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    callback?.invoke(assignedGroupName != controlGroupName)
                }
            }
        }
    })
}
