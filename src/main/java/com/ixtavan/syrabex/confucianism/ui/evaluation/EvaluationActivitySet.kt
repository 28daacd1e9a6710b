/*
 * Tracks activities through weak references in one shared concurrent set, so a series of pages can
 * be closed together without the set keeping them alive.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.app.Activity
import org.eclipse.jetty.util.ConcurrentHashSet
import java.lang.ref.WeakReference

class EvaluationActivitySet {

    companion object {
        val set: MutableSet<WeakReference<Activity>> by lazy {
            ConcurrentHashSet<WeakReference<Activity>>()
        }

        fun add(activity: Activity?) {
            activity?.let {
                set.add(WeakReference(it))
            }
        }


        /**
         * 关闭答题页面
         */
        fun finishAll() {
            set.forEach {
                var activity = it.get()
                activity?.finish()
                // Every visited entry is dropped, whether or not its activity was still reachable.
                set.remove(it)
            }
        }


    }

}
