/*
 * Actions raised by short video rows, keyed by adapter position; commentClick also accepts an
 * optional no-argument callback.
 */
package com.callaria.shortvideo.adapter

interface IShortVideoCallback {
    fun likeClick(position: Int, like: Boolean, type: Int)
    fun followClick(position: Int, follow: Boolean)
    fun collectClick(position: Int, collect: Boolean)
    fun commentClick(position: Int, type: Int, callback: (() -> Unit)? = null)
    fun avatarClick(position: Int)
}
