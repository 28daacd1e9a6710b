package com.callaria.superclass.account

// Forwards fragment changes to the given callback
class LoginActivityResumeObserver(private val callback: (String) -> Unit) : FragmentToggleObserver {
    /**
     * Passes the fragment name through unchanged, with no filtering of repeats.
     */
    override fun fragmentChanged(name: String) {
        callback(name)
    }
}
