package com.valdenix.tab.data

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File

@JsonClass(generateAdapter = true)
class TabEntity {

    /**
     * 标题
     */
    @Json(name = "tabTitle")
    var tabTitle: String = ""

    /**
     * 页面 fragment 类名，旧页面会被映射到新页面
     */
    @Json(name = "tabPage")
    var tabPage: String = ""
        get() {
            // The getter remaps retired page class names on every read, while the backing field
            // keeps the raw value. For example, a stored StudyCenterFragment2 reads back as
            // StudyCenterFragment3.
            if (field == "com.valdenix.study2.homepage.StudyCenterFragment2") {
                return "com.valdenix.study2.newhomepage.StudyCenterFragment3"
            }
            if (field == "com.callaria.superclass.user.ui.fragment.MineFragment") {
                return "com.callaria.superclass.user.ui.fragment.RNMineFragment"
            }
            return field
        }

    var tabFlag = TabFlag.None

    /**
     * 需要刷新的 fragment，为空时由 tabPage 推出
     */
    var rnTargetName: String? = null

    /**
     * The page a tab event names to refresh. A non-null rnTargetName wins, even when it is empty.
     * Otherwise two pages refresh a different fragment (the home tab's list is SubjectFragment),
     * and every other page refreshes its own tabPage.
     */
    val refreshFragmentClazz: String
        get() = rnTargetName ?: ( when (tabPage) {
            "com.valdenix.course.ui.fragment.NewHomeFragment" -> "com.valdenix.course.ui.fragment.SubjectFragment"
            "com.valdenix.exercise.ui.fragment.ExerciseFragment" -> "com.valdenix.cmstemplate.ui.fragment.CMSPageFragment"
            else -> tabPage
        } )

    var args: Bundle? = null

    var tipNum: Int = 0

    /**
     * 是否只显示红点
     */
    var tipOnlyDot: Boolean = false

    /**
     * 图标
     */
    var tabDisplayIcon: Drawable? = null

    /**
     * 动画
     */
    var tabDisplayAnim: Drawable? = null

    /**
     * 动画文件
     */
    var tabDisplayAnimFile: File? = null

    /**
     * 本地的动画
     */
    var tabLocalAnimRes: String? = null

    /**
     * tab 文字的颜色
     */
    var tabNameColor: ColorStateList? = null

}
