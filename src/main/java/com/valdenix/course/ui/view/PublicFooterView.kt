/*
 * Footer under the public class list that shows a load-more button, swapped for a spinner while a
 * request is pending. A click sets `loadingMore`, posts `LoadMoreCoursesEvent` and logs a click
 * statistic. `bind`, or a matching `HomeViewChangeNetEvent`, clears the flag and stores `hasMore`.
 * `refreshFooter` then redraws from those two fields. When nothing more can be loaded the footer
 * is hidden with zero height.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewPublicRecyclerFooterLayoutBinding
import com.valdenix.course.event.HomeViewChangeNetEvent
import com.valdenix.course.event.LoadMoreCoursesEvent
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventPublicClassLoadMoreClick
import com.valdenix.course.statistic.eventPublicClassLoadMoreShow
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublicFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Starts true, so the footer offers the button until `bind` or an event says otherwise.
     */
    private var hasMore = true

    /**
     * 当前是否正在加载更多数据
     */
    private var loadingMore = false

    private val binding: ViewPublicRecyclerFooterLayoutBinding =
        ViewPublicRecyclerFooterLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        hasMore = true
        gravity = Gravity.CENTER

        // Clicks within 600 ms of the last accepted one are ignored, using the same view-tag
        // timestamp, which counts as 0 when unset.
        binding.loadMoreClass.setOnClickListener {
            // 防止600ms内重复点击
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                loadingMore = true
                refreshFooter()
                EventBus.getDefault().post(LoadMoreCoursesEvent())
                eventPublicClassLoadMoreClick()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Reads `hasMore` and `loadingMore`, so callers set both before calling. It logs a show
     * statistic on every refresh while `hasMore` is true, including when the spinner appears.
     */
    private fun refreshFooter(){
        if (hasMore) {
            eventPublicClassLoadMoreShow()
            visible()
            // Changes the existing layout params in place, so the footer must already have layout
            // params when this runs.
            layoutParams = this.layoutParams.apply {
                height = 48.getDp()
            }
            binding.loadMoreClass.isVisible = !loadingMore
            binding.loadMoreClassLoading.isVisible = loadingMore
        } else {
            gone()
            // Zero height on top of `gone()` keeps the footer from taking any space in its parent.
            layoutParams = this.layoutParams.apply {
                height = 0.getDp()
            }
        }
    }


    override fun initView(subjectId: Int, moduleCode: String) {

    }

    /**
     * Only `hasMore` is used here; module data and the append flag do not affect the footer.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        loadingMore = false
        this.hasMore = hasMore
        refreshFooter()
    }

    override fun onAttachedToWindow() {
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * 监听首页数据到来的事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeViewChangeNetEvent) {
        // Only a reply for the open-class module while this footer's request is pending updates
        // it; other events are ignored.
        if (loadingMore && event.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode) {
            loadingMore = false
            this.hasMore = event.hasMore
            refreshFooter()
        }
    }
}
