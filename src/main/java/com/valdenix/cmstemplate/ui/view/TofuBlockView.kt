/*
 * Renders a block of up to three image slots from TofuBlockTemplateData, with a title bar whose
 * "more" action opens a subject picker when there are several tables and otherwise jumps to a
 * configured link. bind stores the data through the base class, then reaches refreshContent at
 * once, after the next layout pass, or after an orientation change. refreshContent decides
 * visibility and slot sizes and hands off to bindContent, which fills the title and images and
 * wires up click handlers. selectedTableIndex is the shared state: non-manual refreshes reset it
 * to 0, while dialog picks and orientation refreshes keep it. Every bind also prefetches all jump
 * URLs.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.TofuBlockConfigData
import com.valdenix.cmstemplate.api.model.TofuBlockPositionData
import com.valdenix.cmstemplate.api.model.TofuBlockTableData
import com.valdenix.cmstemplate.api.model.TofuBlockTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutTofuBlockBinding
import com.valdenix.cmstemplate.statistic.trackTofuBlockClick
import com.valdenix.cmstemplate.statistic.trackTofuDropDownItemClick
import com.valdenix.cmstemplate.ui.dialog.CommonSelectDialog
import com.valdenix.cmstemplate.util.SchemeUtil
import com.callaria.superclass.ad.logic.appendCategoryIdToUrl
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.StringUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.image.utils.ImageUtil
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.view.tab.data.TabOption
import com.callaria.superclass.upgradeapi.service.IUpgradeService

/**
 * 豆腐块 View
 *
 * 布局结构：
 * - 最多 3 个图位
 * - 第三个图位仅在 displayStyle=1 时显示
 */
class TofuBlockView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<TofuBlockTemplateData>(context, pageInfo) {

    /**
     * Attaching to this view (the third argument is true) puts the inflated layout inside the
     * card, so no separate addView is needed.
     */
    private val binding: LayoutTofuBlockBinding = LayoutTofuBlockBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Index into tofuBlockConfig.tableList of the subject table whose positions are shown. It also
     * feeds the title's more text and the picker's selected flag.
     */
    private var selectedTableIndex = 0
    /**
     * Last orientation seen by isOrientationChanged. It starts from the configuration at
     * construction, so the first bind counts as a change only if the configuration has changed
     * since then.
     */
    var curOrientation = context.resources.configuration.orientation
    // 缓存上一次 displayStyle，仅变化时才重新设置尺寸
    private var lastDisplayStyle = 0
    // 按 displayStyle 计算第一张/第二张图片高度的比例
    private val firstHeightRatios = arrayOf(1.05f, 0.633f)
    private val secondHeightRatios = arrayOf(0.489f, 0.633f)

    // 弹窗
    private val selectDialog by lazy {
        // Created lazily on first use and then reused, so toggleSelectDialog can check whether
        // this same instance is showing.
        CommonSelectDialog(dialogNameStr = "选择学科") { position ->
            if (selectedTableIndex != position) {
                // A manual refresh follows so the new index survives; a non-manual refresh would
                // reset it to 0.
                selectedTableIndex = position
                binding.tvTemplateTitle.updateMoreTitle(getCurSelectTableName())
                refreshContent(manual = true)
            }
            // The click is tracked even when the already selected subject is picked again.
            trackTofuDropDownItemClick(trackCommonParam, getCurSelectTableName())
        }
    }

    init {
        // The card itself draws no background; the inflated layout supplies the visuals.
        setCardBackgroundColor(Color.TRANSPARENT)
        binding.tvTemplateTitle.setCMSPageInfo(pageInfo)
    }

    /**
     * 重置尺寸样式状态并刷新内容
     * 直接清空缓存确保重新计算尺寸
     */
    private fun resetDisplayStyleAndRefresh() {
        // A displayStyle that indexes the ratio arrays is never 0, so resetting to 0 makes
        // refreshContent recompute all slot sizes from the new width.
        lastDisplayStyle = 0  // 强制触发尺寸计算
        // If the current table list is shorter than the saved index, the selection falls back to
        // the first table. This keeps the user's pick across rotation whenever it is still valid.
        if (selectedTableIndex >= (currentData?.tofuBlockConfig?.tableList?.size ?: 0)) {
            selectedTableIndex = 0
        }
        refreshContent(manual = true)
    }

    /**
     * 布局完成后刷新内容
     */
    private fun refreshWhenLaidOut() {
        // Runs as a posted task after bind, by which time the view normally has its width, so the
        // size math in refreshContent does not divide a width of 0.
        refreshContent()
    }

    private fun getCurSelectTableData(): TofuBlockTableData? {
        // Returns null only when there is no config or table list; the index itself is not
        // range-checked here.
        return currentData?.tofuBlockConfig?.tableList?.get(selectedTableIndex)
    }

