/*
 * Evaluates a cubic Bezier curve for animated PointF values on the vertical axis only, while x
 * stays fixed at the constructor's offsetX.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.like

import android.animation.TypeEvaluator
import android.graphics.PointF
import kotlin.math.pow

class ThreeCurveEvaluator(private val mControlP1: PointF, private val mControlP2: PointF, private val offsetX: Float) : TypeEvaluator<PointF> {

    /**
     * 贝塞尔曲线三次方公式
     * B(t) = [(1-t)^3]P0 + 3[(1-t)^2]tP1 + 3(1-t)[t^2]P2 + (t^3)P3, t ∈[0,1]
     * [(1-t)^3] => `1-t`的三次方
     */
    override fun evaluate(fraction: Float, startValue: PointF?, endValue: PointF?): PointF? {
        val point = PointF()// 初始化点
        val inverse = 1.0f - fraction
        point.x = offsetX // 确定点的水平坐标
        // A null start or end counts as y 0; at fraction 0.5 with start 100, both controls at 50
        // and end 0, this gives 12.5 + 18.75 + 18.75 + 0 = 50.
        point.y = inverse.pow(3) * (startValue?.y ?: 0f) +
                3 * inverse.pow(2) * fraction * mControlP1.y +
                3 * inverse * fraction.pow(2) * mControlP2.y +
                fraction.pow(3) * (endValue?.y ?: 0f)
        return point
    }
}
