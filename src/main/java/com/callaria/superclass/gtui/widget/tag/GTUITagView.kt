/*
 * Text view that draws a single tag in the style chosen by its defStyleAttr. In init, a style
 * controller reads the tag attributes and sets the text color, the font style, the horizontal
 * padding and a gradient background, then shrinks any left drawable. onMeasure then fixes the box
 * height so tags line up.
 */
package com.callaria.superclass.gtui.widget.tag

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.core.graphics.drawable.toBitmap
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.attr.GTUITagSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

class GTUITagView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    @AttrRes val defStyleAttr: Int = 0
) : GTUITextView(context, attrs, defStyleAttr) {

    /**
     * The controller reads tag attributes from the same attrs and defStyleAttr the view was built
     * with.
     */
    private val controllerLazy = lazy {
        GTUIComponentStyleController(
            GTUITagSelfAttrImpl(context, attrs, defStyleAttr),
            this
        )
    }

    private val controller by controllerLazy

    init {
        controller.setTextColor().obtainSelfAttrValue {
            (it as? GTUITagSelfAttrImpl)?.run {
                // The tag font size is used only when no style has already been set on the view.
                if (styleIsInit.not()) {
                    setStyle(GTUITextviewStyleEnum.obtainEnumByPosition(tagFontSize))
                }
                // Left and right padding use the names as resolved in the attribute scope, while
                // top and bottom are explicitly kept from the view itself.
                this@GTUITagView.setPadding(paddingLeft, this@GTUITagView.paddingTop, paddingRight, this@GTUITagView.paddingBottom)
                controller.setGradientBackground(it.backgroundGradientEnable)
                // Index 0 is the left drawable; it is scaled to a filtered 12 by 12 dp bitmap.
                val drawable = compoundDrawables[0]
                drawable?.let { d ->
                    val shrinkDrawable = BitmapDrawable(resources, Bitmap.createScaledBitmap(d.toBitmap(), 12.getDp(), 12.getDp(), true))
                    val insetDrawable = InsetDrawable(shrinkDrawable, 0, 0, 0, 0)
                    // This call replaces all four drawables, so any top, right or bottom drawable
                    // is cleared.
                    this@GTUITagView.setCompoundDrawablesWithIntrinsicBounds(insetDrawable,null,null,null)
                }
            }
        }.recycle()
        gravity = Gravity.CENTER
    }

    // Height is fixed: 20dp for 12sp text, 16dp otherwise. A one-character tag is measured 16dp wide.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpec =
            if (text.length == 1) MeasureSpec.makeMeasureSpec(16.getDp(), MeasureSpec.EXACTLY) else widthMeasureSpec
        // Width is forced only when the text has exactly one character; for example, "A" in a 12sp
        // style measures 16 by 20 dp, while empty or longer text follows the parent's width spec.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(if(styleEnum.textSize == 12f) 20.getDp() else 16.getDp(), MeasureSpec.EXACTLY))
    }
}