    private fun getCurSelectTableName(): String {
        return getCurSelectTableData()?.tableName ?: ""
    }

    /**
     * 应用标题样式
     */
    private fun applyTitleStyle() {
        binding.tvTemplateTitle.apply {
            // By default the more icon is drawn in a gray tint at its normal angle.
            var iconColor = ContextCompat.getColor(binding.root.context, R.color.color8B8FA1)
            var iconDrawable = ColorDrawableUtils.getBitmapFromDrawable(
                ContextCompat.getDrawable(context, R.drawable.cms_all_icon)
            )
            // With several tables the more area acts as a subject picker, so the icon switches to
            // the normal text color and is rotated 90 degrees.
            if (hasMultipleTables()) {
                iconColor = ContextCompat.getColor(binding.root.context, R.color.common_text_color)
                iconDrawable = ImageUtil.rotateImageView(iconDrawable, 90)
            }
            val icon = BitmapDrawable(resources,iconDrawable)
            // The tint is applied to the drawable before the title view receives it.
            ColorDrawableUtils.changeDrawableColor(iconColor, icon)
            changeMoreDrawableStyle(iconColor,icon)
        }
    }

    override fun bind(data: TofuBlockTemplateData) {
        super.bind(data)

        // This check also records the new orientation, so it is true only on the first bind after
        // a rotation.
        if (isOrientationChanged()) {
            requestLayout()
            // After a rotation the old width is stale. requestLayout runs first, and the posted
            // refresh runs after the new layout with sizes recomputed.
            post { resetDisplayStyleAndRefresh() }
        } else if (width > 0) {
            // A width above 0 means the view is already laid out, so sizes can be computed now.
            refreshContent()
        } else {
            post { refreshWhenLaidOut() }
        }

        // Runs on every bind, whichever refresh path was taken.
        prefetchUrls(data)
    }

    private fun bindContent() {
        val data = currentData?.tofuBlockConfig ?: return

        // 绑定标题
        binding.tvTemplateTitle.apply {
            var moreTitle = data.more.moreTitle
            // Outside the multi-table case, "more" is shown only when a jump URL is configured.
            var showAll = data.more.realJumpUrl.isNotBlank()

            if (hasMultipleTables()) {
                showAll = true
                // With several tables the more text becomes the selected subject's name, and it is
                // always shown.
                moreTitle = getCurSelectTableName()
            }

            setData(
                CMSItemTitleUiState(
                    title = data.title,
                    iconUrl = data.icon,
                    hasMore = showAll,
                    moreTitle = moreTitle,
                )
            )
            applyTitleStyle()
            // The listener reads the config captured at this bind; a later bind replaces it.
            setMoreOnClickListener { onMoreClick(data, this) }
        }

        // When the title bar is hidden, the first slot gets an 8dp top gap instead of sitting
        // flush under the title.
        var marginTopPx = getDp(8)
        if (shouldShowTitle()) {
            binding.tvTemplateTitle.visibility = View.VISIBLE
            marginTopPx = 0
        } else {
            binding.tvTemplateTitle.visibility = View.GONE
        }

        // 设置 topMargin
        (binding.tofuBlockItemFirst.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Writing the margin only when it differs avoids touching the layout params on every
            // bind.
            if (topMargin != marginTopPx) {
                topMargin = marginTopPx
            }
        }

        // 绑定图位
        val positions = if (data.tableList.isNullOrEmpty()) null else getCurSelectTableData()?.items
        // All three slots are cleared before binding. A slot that the newly selected table does
        // not fill keeps no image or click handler from the previous table.
        listOf(
            binding.tofuBlockItemFirst.getPositionImage(),
            binding.tofuBlockItemSecond,
            binding.tofuBlockItemThird
        ).forEach {
            it?.setImageDrawable(null)
            it?.setOnClickListener(null)
        }
        // Slots are placed by each position's positionIndex, not by list order. Any index other
        // than 0 to 2 gives a null target, so loading and the click handler are both skipped.
        positions?.forEach { position ->
            val targetView: ImageView? = when (position.positionIndex) {
                // 第一个图位
                0 -> {
                    // Only the first slot is a composite view that binds the whole position data,
                    // not just an image.
                    binding.tofuBlockItemFirst.bindPositionData(position)
                    binding.tofuBlockItemFirst.getPositionImage()
                }
                // 第二个图位
                1 -> binding.tofuBlockItemSecond
                // 第三个图位（仅 displayStyle=1 时可见）
                2 -> binding.tofuBlockItemThird
                else -> null
            }
            // When the first slot's position needs an update, a bundled default drawable is shown
            // instead of the uploaded image.
            if (targetView == binding.tofuBlockItemFirst.getPositionImage() && position.update) {
                // 第一张图特殊处理
                loadPositionImage(targetView, null, R.drawable.cms_bg_tofu_block_first_default)
            } else loadPositionImage(targetView, position.uploadBaseMapUrl, 0)
            targetView?.setOnClickListener { onItemClick(position, it) }
        }
    }

