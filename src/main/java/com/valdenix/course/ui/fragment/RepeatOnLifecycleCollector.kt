/*
 * Runs page-state collection on the owner's view lifecycle, starting it each time that lifecycle
 * reaches minState and cancelling it when it drops below.
 */
package com.valdenix.course.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class RepeatOnLifecycleCollector(
    private val owner: Fragment,
    private val minState: Lifecycle.State,
    private val fragment: SubjectFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // viewLifecycleOwner throws if the owner fragment has no view at the time of the call.
        owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            RepeatOnLifecycleBlock(fragment)(this)
        }
    }
}
