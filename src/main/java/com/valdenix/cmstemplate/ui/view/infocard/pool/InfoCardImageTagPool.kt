/*
 * Keeps a process-wide stack of image views used as tags placed over a card's background view.
 * obtainImageTag reuses a pooled view or creates one, makes it visible and gives it fresh
 * ConstraintLayout params whose constraints point at bgView's id for the requested position.
 * release clears the background and pushes the view back, and releaseAll forgets every pooled
 * view.
 */
package com.valdenix.cmstemplate.ui.view.infocard.pool

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.api.model.InfoCardTagPositionEnum
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.invisible
import java.util.Stack

/**
 *  infoCard image tag 直接放在 bgView 的简单对象池
 */
object InfoCardImageTagPool {

    private val imagePool = Stack<ImageView>()

    private fun createImageView(context: Context) = AppCompatImageView(context).apply {
        adjustViewBounds = true
    }

    /**
     * @param context 生成上下文
     * @param position 使用 bgView 作为参考系，提供位置即可包裹预定位置
     */
    fun obtainImageTag(context: Context, height: Int, position: InfoCardTagPositionEnum, bgView: View): ImageView =
        (if (imagePool.empty()) createImageView(context) else imagePool.pop()).apply {
            // Reset because a reused view may have been hidden by an earlier UNKNOWN position.
            visibility = View.VISIBLE
            // 布局
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height.dp
            ).apply {
                when (position) {
                    InfoCardTagPositionEnum.START_TOP -> {
                        startToStart = bgView.id
                        topToTop = bgView.id
                    }
                    InfoCardTagPositionEnum.END_TOP -> {
                        endToEnd = bgView.id
                        topToTop = bgView.id
                    }
                    InfoCardTagPositionEnum.START_BOTTOM -> {
                        startToStart = bgView.id
                        bottomToBottom = bgView.id
                    }
                    InfoCardTagPositionEnum.END_BOTTOM -> {
                        endToEnd = bgView.id
                        bottomToBottom = bgView.id
                    }
                    // Pinning all four edges to bgView centres the tag inside it.
                    InfoCardTagPositionEnum.CENTER -> {
                        startToStart = bgView.id
                        topToTop = bgView.id
                        endToEnd = bgView.id
                        bottomToBottom = bgView.id
                    }
                    InfoCardTagPositionEnum.UNKNOWN -> {
                        // UNKNOWN adds no constraints and hides the tag instead.
                        invisible()
                    }
                    else -> Unit
                }
            }
        }

    fun release(view: ImageView) {
        view.background = null
        // Nothing checks for duplicates, so releasing one view twice puts it in the stack twice
        // and two later calls can receive the same view.
        imagePool.push(view)
    }

    fun releaseAll() {
        // Only pooled views are dropped; views already handed out are untouched.
        imagePool.clear()
    }
}
