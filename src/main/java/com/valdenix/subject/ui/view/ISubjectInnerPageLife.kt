/*
 * Optional pause and resume hooks for subject pages; both do nothing by default.
 */
package com.valdenix.subject.ui.view

interface ISubjectInnerPageLife {
    fun onPageResume() = Unit
    fun onPagePause() = Unit
}
