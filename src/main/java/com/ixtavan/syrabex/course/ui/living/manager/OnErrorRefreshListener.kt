package com.ixtavan.syrabex.course.ui.living.manager

/**
 * Callbacks for a network error: show the error dialog, or reload.
 */
interface OnErrorRefreshListener {
    fun showNetworkErrorDialog()
    fun refresh()

    /** The V3 live course's course restart after the error: started, done, failed (no-ops by default). */
    fun onStart() {}
    fun onFinish() {}
    fun onFail() {}
}
