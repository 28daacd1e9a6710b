/*
 * Holds a preview drawable in a ViewModel and releases the reference when the ViewModel is
 * cleared.
 */
package com.zenberix.playback.flow.discuss.chat

import android.graphics.drawable.Drawable

import androidx.lifecycle.ViewModel

class PBPreviewViewModel : ViewModel() {
    var preViewDrawable: Drawable? = null

    //图片
    fun clearDrawable() {
        preViewDrawable = null
    }

    override fun onCleared() {
        super.onCleared()
        clearDrawable()
    }
}
