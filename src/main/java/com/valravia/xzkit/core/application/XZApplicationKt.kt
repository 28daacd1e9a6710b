/*
 * Holds a process-wide Application reference for code that has no Context. XZApplication.onCreate
 * fills it through initApplication. Otherwise getApplication() looks it up by reflection on the
 * framework's ActivityThread and caches the result, throwing when both routes yield nothing.
 */
package com.valravia.xzkit.core.application

import android.app.Application
import com.lantelor.base.log.XZLog
import java.lang.reflect.InvocationTargetException

private var sApplication: Application? = null

/** The registered application, as getApplication() gives it. */
val application: Application
	@JvmName("application") get() = getApplication()

internal fun initApplication(app: Application) {
	sApplication = app
}

/**
 * Each of the four caught reflection errors is logged and turned into null, so getApplication()
 * can raise its own registration error instead.
 */
private fun getApplicationByReflect(): Application? {
	return try {
		val activityThread = Class.forName("android.app.ActivityThread")
		val thread = activityThread.getMethod("currentActivityThread").invoke(null)
		val app = activityThread.getMethod("getApplication").invoke(thread)
		app as? Application
	} catch (e: NoSuchMethodException) {
		XZLog.e("XZApplication", e)
		null
	} catch (e: IllegalAccessException) {
		XZLog.e("XZApplication", e)
		null
	} catch (e: InvocationTargetException) {
		XZLog.e("XZApplication", e)
		null
	} catch (e: ClassNotFoundException) {
		XZLog.e("XZApplication", e)
		null
	}
}

fun getApplication(): Application {
	if (sApplication == null) {
		sApplication = getApplicationByReflect()
	}
	// Reached with null only when registration and reflection both failed; a non-null reflected
	// value stays cached for later calls.
	if (sApplication === null) {
		throw IllegalStateException("You must set android:name with value 'XZApplication' in AndroidManifest.xml")
	}
	return sApplication!!
}
