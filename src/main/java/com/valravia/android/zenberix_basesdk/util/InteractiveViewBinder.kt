/*
 * Places interactive views into four host containers injected by the screen and reports changes
 * through LiveData. Containers must be injected before any attach; until then placement does
 * nothing, yet state is still posted. Types with fullLevel NONE go to the above or below container
 * through attach and detach, while full-level types go to the top or plain full container through
 * attachFull and detachFull; detachInteractive and findFirstViewByType pick the route from
 * fullLevel. Separate LiveData carry coin events and draw-board visibility.
 */
package com.valravia.android.zenberix_basesdk.util

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout
import com.valravia.android.zenberix_basesdk.widget.InteractiveFullContainerLayout
import java.lang.ref.WeakReference

/**
 * 所有显示在互动区的View都统一在 ViewBinder 中管理
 * 1、view attach 互动区时，改变LiveData的状态，房间观察指定type
 * 2、点赞、语音评测等在互动区存在时间长的，进入房间后就一直存在，由房间控制显隐
 */
class InteractiveViewBinder : ViewModel() {
    /**
     * The above and below containers are held strongly (lint warning suppressed) and released only
     * in onCleared, whereas the two full containers are weak references that may disappear
     * earlier.
     */
    @SuppressLint("StaticFieldLeak")
    private var aboveContainer: InteractiveContainerLayout? = null
    @SuppressLint("StaticFieldLeak")
    private var belowContainer: InteractiveContainerLayout? = null
    private var topFullContainerRef: WeakReference<InteractiveFullContainerLayout>? = null
    private var fullContainerRef: WeakReference<InteractiveFullContainerLayout>? = null
    /**
     * -1 is the value resetCoin restores; showCoin and resetCoin use setValue, so they must run on
     * the main thread.
     */
    private val _addCoinEvent: MutableLiveData<Coins> = MutableLiveData(Coins(-1))
    private val _drawBoardVis: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Plain flag with no effect inside this class; callers read and write it directly.
     */
    var voiceTestGrayStatus = false

    /**
     * 互动区显示view的状态
     */
    private val _interactiveModelState: MutableLiveData<InteractiveModelState> =
        MutableLiveData(InteractiveModelState(InteractiveType.NONE, InteractiveViewState.NONE))

    /**
     * Called only from onCleared; the full containers are left untouched.
     */
    private fun clearViews() {
        aboveContainer?.removeAllViews()
        aboveContainer?.visibility = View.GONE
        belowContainer?.removeAllViews()
        belowContainer?.visibility = View.GONE
    }

    /**
     * Ignores fullLevel, so a full-level type passed to attach or detach still goes to the above
     * or below container chosen by its above flag.
     */
    private fun getContainerByType(type: InteractiveType): InteractiveContainerLayout? {
        return if (type.above) {
            aboveContainer
        } else {
            belowContainer
        }
    }

    @JvmOverloads
    fun attach(
        view: View,
        type: InteractiveType,
        params: ConstraintLayout.LayoutParams? = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    ) {
        // If the chosen container is not injected, nothing is added, but ATTACH is still posted
        // below.
        getContainerByType(type)?.let {
            // A failure while removing an earlier view of this type goes to Tracker and does not
            // stop the new view from being added.
            try {
                it.removeViewByType(type)
            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }
            it.addViewToContainer(view, type, params)
        }
        // postValue dispatches later on the main thread and keeps only the newest pending value,
        // so an ATTACH followed quickly by DETACH may reach observers as DETACH alone.
        _interactiveModelState.postValue(InteractiveModelState(type, InteractiveViewState.ATTACH))
    }

    fun attachFull(view: View, type: InteractiveType) {
        // Any level other than ABOVE_PANEL, NONE included, uses the plain full container.
        if (type.fullLevel == FullLevel.ABOVE_PANEL) {
            topFullContainerRef?.get()?.removeViewByType(type)
            topFullContainerRef?.get()?.addViewToContainer(view, type)
        } else {
            fullContainerRef?.get()?.removeViewByType(type)
            fullContainerRef?.get()?.addViewToContainer(view, type)
        }
        _interactiveModelState.postValue(InteractiveModelState(type, InteractiveViewState.ATTACH))
    }

    fun detach(type: InteractiveType) {
        try {
            getContainerByType(type)?.removeViewByType(type)
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
        _interactiveModelState.postValue(InteractiveModelState(type, InteractiveViewState.DETACH))
    }

    /**
     * Unlike detach, this posts no DETACH state, so interactiveModelState does not report the
     * removal of full-level views.
     */
    fun detachFull(type: InteractiveType) {
        if (type.fullLevel == FullLevel.ABOVE_PANEL) {
            topFullContainerRef?.get()?.removeViewByType(type)
        } else {
            fullContainerRef?.get()?.removeViewByType(type)
        }
    }

    fun detachInteractive(type: InteractiveType) {
        // E.g. THUMB has fullLevel BELOW_PANEL, so it is removed from the plain full container
        // even though its above flag is true.
        if (type.fullLevel == FullLevel.NONE) {
            detach(type)
        } else {
            detachFull(type)
        }
    }

    /**
     * The when is exhaustive over the three FullLevel values, so adding a level requires a new
     * branch here.
     */
    fun findFirstViewByType(type: InteractiveType): View? {
        return when (type.fullLevel) {
            FullLevel.NONE -> getContainerByType(type)?.findFirstViewByType(type)
            FullLevel.ABOVE_PANEL -> topFullContainerRef?.get()?.findFirstViewByType(type)
            FullLevel.BELOW_PANEL -> fullContainerRef?.get()?.findFirstViewByType(type)
        }
    }

    val addCoinEvent: LiveData<Coins>
        get() = _addCoinEvent

    val drawBoardVis: LiveData<Boolean>
        get() = _drawBoardVis

    val interactiveModelState: LiveData<InteractiveModelState>
        get() = _interactiveModelState

    fun injectAbove(container: InteractiveContainerLayout) {
        this.aboveContainer = container
    }

    fun injectBelow(container: InteractiveContainerLayout) {
        this.belowContainer = container
    }

    fun injectFull(container: InteractiveFullContainerLayout) {
        this.fullContainerRef = WeakReference(container)
    }

    fun injectTopFull(container: InteractiveFullContainerLayout) {
        this.topFullContainerRef = WeakReference(container)
    }

    /**
     * False as well when the container for the type's fullLevel is missing or has been collected.
     */
    fun isAttach(type: InteractiveType) = findFirstViewByType(type) != null

    /**
     * Views are cleared before the fields are nulled, because clearViews reaches the containers
     * through those fields.
     */
    override fun onCleared() {
        super.onCleared()
        clearViews()
        aboveContainer = null
        belowContainer = null
    }

    fun resetCoin() {
        _addCoinEvent.value = Coins(-1)
    }

    fun setDrawBoardVis(vis: Boolean) {
        _drawBoardVis.value = vis
    }

    fun showCoin(coins: Coins) {
        _addCoinEvent.value = coins
    }

    /**
     * showAnim defaults to true; a coins value of -1 is what resetCoin and the initial value use.
     */
    data class Coins(val coins: Int, val showAnim: Boolean = true)
}
