/*
 * Extends MediaPlayer so the completion listener last passed to setOnCompletionListener stays
 * readable through listener until release clears it.
 */
package com.ixtavan.common_library.utils

import android.media.MediaPlayer

class FlyingPetalsMediaPlayer : MediaPlayer() {
    var listener : OnCompletionListener? = null

    override fun release() {
        super.release()
        listener = null
    }

    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        super.setOnCompletionListener(listener)
        this.listener = listener
    }
}
