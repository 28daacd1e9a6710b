/*
 * Turns the live room's subgroup start and end events into GroupState values published through
 * currentGroupState. attachLiveRoom stores the room and subscribes. Events are observed on the
 * main thread and posted as ENTER_GROUP_START or GROUP_END. The subscriptions are kept in a list
 * and disposed when the room is attached again, when disposable() is called, and when the
 * ViewModel is cleared.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.baijiahulian.live.ui.utils.RxUtils
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class FlexGroupViewModel(application: Application) : AndroidViewModel(application) {

    private var liveRoom: LiveRoom? = null
    private val disposables: MutableList<Disposable> = mutableListOf()
    /**
     * Stays null until the first subgroup event or an explicit changeGroupState call.
     */
    var currentGroupState = MutableLiveData<GroupState?>(null)

    private fun addDisposable() {
        // Earlier subscriptions are released first, so attaching again does not stack duplicate
        // listeners.
        disposable()
        liveRoom?.let {
            it.observableOfSubgroupStart?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : LPErrorPrintSubscriber<LPJsonModel>() {
                    override fun call(t: LPJsonModel?) {
                        changeGroupState(GroupState.ENTER_GROUP_START)
                    }
                })?.run { disposables.add(this) }
            it.observableOfSubgroupEnd?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : LPErrorPrintSubscriber<LPJsonModel>() {
                    override fun call(t: LPJsonModel?) {
                        changeGroupState(GroupState.GROUP_END)
                    }
                })?.run { disposables.add(this) }
        }
    }

    fun attachLiveRoom(liveRoom: LiveRoom) {
        this.liveRoom = liveRoom
        addDisposable()
    }

    fun changeGroupState(state: GroupState) {
        // postValue works from any thread. If several values are posted quickly, observers may see
        // only the latest one.
        currentGroupState.postValue(state)
    }

    fun disposable() {
        disposables.forEach { RxUtils.unSubscribe(it) }
    }

    override fun onCleared() {
        super.onCleared()
        disposable()
    }
}
