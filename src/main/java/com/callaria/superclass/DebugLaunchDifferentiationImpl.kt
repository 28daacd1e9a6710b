/*
 * Implements the debug launch interface by handing schedule-task startup entirely to the
 * interface's default implementation.
 */
package com.callaria.superclass

import android.app.Application

import com.callaria.superclass.service.DebugLaunchDifferentiationInterface

class DebugLaunchDifferentiationImpl : DebugLaunchDifferentiationInterface {
    override fun tryToStartScheduleTask(application: Application) {
        super.tryToStartScheduleTask(application)
    }
}
