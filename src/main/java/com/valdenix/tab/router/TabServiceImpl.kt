/*
 * Supplies the home tab's skin to other modules through the TabService contract, registered with
 * ARouter under "/tab/service". Images come straight from HomeSkinEnum entries through the file()
 * and drawable() extensions. Every color and the black-bar flag are read from the parsed skin JSON
 * returned by skinJsonData() on the SkinJson entry. The color getters pass that JSON text to
 * Color.parseColor, so a value such as "#FF3366" becomes a packed ARGB int.
 */
package com.valdenix.tab.router

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.tab.data.HomeSkinEnum
import com.valdenix.tab.logic.drawable
import com.valdenix.tab.logic.file
import com.valdenix.tab.logic.skinJsonData
import com.callaria.superclass.router.service.TabService

import java.io.File

/**
 * @Description:首页tab服务
 */
@Route(path = "/tab/service")
class TabServiceImpl:TabService {

    /**
     * Only logs. No skin data is loaded here, so each getter below calls the enum extensions
     * itself every time it is used.
     */
    override fun init(context: Context) {
        Log.e("IntentServiceImp", "init")
    }
    /**
     * 头部背景图
     */
    override fun homeHeadBg(): File? {
        return HomeSkinEnum.HomeHeadBg.file()
    }

    /**
     * 头部左侧icon
     */
    override fun homeHeadLeftIcon(): Drawable? {
        return HomeSkinEnum.HomeHeadLeftIcon.drawable()
    }

    /**
     * 头部tab图标
     */
    override fun headTabIcon(): Drawable? {
        return HomeSkinEnum.HeadTabIcon.drawable()
    }

    /**
     * 科目按钮图标
     */
    override fun subjectButtonIcon(): Drawable? {
        return HomeSkinEnum.SubjectButtonIcon.drawable()
    }

    /**
     * 客服图标
     */
    override fun customerServiceIcon(): Drawable? {
        return HomeSkinEnum.CustomerServiceIcon.drawable()
    }

    /**
     * 区域切换图标
     */
    override fun areaIcon(): Drawable? {
        return HomeSkinEnum.AreaIcon.drawable()
    }

    /**
     * 标题文本色
     */
    override fun homeTitleColor(): Int {
        // Color.parseColor throws IllegalArgumentException for an unknown color string, so this
        // and the other color getters rely on the skin JSON holding valid color text.
        return Color.parseColor(HomeSkinEnum.SkinJson.skinJsonData().homeTitleColor)
    }

    /**
     * 区域标题
     */
    override fun areaTextColor(): Int {
        return Color.parseColor(HomeSkinEnum.SkinJson.skinJsonData().areaTextColor)
    }

    /**
     * 区域副标
     */
    override fun areaSubtitleColor(): Int {
        return Color.parseColor(HomeSkinEnum.SkinJson.skinJsonData().areaSubtitleColor)
    }

    /**
     * 头部tab选中色
     */
    override fun headTabSelectedColor(): Int {
        return Color.parseColor(HomeSkinEnum.SkinJson.skinJsonData().headTabSelectedColor)
    }

    /**
     * 头部tab未选色
     */
    override fun headTabUnSelectedColor(): Int {
        return Color.parseColor(HomeSkinEnum.SkinJson.skinJsonData().headTabUnSelectedColor)
    }

    /**
     * 首页是否展示黑色反色
     */
    override fun useBlackBar(): Boolean {
        return HomeSkinEnum.SkinJson.skinJsonData().useBlackBar
    }

    /**
     * 搜索条的颜色
     */
    override fun searchBarColor(): Int? {
        // A blank searchBarColor means no color is configured, so null is returned instead of
        // parsing. The JSON is read twice: once for the check and once for the parse.
        if(HomeSkinEnum.SkinJson.skinJsonData().searchBarColor.isNotBlank()){
            return Color.parseColor(HomeSkinEnum.SkinJson.skinJsonData().searchBarColor)
        }
        return null
    }
}
