package com.callaria.superclass.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.callaria.superclass.common.account.UserProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Process-wide holder of the phone-binding results, shared by the one-key bind pages, which
 * collect [bindEvent] for as long as any of them is open.
 */
class BindPhoneViewModelV2 private constructor(application: Application) : AndroidViewModel(application) {

    sealed class BindEvent {
        /** The current phone number was checked; [code] 0 means verified. */
        data class VerifyResult(val code: Int) : BindEvent()

        /** The phone number is now bound and [user] is signed in. */
        data class Success(val user: UserProfile) : BindEvent()

        /** The phone number already belongs to another account, described by [accountInfo]. */
        data class BindConflict(val accountInfo: String) : BindEvent()

        data class Fail(val code: Int, val msg: String) : BindEvent()
    }

    /** No replay: an event sent while nobody collects is dropped. */
    private val events = MutableSharedFlow<BindEvent>(replay = 0, extraBufferCapacity = 1)

    val bindEvent: SharedFlow<BindEvent> = events.asSharedFlow()

    /** Hands [event] to the current collectors; false when the buffer is full and it was dropped. */
    fun sendEvent(event: BindEvent): Boolean = events.tryEmit(event)

    companion object {
        @Volatile
        private var instance: BindPhoneViewModelV2? = null

        @JvmStatic
        fun getInstance(application: Application): BindPhoneViewModelV2 {
            return instance ?: synchronized(this) {
                instance ?: BindPhoneViewModelV2(application).also { instance = it }
            }
        }
    }
}
