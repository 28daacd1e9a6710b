/*
 * Extends the library player view. On construction, it reaches the parent's private newLogView
 * field by reflection and sets it to null; if that field is missing, getDeclaredField throws
 * NoSuchFieldException.
 */
package com.callaria.rnvideo.view

import android.content.Context
import android.util.AttributeSet

import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

import java.lang.reflect.Field

class RNZenbeRixPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZenbeRixPlayerView(context, attrs, defStyleAttr) {

    init {
        // 拿到私有成员变量
        val field: Field =
        ZenbeRixPlayerView::class.java.getDeclaredField("newLogView")
    // 设置可访问（私有变量必须）
    field.isAccessible = true

        // 设置属性值
        field.set(this,null)


    }


}
