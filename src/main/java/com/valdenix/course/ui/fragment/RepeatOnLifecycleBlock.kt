/*
 * Launches page-state collection as a child coroutine of the given scope, so cancelling that scope
 * also stops the collection.
 */
package com.valdenix.course.ui.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RepeatOnLifecycleBlock(private val fragment: SubjectFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            InitViewModelCollector(fragment)(this)
        }
    }
}
