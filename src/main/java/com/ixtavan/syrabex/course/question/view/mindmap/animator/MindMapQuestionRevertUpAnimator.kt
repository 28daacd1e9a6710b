/*
 * Slides a view downward by half the screen height while fading it out over 300 ms, then hides it.
 * showAnime stores the view and callback in fields read by one reusable ValueAnimator.
 * syncShowAnime suspends until that callback fires. On cancel the listener is cleared before it is
 * called, so the callback runs at most once per run even though onAnimationEnd follows the cancel,
 * and the single resume in syncShowAnime depends on this.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.animator

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MindMapQuestionRevertUpAnimator {
    val screenHeight = AppConfig.getApplication().resources.displayMetrics.heightPixels
    var listener:()->Unit = {}
    private var mView: View?=null
    private var mCoroutineScope:CoroutineScope?= null

    private val firstAnime =
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener {
                val fraction = (it.animatedValue as? Float)
                fraction?.let {fraction->
                    mView?.let {view->
                        val translate = screenHeight * 0.5f * fraction
                        view.translationY = translate
                        view.alpha = 1-fraction
                    }
                }
            }
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    mView?.visibility = View.GONE
                    XLog.d("MindMapQuestion", "revert up animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                    listener()
                }

                override fun onAnimationCancel(animation: Animator) {
                    XLog.d("MindMapQuestion", "revert up animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                    // Swaps in an empty listener first, so the onAnimationEnd call that follows a
                    // cancel invokes nothing.
                    val cancelled = listener
                    listener = {}
                    cancelled()
                }

                override fun onAnimationStart(animation: Animator) {
                    // These values are applied later through the main dispatcher, and the next
                    // update frame overwrites them.
                    MainScope().launch {
                        mView?.visibility = View.VISIBLE
                        val translate = screenHeight * 0.5f
                        mView?.translationY = translate
                        mView?.alpha = 1f
                    }
                }
            })
        }

    /**
     * Replaces the view and callback of any run in progress. The launched alpha and visibility
     * change runs after start() when called on the main thread.
     */
    fun showAnime(view: View, function:()->Unit){
        mView = view
        listener = function
        MainScope().launch {
            mView?.alpha = 0f
            mView?.visibility = View.VISIBLE
        }
        firstAnime.start()
    }

    suspend fun syncShowAnime(view: View,coroutineScope: CoroutineScope):Boolean{
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "revert up animator -> ${view.javaClass.simpleName} : sync show anime")
        return suspendCoroutine { continuation ->
            showAnime(view,{
                // No resumed flag is needed here, because onAnimationCancel clears the listener
                // before it calls it.
                continuation.resume(true)
            })
        }
    }
}
