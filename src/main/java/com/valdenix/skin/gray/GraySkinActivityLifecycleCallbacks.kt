/*
 * Registered by GTGraySkinLogic.initActivityLifecycle, these callbacks act only when an activity
 * is created. They pass the activity's class name and decor view to GraySkinManager, which decides
 * whether to gray the page; the other callbacks do nothing.
 */
package com.valdenix.skin.gray

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valdenix.ui.grayskin.GraySkinManager

class GraySkinActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    // Activities without a window or decor view are skipped.
    activity.window?.decorView?.let { decorView ->
      val activityName = activity::class.java.name
      GraySkinManager.trySetGraySkin2Page(activityName, decorView)
    }
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

}
