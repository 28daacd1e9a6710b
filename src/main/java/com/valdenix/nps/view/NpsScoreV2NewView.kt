/*
 * Draws a horizontal row of rounded score boxes that share the row's available width. setData
 * replaces the boxes with one per score, and rebuildItemViews lays them out and attaches click
 * handling. A tap stores the previous and new positions, restyles just those two boxes in
 * updateSelection, and then calls maxScoreClickListener for the last box or clickListener for any
 * other. getScore turns the selected position back into a number, and setScoreUnSelected clears
 * the selection.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.valdenix.nps.R
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.statistical.Tracker
import kotlin.math.min

class NpsScoreV2NewView @JvmOverloads
constructor(ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(ctx, set, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private val textColor = Color.parseColor("#2C2D40")
    // Gap added to the left of every box except the first.
    private val itemSpacing = getDp(2.4f)
    // With the default of 10, the lazy list builds 11 boxes labelled 0 to 10 until setData
    // replaces them.
    internal var itemCount = 10
    // -1 means no box is selected. Any other value indexes into scoreViewList.
    internal var selectedPosition = -1
    // The position selected before the latest tap, so its box can be restored to the unselected
    // style.
    internal var lastPosition = -1
    var clickListener: OnClickListener? = null
    var maxScoreClickListener: OnClickListener? = null
    private var scoreList = mutableListOf<Int>()

    // Built on first access. setData clears and refills this same list, so first access may come
    // from setData itself.
    private val scoreViewList by lazy {
        (0..itemCount).map { createScoreView(it.toString(), it) }.toMutableList()
    }

    private fun createScoreView(text: String, index: Int) = TextView(context).apply {
        background = createItemBackground(index)
        setTextIsSelectable(false)
        this.text = text
        textSize = 14f
        gravity = Gravity.CENTER
        setTextColor(textColor)
        includeFontPadding = false
    }

    private fun createItemBackground(index: Int): Drawable = GradientDrawable().apply {
        // The color depends on selectedPosition at the moment the background is created.
        setColor(if (index == selectedPosition) Color.parseColor("#FFF2F1") else Color.parseColor("#F4F6F8"))
        cornerRadius = getDp(4).toFloat()
    }

    private fun createItemLayoutParams(index: Int, size: Int) = LayoutParams(itemWidth(size), itemHeight(size)).apply {
        if (index != 0) {
            leftMargin = itemSpacing
        }
    }

    // Keeps a 29:32 width-to-height ratio. For example, a width of 29 gives 32, and 58 gives 64.
    private fun itemHeight(size: Int) = (itemWidth(size) * 32.0 / 29.0).toInt()

    // Takes the smaller of screen width minus 32dp and the row's current width, removes the size-1
    // gaps, and splits the rest evenly. For example, 328 px with 6 px gaps and 11 boxes gives
    // (328-60)/11 = 24 after integer division.
    private fun itemWidth(size: Int): Int {
        return when (size) {
            0 -> 0
            else -> (min(getScreenWidth() - getDp(32), width) - (size - 1) * itemSpacing) / size
        }
    }

    // Returns early when the same box is tapped again. Otherwise selectedPosition must be a valid
    // index here.
    internal fun updateSelection() {
        if (selectedPosition == lastPosition) return

        scoreViewList[selectedPosition].apply {
            setTextColor(Color.parseColor("#FF443D"))
            background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.score_selected_bg, null)
        }

        // After setScoreUnSelected or the first tap, lastPosition is -1 and there is no previous
        // box to restore.
        if (lastPosition < 0) return

        scoreViewList[lastPosition].apply {
            setTextColor(textColor)
            background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.score_unselected_bg, null)
        }
    }

    // Re-adds every box with sizes taken from the current width and rebinds its click handler.
    // Because of that, both setData and configuration changes go through here.
    private fun rebuildItemViews() {
        removeAllViews()
        var index = 0
        while (index < scoreViewList.size) {
            addView(scoreViewList[index], createItemLayoutParams(index, scoreViewList.size))

            val position = index
            scoreViewList[index].setOnClickListener {
                // The tag holds the time of this box's last accepted tap. When it is absent, 0 is
                // used.
                val lastClickTime = it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L
                // Taps on the same box within 600 ms of its last accepted tap are ignored.
                if (SystemClock.elapsedRealtime() - (lastClickTime as Long) > 600) {
                    lastPosition = selectedPosition
                    selectedPosition = position
                    updateSelection()
                    // Only the last item goes to maxScoreClickListener; every other
                    // item goes to clickListener.
                    if (position == scoreViewList.size - 1) {
                        maxScoreClickListener?.onClick(it)
                    } else {
                        clickListener?.onClick(it)
                    }
                    // The time is stamped only after the listener has run.
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            index++
        }
    }

    // Called with selectedPosition already set to -1, so every box gets the unselected background
    // and text color.
    private fun refreshItemStyles() {
        scoreViewList.forEachIndexed { i, it ->
            it.background = createItemBackground(i)
            it.setTextColor(textColor)
        }
    }

    // Parses the selected box's label. For example, position 7 with label "7" returns 7. Without a
    // valid selection, -1 is returned.
    fun getScore(): Int {
        var score = -1
        if (selectedPosition in 0 until scoreViewList.size) {
            try {
                score = scoreViewList[selectedPosition].text.toString().toInt()
            } catch (e: Exception) {
                Tracker.e(e).track()
                e.printStackTrace()
            }
        }
        if (score == -1) {
            // Fallback for a label that fails to parse: the score at the same index in scoreList
            // is used.
            if (selectedPosition in 0 until scoreList.size) {
                score = scoreList[selectedPosition]
                Tracker.d("Nps 新实验 score, score = -1")
                    .withInt("selectPosition", selectedPosition)
                    .track()
            }
        }
        Tracker.d("Nps 新实验 score")
            .withInt("selectPosition", selectedPosition)
            .withInt("score", score)
            .track()
        return score
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuild on the next frame so item sizes use the updated width
        post {
            rebuildItemViews()
        }
    }

    // An empty list keeps the current boxes and scores but still lays the boxes out again. The
    // selection indices are not reset here.
    fun setData(array: List<Int>) {
        if (array.isNotEmpty()) {
            scoreList.clear()
            scoreList.addAll(array)
            itemCount = array.size
            scoreViewList.clear()
            for (i in array.indices) {
                scoreViewList.add(createScoreView(array[i].toString(), i))
            }
        }
        rebuildItemViews()
    }

    // lastPosition is left as it was, but the next tap overwrites it with -1 from
    // selectedPosition.
    fun setScoreUnSelected() {
        selectedPosition = -1
        refreshItemStyles()
    }
}
