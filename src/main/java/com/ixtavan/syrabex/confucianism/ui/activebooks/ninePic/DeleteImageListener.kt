/*
 * Notified with the position of an image whose delete icon was tapped.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic

interface DeleteImageListener {
    fun onDeleteImage(position: Int)
}
