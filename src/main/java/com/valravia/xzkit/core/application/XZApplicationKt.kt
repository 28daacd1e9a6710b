package com.valravia.xzkit.core.application

import android.app.Application
import com.lantelor.base.log.XZLog
import java.lang.reflect.InvocationTargetException

private var application: Application? = null
internal fun initApplication(app: Application) {
	application = app
}

/**
 * Fallback when initApplication was never called: asks ActivityThread for the current application,
 * returning null on any listed failure.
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

/**
 * Caches the first non-null result. Throws when neither registration nor reflection yields an
 * application.
 */
fun getApplication(): Application {
	if (application == null) {
		application = getApplicationByReflect()
	}
	if (application === null) {
		throw IllegalStateException("You must set android:name with value 'XZApplication' in AndroidManifest.xml")
	}
	return application!!
}
