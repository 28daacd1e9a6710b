/*
 * Collects window-layout signals whose JSON carries a "key" field, storing them in arrival order.
 * Range queries return nothing until dispatchSignalDone has been called, and after that they cut
 * the list between the positions that SignalUtil finds for the start and end offsets.
 */
package com.zenberix.sae.signal

import com.google.gson.JsonObject

/**
 * Description:设置vod窗口布局时间的selector
 */
class VodLayoutSelector : SignalSelector {
    /**
     * Set once by dispatchSignalDone and never reset, not even by clear, which only empties the
     * list.
     */
    private var isDispatchSignalDone = false
    private val windowSyncSignals = ArrayList<Signal>()

    override fun doSelector(messageType: String?, offset: Int, jsonObject: JsonObject?): Boolean {
        if ((jsonObject?.get("key") != null) && (messageType != null)) {
            // Keeps the JSON as a string together with its offset and message type. A signal with
            // no "key" or no message type is not stored, and false is returned for it.
            windowSyncSignals.add(Signal(jsonObject.toString(), offset, messageType))
            return true
        }
        return false
    }

    /**
     * 判断指定区间是否有新信令
     */
    fun findLastWindowSync(startOffset: Int, endOffset: Int): Signal? {
        if (!isDispatchSignalDone) {
            return null
        }
        val searchSignal = SignalUtil.searchSignal(windowSyncSignals, startOffset, false)
        val searchSignal1 = SignalUtil.searchSignal(windowSyncSignals, endOffset, false)
        val signals = SignalUtil.subList(windowSyncSignals, searchSignal, searchSignal1)
        return if (signals.isNullOrEmpty()) {
            null
        } else signals.last()
    }


    override fun slice(startOffset: Int, endOffset: Int): List<Signal>? {
        // Before dispatch is done this returns an empty list, whereas findLastWindowSync returns
        // null in the same case.
        if (!isDispatchSignalDone) return ArrayList()
        val searchSignal = SignalUtil.searchSignal(windowSyncSignals, startOffset, false)
        val searchSignal1 = SignalUtil.searchSignal(windowSyncSignals, endOffset, false)
        return SignalUtil.subList(windowSyncSignals, searchSignal, searchSignal1)
    }

    override fun clear() {
        windowSyncSignals.clear()
    }

    fun dispatchSignalDone() {
        isDispatchSignalDone = true
    }

}
