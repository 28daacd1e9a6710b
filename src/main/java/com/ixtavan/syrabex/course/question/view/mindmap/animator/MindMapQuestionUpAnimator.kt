/*
 * Fades a view in while sliding it up from half the screen height to its resting place over 300
 * ms, then reports completion through a callback or a suspending call. showAnime stores the view
 * and callback in shared fields and starts one reusable animator. Its update and start listeners
 * write translation and alpha through MainScope. syncShowAnime wraps showAnime and resumes its
 * coroutine when the callback fires.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MindMapQuestionUpAnimator() {
    internal var mView: View? = null

    /**
     * Callback run when the animation ends or is cancelled; each showAnime call replaces it.
     */
    var listener = {}
    private var mCoroutineScope: CoroutineScope? = null
    val screenHeight = AppConfig.getApplication().resources.displayMetrics.heightPixels
    /**
     * The value runs from 1 to 0. At 1 the view sits half a screen lower with alpha 0; at 0.5 it
     * is a quarter screen lower with alpha 0.5; at 0 it is in place and fully opaque.
     */
    private val firstAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
        interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
        duration = 300
        addUpdateListener {
            val percent = it.animatedValue as? Float ?: return@addUpdateListener
            // Each frame's view writes are launched on MainScope rather than applied inside the
            // listener.
            MainScope().launch {
                mView?.translationY = screenHeight * 0.5f * percent
                mView?.alpha = 1f - percent
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                XLog.d("MindMapQuestion", "up animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                XLog.d("MindMapQuestion", "up animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                // The listener is emptied before it runs because Android calls onAnimationEnd
                // after a cancel. That later call then finds the empty block, so the caller's
                // callback runs only once.
                val block = listener
                listener = {}
                block.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
                MainScope().launch {
                    mView?.visibility = View.VISIBLE
                    mView?.translationY = screenHeight * 0.5f
                    mView?.alpha = 0f
                }
            }
        })
    }

    fun showAnime(view: View, function: () -> Unit) {
        this.mView = view
        this.listener = function
        MainScope().launch {
            mView?.alpha = 0f
            mView?.visibility = View.VISIBLE
        }
        // mView and listener are set before start, so the start and update listeners act on this
        // view.
        firstAnime.start()
    }

    // Suspends until the show animation ends or is cancelled.
    suspend fun syncShowAnime(view: View, coroutineScope: CoroutineScope?): Boolean {
        this.mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "up animator -> ${view.javaClass.simpleName} : sync show anime")
        // The continuation resumes with true from the callback.
        return suspendCoroutine {
            showAnime(view) {
                it.resume(true)
            }
        }
    }

}
