/*
 * Enumerates the mutually exclusive screens the search page can show, with one singleton per
 * state.
 */
package com.valdenix.course.data

sealed class SearchPageState {
    object HistoryPage : SearchPageState()

    object AssociationPage : SearchPageState()

    object NoDataPage : SearchPageState()

    object CoursePage : SearchPageState()

    object ErrorPage : SearchPageState()
}
