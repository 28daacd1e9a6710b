/*
 * Callback that WordBoardRootView.setListener passes to the countdown view.
 */
package com.syrabex.framework.uikit.wordboard

interface WordBoardStopListener {
    fun forceStopRecognize(reason: Int)
}
