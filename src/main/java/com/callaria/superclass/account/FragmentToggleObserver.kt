package com.callaria.superclass.account

/**
 * Callback that receives a name string whenever a fragment change is reported to it.
 */
interface FragmentToggleObserver {
    fun fragmentChanged(name: String)
}
