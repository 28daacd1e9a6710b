/*
 * Parcelable page record of numeric type, name and id; every field has a default.
 */
package com.valdenix.subject.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PageInfo(
    /**
     * 页面类型
     */
    val type: Int = 0,
    /**
     * 页面名称
     */
    val pageName: String = "",
    /**
     * 行为练数据页面Id
     */
    val pageId: String = ""
): Parcelable
