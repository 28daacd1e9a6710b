/*
 * Registers the application instance at creation so getApplication() can skip reflection.
 */
package com.valravia.xzkit.core.application

import android.app.Application

open class XZApplication : Application() {
	override fun onCreate() {
		super.onCreate()
		initApplication(this)
	}
}
