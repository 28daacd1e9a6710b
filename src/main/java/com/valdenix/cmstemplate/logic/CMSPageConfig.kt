/*
 * Parcelable settings for a CMS page: page info, refresh flags, a default JSON name, and fallback
 * image and text for the empty and error layouts.
 */
package com.valdenix.cmstemplate.logic

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.callaria.superclass.base.IAppContext
import kotlinx.parcelize.Parcelize

/**
 * If errorHintText is left out, its default string is read through IAppContext.application, so
 * that must be ready first.
 */
@Parcelize
data class CMSPageConfig(
    val pageInfo: CMSPageInfo,
    internal val refreshEnable: Boolean = true,
    val defaultJsonName: String = "",
    internal val refreshAllSilenceRefresh: Boolean = false,
    @DrawableRes internal val emptyDrawableRes: Int = R.drawable.ui2_ic_empty,    // 空布局兜底图片资源
    internal val emptyHintText: String = "",            // 空布局兜底文字
    @DrawableRes internal val errorDrawableRes: Int = R.drawable.ui2_ic_exception,   // 异常布局兜底图片资源
    internal val errorHintText: String = IAppContext.application.getString(R.string.gtui_error),            // 异常布局兜底文字
) : Parcelable
