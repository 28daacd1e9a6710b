/*
 * Hook whose scheduling method does nothing by default; get returns a new
 * DebugLaunchDifferentiationImpl on every call.
 */
package com.callaria.superclass.service

import android.app.Application
import com.callaria.superclass.DebugLaunchDifferentiationImpl

interface DebugLaunchDifferentiationInterface {

    fun tryToStartScheduleTask(application: Application) {}

    companion object {
        fun get(): DebugLaunchDifferentiationInterface {
            return DebugLaunchDifferentiationImpl()
        }
    }
}
