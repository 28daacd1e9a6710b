/*
 * Describes an animated number change: its final value, the amount added and the duration.
 */
package com.baijiahulian.live.ui.flow.widget

data class CountChangeModel(
        //变化结束后最终要显示的值
        val targetCount: Int = 0,
        //数值要增加的变化
        val changeCount: Int,
        //数值变化的时长
        val changeDuration: Long
)
