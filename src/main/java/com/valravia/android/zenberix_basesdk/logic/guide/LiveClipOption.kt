/*
 * Describes one cut-out region for a guide overlay, built through its Builder from either a fixed
 * rectangle or a view. Its geometry is lazy: rectF fixes the padded bounds on first read, the
 * circle centre and radius derive from it, and clipRectF gives the final shape bounds. A view must
 * therefore be measured and placed before any of these is read.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

import android.graphics.RectF
import android.view.View

/**
 * Can only be constructed through Builder.build.
 */
class LiveClipOption private constructor(builder: Builder = Builder(RectF())) {

    val clipType: LiveClipType = builder.clipType

    val radiusF: Float = builder.radiusF

    val outSideClickable: Boolean = builder.outSideClickable

    /**
     * Read only once: a view's window position and measured size are taken on first access and
     * never refreshed; with neither a view nor a rectF, the result is an empty RectF.
     */
    val rectF: RectF by lazy {
        val view = builder.clipView
        val rect = if (view != null) {
            val location = IntArray(2)
            val width = view.measuredWidth
            val height = view.measuredHeight
            view.getLocationInWindow(location)
            val startX = location[0].toFloat()
            val startY = location[1].toFloat()
            RectF(startX, startY, startX + width, startY + height)
        } else {
            builder.rectF
        }
        val clipPadding = builder.clipPadding
        // Padding grows the box outward on every side; a null side counts as zero.
        if (rect != null) {
            RectF(
                rect.left - (clipPadding.left ?: 0F),
                rect.top - (clipPadding.top ?: 0F),
                rect.right + (clipPadding.right ?: 0F),
                rect.bottom + (clipPadding.bottom ?: 0F)
            )
        } else {
            RectF()
        }
    }

    val circleX: Float by lazy {
        (rectF.left + rectF.right) / 2
    }

    val circleY: Float by lazy {
        (rectF.top + rectF.bottom) / 2
    }

    /**
     * Example: rectF 0,0,100,60 gives centre 50,30, so CircleMax picks radius 50 and CircleMin
     * picks 30. A null circleType falls to the CircleMin branch, and non-circle types reuse
     * radiusF.
     */
    val circleRadiusF: Float by lazy {
        if (clipType == LiveClipType.Circle) {
            if (builder.circleType == LiveCircleType.CircleMax) {
                (circleX - rectF.left).coerceAtLeast(circleY - rectF.top)
            } else {
                (circleX - rectF.left).coerceAtMost(circleY - rectF.top)
            }
        } else {
            builder.radiusF
        }
    }

    val clipRectF: RectF by lazy {
        if (clipType == LiveClipType.Circle) {
            // For the CircleMax example this gives 0,-20,100,80, which extends past the source
            // box.
            RectF(circleX - circleRadiusF, circleY - circleRadiusF, circleX + circleRadiusF, circleY + circleRadiusF)
        } else {
            rectF
        }
    }

    class Builder {
        constructor() {

        }

        constructor(rectF: RectF?) {
            this.rectF = rectF
        }

        constructor(clipView: View?) {
            this.clipView = clipView
        }

        var circleType: LiveCircleType? = null

        var radiusF: Float = 0f
            private set

        /**
         * Defaults: rounded rectangle, zero radius, outside clicks allowed, zero padding.
         */
        var clipType = LiveClipType.RoundRect
            private set

        var outSideClickable = true
            private set

        var clipPadding: LiveClipPadding = LiveClipPadding(0f)
            private set

        var rectF: RectF? = null

        var clipView: View? = null
            private set


        fun radiusF(radiusF: Float): Builder {
            this.radiusF = radiusF
            return this
        }

        fun clipType(clipType: LiveClipType?): Builder {
            if (clipType != null) {
                this.clipType = clipType
            }
            return this
        }

        fun outSideClickable(outSideClickable: Boolean): Builder {
            this.outSideClickable = outSideClickable
            return this
        }

        fun clipPadding(clipPadding: LiveClipPadding?): Builder {
            if (clipPadding != null) {
                this.clipPadding = clipPadding
            }
            return this
        }

        fun circleType(circleType: LiveCircleType): Builder {
            this.circleType = circleType
            return this
        }

        fun build(): LiveClipOption {
            return LiveClipOption(this)
        }
    }
}
