/*
 * Declares an ARouter provider that supplies home-header styling: colours as int, icons as
 * Drawable, the background as a File and a status-bar flag. searchBarColor alone returns a boxed
 * Integer, so unlike the int colours it can be null.
 */
package com.callaria.superclass.router.service;

import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;

public interface TabService extends IProvider {
    /**
     * 头部Tab选中文字颜色
     *
     * @return
     */
    int headTabSelectedColor();

    /**
     * Counterpart of headTabSelectedColor for unselected tabs.
     */
    int headTabUnSelectedColor();

    /**
     * 头部Tab背景图标
     *
     * @return
     */
    Drawable headTabIcon();

    /**
     * 搜索图标
     *
     * @return
     */
    Drawable homeHeadLeftIcon();

    /**
     * Returns a File, not a Drawable, so the caller loads the background image itself.
     */
    File homeHeadBg();


    /**
     * 切换科目图标
     */
    Drawable subjectButtonIcon();

    /**
     * 客服图标
     */
    Drawable customerServiceIcon();

    Drawable areaIcon();

    /**
     * 顶部搜索框颜色
     *
     * @return
     */
    Integer searchBarColor();

    /**
     * 首页头部标题文字颜色
     *
     * @return
     */
    int homeTitleColor();

    /**
     * 选区tv副标题颜色
     *
     * @return
     */
    int areaSubtitleColor();

    /**
     * 选区tv主标题颜色
     *
     * @return
     */
    int areaTextColor();

    /**
     * 首页状态栏字体是否为黑色
     * @return
     */
    boolean useBlackBar();
}
