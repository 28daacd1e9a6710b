/*
 * Lists the states a subject page can be in; all are singletons except CustomNoData, which carries
 * a reason string.
 */
package com.valdenix.course.data

sealed class SubjectPageState {

    object Offline : SubjectPageState()

    object Loading : SubjectPageState()

    object SweepLoading : SubjectPageState()

    object NoData : SubjectPageState()

    data class CustomNoData(val reason: String) : SubjectPageState()

    object NeedLogin : SubjectPageState()

    object HasData : SubjectPageState()

    object PagingFail : SubjectPageState()

    object Paging : SubjectPageState()

}
