/*
 * Home-page module that shows a titled grid of material items, with two columns on phones and
 * three on tablets, plus a "more" link. bind stores the module info and hides the whole view when
 * the item list is empty. Otherwise it fills the title and adapter, prefetches the module's link,
 * reports a show event and shows or hides the more controls depending on whether a link is
 * configured. The text and icon more controls both call openMoreUrl, each with its own 600 ms
 * debounce.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewMateiralObjectLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.materialMoreClick
import com.valdenix.course.statistic.materialObjectShow
import com.valdenix.course.ui.adapter.MaterialObjectAdapter
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import com.callaria.superclass.ui.toast.ToastManager

class MaterialObjectView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {


    /**
     * Lazy, but init touches it at once, so inflation happens during construction.
     */
    private val binding by lazy {
        ViewMateiralObjectLayoutBinding.inflate(LayoutInflater.from(context), this)
    }
    private var moduleInfo: HomeModuleInfo? = null
    /**
     * Takes the column count at first access; later changes to columnNum do not reach the layout
     * manager.
     */
    private val manager by lazy { GridLayoutManager(context, columnNum) }
    private val adapter by lazy { MaterialObjectAdapter(context) }

    //平板3列，手机端2列
    private val columnNum: Int
        get() = if (DisplayUtils.isTablet(context)) 3 else 2

    init {
        orientation = VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(columnNum, 8.dp))
        binding.recyclerView.adapter = adapter

        binding.tvMore.setOnClickListener {
            val tag = it.getTag(R.id.fastClickKey)
            val lastClickTime: Long = if (tag == null) 0 else tag as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                openMoreUrl()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Has the same debounce as the text control, but each view keeps its own tag, so one tap
        // on each within 600 ms opens the link twice.
        binding.ivMore.setOnClickListener {
            val tag = it.getTag(R.id.fastClickKey)
            val lastClickTime: Long = if (tag == null) 0 else tag as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                openMoreUrl()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun openMoreUrl() {
        moduleInfo?.let {
            // Counted before the link check, so a tap also registers when only the toast is shown.
            materialMoreClick()
            val jumpUrl = it.moduleConfig.jumpUrl
            if (jumpUrl.isNotBlank()) {
                val webService =
                    ARouter.getInstance().build("/web/provider").navigation(context)
                        as WebService
                val hybridService =
                    ARouter.getInstance().build("/hybrid/hybrid_service")
                        .navigation(context) as IHybridService?
                val noahPrefetch = if (hybridService != null && hybridService.useNoahPrefetch()) {
                    "1"
                } else ""
                val controlParams = WebService.ControlParams("", true)
                controlParams.cacheStrategy = noahPrefetch
                webService.openWeb(context, jumpUrl, controlParams, null)
            } else {
                ToastManager.getInstance().showToastCenter(context, "未配置跳转链接")
            }
        }
    }

    /**
     * moduleInfo is stored before the empty check, so the more link still uses it even while the
     * view is hidden.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        if (moduleInfo.moduleData.materialObjectList.isEmpty()){
            // When hidden, the title and adapter keep whatever a previous bind set.
            this.gone()
        }else{
            this.visible()
            binding.tvTitle.text = moduleInfo.moduleConfig.title
            adapter.setData(moduleInfo.moduleData.materialObjectList)
            //预取跳转页面
            val hybridService =
                ARouter.getInstance().build("/hybrid/hybrid_service")
                    .navigation(context) as IHybridService?
            hybridService?.prefetchSSR(listOf(moduleInfo.moduleConfig.jumpUrl))
            materialObjectShow(moduleInfo)
            // Only an empty link hides the more controls. A whitespace-only link keeps them
            // visible, and tapping them then shows the toast.
            if (moduleInfo.moduleConfig.jumpUrl.isEmpty()){
                binding.tvMore.gone()
                binding.ivMore.gone()
            }else{
                binding.tvMore.visible()
                binding.ivMore.visible()
            }
        }

    }

    override fun initView(subjectId: Int, moduleCode: String) {
    }
}
