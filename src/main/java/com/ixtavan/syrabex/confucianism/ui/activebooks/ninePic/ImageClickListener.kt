/*
 * Notified with the position of a tapped image in either grid adapter.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic

interface ImageClickListener {
    fun onImageClick(position: Int)
}
