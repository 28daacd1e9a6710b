/*
 * Extension functions that load Lottie and SVGA animations under the class-type names from
 * AnimationResourceHelper. The Lottie loader turns the name into a raw resource id and hands it to
 * loadLottieFromRaw. A missing resource is reported through onFailure and a false return. The SVGA
 * loader decodes the named asset through SVGAParser and sets the result as the view's drawable
 * before calling onComplete.
 */
package com.baijiahulian.live.ui.ext

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * LottieAnimationView 的扩展函数
 * 自动处理大小班的动画资源名称差异
 *
 * @param baseName 动画文件的基础名称
 * @param isLoop 是否循环播放
 * @param onSuccess 成功加载回调
 * @param onFailure 失败回调
 * @return true表示资源存在，false表示资源不存在
 */
fun LottieAnimationView.loadLottieByClassType(
        baseName: String,
        runAnimWithoutImg: Boolean = false,
        isLoop: Boolean = false,
        onSuccess: (view: LottieAnimationView, composition: LottieComposition?) -> Unit = { _, _ -> },
        onFailure: (Throwable) -> Unit = {}
): Boolean {
    val resourceName = AnimationResourceHelper.getLottieResourceName(baseName, context)
    // getIdentifier returns 0 when no raw resource has this name, and the check below relies on
    // that.
    val resourceId = context.resources.getIdentifier(resourceName, "raw", context.packageName)

    if (resourceId != 0) {
        return loadLottieFromRaw(resourceId, runAnimWithoutImg, isLoop, onSuccess, onFailure)
    } else {
        // Failure is reported both through the callback and the false result. The found path
        // returns whatever loadLottieFromRaw returns.
        onFailure(Exception("Resource not found: $resourceName"))
        return false
    }
}

/**
 * SVGAImageView 的扩展函数
 * 自动处理大小班的动画资源名称差异
 */
fun SVGAImageView.loadSVGAByClassType(
    baseName: String,
    onComplete: (SVGAVideoEntity) -> Unit = {},
    onError: () -> Unit = {}
) {
    // Asset lookups need the .svga extension, unlike raw resource names, which getIdentifier takes
    // without one.
    val assetFileName = AnimationResourceHelper.getSVGAResourceName(baseName, context)


    val ssGifParser = SVGAParser(context)
    ssGifParser.decodeFromAssets(assetFileName, object : SVGAParser.ParseCompletion{
        override fun onComplete(videoItem: SVGAVideoEntity) {
            val svgaDrawable = SVGADrawable(videoItem)
            // The drawable is set before the caller's callback, so onComplete runs with the view
            // already holding the decoded animation.
            setImageDrawable(svgaDrawable)
            onComplete.invoke(videoItem)
        }

        override fun onError() {
            onError.invoke()
        }

    })
}
