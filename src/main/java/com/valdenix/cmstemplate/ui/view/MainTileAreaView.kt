/*
 * Lays out a single horizontal row of entry tiles and sizes each tile by its share of the row
 * width. setEntrances stores the list. It rebuilds the child views only when the list is empty,
 * its size differs from the child count, or the screen orientation has changed. It then always
 * binds each entrance to the child at the same index. onMeasure fills childRects and onLayout
 * reads them back, so a layout pass needs a measure pass to have run first. Click handlers read
 * tileEntrances by a fixed index at click time, so they always see the latest list.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import com.valdenix.cmstemplate.data.TileMainEntranceUiState
import com.callaria.superclass.base.extensions.getDp
import kotlin.math.max

/**
 * 主入口路由视图
 *
 * 根据入口数量决定渲染内容
 */
class MainTileAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Orientation seen at the last check; only orientationChanged updates it after construction.
     */
    var curOrientation = context.resources.configuration.orientation

    /**
     * 入口数据列表
     */
    private var tileEntrances: List<TileMainEntranceUiState> = emptyList()

    /**
     * 入口点击回调
     */
    private var mainTileClickListener: (TileMainEntranceUiState.() -> Unit)? = null

    /**
     * 缓存测量布局区域
     */
    private val childRects: MutableList<Rect> = mutableListOf()

    /**
     * 更新入口数据
     */
    fun setEntrances(entrances: List<TileMainEntranceUiState>) {
        // Assigned before the rebuild check so that rebuildTiles, bindTiles and the click lambdas
        // all read the new list.
        tileEntrances = entrances
        // 重新渲染的情况
        // 1. 初始化时
        // 2. 屏幕方向变化
        // 3. 入口数量变化
        if (tileEntrances.isEmpty() ||
            tileEntrances.size != childCount ||
            orientationChanged()
        ) {
            // Because of short-circuit evaluation, orientationChanged runs only when the list is
            // non-empty and its size matches childCount, so curOrientation is updated only on that
            // path.
            rebuildTiles()
        }
        // Runs even without a rebuild, so existing tiles are refreshed in place with the new data.
        bindTiles()
    }

    /**
     * 监听入口点击
     */
    fun setOnMainTileClickListener(listener: TileMainEntranceUiState.() -> Unit) {
        mainTileClickListener = listener
    }

    /**
     * 根据屏幕方向变化决定是否重新渲染
     */
    private fun orientationChanged(): Boolean {
        // Has a side effect: a true result also stores the new orientation, so a second call right
        // after returns false.
        val newOrientation = context.resources.configuration.orientation
        return if (curOrientation != newOrientation) {
            curOrientation = newOrientation
            true
        } else {
            false
        }
    }

    private fun rebuildTiles() {
        // For an empty list this leaves no children, and none are added.
        removeAllViews()

        // With four or more entries, only the first three get a tile; the rest are never shown or
        // bound.
        if (tileEntrances.size >= 3) {
            addThreeTiles()
        } else if (tileEntrances.size == 2) {
            addTwoTiles()
        } else if (tileEntrances.size == 1) {
            addOverLengthTile()
        }
    }

    private fun bindTiles() {
        tileEntrances.forEachIndexed { index, entrance ->
            getChildAt(index)?.let {
                if (it is BaseTileView) {
                    it.updateTile(entrance)
                }
            }
        }
    }

    // 单个入口：占满整行的超长样式
    private fun addOverLengthTile() {
        // A single entry uses the full row width (fraction 1f) and has no margin.
        val overLengthTile = LargeTileView(
            context = context,
            style = LargeTileView.TileStyle.OVER_LENGTH
        ).apply {
            setOnClickListener {
                // Reads the list at click time, not when the tile is built, so it follows later
                // setEntrances calls.
                mainTileClickListener?.invoke(tileEntrances[0])
            }
        }
        addView(
            overLengthTile, TileAreaLayoutParams(1f)
        )
    }

    /**
     * 添加3个tile :
     * 1个大入口
     * 2个小入口
     */
    private fun addThreeTiles() {
        // 大入口
        val textTile = LargeTileView(
            context = context,
        ).apply {
            setOnClickListener {
                mainTileClickListener?.invoke(tileEntrances[0])
            }
        }
        // 宽度0.4
        val textLayoutParams = TileAreaLayoutParams(0.4f)
        addView(
            textTile, textLayoutParams
        )

        val videoEntry = SmallTileView(context).apply {
            // 第二个入口
            setOnClickListener {
                mainTileClickListener?.invoke(tileEntrances[1])
            }
        }

        val questionEntry = SmallTileView(context).apply {
            // 第三个入口
            setOnClickListener {
                mainTileClickListener?.invoke(tileEntrances[2])
            }
        }

        // 两个小入口平分剩余宽度
        val videoLayoutParam = TileAreaLayoutParams(0.3f)
        // measureChildWithMargins subtracts this margin from the tile's 0.3 share, so margin plus
        // tile still total 0.3 of the row. Example: with a 1000px row and dp8 = 24px, the rects
        // are 0–400, 424–700 and 724–1000.
        videoLayoutParam.leftMargin = dp8
        addView(
            videoEntry, videoLayoutParam
        )

        val questionLayoutParam = TileAreaLayoutParams(0.3f)
        questionLayoutParam.leftMargin = dp8
        addView(questionEntry, questionLayoutParam)
    }

    /**
     * 添加2个tile
     * 1个大入口
     * 1个小入口
     */
    private fun addTwoTiles() {
        val textTile = LargeTileView(
            context = context,
            style = LargeTileView.TileStyle.LARGE,
        ).apply {
            setOnClickListener {
                mainTileClickListener?.invoke(tileEntrances[0])
            }
        }
        // 宽度0.6
        val textLayoutParams = TileAreaLayoutParams(0.6f)
        addView(
            textTile, textLayoutParams
        )

        val questionEntry = SmallTileView(
            context = context,
            style = SmallTileView.TileStyle.LARGE
        ).apply {
            setOnClickListener {
                mainTileClickListener?.invoke(tileEntrances[1])
            }
        }

        val questionLayoutParams = TileAreaLayoutParams(0.4f)
        // The wider 12dp gap is likewise taken out of the 0.4 share, so the two tiles still fill
        // the row (0.6 + 0.4).
        questionLayoutParams.leftMargin = dp12
        addView(questionEntry, questionLayoutParams)
    }

    /**
     * The add* methods never use these defaults; onMeasure only accepts children that carry
     * TileAreaLayoutParams.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Uses the rects cached by the last onMeasure; the extra rects left over from an earlier,
     * larger child set are ignored.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        children.forEachIndexed { index, child ->
            val rect = childRects[index]
            child.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Starts from the spec size rather than 0, so the final height is never below it and grows
        // to fit the tallest child.
        var availableHeight = MeasureSpec.getSize(heightMeasureSpec)

        var currentLeft = 0

        children.forEachIndexed { index, child ->
            if (index >= childRects.size) {
                // The rect cache only grows and is reused across passes, so no Rect is allocated
                // once the cache is large enough.
                childRects.add(Rect())
            }

            // Every child must carry TileAreaLayoutParams; the cast is unchecked.
            val lp = child.layoutParams as TileAreaLayoutParams

            // The exact width comes from the fraction alone, and MATCH_PARENT in the params makes
            // the child fill it minus its margins.
            val childWidth = (availableWidth * lp.widthPercent).toInt()

            // 测量子View（按百分比）
            measureChildWithMargins(
                child,
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                0,
                heightMeasureSpec,
                0
            )

            currentLeft += lp.leftMargin
            childRects[index].set(
                currentLeft,
                0,
                currentLeft + child.measuredWidth,
                child.measuredHeight
            )

            availableHeight = max(availableHeight, child.measuredHeight)

            // 更新下一个子View的左偏移
            currentLeft += child.measuredWidth
        }
        // The width is always the full spec size, even under wrap_content.
        setMeasuredDimension(availableWidth, availableHeight)
    }

    /**
     * 子View按比例占比
     */
    class TileAreaLayoutParams(
        val widthPercent: Float = 0f,
    ) : MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)

    companion object {
        /**
         * Converted once, when the companion object is first used.
         */
        private val dp8 = 8.getDp()
        private val dp12 = 12.getDp()
    }
}
