/*
 * Applies a warm-yellow eye-protection effect to activity and dialog windows, with one on/off flag
 * persisted in MMKV-backed storage. The companion object is the only instance, so callers go
 * through XZEyeProtection.enable(), disable(), isEnable() and the attach methods. The flag is only
 * applied to a window at attach time, so a window attached earlier changes only when it is
 * attached again. Hardware-accelerated windows get a color-filtering layer paint on the DecorView;
 * otherwise a tinted full-size View is laid over the DecorView's children.
 */
package com.valravia.xzkit.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import com.valravia.xzkit.R
import com.valravia.xzkit.core.application.application
import com.valravia.xzkit.core.storage.XZMMKVStorage
import com.valravia.xzkit.core.storage.XZStorage
import com.lantelor.base.log.XZLog

/**
 * Android护眼模式
 * 当前特性:
 * 1.屏幕暖黄功能
 */
@SuppressLint("StaticFieldLeak")
open class XZEyeProtection private constructor() {


    // 持久化工具
    private val prefs =
        XZStorage(
            XZMMKVStorage(
                application,
                EYE_PROTECTION_PREFS_FILE_NAME
            )
        )
    // 是否开启护眼模式
    private var isOpen : Boolean = prefs.getBoolean(PREFS_EYE_PROTECTION, false)
    // 护眼模式画布
    private var eyeProtectionPaint: Paint? = null

    // 护眼模式颜色
    private var eyeProtectionColor : Int = Color.argb(0x33, 0xFF, 0xBF, 0x1C)


    /**
     * The matrix passes red, green and alpha unchanged and multiplies blue by 0.8, so a pixel
     * (200, 200, 200) becomes (200, 200, 160).
     */
    init {
        // 暖黄效果
        val colorMatrix = ColorMatrix(
            floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.8f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )
        )
        eyeProtectionPaint =Paint().also {
            it.colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
    }

    /**
     * 给Activity设置护眼模式
     * @param activity 需要设置护眼模式的界面
     * @param isUseHardwareAccelerate 是否使用硬件加速
     * ·hint:
     * 1、使用硬件加速时给DecorView的图层设置护眼画笔
     * 2、不使用硬件加速时在DecorView中加入透明View覆盖的方式实现
     */
    fun attachEyeProtectionActivity(activity: Activity, isUseHardwareAccelerate : Boolean = true) {
        XZLog.d(TAG) {"attach eye protection $activity, enable = ${isEnable()} isUseHardwareAccelerate = $isUseHardwareAccelerate"}
        if (isUseHardwareAccelerate) {
            // A hardware layer is composited through the paint's color filter, so the whole window
            // is filtered; passing null when off keeps the layer but removes the filter.
            activity.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, if (isOpen) eyeProtectionPaint else null)
        } else {
            val window = activity.window
            // Without a ViewGroup decor view there is nowhere to add the overlay, so the call does
            // nothing.
            val decorView = window.decorView as? ViewGroup ?: return
            // Only the last child is checked for the tag, so an existing overlay is reused only
            // while it is still the topmost child; with no children this lookup throws.
            val view = decorView.get(decorView.childCount - 1)
            val tagId = R.id.xzk_tag_eye_protection
            // When off, the overlay stays in place with a transparent background rather than being
            // removed.
            if (view.getTag(tagId) != null) {
                XZLog.d(TAG) {"find eye protection view, just set background "}
                // 存在就直接修改颜色
                view.setBackgroundColor(if (isOpen) eyeProtectionColor else 0)
            } else {
                XZLog.d(TAG) {"add new eye protection view"}
                val newView = View(activity).also {
                    it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The tag lets a later attach on the same activity recolor this view instead
                    // of adding another.
                    it.setTag(tagId, true)
                    // Alpha 0x33 is about 20% opacity, so content stays visible under the tint.
                    it.setBackgroundColor(if (isOpen) eyeProtectionColor else 0)
                }
                // Added as the last child so it draws over the existing content; a plain View is
                // not clickable, so touches fall through to the views below.
                decorView.addView(newView)
            }
        }
    }

    /**
     * 给Dialog设置护眼模式，通过硬件加速图层实现
     */
    fun attachEyeProtectionDialog(dialog: Dialog?) {
        XZLog.d(TAG) {"attach eye protection to $dialog, enable = ${isEnable()}"}
        // Dialogs always use the hardware-layer path; a null dialog or window makes this a no-op.
        dialog?.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, if (isOpen) eyeProtectionPaint else null)
    }

    /**
     * 开启护眼
     */
    fun enable() {
        // Persisted because isOpen is initialized from this key, so the state survives restarts.
        isOpen = true
        prefs.putBoolean(PREFS_EYE_PROTECTION, true)
    }

    /**
     * 关闭护眼
     */
    fun disable() {
        isOpen = false
        prefs.putBoolean(PREFS_EYE_PROTECTION, false)
    }

    /**
     * 护眼模式是否打开
     */
    fun isEnable () : Boolean {
        return isOpen
    }

    // 伴生对象本身即为全局护眼实例
    companion object : XZEyeProtection() {
        private const val TAG = "XZEyeProtection"
        /**
         * MMKV file name and key under which the on/off flag is stored.
         */
        private const val EYE_PROTECTION_PREFS_FILE_NAME = "prefs_eye_protection"
        private const val PREFS_EYE_PROTECTION = "xz.prefs.eye.protection"
    }
}
