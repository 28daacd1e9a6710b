/*
 * Calls the optional comment-input listener when invoked, and does nothing if it is null.
 */
package com.callaria.shortvideo

internal class CommentClickAction(
    private val commentInputClickListener: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        commentInputClickListener?.invoke()
    }
}
