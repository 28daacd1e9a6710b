/*
 * Describes a cut-out region. A Builder collects a target view or rectangle, the shape, corner
 * radii, padding, circle sizing and the outside-click flag, and build() freezes them into a
 * ClipOption. The geometry is lazy. rectF is computed on first access, so a view's position and
 * size are read then, not at build time. circleX, circleY and circleRadiusF derive from rectF, and
 * clipRectF combines them.
 */
package com.valdenix.ui.view.guide

import android.graphics.RectF
import android.view.View

/**
 *   @describe  镂空Builder
 */
class ClipOption private constructor(builder: Builder = Builder(RectF())) {
    val clipType: ClipType = builder.clipType//镂空形状
    val radiusF = builder.radiusF//圆角半径
    val outSideClickable = builder.outSideClickable//外部是否可点击
    val customRadii = builder.customRadii//自定义圆角
    val rectF by lazy {//镂空矩形,用于圆和正矩形
        // A clip view wins over rectF. Its window coordinates plus measured size give the
        // rectangle, so an unmeasured view yields zero width and height.
        val f = builder.clipView?.run {
            val index = IntArray(2)
            val width = measuredWidth
            val height = measuredHeight
            getLocationInWindow(index)
            val left = index[0].toFloat()
            val top = index[1].toFloat()
            RectF(left, top, width + left, height + top)
        } ?: builder.rectF
        // Padding pushes each side outward. For example, (10,20,110,70) with ClipPadding(5f)
        // becomes (5,15,115,75). A null rectangle yields an empty RectF.
        val clipPadding = builder.clipPadding
        f?.run {
            //加上边距，未设定的边按0处理
            RectF(left - (clipPadding.left ?: 0f), top - (clipPadding.top ?: 0f), right + (clipPadding.right ?: 0f), bottom + (clipPadding.bottom ?: 0f))
        } ?: RectF()
    }
    val circleX: Float by lazy { //镂空圆圆心x
        (rectF.left + rectF.right) / 2
    }
    val circleY: Float by lazy {//镂空圆圆心Y
        (rectF.top + rectF.bottom) / 2
    }
    /**
     * Only Circle derives the radius from rectF. For a 100 by 60 rect, CircleMax gives 50 and
     * otherwise 30. A null circleType also takes the smaller value.
     */
    val circleRadiusF by lazy {//圆的半径
        if (clipType != ClipType.Circle) {
            builder.radiusF
        } else {
            if (builder.circleType == CircleType.CircleMax) {
                (circleX - rectF.left).coerceAtLeast(circleY - rectF.top)//取大的
            } else {
                (circleX - rectF.left).coerceAtMost(circleY - rectF.top)//取小的
            }
        }
    }
    val clipRectF by lazy {

        // A square of side twice the radius around the centre. With CircleMax it extends past
        // rectF on the shorter axis.
        if (clipType == ClipType.Circle) {//圆
            RectF(circleX - circleRadiusF, circleY - circleRadiusF, circleX + circleRadiusF, circleY + circleRadiusF)
        } else {//方形
            rectF
        }
    }

    class Builder {//Clip变量信息
        var clipView: View? = null//镂空的目标View
            private set
        /**
         * Publicly writable, but ignored whenever clipView is set, because the view's bounds take
         * precedence in rectF.
         */
        var rectF: RectF? = null//镂空的目标矩形
        var clipType = ClipType.RoundRect//镂空区域
            private set
        var radiusF: Float = 0f//镂空区域为圆角的半径  0为直角
            private set
        var outSideClickable: Boolean = true
            private set
        var customRadii: FloatArray? = null//镂空区域为某个角圆角的半径
            private set
        var clipPadding = ClipPadding(0f)
            private set
        var circleType: CircleType? = null//圆形镂空时半径的取法

        constructor()

        constructor(clipView: View?) {
            this.clipView = clipView
        }

        constructor(rectF: RectF?) {
            this.rectF = rectF
        }

        fun customRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Builder {
            // Expands four corners into eight values, one x/y pair per corner, clockwise from
            // top-left.
            customRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            return this
        }

        fun build(): ClipOption = ClipOption(this)

        //左边圆角
        fun leftRoundCorners(radius: Float) = customRadii(radius, 0f, 0f, radius)

        //顶边两个圆角
        fun topRoundCorners(radius: Float) = customRadii(radius, radius, 0f, 0f)

        //右边圆角
        fun rightRoundCorners(radius: Float) = customRadii(0f, radius, radius, 0f)

        //底边圆角
        fun bottomRoundCorners(radius: Float) = customRadii(0f, 0f, radius, radius)

        fun outSideClickable(outSideClickable: Boolean): Builder {
            this.outSideClickable = outSideClickable
            return this
        }

        fun radiusF(radiusF: Float): Builder {
            this.radiusF = radiusF
            return this
        }

        /** Radius in whole pixels (callers pass getDp() results). */
        fun radiusF(radiusPx: Int): Builder = radiusF(radiusPx.toFloat())

        fun circleType(circleType: CircleType): Builder {//圆的半径取长边或短边
            this.circleType = circleType
            return this
        }

        /**
         * Null keeps the current type, RoundRect by default. clipPadding treats null the same way.
         */
        fun clipType(clipType: ClipType?): Builder {//默认圆角镂空
            if (clipType != null) {
                this.clipType = clipType
            }
            return this
        }

        fun clipPadding(clipPadding: ClipPadding?): Builder {//默认上下左右边距
            if (clipPadding != null) {
                this.clipPadding = clipPadding
            }
            return this
        }


    }
}
