/*
 * Plays a Lottie animation on a step's view and suspends the calling coroutine until the animation
 * finishes. It first runs the step's optional action, then loads `data.json` and images from the
 * step's `baseUrl` asset folder. On success it sets the composition on the UI thread and attaches
 * a listener that resumes the continuation. A one-shot animation resumes with true only if it ends
 * near full progress. A looping one resumes as soon as playback is handed off. Load failures, null
 * compositions and cancelled animations resume with an exception, and cancelling the coroutine
 * stops the view and strips its listeners.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.animation.Animator
import android.util.Log
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 同步加载并播放动画的顶层函数
 * 特点：一个动画播放完毕后，才会继续执行后面的代码
 * 使用suspendCancellableCoroutine支持取消
 */
suspend fun loadAndPlayLottieSync(step: AnimationStep): Boolean {
    // The continuation may be resumed only once, so every path below checks `isActive` first. A
    // late callback then cannot resume it again.
    return suspendCancellableCoroutine { continuation ->
        val lottieView = step.view
        val context = step.view.context
        val baseUrl = step.baseUrl
        val repeat = step.repeat
        var listener: Animator.AnimatorListener? = null
        // The action runs on the calling thread before anything loads, so it still runs when
        // loading later fails.
        step.action?.invoke()

        try {
            Log.d("LottiePlayer", "开始加载和播放 Lottie: $baseUrl")

            // Dropping every listener on the view keeps callbacks from an earlier call on the same
            // view from acting during this one.
            lottieView.removeAllAnimatorListeners()
            lottieView.removeAllUpdateListeners()

            // 设置图片资源路径
            lottieView.imageAssetsFolder = "${baseUrl}/images/"

            // 加载composition数据
            val compositionLoader = LottieCompositionFactory.fromAsset(context, "$baseUrl/data.json")
            // Runs once the composition is parsed; a null result counts as a failure.
            compositionLoader.addListener { composition ->
                if (composition != null && continuation.isActive) {
                    try {
                        Log.d("LottiePlayer", "✅ Composition 加载成功，开始播放")

                        // 在UI线程设置动画并播放
                        ThreadUtils.runOnUiThreadImmediately {
                            // 停止之前的动画
                            if (lottieView.isAnimating) {
                                lottieView.cancelAnimation()
                            }

                            // 设置新的composition
                            lottieView.progress = 0f
                            lottieView.setComposition(composition)
                            // When `repeat` is false, a count of 0 plays the animation once, which
                            // makes the end callback the completion signal.
                            lottieView.repeatCount = if (repeat) LottieDrawable.INFINITE else 0

                            // 添加监听器来监听动画完成或取消
                            listener = object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    Log.d("LottiePlayer", "🚀 动画开始播放")
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    Log.d("LottiePlayer", "✅ 动画播放完成")
                                    // Looping animations never resume here, because they already
                                    // resumed after playback was started.
                                    if (continuation.isActive && !repeat) {
                                        // 只有重复次数为0时，遇到end才确定是播放完毕
                                        if(lottieView.progress >= 0.99f){
                                            lottieView.removeAnimatorListener(this)
                                            continuation.resume(true)
                                        }else{
                                            lottieView.removeAnimatorListener(this)
                                            continuation.resumeWithException(RuntimeException("动画异常结束，进度: ${lottieView.progress}"))
                                        }
                                    }
                                }

                                // A manual `cancelAnimation` fires cancel before end. Because this
                                // listener removes itself here, the following end callback never
                                // reaches it.
                                override fun onAnimationCancel(animation: Animator) {
                                    Log.d("LottiePlayer", "🚫 动画被取消")
                                    if (continuation.isActive && !repeat) {
                                        // 只有重复次数为0时，遇到cancel才确定是被取消（手动调用cancelAnimation，不然会先调用cancel再调用end）
                                        lottieView.removeAnimatorListener(this)
                                        continuation.resumeWithException(CancellationException("Lottie 动画被取消"))
                                    }
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                    Log.d("LottiePlayer", "🔄 动画重复播放")
                                }
                            }
                            lottieView.addAnimatorListener(listener)

                            // 开始播放
                            lottieView.playAnimWithoutSystemScaleValue()

                        }

                        // 重复播放立即返回true
                        if (repeat && continuation.isActive) {
                            Log.d("LottiePlayer", "✅ 重复播放动画已开始")
                            continuation.resume(true)
                        }

                    } catch (e: Exception) {
                        Log.e("LottiePlayer", "❌ 设置播放失败: ${e.message}")
                        if (continuation.isActive) {
                            continuation.resumeWithException(e)
                        }
                    }
                } else if (continuation.isActive) {
                    Log.e("LottiePlayer", "❌ Composition 为 null")
                    continuation.resumeWithException(RuntimeException("Composition 为 null"))
                }
            }

            // Loading errors from the factory surface here and are rethrown to the suspended
            // caller.
            compositionLoader.addFailureListener { throwable ->
                Log.e("LottiePlayer", "❌ Composition 加载失败: ${throwable.message}")
                if (continuation.isActive) {
                    continuation.resumeWithException(throwable)
                }
            }

        } catch (e: Exception) {
            Log.e("LottiePlayer", "❌ 初始化失败: ${e.message}")
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }

        // 设置取消时的清理逻辑
        continuation.invokeOnCancellation { throwable ->
            Log.d("LottiePlayer", "🚫 协程被取消: $throwable")
            try {
                if (lottieView.isAnimating) {
                    // Stopping the animation goes through the UI thread. Since the listener only
                    // reacts while the continuation is active, it no longer resumes anything.
                    ThreadUtils.runOnUiThreadImmediately {
                        lottieView.cancelAnimation()
                    }
                }
                listener?.let {
                    lottieView.removeAnimatorListener(it)
                }
                // This removes all listeners and update listeners on the view, including any
                // attached by other code.
                lottieView.removeAllAnimatorListeners()
                lottieView.removeAllUpdateListeners()
            } catch (e: Exception) {
                Log.e("LottiePlayer", "清理资源时出错: ${e.message}")
            }
        }

    }
}
