/*
 * Holds immutable options for nested scrolling: whether manual scroll is allowed, orientation,
 * touch and direction thresholds, parent scrolling at edges, and debug logging. Copy and equality
 * come from the data class. The touch slop default is read from the system ViewConfiguration of
 * IAppContext.application on each construction that omits it, so that application must be
 * available first.
 */
package com.callaria.superclass.ui.widget.list

import android.view.ViewConfiguration
import com.callaria.superclass.base.IAppContext

/**
 * 嵌套滚动配置类
 * 提供灵活的配置选项来适应不同的业务场景
 */
data class NestedScrollConfig(
    /** 是否允许手动滚动，默认true */
    val allowManualScroll: Boolean = true,
    
    /** 滚动方向，默认垂直滚动 */
    val scrollOrientation: ScrollOrientation = ScrollOrientation.VERTICAL,
    
    /** 触摸阈值，默认使用系统触摸滑动阈值 */
    val touchSlopThreshold: Int = ViewConfiguration.get(IAppContext.application).scaledTouchSlop,
    
    /** 方向判断阈值，默认1.5f */
    val directionThreshold: Float = 1.5f,
    
    /** 是否在内部RecyclerView到达边界时允许父控件滚动，默认true */
    val allowParentScrollOnEdge: Boolean = true,
    
    /** 是否启用调试日志，默认false */
    val enableDebugLog: Boolean = false
) {
    /**
     * 滚动方向枚举
     */
    enum class ScrollOrientation {
        /** 仅垂直滚动 */
        VERTICAL,
        /** 仅水平滚动 */
        HORIZONTAL,
        /** 双向滚动 */
        BOTH
    }
    
    /**
     * Each factory changes one field from the defaults; default() is the same as calling the plain
     * constructor.
     */
    companion object {
        /**
         * 默认配置：垂直滚动，允许手动滑动
         */
        fun default(): NestedScrollConfig = NestedScrollConfig()
        
        /**
         * 水平滚动配置
         */
        fun horizontal(): NestedScrollConfig = NestedScrollConfig(
            scrollOrientation = ScrollOrientation.HORIZONTAL
        )
        
        /**
         * 双向滚动配置
         */
        fun bidirectional(): NestedScrollConfig = NestedScrollConfig(
            scrollOrientation = ScrollOrientation.BOTH
        )
        
        /**
         * 禁用手动滚动配置
         */
        fun disableManualScroll(): NestedScrollConfig = NestedScrollConfig(
            allowManualScroll = false
        )
    }
}
