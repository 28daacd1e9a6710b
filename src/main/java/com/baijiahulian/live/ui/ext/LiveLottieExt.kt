/*
 * Loads Lottie animations into a LottieAnimationView. URL and raw-resource loading is
 * asynchronous: listeners set the composition, start playback and report through onSuccess or
 * onFailure. File loading parses synchronously on the calling thread, sets the composition without
 * playing it and reports only through its Boolean result.
 */
package com.baijiahulian.live.ui.ext

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import java.io.File
import java.io.FileInputStream

fun LottieAnimationView.loadAnimFromUrl(
    url: String,
    onSuccess: (LottieAnimationView, LottieComposition) -> Unit = { _, _ -> },
    onFailure: (Throwable) -> Unit = {},
) {
    LottieCompositionFactory.fromUrl(
        context, url
    ).addListener { composition ->
        if (composition != null && composition.hasImages()) {
            setComposition(composition)
            playAnimation()
            onSuccess.invoke(this, composition)
        } else {
            onFailure.invoke(Exception("Failed to load animation"))
        }
    }.addFailureListener {
        onFailure.invoke(it)
    }
}

fun LottieAnimationView.loadLottieFromFile(filePath: String): Boolean {
    val file = File(filePath)
    if (!file.exists()) return false

    return try {
        FileInputStream(file).use { ins ->
            // 使用同步 API 解析
            val result = LottieCompositionFactory.fromJsonInputStreamSync(
                ins,
                file.absolutePath
            )

            val composition = result.value
                ?: throw result.exception ?: Exception("Lottie 解析失败")

            setComposition(composition)

        }
        true
    } catch (e: Exception) {
        false
    }
}

fun LottieAnimationView.loadLottieFromRaw(
    @RawRes rawId: Int,
    runAnimWithoutImg: Boolean = false,
    isLoop: Boolean = false,
    onSuccess: (LottieAnimationView, LottieComposition) -> Unit = { _, _ -> },
    onFailure: (Throwable) -> Unit = {},
): Boolean {
    return try {
        LottieCompositionFactory.fromRawRes(
            context, rawId
        ).addListener { composition ->
            if (composition != null && (composition.hasImages() || runAnimWithoutImg)) {
                setComposition(composition)
                playAnimation()
                if (isLoop) {
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART
                }
                onSuccess.invoke(this, composition)
            } else {
                onFailure.invoke(Exception("Failed to load animation"))
            }
        }.addFailureListener {
            onFailure.invoke(it)
        }
        // True only means the listeners were registered; the real outcome arrives later through
        // the callbacks.
        true
    } catch (e: Exception) {
        false
    }
}
