/*
 * Renders pages in grayscale by giving a view a hardware layer whose paint carries a
 * zero-saturation color filter. initConfig stores a global "all pages" flag and a list of path
 * substrings on this singleton, and trySetGraySkin2Page reads them to decide for each page. A
 * built-in exclusion list is checked before those settings.
 */
package com.valdenix.ui.grayskin

import android.app.ActivityManager
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.callaria.superclass.base.logger.MyLogger

object GraySkinManager {

    private const val TAG = "GTGraySkinManger"

    private var applyAllGraySkin = false

    private var graySkinPaths: List<String> = emptyList()

    private fun isGlEs2Supported(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val info = am?.deviceConfigurationInfo
        return info != null && info.reqGlEsVersion >= 0x20000
    }

    private val whitePathList = listOf(
        "com.baijiahulian.live",
        "com.callaria.superclass.live",
        "StudyCenterFragment2",
        "MainActivity",
    )

    private fun isPathInWhiteList(path: String): Boolean {
        return whitePathList.any { path.contains(it) }
    }

    fun initConfig(applyAllGraySkin: Boolean, graySkinPathList: List<String>) {
        this.applyAllGraySkin = applyAllGraySkin
        graySkinPaths = graySkinPathList
    }

    fun setGraySkin(view: View) {
        val context = view.context
        if (isGlEs2Supported(context)) {
            val paint = Paint()
            val colorMatrix = ColorMatrix().apply { setSaturation(0f) }
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            // A hardware layer drawn with this paint desaturates the whole view subtree when
            // composited. Devices below the GL ES 2 check are left in color.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }

    fun trySetGraySkin2Page(path: String, view: View) {
        val msg = "trySetGraySkin2Activity path = $path"
        // The exclusion list is skipped only when no paths are set and the flag is off, and then
        // nothing would be grayed anyway. Otherwise a path such as "x.MainActivity" returns here
        // even with the flag on.
        if (!(graySkinPaths.isEmpty() && !applyAllGraySkin) && isPathInWhiteList(path)) {
            MyLogger.d(TAG, "$msg: is in white list")
            return
        }
        if (applyAllGraySkin) {
            MyLogger.d(TAG, "$msg: applyAllGraySkin")
            setGraySkin(view)
        } else if (graySkinPaths.any { path.contains(it) }) {
            MyLogger.d(TAG, "$msg: by path")
            setGraySkin(view)
        } else {
            MyLogger.d(TAG, "$msg: false")
        }
    }
}
