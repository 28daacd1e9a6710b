/*
 * Shows a home page card with up to three tofu block images from the selected table of the module
 * config, sized from the card's width and the table's displayStyle. bind stores the module, clears
 * exposure records and calls refreshLayout, which sizes the slots and then calls bindTableItems to
 * load images and set click handlers. For style 3 the first slot becomes a carousel in
 * HomeTofuBlockFirstView. Clicks from any slot go through jumpAndTrackClick, and
 * HomeTofuBlockExposureManager sends exposures when the template is shown or a carousel page
 * appears.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.valdenix.cmstemplate.api.model.TofuBlockPositionData
import com.valdenix.cmstemplate.api.model.TofuBlockTableData
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.util.SchemeUtil
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleConfig
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.LayoutTofuBlockHomeBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.StringUtils
import com.callaria.superclass.ui.render.ImageLoader

class HomeTofuBlockView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExposeCardView(context, attrs, defStyleAttr), HomepageViewProxy {
    private val binding = LayoutTofuBlockHomeBinding.inflate(LayoutInflater.from(context), this, true)

    /** 当前页面实际绑定的模块数据 */
    private var moduleInfo: HomeModuleInfo? = null

    /** 当前页面配置化数据基础 */
    private var moduleConfig: HomeModuleConfig? = null

    /**
     * 当前配置化数据基础选定的 TableIndex
     */
    private var selectedTableIndex: Int = 0

    /**
     * 首项图片高宽比例 - 根据 displayStyle 来映射选择
     *
     * - [0] 1.05
     * - [1] 0.633
     * - [2] 1.05
     */
    private val firstItemRatios = arrayOf(1.05f, 0.633f, 1.05f)

    /** 二三项图片高宽比例 - 根据 displayStyle 来映射选择 */
    private val secondItemRatios = arrayOf(0.489f, 0.633f, 0.489f)

    /** 暴光管理器 */
    private val exposureManager = HomeTofuBlockExposureManager()

    /**
     * 当前横竖屏方向状态跟踪
     */
    var curOrientation: Int = 0

    init {
        setupCardStyle()
        // 初始化时记录当前方向状态
        curOrientation = context.resources.configuration.orientation
    }

    /**
     * Reports exposure only for the selected table, and only when a config with a non-empty table
     * list is present. The manager drops items already reported since the last bind.
     */
    override fun onTemplateShow() {
        super.onTemplateShow()
        moduleConfig?.let { data ->
            val tableSet = data.tableList.ifEmpty { null }
            val tofuBlock = tableSet?.let { getCurSelectTableData() } ?: return@let
            exposureManager.handleTemplateShowExposure(tofuBlock.items, tofuBlock.displayStyle)
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        moduleConfig = moduleInfo.moduleConfig
        // Resetting on every bind lets a rebound module report its items again.
        exposureManager.resetExposureTracking()
        // 横竖屏切换时先重新布局，再刷新
        if (orientationChanged()) {
            requestLayout()
            // Posting waits for the new layout pass so width reflects the new orientation. Passing
            // true keeps selectedTableIndex.
            post { refreshLayout(true) }
        } else {
            // refreshLayout derives image sizes from width, so before the first measure (width 0)
            // it is deferred to the next frame.
            if (width > 0) refreshLayout() else post { refreshLayout() }
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) = Unit

    /** 获取当前选择的 table 数据 */
    private fun getCurSelectTableData(): TofuBlockTableData? =
        moduleConfig?.let { it.tableList[selectedTableIndex] }

    /** 绑定首页豆腐块三项 */
    private fun bindTableItems() {
        val tableSet = moduleConfig?.tableList?.ifEmpty { null }
        // Returns early when there is no config or the table list is empty, so
        // getCurSelectTableData is reached only when at least one table exists.
        val tofuBlock = tableSet?.let { getCurSelectTableData() } ?: return
        // 对第一项设置数据
        val firstTableEntity = ArrayList<TofuBlockPositionData>()
        // For style 3 with at least three items, everything except the last two goes to the
        // carousel and the last two fill slots 1 and 2. For example, five items put items 0 to 2
        // in the carousel and items 3 and 4 in the second and third slots.
        if (tofuBlock.displayStyle == 3 && tofuBlock.items.size >= 3) {
            val tableEntity = ArrayList<TofuBlockPositionData>()
            tableEntity.addAll(tofuBlock.items.subList(0, tofuBlock.items.size - 2))
            // An empty placeholder holds index 0 so the last two items line up with slots 1 and 2.
            // Slot 0 gets no image because getPositionImage returns null for style 3.
            firstTableEntity.add(TofuBlockPositionData())
            firstTableEntity.addAll(tofuBlock.items.subList(tofuBlock.items.size - 2, tofuBlock.items.size))
            binding.tofuBlockItemFirst.apply {
                bindPositionData(tableEntity)
                setOnCarouselExposureCallback { position, data ->
                    exposureManager.handleCarouselExposure(position, data)
                }
                setOnCarouselClickCallback { _, data ->
                    jumpAndTrackClick(data)
                }
            }
        } else {
            // All other cases map items by index straight onto the three slots, and items beyond
            // the third are not shown.
            firstTableEntity.addAll(tofuBlock.items)
        }
        // 设置第一项 view block
        binding.tofuBlockItemFirst.updateLayout(tofuBlock.displayStyle)
        // 按照索引对应显示三项数据
        firstTableEntity.forEachIndexed { index, data ->
            val view = when (index) {
                0 -> binding.tofuBlockItemFirst.getPositionImage(tofuBlock.displayStyle)
                1 -> binding.tofuBlockItemSecond
                2 -> binding.tofuBlockItemThird
                else -> null
            }
            // A null slot, such as slot 0 in style 3, is skipped entirely, including its click
            // listener.
            view?.let {
                loadImage(it, data.uploadBaseMapUrl)
                it.setOnClickListener { view -> onItemClick(data, view) }
            }
        }
    }

    /** 条目点击逻辑处理 */
    private fun onItemClick(item: TofuBlockPositionData, v: View) {
        jumpAndTrackClick(item)
    }

    /** 执行跳转与点击埋点统一逻辑 */
    private fun jumpAndTrackClick(item: TofuBlockPositionData) {
        // 执行传递 jumpUrl 解析的跳转逻辑
        val schemeUtil = SchemeUtil(
            item.realJumpUrl,
            item.jumpType,
            item.appId,
            true,
            "1",
            "home_tofu_block(${item.positionIndex})"
        )
        // Navigation runs before the click event is tracked; the carousel and the static images
        // both reach this method.
        schemeUtil.jump(context)

        // 统一点击埋点处理
        Tracker.d("首页豆腐块点击")
            .withString("url", item.realJumpUrl)
            .withString("click_source", "detail")
            .withInt("gz_position", item.positionIndex)
            .withString("adId", (item.adId))
            .withString("source", (item.source))
            .withString("gt_adsolt_name", item.mainTitle)
            .track("15614633357568000")
    }

    /** 隐藏整个视图 */
    private fun hide() {
        this.visibility = View.GONE
    }

    /** 设置卡片样式 */
    private fun setupCardStyle() {
        // Gives the card 16dp margins on each side, on params built by generateDefaultLayoutParams
        // (full width, wrap-content height).
        layoutParams = generateDefaultLayoutParams().apply {
            marginStart = getDp(16)
            marginEnd = getDp(16)
        }
        // Uses rounded 10dp corners, no elevation and a transparent card background.
        radius = getDp(10).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 加载图片
     * @param v 控件
     * @param url 远程图片 url
     * @param resourceId 本地图片的资源 id
     */
    private fun loadImage(v: ImageView?, url: String? = null, resourceId: Int = 0) {
        // Nothing is loaded when there is neither a URL nor a resource id. When both are given,
        // the resource id wins.
        if (StringUtils.isEmpty(url) && resourceId == 0) return
        v?.apply {
            // 加载图片
            if (resourceId != 0) {
                ImageLoader.getInstance().displayCenterCropRound(
                    this@HomeTofuBlockView.context,
                    resourceId,
                    this,
                    R.drawable.ui_ic_placeholder,
                    getDp(10)
                )
            } else {
                ImageLoader.getInstance().displayCenterCropRound(
                    this@HomeTofuBlockView.context,
                    url,
                    this,
                    R.drawable.ui_ic_placeholder,
                    getDp(10)
                )
            }
        }
    }

    /**
     * 检测横竖屏方向状态是否发生变化
     * @return 如果方向状态发生变化返回 true，否则返回 false
     */
    private fun orientationChanged(): Boolean {
        val newOrientation = context.resources.configuration.orientation
        val isOrientationChanged = curOrientation != newOrientation
        // Storing the new value makes the next call return false until the orientation changes
        // again.
        if (isOrientationChanged) curOrientation = newOrientation
        return isOrientationChanged
    }

    /** 刷新布局 */
    private fun refreshLayout(isOrientationChange: Boolean = false) {
        // 非横竖屏切换时重置选中的 table
        if (!isOrientationChange) selectedTableIndex = 0
        // 判断当前是否有数据源，没有配置时不处理
        val tableSet = (moduleConfig ?: return).tableList.ifEmpty { null }
        // 没有可用的 table 时隐藏整个视图
        val tofuBlock = tableSet?.let { getCurSelectTableData() } ?: return hide()
        // The card becomes visible only once a selected table exists. Without a config it keeps
        // its current visibility, and with no table it is hidden.
        this.visibility = View.VISIBLE
        // 没有条目时直接返回
        if (tofuBlock?.items.isNullOrEmpty()) return
        // 显示 container
        binding.tofuBlockContainer.visibility = View.VISIBLE
        // 图片宽度 = 总宽度 / 2 - 6dp
        val imageWidth = (width / 2) - getDp(6.0f)
        // The ratio arrays are indexed by displayStyle - 1, so styles 1 to 3 map to entries 0 to
        // 2. For example, a 1080px-wide card where 6dp is 18px gives imageWidth 522. Style 1 then
        // yields a first height of 548 (522 × 1.05) and second and third heights of 255 (522 ×
        // 0.489).
        val firstItemHeight = (imageWidth.toFloat() * firstItemRatios[tofuBlock.displayStyle - 1]).toInt()
        val secondAndThirdItemHeight = (imageWidth.toFloat() * secondItemRatios[tofuBlock.displayStyle - 1]).toInt()
        // 调整第一项的尺寸
        binding.tofuBlockItemFirst.layoutParams.apply {
            width = imageWidth
            height = firstItemHeight
        }
        // 调整第二项的尺寸
        binding.tofuBlockItemSecond.layoutParams.apply {
            width = imageWidth
            height = secondAndThirdItemHeight
        }
        // 调整第三项的尺寸
        binding.tofuBlockItemThird.visibility = if (tofuBlock.displayStyle == 1 || tofuBlock.displayStyle == 3) {
            // Style 2 shows only two slots, matching the two items its exposure counts; styles 1
            // and 3 show the third.
            VISIBLE
        } else {
            GONE
        }
        binding.tofuBlockItemThird.layoutParams.apply {
            width = imageWidth
            height = secondAndThirdItemHeight
        }
        // 设置数据
        bindTableItems()
    }
}
