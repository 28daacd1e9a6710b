/*
 * Builds a linear gradient shader for a ShapeDrawable that runs along the drawable's longer side.
 */
package com.valdenix.course.ui.fragment

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/**
 * 渐变颜色
 */
class GradientShaderFactory(private val colors: IntArray?) : ShapeDrawable.ShaderFactory() {

    /**
     * A 200x100 drawable gets a left-to-right gradient across 200 px, while a square or taller one
     * gets a top-to-bottom gradient; null colors throw here at resize time.
     */
    override fun resize(width: Int, height: Int): Shader {
        var mShader: Shader
        if (width > height) {
            mShader =
                LinearGradient(0f, 0f, width.toFloat(), 0f, colors!!, null, Shader.TileMode.CLAMP)
        } else {
            mShader =
                LinearGradient(0f, 0f, 0f, height.toFloat(), colors!!, null, Shader.TileMode.CLAMP)
        }
        return mShader
    }
}
