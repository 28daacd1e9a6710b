/*
 * Callback the grid adapter fires when its add slot is tapped.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic

interface AddImageListener {
    fun onAddImage()
}
