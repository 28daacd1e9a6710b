/*
 * Hosts one interactive view in a container handed over through inject and reports each change as
 * an InteractiveModelState. attach swaps the container's children for the given view and records
 * its type, detach empties and hides the container, and isViewAttach checks both. Without inject,
 * attach and detach still post state but touch no view. States use postValue, so several posted
 * before the main thread runs may reach observers only as the last.
 */
package com.valravia.android.zenberix_basesdk.viewmodel

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valravia.android.zenberix_basesdk.util.InteractiveModelState
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewState

/**
 * 顶部互动视图容器管理
 */

internal class FlavourTopViewModel : ViewModel() {

    @SuppressLint("StaticFieldLeak")
    private var container : ViewGroup? = null
    /**
     * Starts as NONE/NONE, which observers receive on first observe.
     */
    private val _interactiveModelState : MutableLiveData<InteractiveModelState> = MutableLiveData(InteractiveModelState(InteractiveType.NONE, InteractiveViewState.NONE))
    private val _updateCoinEvent : MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Type of the view now attached, NONE when empty; carried in click and detach states.
     */
    private var type : InteractiveType = InteractiveType.NONE
    val interactiveModelState : LiveData<InteractiveModelState>
        get() = _interactiveModelState

    val updateCoinEvent : LiveData<Boolean>
        get() = _updateCoinEvent

    @JvmOverloads
    fun attach(view: View, layoutParams : ViewGroup.LayoutParams? = null, interactiveType: InteractiveType? = InteractiveType.NONE) {
        container?.apply {
            removeAllViews()
            visibility = View.VISIBLE
            // removeAllViews above keeps the container to one child; without layoutParams the view
            // fills the container.
            addView(view, layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        this.type = interactiveType ?: InteractiveType.NONE
        _interactiveModelState.postValue(InteractiveModelState(this.type, InteractiveViewState.ATTACH))
    }

    fun detach() {
        container?.apply {
            removeAllViews()
            visibility = View.GONE
        }
        // Posted before type is reset, so the DETACH state carries the type that was attached.
        _interactiveModelState.postValue(InteractiveModelState(type, InteractiveViewState.DETACH))
        this.type = InteractiveType.NONE
    }

    fun isViewAttach(interactiveType : InteractiveType) : Boolean {
        // A null container also fails here, since null is not VISIBLE.
        if (container?.visibility != View.VISIBLE) {
            return false
        }
        if (type != interactiveType) {
            return false
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        detach()
        container = null
    }

    @JvmOverloads
    fun inject(containerF : ViewGroup, registerEvent : Boolean = true) {
        this.container = containerF
        if (!registerEvent) {
            return
        }
        this.container?.setOnClickListener {
            // The click state carries whatever type is attached at click time.
            _interactiveModelState.postValue(InteractiveModelState(type, InteractiveViewState.CONTAINER_CLICK))
        }
    }

    fun updateCoin() {
        // Posts true on every call; nothing here resets it to false.
        _updateCoinEvent.postValue(true)
    }



}
