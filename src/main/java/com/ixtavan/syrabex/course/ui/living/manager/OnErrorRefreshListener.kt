package com.ixtavan.syrabex.course.ui.living.manager

/**
 * Callbacks for a network error: show the error dialog, or reload.
 */
interface OnErrorRefreshListener {
    fun showNetworkErrorDialog()
    fun refresh()
}
