/*
 * Tracks two X5 states: an in-memory ready flag that starts false in each process, and a TBS-check
 * failure flag kept in CommonPrefHelper.
 */
package com.callaria.superclass.util

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.common.rock.CommonRockHelper

object X5ReadyEngine {

    private var x5ReadyFlag = false
    private const val x5ReadyKey = "x5Ready"
    private const val checkTbsKey = "checkTbs"

    fun isX5Ready(): Boolean {
        return x5ReadyFlag
    }

    fun saveX5Ready() {
        x5ReadyFlag = true
    }

    fun isCheckTbsFail(): Boolean {
        // The remote switch overrides the stored value and reports no failure whenever it is on.
        return if (CommonRockHelper.isCheckTbsAlways()) {
            false
        } else {
            val helper = CommonPrefHelper.getInstance(Env.getApplicationContext())
            helper.getBoolean(checkTbsKey)
        }
    }

    fun saveCheckTbsFail() {
        val helper = CommonPrefHelper.getInstance(Env.getApplicationContext())
        // No method here clears this key, so once saved it stays true across launches and only the
        // remote switch masks it.
        helper.putBoolean(checkTbsKey, true)
    }

}
