/*
 * A RecyclerView that sends its intercept and touch callbacks through a NestedScrollManager built
 * on itself. It also offers config presets and read-only access to the gesture state. Each
 * non-null event goes to the manager first; when the manager returns true, the RecyclerView's own
 * handling is skipped for that event, and otherwise super runs. Every preset funnels through
 * setScrollConfig, which replaces the manager's whole config.
 */
package com.callaria.superclass.ui.widget.list.nested

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.ui.widget.list.NestedScrollConfig

/**
 * 支持在RecyclerView内嵌套scroll的ViewGroup
 * 正确处理x或y轴的touch move事件确保RecyclerView能及时响应滚动而不被外层Layout拦截
 *
 * 功能特性：
 * ✅ 智能轴判断：检测是水平还是垂直移动
 * ✅ 嵌套滚动冲突：正确处理child和parent的滚动竞争
 * ✅ 边界判断：到达边界时自动允许parent滚动
 * ✅ 可配置化：支持自定义的滚动方向和灵敏度
 */
class NestedScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * One manager per view, created during construction with this view, which it uses for
     * canScroll checks and parent requests.
     */
    private val scrollManager = NestedScrollManager(this)

    /**
     * 判断RecyclerView是否可以滚动
     * @return true表示可以滚动
     */
    fun canScroll(): Boolean {
        return scrollManager.canScroll()
    }

    /**
     * 禁用手动滚动
     * 此方法会禁用RecyclerView的默认滚动行为
     */
    fun disableManualScroll() {
        setScrollConfig(NestedScrollConfig.disableManualScroll())
    }

    /**
     * 启用默认配置
     */
    fun enableManualScroll() {
        // Restores default() as a whole, so any custom config set earlier is discarded, not just
        // the manual-scroll flag.
        setScrollConfig(NestedScrollConfig.default())
    }

    /**
     * 获取当前滚动方向
     * @return 当前滚动方向，如果未开始滚动则为 null
     */
    fun getCurrentScrollDirection(): NestedScrollManager.ScrollDirection? {
        return scrollManager.currentScrollDirection
    }

    /**
     * 获取当前滚动配置
     * @return 当前配置
     */
    fun getScrollConfig(): NestedScrollConfig {
        return scrollManager.config
    }

    /**
     * 检查当前是否正在滚动
     * @return true 表示正在滚动
     */
    fun isCurrentlyScrolling(): Boolean {
        return scrollManager.isCurrentlyScrolling()
    }

    /**
     * 处理触摸拦截事件
     * 判断是否应该拦截给本身处理
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // A null event bypasses the manager. Inside let, return true leaves the override itself,
        // so super is not called for that event.
        return e?.let {
            // 委托给滚动管理器处理
            if (scrollManager.onInterceptTouchEvent(it)) {
                return true
            }
            // 否则交给父类处理
            super.onInterceptTouchEvent(e)
        } ?: super.onInterceptTouchEvent(e)
    }

    /**
     * 处理触摸事件
     * 这里我们主要依靠拦截控制，因为RV自己的滚动已经在onInterceptTouchEvent时决定了
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return e?.let {
            // 检查是否被滚动管理器处理
            if (scrollManager.onTouchEvent(it)) {
                return true
            }
            // 否则走RV的默认逻辑
            super.onTouchEvent(e)
        } ?: super.onTouchEvent(e)
    }

    /**
     * 设置双向滚动模式
     * 允许水平和垂直滚动
     */
    fun setBidirectionalScroll() {
        // Like the other presets, this replaces the whole config rather than just the orientation.
        setScrollConfig(NestedScrollConfig.bidirectional())
    }

    /**
     * 设置水平滚动模式
     * 只允许水平滚动
     */
    fun setHorizontalScroll() {
        setScrollConfig(NestedScrollConfig.horizontal())
    }

    /**
     * 根据配置进行调整
     */
    fun setScrollConfig(config: NestedScrollConfig) {
        scrollManager.updateConfig(config)
    }
}
