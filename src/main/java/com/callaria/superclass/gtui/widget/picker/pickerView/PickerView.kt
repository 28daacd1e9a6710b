/*
 * Implements a wheel picker on a RecyclerView that shows showSize text rows and marks the middle
 * one with a filled band and two lines. onMeasure divides the height into equal rows and passes
 * that row height to the adapter. setData posts the adapter setup, so the adapter takes itemHeight
 * from when the posted block runs. The adapter pads the list with blank rows at both ends. Because
 * of that padding, the first fully visible adapter position equals the list index of the middle
 * row, and both the scroll callback and currentValue rely on this.
 */
package com.callaria.superclass.gtui.widget.picker.pickerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

class PickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PickerSelfRecyclerView(context, attrs, defStyleAttr) {
    /**
     * Number of rows visible at once; onMeasure divides by it, so it must not be zero.
     */
    private var showSize = 5
    /**
     * Stays 0 until the first onMeasure; onDraw and the adapter read it from here.
     */
    private var itemHeight = 0

    private var backgroundColor = 0
    private var lineColor = 0
    private var textColor = 0
    private var textSelectedColor = 0

    private var drawListener: DrawListener? = null
    private var scrollListener: ((Int) -> Unit)? = null

    private val paint: Paint = Paint()
    private val rect: RectF = RectF()

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.let {
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    // With showSize 5, first fully visible position 3 puts adapter row 5 in the
                    // middle, which is array[3], so the position is already the list index; -1
                    // means no row is fully visible.
                    val position = lm.findFirstCompletelyVisibleItemPosition()
                    it.invoke(position)
                }
            }
        })
    }

    fun setupAttribute(bgColor: Int, lineColor: Int, textNormalColor: Int, textSelectedColor: Int) {
        this.backgroundColor = bgColor
        this.lineColor = lineColor
        this.textColor = textNormalColor
        this.textSelectedColor = textSelectedColor
    }

    fun setData(list: List<String>, position: Int, scrollBack: ((Int) -> Unit)? = null) {
        // Deferred with post; itemHeight and the colors are read when the posted block runs, not
        // at this call.
        post { applyData(this, scrollBack, list, position) }
    }

    private fun applyData(
        view: PickerView,
        scrollBack: ((Int) -> Unit)?,
        list: List<String>,
        position: Int
    ) {
        view.scrollListener = scrollBack
        view.setAdapter(
            PickerViewAdapter(
                list,
                view.showSize,
                view.textColor,
                view.textSelectedColor,
                view.itemHeight
            )
        )
        // An index outside the list falls back to 0; for a 3-item list, position 5 or -1 both
        // become 0, and an empty list also gives 0.
        val value = if (position < 0 || position > list.size - 1) 0 else position
        view.scrollToPosition(value)
        // Reports the starting index at once, apart from the reports made during later scrolling.
        scrollBack?.invoke(value)
    }

    override fun onDraw(canvas: Canvas) {
        drawListener?.drawBelow(canvas, measuredWidth, measuredHeight, itemHeight)

        // The band covers the middle row; a height of 500 with itemHeight 100 gives top 200 and
        // bottom 300.
        rect.set(
            0F,
            (measuredHeight - itemHeight) / 2F,
            measuredWidth / 1F,
            (measuredHeight + itemHeight) / 2F
        )
        paint.reset()
        paint.isAntiAlias = true
        paint.strokeWidth = 0.5F
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRect(rect, paint)
        paint.color = lineColor
        paint.style = Paint.Style.STROKE
        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint)
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint)

        // Called after the band is painted so the band lies beneath what the superclass draws.
        super.onDraw(canvas)
        drawListener?.drawOver(canvas, measuredWidth, measuredHeight, itemHeight)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Integer division makes the view snap to whole rows; a height of 502 with showSize 5
        // gives itemHeight 100 and a measured height of 500.
        itemHeight = MeasureSpec.getSize(heightSpec) / showSize
        setMeasuredDimension(
            MeasureSpec.getSize(widthSpec),
            itemHeight * showSize
        )
        (adapter as? PickerViewAdapter)?.itemHeight = itemHeight
        measureChildren(widthSpec, heightSpec)
    }

    val currentValue: String
        get() {
            val lm = layoutManager as LinearLayoutManager
            val position = lm.findFirstCompletelyVisibleItemPosition()
            // Returns an empty string when no row is fully visible, for example with an empty
            // list.
            if (position == -1) {
                return ""
            } else {
                val adapter = adapter as PickerViewAdapter
                return adapter.array.getOrNull(position) ?: ""
            }
        }


    class PickerViewAdapter(
        val array: List<String>,
        private val showSize: Int,
        val textColor: Int,
        val textSelectedColor: Int,
        var itemHeight: Int
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Blank rows pad both ends so the first and last items can reach the middle row
        override fun getItemCount(): Int {
            // For example, 3 items with showSize 5 give 7 rows.
            return array.size + showSize - 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var item: String = ""
            val holderView = holder.itemView as TextView
            // With showSize 5 and 3 items, positions 0, 1, 5 and 6 are blank and positions 2 to 4
            // show array[0] to array[2].
            if (position >= 0 && position < showSize / 2 || (itemCount - showSize / 2 <= position && position < itemCount)) {
                item = ""
            } else {
                item = array[position - showSize / 2]
            }
            holderView.text = item

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = PickerSelfTextView(parent.context)
            // Row height is fixed when the holder is created, so a later change to itemHeight
            // affects only holders created after it.
            textView.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            textView.gravity = Gravity.CENTER
            textView.setTextColor(textColor)
            textView.setStyle(GTUITextviewStyleEnum.Body1)
            textView.pTextSelectColor = textSelectedColor
            textView.pTextColor = textColor
            return object : RecyclerView.ViewHolder(textView) {}
        }
    }
}
