/*
 * Bundles the page info with the pull-to-refresh switch and the drawable and hint text shown for
 * the empty and error states; Parcelable lets it travel in a Bundle or Intent.
 */
package com.valdenix.course.logic

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.valdenix.cmstemplate.R
import com.valdenix.course.data.VideoPageInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoDetailPageConfig(
    val pageInfo: VideoPageInfo,
    internal val refreshEnable: Boolean = false,
    @DrawableRes internal val emptyDrawableRes: Int = R.drawable.ui2_ic_empty,
    internal val emptyHintText: String = "",
    @DrawableRes internal val errorDrawableRes: Int = R.drawable.ui2_ic_exception,
    internal val errorHintText: String = "哎呀！页面加载发生意外",
) : Parcelable
