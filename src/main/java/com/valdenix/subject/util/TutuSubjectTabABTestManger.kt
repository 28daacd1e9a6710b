/*
 * Holds the home-tab A/B flag as a StateFlow that starts false and is filled in by
 * syncRequestABTest, which queries the server only when the app label is "tutu". Each sync first
 * copies the current flag into harmonyFlag, so stateChanged afterwards reports whether that sync
 * flipped it. subjectListChanged separately compares a new subject list with a cached copy by
 * subjectId and then replaces the cache.
 */
package com.valdenix.subject.util

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.Subject
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TutuSubjectTabABTestManger {

    private val _newAppHome = MutableStateFlow(false)
    val newAppHome: StateFlow<Boolean> = _newAppHome.asStateFlow()

    fun newHome(): Boolean {
        return newAppHome.value
    }

    /**
     * Starts from the flow's initial false, and is refreshed only at the start of
     * syncRequestABTest.
     */
    private var harmonyFlag = newAppHome.value
    private var _cachedSubjects: MutableList<Subject> = mutableListOf()
    fun stateChanged(): Boolean {
        return harmonyFlag != newAppHome.value
    }

    fun subjectListChanged(list: List<Subject>): Boolean {
        val changed = if (_cachedSubjects.size == list.size) {
            // With equal sizes, the list counts as unchanged when every new id appears among the
            // cached ids, whatever the order. For example, cached [1,2] and new [2,1] give false,
            // while cached [1,2] and new [1,3] give true.
            _cachedSubjects.map { it.subjectId }.containsAll(list.map { it.subjectId })
                .let { !it }
        } else {
            true
        }
        // The cache is replaced on every call, so the next comparison is made against this list.
        _cachedSubjects.clear()
        if (list.isNotEmpty()) {
            _cachedSubjects.addAll(list)
        }
        return changed
    }

    suspend fun syncRequestABTest(): Boolean {
        harmonyFlag = newAppHome.value
        if (IAppContext.get().getAppLabel() == "tutu") {
            // Suspends the caller until the request, launched in the process-wide lifecycle scope,
            // resumes it with the flag.
            return suspendCoroutine { continuation ->
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    val result = apiCall { SubjectApi.getTutuSubjectTabABTest() }
                    if (result is Success) {
                        val data = result.data
                        _newAppHome.value = data.newHome
                        continuation.resume(data.newHome)
                    } else {
                        // On any non-Success result the caller gets false and the flag is reset to
                        // false.
                        continuation.resume(false)
                        _newAppHome.value = false
                    }
                }
            }
        } else {
            return false
        }
    }
}
