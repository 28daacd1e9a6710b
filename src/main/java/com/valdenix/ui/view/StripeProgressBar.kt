/*
 * Progress bar drawn as a rounded CardView track holding a stripe image whose width follows the
 * progress value. Styled attributes may override the maximum and the drawable in init. onMeasure
 * sets the card radius and the image corners to half the height, and the progress setter then
 * reads that radius to size the image. A post after construction reapplies the progress once the
 * view has a width.
 */
package com.valdenix.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getCompatDrawable
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 *
 * 条纹进度条
 * 使用方式
 *<com.valdenix.ui.view.StripeProgressBar
 *         android:id="@+id/progressbar"
 *         android:layout_width="match_parent"
 *         android:layout_height="10dp" />
 *
 */
class StripeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var stripeDrawable: Drawable? =
        context.getCompatDrawable(R.drawable.ui_stripe_progress)

    var progress: Float = 0f
        set(value) {
            field = value
            val percent = field / maxProgress
            val empty = width - radius * 2//底部透底宽度
            val layoutParams = imageView.layoutParams
            // With width 200, radius 5 and maxProgress 100, progress 50 gives empty 190 and a
            // width of 200 - 95 = 105; progress 0 leaves a 10-pixel rounded stub, and 100 fills
            // the full 200.
            layoutParams.width = width - ((1 - percent) * empty).toInt()
            imageView.layoutParams = layoutParams
            imageView.postInvalidate()
        }
    var maxProgress = 100
        private set

    var percent: Float
        get() = progress / maxProgress
        set(value) {
            // A fraction such as 0.3 with maxProgress 100 becomes progress 30.
            progress = value * maxProgress
        }

    private lateinit var imageView: ShapeableImageView

    init {
        attrs?.run {
            val ta = context.obtainStyledAttributes(this, R.styleable.StripeProgressBar)
            maxProgress = ta.getInt(R.styleable.StripeProgressBar_maxProgress, maxProgress)
            stripeDrawable = ta.getDrawable(R.styleable.StripeProgressBar_stripeDrawable) ?: stripeDrawable
            ta.recycle()
        }

        imageView = ShapeableImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, getDp(5).toFloat()).build()
            setImageDrawable(stripeDrawable)
        }.also {
            addView(it)
        }
        setCardBackgroundColor(context.getCompatColor(R.color.color_FFF3F4F6))
        cardElevation = 0f
        // Before layout the width is 0, so any progress set earlier sized the image against zero;
        // after the post, the setter reruns with the real width.
        post { resetProgress(this) }
    }

    private fun resetProgress(stripeProgressBar: StripeProgressBar) {
        // Assigning the property to itself reruns the setter's resize.
        stripeProgressBar.progress = stripeProgressBar.progress
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //进度条圆角
        val measuredMax = measuredHeight / 2f
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.withCornerSize(measuredMax)
        // This also feeds the progress setter, which reserves two radii of the width as the part
        // that is never covered by progress.
        radius = measuredMax
    }
}
