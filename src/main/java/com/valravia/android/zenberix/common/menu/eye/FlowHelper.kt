/*
 * Stateless helpers that measure screen width and keep menu settings as booleans in shared
 * preferences under fixed keys: eye care, playback auto-switch and a per-menu "new" badge. The
 * badge flag is used up when it is read. The eye-care key and color are read by LiveEyeCareView.
 */
package com.valravia.android.zenberix.common.menu.eye

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import com.valravia.android.zenberix_basesdk.util.BlueFilterUtil
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

/**
 * 流程帮助类
 */
object FlowHelper {
    /**
     * Returns -1 when the service is not a WindowManager; with no default display, it returns the
     * width of an unfilled DisplayMetrics, which is 0.
     */
    fun getScreenWidth(context: Context): Int {
        val outMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE)
        if (windowManager is WindowManager) {
            val display: Display? = windowManager.defaultDisplay
            if (display != null) {
                display.getMetrics(outMetrics)
            }
            return outMetrics.widthPixels
        }
        return -1
    }

    /**
     * update eye care state
     * @param context 上下文对象
     * @param isEyeCare 当前护眼状态
     */
    fun updateEyeCareState(context: Context, isEyeCare: Boolean) {
        SharedPreferencesUtil.getInstance().putData(context, "isEyeCare", isEyeCare)
    }

    /**
     * 获取护眼模式是否开启
     */
    fun isEyeCare(context: Context): Boolean {
        return SharedPreferencesUtil.getInstance().getBoolean(context, "isEyeCare", false)
    }

    /**
     * 更新自动播放开启状态
     */
    fun updateAutoPlayState(context: Context, isOn: Boolean) {
        SharedPreferencesUtil.getInstance().putData(context, "playback_auto_switch", isOn)
    }

    /**
     * 自动播放是否开启
     */
    fun isOpenAutoPlay(context: Context): Boolean {
        return SharedPreferencesUtil.getInstance().getBoolean(context, "playback_auto_switch", false)
    }

    /**
     * 菜单项是否显示new标识
     * @return 返回new标识显示状态，初始化为true，取一次值为false。
     */
    fun isMenuListShowNew(context: Context, menuId: Int): Boolean {
        // The flag is used up on read: for menuId 3 the key is "menu_list_show_new3", the first
        // call returns the default true and stores false, and every later call returns false.
        val key = "menu_list_show_new$menuId"
        val isShowNew = SharedPreferencesUtil.getInstance().getBoolean(context, key, true)
        if (isShowNew) {
            SharedPreferencesUtil.getInstance().putData(context, key, false)
        }
        return isShowNew
    }

    /**
     * 获取护眼模式颜色
     */
    fun getEyeCareColor(): Int {
        // A fixed argument to BlueFilterUtil; LiveEyeCareView uses the result as its background
        // color.
        return BlueFilterUtil.getColor(30)
    }
}
