/*
 * Shows a grid of icon-and-name entries that becomes a horizontally scrolling multi-page grid with
 * a sliding progress indicator when the items do not fit one page. setData drives everything: it
 * picks the layout manager, refreshes sizes in BaseSizeInfo and the item decoration, builds a
 * fresh adapter and attaches the scroll and touch listeners. View holders read those sizes, the
 * length filters and the show and click callbacks while binding. maxColumn and any callbacks
 * should be set before setData, because binding and sizing read them then.
 */
package com.valdenix.ui.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.ui.util.SpeedyGridLayoutManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.KingKongItemLayoutBinding
import com.callaria.superclass.ui.databinding.KingKongSectionViewBinding
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

import kotlin.math.abs

class KingKongSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Replaced on every setData call and null until the first one, so scrollKingKong does nothing
     * before data is set.
     */
    var speedyGridLayoutManager: SpeedyGridLayoutManager? = null

    private val tag = KingKongSectionView::class.java.simpleName
    private val binding: KingKongSectionViewBinding
    private val itemDecoration: KingKongItemDecoration
    /**
     * Set by setData when the items exceed one page of maxColumn * MAX_ROW cells; the item
     * decoration reads it to choose offsets.
     */
    var mulitPage: Boolean = false
    private val dataList: MutableList<KingKongData>
    /**
     * Both callbacks receive the adapter position captured when the item was bound.
     */
    private var showListener: ((index:Int) -> Unit)? = null
    private var clickListener: ((index:Int) -> Unit)? = null
    /**
     * Kept so the next setData can detach these listeners first; otherwise each call would stack
     * another indicator updater and touch interceptor.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var touchListener: RecyclerView.OnItemTouchListener? = null
    var maxColumn = MAX_COLUMN
        set(value) {
            field = value
            if (value < MAX_COLUMN) {
                // Fewer columns give wider cells, so names may show up to 7 characters instead of
                // the default 5.
                lengthFilters = arrayOf(InputFilter.LengthFilter(7))
            }
        }
    /**
     * Top offset for items outside the first row in the single-page grid; it starts at 2 dp from
     * init.
     */
    var topMargin = 0
    private val baseSizeInfo by lazy { BaseSizeInfo() }
    /**
     * One shared array, assigned to the text view of every bound item.
     */
    private var lengthFilters: Array<InputFilter?> = arrayOf(
        InputFilter.LengthFilter(5)
    )

    /**
     * Smooth-scrolls to position 11 and, 1000 ms later on a Handler, back to position 0, both
     * through SpeedyGridLayoutManager calls.
     */
    fun scrollKingKong() {
        speedyGridLayoutManager?.smoothScrollToPosition1(binding.kingKongArea, 11)
        Handler().postDelayed({
            speedyGridLayoutManager?.smoothScrollToPosition2(binding.kingKongArea, 0)
        }, 1000)
    }

    init {
        binding = KingKongSectionViewBinding.inflate(LayoutInflater.from(getContext()), this)
        itemDecoration = KingKongItemDecoration()
        // Added once and reused by every setData, which only refreshes its sizes.
        binding.kingKongArea.addItemDecoration(itemDecoration)
        dataList = ArrayList()
        this.topMargin = getDp(2)
    }

    fun setData(list: List<KingKongData>) {
        dataList.clear()
        dataList.addAll(list)
        // With 5 columns and 2 rows a page holds 10 cells: 10 items stay single-page, 11 become
        // multi-page.
        mulitPage = dataList.size > maxColumn * MAX_ROW
        // A single page uses a vertical grid with maxColumn spans; otherwise a horizontal grid
        // with MAX_ROW spans lets extra items flow into columns reached by sideways scrolling.
        speedyGridLayoutManager = if (dataList.size <= (maxColumn * MAX_ROW)) {
            SpeedyGridLayoutManager(getContext(), maxColumn)
        } else {
            SpeedyGridLayoutManager(getContext(), MAX_ROW, RecyclerView.HORIZONTAL, false)
        }
        binding.kingKongArea.layoutManager = speedyGridLayoutManager
        // Sizes must be ready before binding, because view holders read iconSize and itemLength.
        refreshSizes()
        val adapter = KingKongAdapter()
        adapter.addData(dataList)
        binding.kingKongArea.adapter = adapter
        scrollListener?.let { binding.kingKongArea.removeOnScrollListener(it) }
        touchListener?.let { binding.kingKongArea.removeOnItemTouchListener(it) }
        scrollListener = null
        touchListener = null

        binding.indicatorBg.visibility = if (mulitPage) VISIBLE else GONE
        binding.indicatorRedPart.visibility = if (mulitPage) VISIBLE else GONE
        if (mulitPage) {
            // 设置当前指示器的宽度
            val params = binding.indicatorRedPart.layoutParams
            // Splits the track by integer page count: 12 items with 5 columns and 2 rows gives (12
            // + 9) / 10 = 2, so the red part is half the track width.
            params.width = resources.getDimensionPixelSize(R.dimen.kingkong_indicator_width) / ((dataList.size + maxColumn * MAX_ROW - 1) / (maxColumn * MAX_ROW))
            binding.indicatorRedPart.layoutParams = params

            // 更新指示器位置
            binding.kingKongArea.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A negative range is clamped to 0 before the offset fraction is computed.
                    var hScrollRange = binding.kingKongArea.computeHorizontalScrollRange()
                    if (hScrollRange <= 0) {
                        hScrollRange = 0
                    }
                    // 当前滚动偏移量
                    val hScroll = binding.kingKongArea.computeHorizontalScrollOffset()
                    // Fraction of the scrollable distance covered: with range 2000, extent 1000
                    // and offset 500 this gives 0.5.
                    val multiple = (hScroll * 1.0 / (hScrollRange - binding.kingKongArea.computeHorizontalScrollExtent())).toFloat()
                    val mW = binding.indicatorBg.width - binding.indicatorRedPart.width
                    // The red part moves across the track minus its own width; with a 100 px track
                    // and a 50 px red part, 0.5 gives 25 px.
                    val offset = mW * multiple
                    binding.indicatorRedPart.translationX = offset
                }
            }.also { scrollListener = it })

            // 拦截recyclerView水平方向触摸事件
            binding.kingKongArea.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // Only ACTION_DOWN updates these, so movement is measured from the start of the
                // gesture.
                private var lastX = 0f
                private var lastY = 0f
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 不允许上层的ScrollView拦截触摸事件
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            lastX = e.x
                            lastY = e.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val moveH = e.x - lastX
                            val moveV = e.y - lastY
                            // Any horizontal drift keeps the parent from intercepting, while a
                            // purely vertical move hands the gesture back to the parent scroller.
                            if (abs(moveH) > 0.0f) {
                                // 不允许上层的ScrollView拦截点击事件
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                // 允许上层的ScrollView拦截点击事件
                                rv.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                        else -> {
                            // 允许上层的ScrollView拦截触摸事件
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    // Returning false leaves the gesture to the RecyclerView; this listener only
                    // steers whether the parent may intercept.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }.also { touchListener = it })
            // Nested scrolling is on only for the horizontal pager and is turned off for the
            // single-page grid.
            binding.kingKongArea.isNestedScrollingEnabled = true
        } else {
            binding.kingKongArea.isNestedScrollingEnabled = false
        }
        // The new adapter already holds the data; this forces a full bind with the freshly
        // computed sizes.
        adapter.notifyDataSetChanged()
    }

    fun setShowListener(listener: ((index:Int) -> Unit)?) {
        showListener = listener
    }

    fun setClickListener(listener: ((index:Int) -> Unit)?) {
        clickListener = listener
    }

    /**
     * Takes effect only at the next layout pass, because the decoration reads topMargin when
     * computing offsets.
     */
    fun setRowDistance(dis: Int) {
        topMargin = dis
    }

    private fun refreshSizes() {
        baseSizeInfo.adapterScreen()
        itemDecoration.setItemLength()
    }

    /**
     * Lazily created and reused; adapterScreen overwrites values only for tablets or widths above
     * the 375 baseline, so phones at or below it keep the base sizes.
     */
    inner class BaseSizeInfo {
        var iconSize: Int = BASE_ICON_SIZE
        //单位是sp
        var textSize = BASE_TEXT_SIZE
        var lineHeight = BASE_LINE_HEIGHT

        fun adapterScreen() {
            if (DisplayUtils.isTablet(getContext())) {
                MyLogger.d(tag, "isTablet=true")
                this.iconSize = getDp(58)
                this.textSize = 14f
                this.lineHeight = getDp(22)
            } else {
                // A ratio of 1.2, for example, scales 12 sp text to 14.4 sp and multiplies the
                // icon and line sizes the same way.
                val ratio: Float = DisplayUtils.getScreenWidth(getContext(), true).toFloat() / 375f
                MyLogger.d(tag, "isTablet=false,ratio=$ratio")
                if (ratio > 1) {
                    this.iconSize = (BASE_ICON_SIZE * ratio).toInt()
                    this.textSize = BASE_TEXT_SIZE * ratio
                    this.lineHeight = (BASE_LINE_HEIGHT * ratio).toInt()
                }
            }
            MyLogger.d(tag, "iconSize:" + this.iconSize + " textSize:" + this.textSize + " lineHeight: " + this.lineHeight)
        }
    }

    inner class KingKongAdapter : BaseRecyclerViewAdapter<KingKongData>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<KingKongData> {
            // Inflated without a parent; bind sets the root layout params instead.
            val binding = KingKongItemLayoutBinding.inflate(LayoutInflater.from(getContext()))
            return KingKongViewHolder(binding)
        }
    }

    inner class KingKongViewHolder(val binding: KingKongItemLayoutBinding) :
        BaseViewHolder<KingKongData>(binding.root) {
        /**
         * Applies the current BaseSizeInfo and itemLength on every bind, so recycled views pick up
         * sizes from the latest setData.
         */
        override fun bind(kingKongData: KingKongData, position: Int) {
            val p = binding.extraMenuImage.layoutParams
            p.width = baseSizeInfo.iconSize
            p.height = baseSizeInfo.iconSize
            binding.extraMenuImage.layoutParams = p
            binding.extraMenuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSizeInfo.textSize)
            val lp = binding.extraMenuText.layoutParams
            lp.height = baseSizeInfo.lineHeight
            binding.extraMenuText.layoutParams = lp
            val itemLength = itemDecoration.itemLength
            val params = LinearLayout.LayoutParams(itemLength, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = params
            binding.extraMenuText.filters = lengthFilters
            binding.extraMenuText.text = kingKongData.name
            ImageRender.getInstance().setImage(binding.extraMenuImage, kingKongData.url, R.drawable.king_kong_icon_default)
            // The click reports the position captured at bind time, not a position looked up when
            // the click happens.
            binding.root.setOnClickListener { view: View? ->
                if (clickListener != null) {
                    clickListener!!.invoke(position)
                }
            }
            //当数据展示的时候回调
            if (showListener != null) {
                // Fires on every bind, so an item scrolled away and back reports its position
                // again.
                showListener!!.invoke(position)
            }
        }
    }

    inner class KingKongItemDecoration : RecyclerView.ItemDecoration() {
        var itemLength = 0
            private set
        private var itemSpacing = 0
        /**
         * itemSpacing is always 0, so the horizontal offsets come out as 0; in the single-page
         * grid only items past the first maxColumn positions, which are outside the first row, get
         * topMargin.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (mulitPage) {
                if (position > 1) {
                    outRect.left = itemSpacing / 2
                }
                outRect.right = itemSpacing / 2
            } else {
                if (position < maxColumn) {
                    outRect.left = itemSpacing / 2
                    outRect.right = itemSpacing / 2
                } else {
                    outRect.left = itemSpacing / 2
                    outRect.right = itemSpacing / 2
                    outRect.top = topMargin // item top
                }
            }
            outRect.right = itemSpacing / 2
        }

        internal fun setItemLength(): Int {
            // Screen width is split evenly across columns: 1080 px over 5 columns gives 216 px per
            // item.
            itemLength = DisplayUtils.getScreenWidth(getContext()) / maxColumn
            itemSpacing = 0
            MyLogger.d(tag, "scrWidth=" + getScreenWidth() + ",itemLength=" + itemLength)
            return itemLength
        }
    }

    companion object {
        const val MAX_COLUMN = 5
        /**
         * One specific app label gives a single row; all others get two. The value is read once,
         * when the companion object initialises.
         */
        val MAX_ROW = if (IAppContext.get().getAppLabel() == "gongkao") 1 else 2
        /**
         * Base sizes are converted with getDp once and then scaled by BaseSizeInfo.
         */
        val BASE_ICON_SIZE = getDp(48) //px
        val BASE_LINE_HEIGHT = getDp(18) //px
        const val BASE_TEXT_SIZE = 12f //sp
    }
}
