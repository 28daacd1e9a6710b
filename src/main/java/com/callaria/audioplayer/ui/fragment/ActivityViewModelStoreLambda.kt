/*
 * Lazily returns the host activity's ViewModelStore, so ViewModels kept there are shared across
 * its fragments.
 */
package com.callaria.audioplayer.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(private val fragment: Fragment) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
