/*
 * Turns sign-in state changes into refresh events and passes tab events through for scroll-to-top.
 * The sign-in value read at construction is the baseline, so only later changes are reported, and
 * only after observerLoginState starts collecting. Each change updates signedIn before it is
 * emitted.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.event.TabEvent

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow

class CMSViewModel : ViewModel() {

    /**
     * A rendezvous channel: trySend succeeds only while a collector is waiting, otherwise the
     * event is dropped.
     */
    private val scrollToTopChannel = Channel<TabEvent>()
    val scrollToTopEvent: Flow<TabEvent> = scrollToTopChannel.receiveAsFlow()
    /**
     * With no replay, late subscribers miss past values; the one buffer slot lets tryEmit succeed
     * without suspending.
     */
    internal val loginRefreshFlow = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1)
    val loginRefreshEvent: SharedFlow<Boolean> = loginRefreshFlow.asSharedFlow()
    internal var signedIn: Boolean?

    init {
        signedIn = SignInUser.getInstance().signedInState.value
    }

    fun observerLoginState() {
        viewModelScope.launch {
            // The filter reads signedIn on each value, so a repeat is skipped: true at init, then
            // true again, emits nothing.
            SignInUser.getInstance().signedInState.filter { it != signedIn }
                .collectLatest { isSignedIn ->
                    signedIn = isSignedIn
                    loginRefreshFlow.tryEmit(isSignedIn)
                }
        }
    }

    fun scrollToTop(tabStudyEvent: TabEvent) {
        viewModelScope.launch {
            scrollToTopChannel.trySend(tabStudyEvent)
        }
    }
}
