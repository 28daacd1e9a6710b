/*
 * Draws a chat-bubble skin by handing all painting to a ChatSkinDrawProxy. bindData writes a fixed
 * corner radius, right margins and a default background color into the model, binds the model and
 * this view to the proxy and rebuilds the gradient. onSizeChanged rebuilds the gradient for the
 * new size, and onDraw lets the proxy paint after the base view has drawn.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinDrawProxy
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel
import com.valravia.android.zenberix_basesdk.R

/**
 * 消息条
 */
class ChatSkinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    private val drawProxy by lazy { ChatSkinDrawProxy() }

    private fun setupGradient() = drawProxy.setupGradient()

    fun bindData(model: ChatSkinModel?) {
        // A null model skips these writes through the safe calls and is still passed on to the
        // proxy.
        model?.cornerRadius = 8f.dp
        model?.borderMarginRight = 8f.dp
        model?.bgMarginRight = 8f.dp
        model?.defaultBgColor = ContextCompat.getColor(this.context, R.color.flow_white_5)
        drawProxy.bindData(this, model)
        setupGradient()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawProxy.proxyDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient is rebuilt here as well as in bindData, so it matches the view's current
        // width and height.
        setupGradient()
    }
}
