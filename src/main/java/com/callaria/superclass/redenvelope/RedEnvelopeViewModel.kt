/*
 * Holds the red-envelope screen's state as two flows: a UI state and a close flag. Each is
 * re-shared through stateIn, so the upstream stays active until three seconds after the last
 * collector leaves. reset loads the ids from a LiveFlavourHolder and clears the flag, the state
 * and the count. The setters then move the screen through preview, game, loading and coin results.
 * Once close() has raised the flag, every setter returns early until the next reset.
 */
package com.callaria.superclass.redenvelope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callaria.superclass.live.model.LiveFlavourHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RedEnvelopeViewModel : ViewModel() {
    private val mutableUiState = MutableStateFlow<RedEnvelopeState>(RedEnvelopeState.Default)
    val uiState: StateFlow<RedEnvelopeState> = mutableUiState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(3000),
        RedEnvelopeState.Default
    )
    /**
     * Each call launches its own coroutine on viewModelScope and replaces the state outright,
     * whatever it was before.
     */
    private fun updateState(newState: RedEnvelopeState) {
        viewModelScope.launch {
            mutableUiState.update {
                newState
            }
        }
    }

    private val mutableClose = MutableStateFlow(false)
    val close: StateFlow<Boolean> = mutableClose.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(3000),
        false
    )

    private val lock = Any()
    /**
     * The flag is set from a launched coroutine, while reset clears it directly; after it reads
     * true, the setters below stop changing the UI.
     */
    fun close() {
        synchronized(lock) {
            viewModelScope.launch {
                mutableClose.update {
                    true
                }
            }
        }
    }

    private var classType: String? = ""

    private var roomNumber: String? = ""

    var redEnvelopeType: Int = 1
        private set
    var redEnvelopeId: String = ""
        private set
    /**
     * Counts up through increaseEnvelopeCount and is set back to zero only by reset.
     */
    var envelopeCount: Int = 0
        private set

    fun increaseEnvelopeCount() {
        envelopeCount++
    }

    /**
     * The holder's fields are copied first. Under the lock, close, state and count are then
     * written directly rather than launched, so they take effect before reset returns.
     */
    fun reset(holder: LiveFlavourHolder) {
        redEnvelopeId = holder.redPacketId
        redEnvelopeType = RedEnvelopeFlavour.getEnvelopeTypeByKey(holder.key)
        classType = holder.curClassType
        roomNumber = holder.curRoomNumber
        synchronized(lock) {
            mutableClose.update {
                false
            }
            mutableUiState.update {
                RedEnvelopeState.Default
            }
            envelopeCount = 0
        }
    }

    fun resetToPreview() {
        updateState(RedEnvelopeState.Preview)
    }

    // "-1" stands for an unknown class type or room number
    val currentClassType: String
        get() = classType ?: "-1"
    val currentRoomNumber: String
        get() = roomNumber ?: "-1"

    fun setCoinsGet(coins: Int) {
        // Results that arrive after close() are dropped, so the state stays as it was.
        if (mutableClose.value) {
            return
        }

        updateState(RedEnvelopeState.CoinsGet(coins))
    }

    fun setCoinsSorry() {
        if (mutableClose.value) {
            return
        }

        updateState(RedEnvelopeState.CoinsSorry)
    }

    fun setCoinsUnnecessary() {
        if (mutableClose.value) {
            return
        }

        updateState(RedEnvelopeState.CoinsUnnecessary)
    }

    fun setLoadFailed() {
        if (mutableClose.value) {
            return
        }

        updateState(RedEnvelopeState.LoadFailed)
    }

    fun startGame() {
        if (mutableClose.value) {
            return
        }

        updateState(RedEnvelopeState.InTheGame)
    }

    fun startLoading(holder: LiveFlavourHolder?) {
        if (mutableClose.value) {
            return
        }

        // Loading is entered only from InTheGame or LoadFailed. For example, from Preview or
        // CoinsGet the call changes nothing.
        if (mutableUiState.value != RedEnvelopeState.InTheGame && mutableUiState.value != RedEnvelopeState.LoadFailed) {
            return
        }
        updateState(RedEnvelopeState.Loading)
    }
}
