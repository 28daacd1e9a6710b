/*
 * Shows a list of GTUIGridUiState entries as icon-and-title cells in a RecyclerView, with a scroll
 * indicator when the list is long enough to page sideways. Style values are copied from attributes
 * into fields once in init. setData then picks the column count, chooses a vertical grid or a
 * horizontal grid of maxRow rows, and installs a new adapter and the indicator listener. Each
 * GridViewHolder reads the shared size and font fields when it is created, so setMaxRow,
 * setItemFontStyle and setForceItemWidthMatchParent must come before setData. GridItemDecoration
 * spaces the cells using the same paging flag and counts.
 */
package com.callaria.superclass.gtui.widget.grid

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.util.SpeedyGridLayoutManager
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.gtui.attr.GTUIGridSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.widget.nav.GTUINavHelper
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiGridItemLayoutBinding
import com.callaria.superclass.ui.databinding.GtuiGridViewLayoutBinding
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * 支持以下功能：
 * 1.根据项目数量展示单行宫格、多行宫格。分界点为singleLineColumn常量，比如单行显示4个；
 * 2.区分展示圆形与普通类型的图标；
 * 3.项目数量超过多行固定数量时横向滚动，并显示滚动指示器；
 */
class GTUIGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_grid_style
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as parent attaches the layout's children directly to this view.
     */
    private val binding = GtuiGridViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Although lazy, the first access is in init, so the controller is built during construction
     * from the constructor's attrs and defStyleAttr.
     */
    private val controller by lazy {
        GTUIComponentStyleController(GTUIGridSelfAttrImpl(context, attrs, defStyleAttr), this)
    }
    /**
     * Filled from attributes; initColumnStyle uses these four values to choose maxColumn.
     */
    private var singleLineColumn = 0
    private var multiLineFixedItemSize = 0
    private var multiLineFixedColumn = 0
    private var multiLineSlitherColumn = 0
    private var itemFontStyle = GTUITextviewStyleEnum.Body3
    private var iconSize = 0
    private var iconTitleSpacing = 0
    private var verticalSpacing = 0
    /**
     * Replaced by initColumnStyle on every setData; the 4 holds only until then.
     */
    private var maxColumn = 4
    private var leftPadding = 0
    private var rightPadding = 0
    private var speedyGridLayoutManager: SpeedyGridLayoutManager? = null
    /**
     * Kept so the next setData can remove it and listeners do not pile up.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var textEnableColor = 0
    private var displayCircleImage = false
    private var indicatorForegroundColor = 0
    private var indicatorBgColor = 0
    /**
     * Receives the adapter position given to bind, at most once per 600 ms per cell view.
     */
    var onGridClickListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * Called from ExposeLogic with the holder's latest bound position.
     */
    var onGridShowListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
        }

    private val dataList = mutableListOf<GTUIGridUiState>()
    private var indicatorRadius = 0
    /**
     * True when the list has more items than multiLineFixedItemSize; it switches on the indicator
     * and the paging branch of the decoration.
     */
    private var isPagingPage = false
    private var displayItemLeft = false
    /**
     * -1 (or -1f) means unset; the holder uses the custom text style only when all three are set.
     */
    private var lineHeight = -1
    private var fontWeight = -1
    private var maxRow = 0
    private var textSizeCustom = -1f
    private var screenWidthAdaptive = false
    private var forceItemWidthMatchParent : Boolean = false

    /**
     * Runs at the end of every bind, after the default styling, so whatever it changes on the text
     * and square icon wins.
     */
    var updateViewStyle: ((AppCompatTextView, AppCompatImageView) -> Unit)? = null
        set(value) {
            field = value
        }

    init {
        // The callback copies every attribute into fields before recycle; the indicator drawables
        // below read the colors and radius set here, so they must come after.
        controller.setStateListBackground().obtainSelfAttrValue { attr ->
            if (attr is GTUIGridSelfAttrImpl) {
                singleLineColumn = attr.singleLineColumn
                multiLineFixedItemSize = attr.multiLineFixedItemSize
                multiLineFixedColumn = attr.multiLineFixedColumn
                multiLineSlitherColumn = attr.multiLineSlitherColumn
                itemFontStyle = GTUITextviewStyleEnum.obtainEnumByPosition(attr.itemFontStyle)
                iconSize = attr.iconSize
                verticalSpacing = attr.verticalSpacing
                maxRow = attr.maxRow
                textEnableColor = attr.textEnableColor
                displayCircleImage = attr.displayCircleImage
                indicatorForegroundColor =
                    attr.getColor(R.styleable.GTUIGridView_gtui_grid_indicator_foreground_color)
                indicatorBgColor = attr.getColor(R.styleable.GTUIGridView_gtui_grid_indicator_bg_color)
                indicatorRadius = attr.getDimensionPixelSize(R.styleable.GTUIGridView_gtui_indicator_radius)
                displayItemLeft = attr.getBoolean(R.styleable.GTUIGridView_gtui_grid_item_display_left)
                iconTitleSpacing = attr.iconTitleSpacing
                leftPadding = attr.paddingLeft
                rightPadding = attr.paddingRight
                screenWidthAdaptive = attr.getBoolean(R.styleable.GTUIGridView_gtui_grid_item_screen_width_adaptive)
                // 上下padding作用在根布局上
                binding.root.setPadding(binding.root.paddingLeft, attr.paddingTop,
                    binding.root.paddingRight, attr.paddingBottom)
            }
        }.recycle()

        // Added once; the decoration reads fields at layout time, so later setData calls still
        // apply.
        binding.gridArea.addItemDecoration(GridItemDecoration())
        binding.indicatorRedPart.background = GTUIDrawableHelper.getBackgroundDrawable(
            indicatorForegroundColor,
            radius = indicatorRadius
        )
        binding.indicatorBg.background = GTUIDrawableHelper.getBackgroundDrawable(
            indicatorBgColor,
            radius = indicatorRadius
        )
    }

    /**
     * Example with singleLineColumn 4, multiLineFixedItemSize 8: 3 items give 3 columns (or 4 if
     * displayItemLeft), 0 items give 1, 6 items give multiLineFixedColumn, 10 items give
     * multiLineSlitherColumn.
     */
    private fun initColumnStyle(number: Int) {
        maxColumn = when {
            number >= 0 && number <= singleLineColumn -> {
                if (displayItemLeft) {
                    singleLineColumn
                } else {
                    number.coerceAtLeast(1)
                }
            }
            number > multiLineFixedItemSize || (singleLineColumn + 1) > number -> multiLineSlitherColumn
            else -> multiLineFixedColumn
        }
    }
    
    /**
     * Adaptive sizing applies only when the attribute is set and the device is a phone in
     * portrait.
     */
    private fun needScreenWidthAdaptive() = screenWidthAdaptive
        && !DisplayUtils.isLandscape(context)
        && !DisplayUtils.isTablet(context)

    fun setData(list: List<GTUIGridUiState>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        initColumnStyle(list.size)
        // Uses multiLineFixedItemSize, which setMaxRow recomputes, so setMaxRow must run first.
        isPagingPage = this.dataList.size > multiLineFixedItemSize
        // With maxColumn 4 and maxRow 2, up to 8 items use a vertical grid of 4 spans; 9 or more
        // use a horizontal grid whose 2 spans are rows.
        speedyGridLayoutManager = if (this.dataList.size <= (maxColumn * maxRow)) {
            SpeedyGridLayoutManager(context, maxColumn)
        } else {
            SpeedyGridLayoutManager(context, maxRow, RecyclerView.HORIZONTAL, false)
        }
        binding.gridArea.layoutManager = speedyGridLayoutManager
        // A fresh adapter each time means fresh holders, which re-read the current style fields in
        // their init.
        val adapter = GridAdapter()
        adapter.addData(dataList)
        binding.gridArea.adapter = adapter
        scrollListener?.let { binding.gridArea.removeOnScrollListener(it) }
        scrollListener = null
        if (isPagingPage) {
            // New data starts at scroll offset 0, so the indicator thumb is moved back to the
            // start.
            binding.indicatorRedPart.translationX = 0f
            binding.indicatorBg.visibility = VISIBLE
            binding.indicatorRedPart.visibility = VISIBLE
            binding.gridArea.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The scrollable distance is range minus extent, and the thumb moves the same
                    // fraction of its free track. Example: range 1000, extent 400, offset 300 give
                    // 0.5; track 40 px with a 20 px thumb gives translationX 10.
                    var hr = binding.gridArea.computeHorizontalScrollRange()
                    if (hr <= 0) {
                        hr = 0
                    }
                    val hOff = binding.gridArea.computeHorizontalScrollOffset()
                    val hsb = hr - binding.gridArea.computeHorizontalScrollExtent()
                    // When all content fits, hsb is 0; skipping it avoids a division by zero.
                    if (hsb != 0) {
                        val bb = hOff * 1.0 / hsb
                        val maxDistance =
                            binding.indicatorBg.width - binding.indicatorRedPart.width
                        val translationX: Float = maxDistance * bb.toFloat()
                        binding.indicatorRedPart.translationX = translationX
                    }
                }
            }.also { scrollListener = it })
            // Nested scrolling is on only in the paging case, where the grid scrolls sideways.
            binding.gridArea.isNestedScrollingEnabled = true
        } else {
            binding.indicatorBg.visibility = GONE
            binding.indicatorRedPart.visibility = GONE
            binding.gridArea.isNestedScrollingEnabled = false
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Read only by holders when their posted width runs, so this must be set before setData.
     */
    fun setForceItemWidthMatchParent(forceItemWidthMatchParent: Boolean) {
        this.forceItemWidthMatchParent = forceItemWidthMatchParent
    }

    fun setItemFontStyle(lineHeight: Int, fontWeight: Int, textSizeCustom: Float) {
        this.lineHeight = lineHeight
        this.fontWeight = fontWeight
        this.textSizeCustom = textSizeCustom
    }

    /**
     * Example: maxRow 2 with multiLineFixedColumn 4 gives multiLineFixedItemSize 8, the paging
     * threshold.
     */
    fun setMaxRow(maxRow: Int) {
        this.maxRow = maxRow
        multiLineFixedItemSize = this.maxRow * multiLineFixedColumn
    }

    inner class GridAdapter : BaseRecyclerViewAdapter<GTUIGridUiState>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GTUIGridUiState> {
            // Inflated without a parent; the cell width is set later, in the holder's posted
            // block.
            val binding = GtuiGridItemLayoutBinding.inflate(LayoutInflater.from(context))
            return GridViewHolder(binding, parent)
        }
    }

    inner class GridViewHolder(
        val binding: GtuiGridItemLayoutBinding,
        val parent: ViewGroup
    ) : BaseViewHolder<GTUIGridUiState>(binding.root) {
        private var currentPosition = 0

        init {
            // Posted so that this grid view has been measured. width is the grid view's own width.
            // Example: 375 px, leftPadding 16, maxColumn 4 gives (375 - 32) / 4 = 85 px.
            parent.post {
                val calculatedWidth = if (dataList.size >= (maxColumn * maxRow)
                    && !forceItemWidthMatchParent
                ) {
                    (width - leftPadding * 2) / maxColumn
                } else {
                    // When there are fewer items than maxColumn * maxRow or the flag is forced,
                    // the cell fills its span.
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
                val lp = binding.root.layoutParams
                lp.width = calculatedWidth
                binding.root.layoutParams = lp
            }

            // These branches write the view's shared fields, so the values persist for every later
            // holder and setData call.
            if (DisplayUtils.isTablet(context)) {
                iconSize = getDp(58)
                itemFontStyle = GTUITextviewStyleEnum.Body2
            } else if (needScreenWidthAdaptive()) {
                // The ratio is relative to a 375-wide screen and applies only above 1. Example:
                // ratio 1.2 gives icon 48dp × 1.2, lineHeight 21 and text size 14.4.
                val ratio = DisplayUtils.getScreenWidth(context, true) / 375f
                val iconSizeInit = getDp(48)
                if (ratio > 1f) {
                    iconSize = (iconSizeInit * ratio).toInt()
                    lineHeight = (18f * ratio).toInt()
                    fontWeight = 400
                    textSizeCustom = 12f * ratio
                    MyLogger.d("GTUIGridView", "ratio：$ratio iconSize:$iconSize lineHeight: $lineHeight textSizeCustom: $textSizeCustom")
                }
            }

            binding.extraMenuImage.updateLayoutParams {
                width = iconSize
                height = iconSize
            }
            binding.extraMenuImageCircle.updateLayoutParams {
                width = iconSize
                height = iconSize
            }
            // The custom style applies only when all three values are set, by setItemFontStyle or
            // by the adaptive branch above.
            if (lineHeight != -1 && fontWeight != -1 && textSizeCustom != -1f) {
                binding.extraMenuText.setStyleCustom(lineHeight, fontWeight, textSizeCustom)
            } else {
                binding.extraMenuText.setStyle(itemFontStyle)
            }
            binding.extraMenuText.setTextColor(textEnableColor)
            binding.extraMenuText.updateMargin(top = iconTitleSpacing)
            binding.extraMenuImageCircle.visible(displayCircleImage)
            binding.extraMenuImage.visible(!displayCircleImage)
            // Reads currentPosition at exposure time, so a reused holder reports the position it
            // was last bound to.
            ExposeLogic(binding.root) {
                onGridShowListener?.invoke(currentPosition)
            }
        }

        override fun bind(gtuiGridUiState: GTUIGridUiState, position: Int) {
            currentPosition = position
            val name = gtuiGridUiState.name
            binding.extraMenuText.text = name
            // The icon source is chosen in this order: URL, then resource, then background color.
            if (gtuiGridUiState.iconUrl.isNotBlank()) {
                // Clearing first stops a recycled cell from showing its previous icon while the
                // new one loads.
                binding.extraMenuImage.setImageDrawable(null)
                binding.extraMenuImageCircle.setImageDrawable(null)
                GTUINavHelper.loadImageDrawable(gtuiGridUiState.iconUrl, context) { drawable ->
                    if (currentPosition != position) return@loadImageDrawable
                    drawable?.let {
                        binding.extraMenuImage.setImageDrawable(it)
                        binding.extraMenuImageCircle.setImageDrawable(it)
                    }
                }
            } else if (gtuiGridUiState.iconRes != 0) {
                // Errors from setting the resource are printed rather than thrown.
                try {
                    binding.extraMenuImage.setImageResource(gtuiGridUiState.iconRes)
                    binding.extraMenuImageCircle.setImageResource(gtuiGridUiState.iconRes)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                gtuiGridUiState.iconBackground.ifHasValue {
                    binding.extraMenuImage.setBackgroundColor(gtuiGridUiState.iconBackground)
                    binding.extraMenuImageCircle.setBackgroundColor(gtuiGridUiState.iconBackground)
                }
            }
            // 600ms内的重复点击不响应
            binding.root.setOnClickListener {
                // A missing tag counts as 0, so the first click always passes.
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if ((SystemClock.elapsedRealtime() - lastClickTime) > 600L) {
                    onGridClickListener?.invoke(position)
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            updateViewStyle?.invoke(binding.extraMenuText, binding.extraMenuImage)
        }
    }

    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (isPagingPage) {
                // In the horizontal grid, items fill each column top to bottom, so position %
                // maxRow == 0 is the top row. With two rows, the top cell gets half the spacing
                // below and the lower cell half above, making one full gap.
                if (position % maxRow != 0) {
                    outRect.top = verticalSpacing / 2
                } else {
                    outRect.top = 0
                    outRect.bottom = verticalSpacing / 2
                }

                // With maxRow 2, positions 0 and 1 make up the first column.
                if (position == 0 || position == 1) {
                    // 首列item左侧添加padding
                    outRect.left += leftPadding
                }
                // With an even count and two rows, the last column holds the last two items, so
                // both get the right padding; with an odd count only the last one does.
                if (dataList.size % 2 == 0 && position == dataList.size - 2) {
                    // 偶数模式下，手动在倒数第二个item右侧添加一个margin
                    outRect.right += rightPadding
                }
                if (position == dataList.size - 1) {
                    // 手动在右侧添加一个margin
                    outRect.right += rightPadding
                }
            } else {
                // In the vertical grid, positions below maxColumn are the first row and get no top
                // gap.
                if (position >= maxColumn) {
                    outRect.top = verticalSpacing//首行无上方间隔
                }
            }
        }
    }

}
