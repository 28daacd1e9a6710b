/*
 * Supplies the hosting activity's default ViewModel factory as a lambda, so a fragment can create
 * activity-scoped view models.
 */
package com.valdenix.study2.newhomepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
