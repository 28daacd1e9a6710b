/*
 * Makes a LottieAnimationView visible and plays an animation from an asset file in an endless
 * loop. The animation's images are looked up in the given assets folder.
 */
package com.ixtavan.syrabex.confucianism.utils

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog

object LottiePlayUtils {
    /**
     * TAG only labels the two debug log lines.
     */
    fun playLottieAnim(
        view: LottieAnimationView,
        assetName: String,
        imageAssetsFolderName: String,
        TAG: String = "LottiePlayUtils"
    ) {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
        XLog.d(TAG, "playLottieAnim assetName : $assetName")
        XLog.d(TAG, "playLottieAnim imageAssetsFolderName : $imageAssetsFolderName")
        // The image folder is set before setAnimation so that the loaded animation looks up its
        // images in that folder.
        view.setImageAssetsFolder(imageAssetsFolderName)
        // 无限循环
        view.repeatCount = -1
        view.setAnimation(assetName)
        view.playAnimWithoutSystemScaleValue(view)
    }
}
