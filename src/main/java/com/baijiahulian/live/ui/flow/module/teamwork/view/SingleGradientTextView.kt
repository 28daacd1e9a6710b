/*
 * A TextView that paints its text with a vertical gradient, from a resource color at the top to
 * white, rebuilt whenever its size changes.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import kotlin.jvm.JvmOverloads

class SingleGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var textGradient: LinearGradient? = null

    /**
     * The shader is set only around super.onDraw and then cleared, so the shared paint keeps no
     * shader between draws. Before the first size change, textGradient is null and the text draws
     * plainly.
     */
    override fun onDraw(canvas: Canvas?) {
        paint.shader = textGradient
        super.onDraw(canvas)
        paint.shader = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With null positions the three colors spread evenly: on a 100px-high view the tint fades
        // to white by 50px and stays white down to 100px.
        textGradient = LinearGradient(
            0f, 0f, 0f, measuredHeight.toFloat(),
            intArrayOf(ContextCompat.getColor(context, R.color.flow_live_F7BBFF), Color.WHITE, Color.WHITE),
            null,
            Shader.TileMode.CLAMP
        )
    }
}
