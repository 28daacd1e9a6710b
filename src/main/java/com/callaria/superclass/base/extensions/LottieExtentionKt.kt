/*
 * Extension functions that put Lottie compositions into a LottieAnimationView. One fetches a URL
 * asynchronously and reports through callbacks; the other parses a local JSON file synchronously
 * and returns a Boolean.
 */
package com.callaria.superclass.base.extensions

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import java.io.File
import java.io.FileInputStream

/**
 * Lottie 扩展函数
 */

/**
 * 从网络 URL 加载 Lottie 动画
 * @param url 远程 Lottie 动画的 URL
 * @param onSuccess 加载成功的回调
 * @param onFailure 加载失败的回调
 */
fun LottieAnimationView.loadAnimationFromUrl(
    url: String,
    onSuccess: (LottieAnimationView, LottieComposition) -> Unit = { _, _ -> },
    onFailure: (Throwable) -> Unit = {}
) {
    // Loads through the application context. A non-null result sets the composition, starts
    // playback and then calls onSuccess. A null result or a failed task both go to onFailure.
    LottieCompositionFactory.fromUrl(context.applicationContext, url)
        .addListener { composition ->
            if (composition != null) {
                this@loadAnimationFromUrl.setComposition(composition)
                playAnimation()
                onSuccess(this@loadAnimationFromUrl, composition)
            } else {
                onFailure(Exception("Failed to load animation"))
            }
        }
        .addFailureListener { error ->
            onFailure(error)
        }
}

/**
 * 从本地文件路径加载 Lottie
 */
fun LottieAnimationView.setLottieFromFile(filePath: String): Boolean {
    val file = File(filePath)
    if (!file.exists()) return false

    return try {
        FileInputStream(file).use { inputStream ->
            val result = LottieCompositionFactory.fromJsonInputStreamSync(
                inputStream,
                file.absolutePath
            )
            // A missing value rethrows the parser's exception, or a generic one if there is none.
            // The outer catch turns that, and any I/O error, into false.
            val composition = result.value
                ?: throw result.exception ?: Exception("Lottie 解析失败")
            // Unlike loadAnimationFromUrl, this does not start playback.
            setComposition(composition)
            true
        }
    } catch (e: Exception) {
        false
    }
}
