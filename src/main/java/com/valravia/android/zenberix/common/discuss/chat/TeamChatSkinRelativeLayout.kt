/*
 * Floating team-chat container that draws behind its content. For non-rare skins it first fills a
 * rounded, translucent black backing, then calls drawProxy for the skin decoration. bindData sets
 * an 11dp corner radius and 5dp right margins on the model, binds the proxy in FloatChat mode and
 * rebuilds the backing path. onSizeChanged rebuilds the path again whenever the size changes.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinDrawProxy
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel
import com.valravia.android.zenberix.common.discuss.logic.SkinMode
import com.valravia.android.zenberix_basesdk.R

class TeamChatSkinRelativeLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val drawProxy: ChatSkinDrawProxy by lazy { ChatSkinDrawProxy() }

    // Fill paint for the backing, in flow_black_35.
    private val bgPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.flow_black_35)
    }
    private val bgPath = Path()

    private fun setupGradient() {
        drawProxy.setupGradient()

        bgPath.reset()
        // The width stops 5dp short of the right edge, matching bgMarginRight, and the 11dp radius
        // matches cornerRadius. Example: 200px wide at density 2 gives a 190px rect.
        bgPath.addRoundRect(RectF(0f, 0f, measuredWidth - getDp(5f), measuredHeight.toFloat()), getDp(11f), getDp(11f), Path.Direction.CW)
    }

    fun bindData(model: ChatSkinModel?) {
        model?.apply {
            cornerRadius = getDp(11f)
            borderMarginRight = getDp(5f)
            bgMarginRight = getDp(5f)
        }
        drawProxy.bindData(this, model, SkinMode.FloatChat)
        setupGradient()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setupGradient()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The backing is drawn only when the proxy does not report a float rare skin.
        if (!drawProxy.isFloatRareSkin()) {
            canvas?.drawPath(bgPath, bgPaint)
        }
        // A null canvas returns here; the drawPath above already used a safe call.
        canvas?: return
        drawProxy.proxyDraw(canvas)
    }

}
