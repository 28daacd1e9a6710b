/*
 * Single no-argument callback, show(), for implementers to react to a dialog appearing.
 */
package com.valdenix.nps.listener

/**
 * 弹窗回调
 */
interface CommentDialogShowCallback {
    fun show()
}
