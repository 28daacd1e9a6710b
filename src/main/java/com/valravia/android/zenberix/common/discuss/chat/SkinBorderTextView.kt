/*
 * Draws a chat skin from ChatSkinModel behind the text through ChatSkinDrawProxy. Binding first
 * fixes the model's corner radius, right margins and default background colour, then sets up the
 * gradient, which is set up again on every size change.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinDrawProxy
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel
import com.valravia.android.zenberix_basesdk.R

class SkinBorderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val drawProxy by lazy { ChatSkinDrawProxy() }

    private fun setupGradient() {
        drawProxy.setupGradient()
    }

    /**
     * The model object itself is overwritten with these values, so the caller sees them; a null
     * model skips them and null is handed to the proxy.
     */
    fun bindData(model: ChatSkinModel?) {
        model?.cornerRadius = getDp(8f)
        model?.borderMarginRight = getDp(8f)
        model?.bgMarginRight = getDp(8f)
        model?.defaultBgColor = ContextCompat.getColor(context, R.color.flow_white_5)
        drawProxy.bindData(this, model)
        setupGradient()
    }

    override fun onDraw(canvas: Canvas?) {
        // The proxy paints before super.onDraw so the text lands on top of the skin.
        drawProxy.proxyDraw(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient is rebuilt whenever the view's size changes, as well as after each bind.
        setupGradient()
    }
}
