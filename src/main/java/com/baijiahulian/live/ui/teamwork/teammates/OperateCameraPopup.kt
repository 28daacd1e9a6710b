/*
 * A popup menu with two rows, one for the camera and one for the virtual background, whose taps go
 * to caller-set callbacks. Call bindData before showing it, so each row's label and icon match the
 * current on/off state.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutOperateCameraBinding
import com.baijiahulian.live.ui.flow.utils.ext.getDp

class OperateCameraPopup(val context: Context) : PopupWindow() {
    /**
     * Runs when the camera row is tapped; if it is null, the tap does nothing.
     */
    var cameraOperateCallback: (() -> Unit)? = null
    var beautyOperateCallback: (() -> Unit)? = null


    private val binding = LayoutOperateCameraBinding.inflate(LayoutInflater.from(context))

    init {

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = binding.root
        binding.operateCameraTv.setOnClickListener {
            cameraOperateCallback?.invoke()
        }

        binding.operateBeauty.setOnClickListener {
            beautyOperateCallback?.invoke()
        }
        this.isOutsideTouchable = true
    }

    private fun setDrawableLeft(tv:TextView,@DrawableRes id:Int){
        ContextCompat.getDrawable(context,id)?.apply {
            // setCompoundDrawables uses the drawable's own bounds, so without this the icon would
            // have zero size and not show.
            setBounds(0, 0, minimumWidth, minimumHeight)
            tv.compoundDrawablePadding = 8.getDp()
            tv.setCompoundDrawables(this,null,null,null)
        }
    }

    private var isCameraOn:Boolean = false
    private var isBeautyOn:Boolean = false

    fun bindData(cameraOn:Boolean,beautyOn:Boolean){
        this.isCameraOn = cameraOn
        this.isBeautyOn = beautyOn

        // The label names the action a tap will take, so "关闭" (off) shows when the camera is on;
        // the icon chosen next follows the same rule.
        binding.operateCameraTv.text = "${if (cameraOn) "关闭" else "开启"}摄像头"
        setDrawableLeft(binding.operateCameraTv, if (cameraOn) R.drawable.flow_team_operate_camera_off else R.drawable.flow_team_operate_camera_on)
        binding.operateBeauty.text = "${ if (beautyOn) "关闭" else "开启"}虚拟背景"
        setDrawableLeft(binding.operateBeauty, if (beautyOn) R.drawable.flow_team_operate_beauty_off else R.drawable.flow_team_operate_beauty_on)
    }


}