    /**
     * 更多点击事件处理
     */
    private fun onMoreClick(data: TofuBlockConfigData, view: CMSItemTitleView) {
        // Same condition as in bindContent, so the more click matches what the title shows: the
        // picker for several tables, a jump otherwise.
        if (hasMultipleTables()) {
            toggleSelectDialog(data.tableList, selectedTableIndex)
        } else {
            SchemeUtil(
                data.more.realJumpUrl,
                data.more.jumpType,
                data.more.appId,
                useNoah = true,
                noahStrategy = "1",
                pageSource = "tofu_block(more)"
            ).jump(view.context)
        }
    }

    /**
     * 图位点击事件：需要更新时检测版本，否则跳转
     */
    private fun onItemClick(data: TofuBlockPositionData, view: View) {
        // Positions flagged for update do not navigate. They get the upgrade service from ARouter
        // and run a version check.
        if (data.update) {
            ARouter.getInstance().build("/upgrade/service").navigation(context).let {
                (it as IUpgradeService).checkVersion(context)
            }
        } else {
            // gongkao 应用下为跳转URL添加分类参数
            var jumpUrl = data.realJumpUrl
            // For this one app label only, the subject and exam area from pageInfo are added to
            // the jump URL.
            if (IAppContext.get().getAppLabel() == "gongkao") {
                jumpUrl = appendCategoryIdToUrl(
                    jumpUrl,
                    pageInfo.subjectId,
                    pageInfo.examAreaId
                )
                Log.e("swc123", "jumpUrl=$jumpUrl")
            }
            SchemeUtil(
                jumpUrl,
                data.jumpType,
                data.appId,
                useNoah = true,
                noahStrategy = "1",
                pageSource = "tofu_block(${data.positionIndex})"
            ).jump(context)
        }
        // Tracking runs on both branches. The slot index is reported 1-based (positionIndex 0
        // becomes 1), and the URL reported is the configured one, without the added category
        // parameters.
        trackTofuBlockClick(
            trackCommonParam,
            data.positionIndex + 1,
            data.mainTitle,
            data.realJumpUrl,
            pageInfo.subjects.map { it.subjectId }.toString(),
            pageInfo.pageType.toString()
        )
    }

    /**
     * 隐藏整个豆腐块
     */
    private fun hideView() {
        // This hides the whole card, not just the slot container, so it takes no space in the
        // page.
        visibility = View.GONE
    }

    /**
     * 加载图位图片
     */
    private fun loadPositionImage(v: ImageView?, url: String?, @DrawableRes resId: Int) {
        // Nothing loads when there is neither a URL nor a resource. A non-zero resId wins over the
        // URL. Both branches crop to fill and round the corners by 10dp.
        if (StringUtils.isEmpty(url) && resId == 0) return
        v?.also {
            if (resId != 0) {
                ImageLoader.getInstance().displayCenterCropRound(
                    context,
                    resId,
                    v,
                    R.drawable.ui_ic_placeholder,
                    getDp(10)
                )
            } else {
                ImageLoader.getInstance().displayCenterCropRound(
                    context,
                    url,
                    v,
                    R.drawable.ui_ic_placeholder,
                    getDp(10)
                )
            }
        }

    }

    /**
     * 屏幕旋转检测
     */
    private fun isOrientationChanged(): Boolean {
        val currentOrientation = context.resources.configuration.orientation
        // Saving the new value here means the next call returns false until the orientation
        // changes again.
        return if (curOrientation != currentOrientation) {
            curOrientation = currentOrientation
            true
        } else false
    }

    /**
     * 判断是否有多个学科表
     */
    private fun hasMultipleTables(): Boolean {
        // A null or empty list counts as 0, so one table or none both give false.
        return (currentData?.tofuBlockConfig?.tableList?.size ?: 0) > 1
    }

    /**
     * 判断是否显示标题栏
     */
    private fun shouldShowTitle(): Boolean {
        val data = currentData?.tofuBlockConfig ?: return false
        val titleEmpty = StringUtils.isEmpty(data.title)
        val iconEmpty = StringUtils.isEmpty(data.icon)
        // A more link counts only in single-table mode; with several tables the picker always
        // makes the title worth showing.
        val moreEmpty = StringUtils.isEmpty(data.more.realJumpUrl) && !hasMultipleTables()
        // The title bar is shown if any one of title, icon or more is present.
        return !(titleEmpty && iconEmpty && moreEmpty)
    }

