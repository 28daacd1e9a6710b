/*
 * Collects the view model's page-state flow into a CollectPageStateBlock; collectLatest cancels an
 * unfinished handler when a newer state arrives.
 */
package com.valdenix.course.ui.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class InitViewModelCollector(private val fragment: SubjectFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.newHomeViewModel.subjectPageState.collectLatest(CollectPageStateBlock(fragment))
    }
}
