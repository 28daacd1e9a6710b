/*
 * Resolves the experiment group for the PopWxFriend toggle, returning the assigned group name or
 * CONTROL as the default.
 */
package com.callaria.superclass.common.utils

import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

object JumpWechatAbTest {
    const val CONTROL = "control"
    const val GROUP1 = "group1"
    const val GROUP2 = "group2"
    const val GROUP3 = "group3"

    fun getRockGroup(): String {
        val toggle = RockUtils.getSyncToggle(RockToggleName.PopWxFriend)
        // A disallowed toggle or a missing assignment both fall back to CONTROL.
        return if (toggle.isAllow) {
            toggle.assignment?.name ?: CONTROL
        } else {
            CONTROL
        }
    }
}