    /**
     * 填充内容并控制可见性
     */
    private fun refreshContent(manual: Boolean = false) {
        // 非手动刷新时选中第一项，手动刷新保持原有选中状态
        if (!manual) {
            // Every bind-driven refresh starts at the first table, so new data never keeps an
            // index from an older list.
            selectedTableIndex = 0
        }
        val data = currentData?.tofuBlockConfig ?: return
        val currentPositions = if (data.tableList.isNullOrEmpty()) {
            null
        } else {
            getCurSelectTableData()
        }

        // With no tables at all the whole block is hidden.
        if (currentPositions == null) {
            hideView()
            return
        }
        // A view hidden by an earlier bind is shown again once a table is available.
        visibility = View.VISIBLE

        // 图位数量为空时，需要判断是否显示头部标题
        if (currentPositions.items.isEmpty()) {
            // If a table has no slots, only the title may remain. The slot container is hidden,
            // and the block disappears entirely if there is no title either.
            if (shouldShowTitle()) {
                binding.tofuBlockContainer.visibility = View.GONE
                bindContent()
            } else hideView()
            return
        }

        // Shown again in case an earlier table without slots hid it.
        binding.tofuBlockContainer.visibility = View.VISIBLE

        // 只有 displayStyle 变化时才重新设置尺寸
        if (lastDisplayStyle != currentPositions.displayStyle) {
            lastDisplayStyle = currentPositions.displayStyle
            // Each slot is half the view width minus 6dp. For example, with width 720 and
            // getDp(6f) equal to 18, userWidth is 342. Style 1 gives a first height of 1.05 × 342
            // = 359 and a second height of 0.489 × 342 = 167; style 2 gives 0.633 × 342 = 216 for
            // both.
            val userWidth = width / 2 - getDp(6f)
            val firstViewWidth = userWidth.toFloat()
            val firstViewHeight = (firstHeightRatios[currentPositions.displayStyle - 1] * firstViewWidth).toInt()
            val secondViewHeight = (firstViewWidth * secondHeightRatios[currentPositions.displayStyle - 1]).toInt()
            binding.tofuBlockItemFirst.layoutParams.apply {
                width = userWidth
                height = firstViewHeight
            }
            binding.tofuBlockItemSecond.layoutParams.apply {
                width = userWidth
                height = secondViewHeight
            }
            // The third slot is laid out only in style 1 and shares the second slot's size.
            binding.tofuBlockItemThird.also { thirdView ->
                thirdView.visibility =
                    if (currentPositions.displayStyle == 1) View.VISIBLE else View.GONE
                thirdView.layoutParams.apply {
                    width = userWidth
                    height = secondViewHeight
                }
            }
        }

        // Sizes are set before content is bound, so images load into views that already have their
        // final size.
        bindContent()
    }

    /**
     * 学科选择弹窗
     */
    private fun toggleSelectDialog(items: List<TofuBlockTableData>, selectIndex: Int) {
        // A second tap on more while the picker is open closes it.
        if (selectDialog.dialog?.isShowing == true) {
            selectDialog.dismiss()
        } else {
            // The options are rebuilt on each show, so they follow the current tables and
            // selection.
            selectDialog.show(
                context = context,
                list = buildTabOptions(items, selectIndex)
            )
        }
    }

    /**
     * 构建科目 Tab 选项列表
     *
     * @param items 学科列表
     * @param selectIndex 当前选中索引
     */
    private fun buildTabOptions(items: List<TofuBlockTableData>, selectIndex: Int) = buildList {
        // One option per table. Its position is the table's index, which the dialog callback gets
        // back as the new selectedTableIndex.
        addAll(
            items.mapIndexed { index, item ->
                TabOption().apply {
                    display = item.tableName
                    optionId = ""
                    position = index
                    isSelect = index == selectIndex
                }
            }
        )
    }

    /**
     * 预获取豆腐块所有链接
     */
    private fun prefetchUrls(data: TofuBlockTemplateData) {
        // URLs are gathered from the more link and from every slot of every table, not just the
        // selected one. Null or empty results are skipped.
        val urls = mutableListOf<String>()

        // 收集更多链接
        WebUtils.getUrlFromUriString(data.tofuBlockConfig.more.realJumpUrl)?.let {
            if (it.isNotEmpty()) urls.add(it)
        }

        // 收集所有表中图位链接
        data.tofuBlockConfig.tableList.forEach { table ->
            table.items.forEach { position ->
                WebUtils.getUrlFromUriString(position.realJumpUrl)?.let {
                    if (it.isNotEmpty()) urls.add(it)
                }
            }
        }

        // 调用预获取接口
        (ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation(IAppContext.getApplication()) as? IHybridService)
            ?.prefetchSSR(urls)
    }
}
