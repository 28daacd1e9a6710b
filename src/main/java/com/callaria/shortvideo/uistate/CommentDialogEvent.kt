/*
 * Pairs a comment dialog height with whether the dialog is shown.
 */
package com.callaria.shortvideo.uistate

data class CommentDialogEvent(val height: Int, val isShow: Boolean)
