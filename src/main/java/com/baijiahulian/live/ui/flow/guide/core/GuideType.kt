package com.baijiahulian.live.ui.flow.guide.core

/**
 * 引导类型
 */
enum class GuideType {
    /**
     * BaseGuideLayout paints SIMPLE's background before its children, and draws HIGHLIGHT through
     * the clip detector.
     */
    HIGHLIGHT,   // 高亮引导：挖空目标控件并高亮显示
    SIMPLE       // 简单引导：直接显示一层背景
}
