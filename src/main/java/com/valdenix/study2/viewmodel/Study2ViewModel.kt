/*
 * Tracks whether a study red-dot indicator should show, and keeps the flag in MMKV storage so its
 * last value is known at startup. While the signed-in state is true, it asks the server through
 * checkRedDot with operationType 0. When that state turns false, it clears the flag and, if the
 * flag was set, sends operationType 1. checkJob holds the pending check, so a new check or a clear
 * cancels it first and a late response cannot overwrite newer state.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.api.Study2Api
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class Study2ViewModel : ViewModel() {

    private val redDotKey = "StudyRedDotKey"

    /**
     * The in-flight check is cancelled before each new check or clear, so only the latest request
     * can write the flag.
     */
    private var checkJob: Job? = null

    /**
     * Seeded from storage so observers see the last known value before any network response
     * arrives.
     */
    private val _redDotFlow = MutableStateFlow(Storage.getCommonMMKV().getBoolean(redDotKey, false))
    val redDotFlow: StateFlow<Boolean> = _redDotFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest drops the handling of an older sign-in value once a new one arrives.
            SignInUser.getInstance().signedInState.collectLatest {
                if (it) {
                    checkRedDot()
                } else {
                    clearRedDot()
                }
            }
        }
    }

    fun checkRedDot(){
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            // operationType 0 asks whether the dot should show.
            val response = apiCall(false) {
                val request = mutableMapOf<String, Int>()
                request["operationType"] = 0
                Study2Api.studyCommonService.checkRedDot(request)
            }
            // Only a boolean "showRedDot" entry in the response updates the state
            ((response as? Success)?.data?.get("showRedDot") as? Boolean)?.let { redDot ->
                _redDotFlow.value = redDot
                Storage.getCommonMMKV().putBoolean(redDotKey, redDot)
            }
        }
    }

    fun clearRedDot(){
        checkJob?.cancel()
        // If the flag is already false, nothing is sent and nothing is written.
        if (_redDotFlow.value) {
            viewModelScope.launch {
                apiCall(false) {
                    val request = mutableMapOf<String, Int>()
                    request["operationType"] = 1
                    Study2Api.studyCommonService.checkRedDot(request)
                }
            }
            // The flag is reset right away, without waiting for the server call to finish.
            _redDotFlow.value = false
            Storage.getCommonMMKV().putBoolean(redDotKey, false)
        }
    }
}
