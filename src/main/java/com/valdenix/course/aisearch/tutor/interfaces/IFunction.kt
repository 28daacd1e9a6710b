package com.valdenix.course.aisearch.tutor.interfaces

/**
 * AISearchBar暴露给AISearchMode内部的接口
 * 不应该暴露太多，限制在使用ui的时候直接调用上层接口，破坏结构
 */
interface IFunction {

    /**
     * 是否支持触底动画
     */
    fun supportFading(): Boolean

    /**
     * 是否支持ctl固定在顶部
     */
    fun supportPinTop(): Boolean

    /**
     * 是否支持小号bar
     */
    fun useSmallWidth(): Boolean

    /**
     * 所有模式下的 AISearchBar 底边 bottom 的Y坐标, RootView 坐标空间
     */
    fun getAISearchBarBottomY(): Int

    /**
     * Default no-op hooks, so implementers override only the mode changes they care about.
     */
    fun onNormalModeShow() {}

    fun onTutorModeSHow() {}

    /**
     * tutor模式下 aisearch的引导句
     */
    fun getQASentenceTip(): String
}
