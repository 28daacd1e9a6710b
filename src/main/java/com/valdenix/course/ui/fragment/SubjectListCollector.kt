/*
 * Reacts to each emitted list of interested subjects by asking the fragment to show its ad popup
 * or floating window.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.subject.bean.Subject
import kotlinx.coroutines.flow.FlowCollector

internal class SubjectListCollector(
    private val fragment: NewHomeFragment,
) : FlowCollector<List<Subject>> {
    override suspend fun emit(value: List<Subject>) {
        onSubjectsChanged(value)
    }

    private fun onSubjectsChanged(subjects: List<Subject>) {
        // An empty list triggers nothing.
        if (subjects.isNotEmpty()) {
            fragment.showAdPopupOrFloatingWindow(true)
        }
    }
}
