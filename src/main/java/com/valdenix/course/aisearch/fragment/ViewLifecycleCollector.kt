/*
 * Logs each page state from the view model and forwards it to updatePageState while the view
 * lifecycle is at least minState.
 */
package com.valdenix.course.aisearch.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callaria.superclass.base.logger.MyLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ViewLifecycleCollector(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val owner: AISearchFragment
) {

    suspend operator fun invoke() {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Restarts collection each time minState is reached, cancels it when the lifecycle drops
        // below, and suspends until the view is destroyed.
        lifecycle.repeatOnLifecycle(minState) {
            launch {
                owner.viewModel.subjectPageState.collectLatest {
                    MyLogger.d("AISearchFragment", "subjectPageState: $it")
                    owner.updatePageState(it)
                }
            }
        }
    }
}
