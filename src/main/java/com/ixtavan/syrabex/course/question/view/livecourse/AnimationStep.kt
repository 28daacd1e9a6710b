package com.ixtavan.syrabex.course.question.view.livecourse

import android.util.Log
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

open class AnimationStep(
    val view: LottieAnimationView,
    val baseUrl: String,
    val repeat: Boolean = false,
    val delayBefore: Long = 0,
    val action: (() -> Unit)? = null
) : IAnimation {

    override suspend fun execute() {
        // Errors from the delay or from playback are only logged and swallowed; only cancellation
        // is rethrown.
        try {
            // A zero or negative delayBefore skips the wait.
            if (delayBefore > 0) {
                delay(delayBefore)
            }
            loadAndPlayLottieSync(this)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.d("lottie", "play error: ${e.message}")
        }
    }
}
