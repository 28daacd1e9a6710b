package com.valdenix.study2.ui.anim

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the captured-photo strips (newest photo first): a new photo fades in at the head
 * while the others move along; a photo whose count changes is rebound in place, without a cross-fade.
 */
class PhotoCorrectAnimator : DefaultItemAnimator() {

    init {
        supportsChangeAnimations = false
        addDuration = 250
        removeDuration = 250
        moveDuration = 250
    }
}
