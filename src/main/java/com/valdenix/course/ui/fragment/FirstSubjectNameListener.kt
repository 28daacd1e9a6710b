/*
 * Forwards each first subject name string to the fragment's firstSubjectNameChange handler.
 */
package com.valdenix.course.ui.fragment

class FirstSubjectNameListener(
    private val fragment: NewHomeFragment,
) : (String) -> Unit {
    override fun invoke(subject: String) {
        fragment.firstSubjectNameChange(subject)
    }
}
