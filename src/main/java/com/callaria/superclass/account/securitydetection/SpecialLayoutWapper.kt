/*
 * Wraps a View so that visibility changes go through one setter. The setter accepts only the three
 * standard visibility constants and notifies a single bound observer.
 */
package com.callaria.superclass.account.securitydetection

import android.view.View

class SpecialLayoutWapper(val view: View) {

    private var visibilityObserver: ViewVisibilityObserver? = null

    /**
     * Binding replaces any earlier observer; only one is held at a time.
     */
    fun bindVisibilityObserver(observer: ViewVisibilityObserver) {
        visibilityObserver = observer
    }

    var visibility: Int
        get() {
            return view.visibility
        }
        set(visiblity) {
            // Any value other than VISIBLE, INVISIBLE or GONE is ignored, leaving the view and
            // observer untouched.
            if (
                !(visiblity == View.VISIBLE || visiblity == View.INVISIBLE || visiblity == View.GONE)
            ) {
                return
            }
            view.visibility = visiblity
            // The observer is notified after the view changes, even when the new value equals the
            // old one.
            visibilityObserver?.viewVisibilityChanged(visiblity)
        }

    interface ViewVisibilityObserver {
        fun viewVisibilityChanged(visiblity: Int)
    }
}
