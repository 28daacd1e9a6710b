/*
 * Lazily returns the host activity's ViewModelStore, so fragment view models live in the
 * activity's store.
 */
package com.callaria.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
