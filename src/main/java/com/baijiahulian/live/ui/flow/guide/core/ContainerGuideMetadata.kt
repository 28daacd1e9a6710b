package com.baijiahulian.live.ui.flow.guide.core

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * Adds view creation, dismiss wiring and container lookup to the base guide metadata.
 */
interface ContainerGuideMetadata : GuideMetadata {
    /**
     * 创建 View 工厂函数，返回要显示的 View
     */
    val viewFactory: (FragmentActivity) -> View

    /**
     * 设置关闭监听的函数，接收 View 和关闭回调
     */
    val setupDismissListener: (View, () -> Unit) -> Unit

    /**
     * 查找容器 FrameLayout 的函数
     */
    val containerFinder: (FragmentActivity) -> FrameLayout?
}
