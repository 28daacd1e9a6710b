/*
 * Horizontal row of tappable score cells for an NPS-style rating. Each cell is a TextView showing
 * a score. Tapping a cell stores its index in selectedPosition and recolors the row so every cell
 * up to that one is filled. By default the cell list is built lazily with eleven cells showing 0
 * to 10; setData replaces them with the given values, and rebuildScoreViews lays them out with
 * widths derived from the screen and view width. getScore reads the chosen value from the cell
 * text, falls back to the setData values, and returns -1 when nothing is selected.
 */
package com.valdenix.nps.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R

class NpsScoreV2View @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr) {

    private val textColor = Color.parseColor("#2C2D40")

    /**
     * 单个 Item 之间的间距（由 2.4dp 换算得到的像素值）
     */
    private val itemSpacing = 2.4F.dp

    /**
     * Values passed to setData, indexed like the cells; getScore falls back to them when a cell's
     * text does not parse as a number.
     */
    private val scoreValues = mutableListOf<Int>()

    /**
     * Upper bound of the default lazy range, set to 10 in init, so the default row holds
     * scoreCount + 1 cells.
     */
    private var scoreCount: Int = 0

    var clickListener: OnClickListener? = null

    /**
     * 当前选中的按钮位置
     */
    internal var selectedPosition: Int = 0

    /**
     * Built on first access, after init has set scoreCount; setData clears and refills this same
     * list instead of replacing it.
     */
    private val scoreViewsLazy = lazy {
        (0..scoreCount).map { i -> createScoreView(value = "$i", position = i) }
            .toMutableList()
    }

    private fun createScoreView(value: String, position: Int) = TextView(context).apply {
        background = createBackground(position)
        setTextIsSelectable(false)
        text = value
        textSize = 14F
        gravity = Gravity.CENTER
        setTextColor(textColor)
        includeFontPadding = false
    }

    /**
     * Cells after the selection are light gray. Cells up to it are red, with alpha rising toward
     * the selected one: with selectedPosition 4, cell 0 gets 1/5 * 255 = 51 and cell 4 gets 255.
     * When selectedPosition is -1, every cell takes the gray branch.
     */
    private fun createBackground(position: Int): Drawable = if (position > selectedPosition) {
        GradientDrawable().apply {
            setColor(Color.parseColor("#F4F6F8"))
            cornerRadius = 4.dp.toFloat()
        }
    } else {
        GradientDrawable().apply {
            setColor(
                Color.argb(
                    ((position + 1) * (1.0 / (selectedPosition + 1)) * 255).toInt(),
                    255,
                    105,
                    100
                )
            )
            cornerRadius = 4.dp.toFloat()
        }
    }

    private fun createLayoutParams(position: Int, size: Int) = LayoutParams(
        calculateItemWidth(size), calculateItemHeight(size)
    ).apply {
        // Only cells after the first get the gap, so size cells use size - 1 gaps, matching the
        // subtraction in calculateItemWidth.
        if (position != 0) {
            leftMargin = itemSpacing
        }
    }

    private fun calculateItemHeight(size: Int): Int {
        // Keeps a 29:32 width-to-height ratio, truncated to an Int; a width of 85 gives 93.
        return (calculateItemWidth(size) * 32.0 / 29.0).toInt()
    }

    private fun calculateItemWidth(size: Int): Int {
        if (size == 0) {
            return 0
        }
        // Takes the smaller of the screen width minus 32dp and the view's current width, so before
        // the view is measured (width 0) the cells get zero width.
        val availableWidth = (getScreenWidth() - 32.dp).coerceAtMost(width)
        // Integer division after removing the gaps: 1000 px available, 6 px spacing and 11 cells
        // give (1000 - 60) / 11 = 85.
        return ((availableWidth - (size - 1) * itemSpacing) / size)
    }

    private val scoreViewList
        get() = scoreViewsLazy.value


    private fun rebuildScoreViews() {

        // 创建并注册 scoreView
        removeAllViews()
        scoreViewList.forEachIndexed { position, scoreView ->
            addView(scoreView, createLayoutParams(position, scoreViewList.size))
            scoreView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // 防重复点击：距上次有效点击不超过 600ms 时忽略
                    val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        selectedPosition = position
                        refreshSelectionBackgrounds()
                        clickListener?.onClick(v)
                        // Only accepted clicks update the stamp, so taps inside the 600ms window
                        // do not extend it.
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }

    /**
     * Backgrounds are recreated for every cell, because each cell's color depends on
     * selectedPosition.
     */
    private fun refreshSelectionBackgrounds() {
        scoreViewList.forEachIndexed { index, item ->
            item.background = createBackground(index)
        }
    }

    fun getScore(): Int {
        // 优先直接取 ScoreView 中的文字作为分值，取不到时再使用 setData 传入的分值
        val scoreViewSelectPosition = selectedPosition

        // -1 marks "no score" here, so cell text that parses to -1 also leads to the scoreValues
        // fallback.
        val scoreTextResult: Int = if (scoreViewSelectPosition in scoreViewList.indices) {
            try {
                scoreViewList[scoreViewSelectPosition].text.toString().toInt()
            } catch (e: Exception) {
                Tracker.e(e).track()
                e.printStackTrace()
                -1
            }
        } else -1

        val result = if (scoreTextResult != -1) {
            scoreTextResult
        } else {
            if (scoreViewSelectPosition in scoreValues.indices) {
                scoreValues[scoreViewSelectPosition].also {
                    Tracker.d("Nps 旧实验 score, score = -1")
                        .withInt("selectPosition", selectedPosition)
                        .track()
                }
            } else -1
        }
        Tracker.d("Nps 旧实验 score")
            .withInt("selectPosition", selectedPosition)
            .withInt("score", result)
            .track()
        return result
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        scoreCount = 10
        // Starts with no selection, so every cell begins gray and getScore returns -1 until a tap.
        selectedPosition = -1
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 配置变化后重新计算尺寸并重建布局
        post {
            this.rebuildScoreViews()
        }
    }

    fun setData(array: List<Int>) {
        // An empty list keeps the current values and cells but still rebuilds the layout below.
        if (array.isNotEmpty()) {
            scoreValues.clear()
            scoreValues.addAll(array)
            this.scoreCount = array.size
            scoreViewList.clear()
            // New cells take their colors from the current selectedPosition, so an existing
            // selection carries over by index.
            repeat(array.size) {
                scoreViewList.add(createScoreView(value = "${array[it]}", position = it))
            }
        }
        rebuildScoreViews()
    }

    fun setScoreUnSelected() {
        selectedPosition = -1
        refreshSelectionBackgrounds()
    }
}
