/*
 * Shows a single toggle entry for the virtual background. bindData sets the label and icon from
 * the given state, and a tap on the container only invokes beautyOperateCallback. The popup never
 * flips the state itself, so the caller must call bindData again with the new value.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutOperateBeautyBinding
import com.baijiahulian.live.ui.flow.utils.ext.dp

class OperateBeautyPopup(val context: Context): PopupWindow() {

    private val binding: LayoutOperateBeautyBinding = LayoutOperateBeautyBinding.inflate(LayoutInflater.from(context))

    private var isBeautyOn = false

    /**
     * While this is null, taps do nothing. The popup is also not dismissed by the tap.
     */
    var beautyOperateCallback: (() -> Unit)? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        contentView = binding.root

        binding.beautyContainerFl.setOnClickListener {
            beautyOperateCallback?.invoke()
        }

        // 设置点击外部可关闭弹窗
        isOutsideTouchable = true
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
     * bounds. If the resource is missing, the current drawable is left unchanged.
     */
    private fun TextView.setDrawableLeft(drawableRes: Int){
        val leftDrawable = ContextCompat.getDrawable(this@OperateBeautyPopup.context, drawableRes)
        if (leftDrawable != null) {
            leftDrawable.setBounds(
                0,
                0,
                leftDrawable.minimumWidth,
                leftDrawable.minimumHeight
            )
            compoundDrawablePadding = 8.dp
            setCompoundDrawables(leftDrawable, null, null, null)
        }
    }

    fun bindData(beautyOn: Boolean){
        isBeautyOn = beautyOn

        binding.operateBeauty.text = if (beautyOn) "关闭虚拟背景" else "开启虚拟背景"
        // The icon shows the action offered: the off drawable while the background is on, and the
        // on drawable while it is off.
        binding.operateBeauty.setDrawableLeft(if (beautyOn) R.drawable.flow_team_operate_beauty_off else R.drawable.flow_team_operate_beauty_on)
    }
}
