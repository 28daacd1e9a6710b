/*
 * Builds animation resource names that depend on class type. Team-group classes use the base name
 * as given, and other classes append _default. The class type comes from the LiveRoomViewModel of
 * the hosting FragmentActivity, so the Lottie and SVGA lookups depend on the passed context being
 * that activity.
 */
package com.baijiahulian.live.ui.ext

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel

/**
 * 动画资源名匹配类
 * @description 根据大小班来匹配动画的资源名之间的差异
 */
object AnimationResourceHelper {

    /**
     * 组合 Lottie 动画资源的最终名称
     * @param baseName 约定好的，要使用的动画名称的前缀
     */
    fun getLottieResourceName(baseName: String, context: Context): String {
        val isTeamGroup = isTeamGroupClass(context)
        return getResourceName(baseName, isTeamGroup)
    }

    /**
     * 组合动画资源的最终名称
     * @param baseName 约定好的，要使用的动画名称的前缀
     * @param isTeamGroup true则为大班，false则为小班
     */
    fun getResourceName(baseName: String, isTeamGroup: Boolean): String {
        // Example: baseName loading gives loading for team-group classes and loading_default
        // otherwise.
        return if (isTeamGroup) {
            baseName
        } else {
            "${baseName}_default"
        }
    }

    /**
     * 组合 SVGA 动画资源的最终名称
     * @param baseName 约定好的，要使用的动画名称的前缀
     */
    fun getSVGAResourceName(baseName: String, context: Context): String {
        val isTeamGroup = isTeamGroupClass(context)
        val fullResourceName = getResourceName(baseName, isTeamGroup)
        // Example: car gives car.svga for team groups and car_default.svga otherwise.
        return if (fullResourceName.endsWith(".svga")) {
            fullResourceName
        } else {
            "$fullResourceName.svga"
        }
    }

    /**
     * 通过 Context 判断是否是大班（多人班）
     * @param context Fragment 所在的外部 Activity Context
     */
    fun isTeamGroupClass(context: Context): Boolean {
        // A context that is not a FragmentActivity, or a missing layoutStrategy or team-group
        // params, gives false, so the _default names are used.
        return (context as? FragmentActivity)?.let { activity ->
            ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java)
        }?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true
    }



}
