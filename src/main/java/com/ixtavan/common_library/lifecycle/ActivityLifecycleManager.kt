/*
 * Tracks the app's activities through the platform lifecycle callbacks, once init has registered
 * this object with the Application. Each created activity is stored under its hash code as a weak
 * reference and is removed when it is destroyed. Both creation and resumption update the
 * current-activity reference. finishAllActivity finishes every live stored activity and then ends
 * the process. The map is guarded by @Synchronized on the add, remove and finish methods, but the
 * current-activity reference is written without that lock.
 */
package com.ixtavan.common_library.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.isActive
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    private const val TAG = "ActivityLifecycle"

    private lateinit var application: Application
    /**
     * Keys are Activity.hashCode() values. The values are weak references, so this map never keeps
     * an activity alive.
     */
    private val activityMap: MutableMap<Int, WeakReference<Activity>> = mutableMapOf()
    /**
     * Holds the activity most recently created or resumed; get() returns null once that activity
     * has been collected.
     */
    private var sCurrentActivityWeakRef: WeakReference<Activity>? = null


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        XLog.d(TAG, "${activity.javaClass.simpleName}:onActivityCreated")
        addActivity(activity)
        // Setting the reference on create as well as on resume means it already points at a new
        // activity before that activity's first resume.
        setCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        XLog.d(TAG, "${activity.javaClass.simpleName}:onActivityStarted")
    }

    override fun onActivityResumed(activity: Activity) {
        XLog.d(TAG, "${activity.javaClass.simpleName}:onActivityResumed")
        setCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        XLog.d(TAG, "${activity.javaClass.simpleName}:onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        XLog.d(TAG, "${activity.javaClass.simpleName}:onActivityStopped")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        XLog.d(
            TAG,
            "${activity.javaClass.simpleName}:onActivitySaveInstanceState"
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        XLog.d(
            TAG,
            "${activity.javaClass.simpleName}:onActivityDestroyed"
        )
        removeActivity(activity)
    }

    @Synchronized
    private fun removeActivity(activity: Activity) {
        val hashCode = activity.hashCode()
        // Removal goes by hash code alone, so whatever entry holds that key is dropped.
        if (activityMap.containsKey(hashCode)) {
            activityMap.remove(hashCode)
        }
    }

    @Synchronized
    private fun addActivity(activity: Activity) {
        val hashCode = activity.hashCode()
        // An existing key keeps its first reference, so a second activity with an equal hash code
        // is not recorded.
        if (!activityMap.containsKey(hashCode)) {
            activityMap[hashCode] = WeakReference(activity)
        }
    }

    private fun setCurrentActivity(activity: Activity) {
        sCurrentActivityWeakRef = WeakReference(activity)
    }

    @Synchronized
    fun finishAllActivity(){
        for (weakReference in activityMap.values){
            try {
                val activity = weakReference.get()
                // Skips entries whose activity was collected, fails the isActive check, or is
                // already finishing or destroyed.
                if (activity != null && activity.isActive() && !activity.isFinishing && !activity.isDestroyed) {
                    activity.finishAndRemoveTask()
                }
            }catch (e: java.lang.Exception){
                XLog.d(TAG, "closeAllActivity -> error = ${e.message}")
            }
        }
        // The map is cleared here rather than left to onActivityDestroyed, because exitProcess
        // ends the process right after the finish calls.
        activityMap.clear()
        exitProcess(0)
    }

    fun getCurrentActivity(): Activity? {
        return sCurrentActivityWeakRef?.get()
    }

    /**
     * Must run before the first activity is created, or the tracking never sees that activity.
     */
    fun init(application: Application){
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }
}
