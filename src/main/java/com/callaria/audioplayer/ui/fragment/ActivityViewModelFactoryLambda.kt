/*
 * Lazily supplies the host activity's default ViewModel factory, so ViewModels a fragment creates
 * with it are scoped to the activity.
 */
package com.callaria.audioplayer.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // requireActivity throws if the fragment is not attached.
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
