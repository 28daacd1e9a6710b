/*
 * Fades a view from opaque to transparent over 200 ms; handDismiss points the one shared animator
 * at the given view and restarts it, leaving its visibility as it is.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.animation.ObjectAnimator
import android.view.View

class QWordCardsCollectCardHandDismissAnimator {

    private var mView: View? = null

    private val anime = ObjectAnimator.ofFloat(1f, 0f).apply {
        duration = 200

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.alpha = value
        }
    }

    fun handDismiss(view: View) {
        mView = view
        anime.start()
    }
}
