/*
 * Renders a section of icon-and-label entries: a horizontal row, a grid of up to two rows of five,
 * or a two-row horizontal grid that pages once there are more than ten entries. setData picks the
 * layout manager from the entry count and KingKongType, takes the item width from the longest name
 * using text widths measured once at construction, lets the shared decoration turn that width into
 * spacing, and installs a fresh adapter. When paged, a scroll listener moves a red indicator bar
 * and a touch listener keeps the parent from taking horizontal swipes; setData removes both on its
 * next call. View holders report exposure and clicks through the two listener lambdas, and the
 * view listens on EventBus only while attached.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeAdInfo
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.ui.util.SpeedyGridLayoutManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.KingKongItemLayoutBinding
import com.callaria.superclass.ui.databinding.KingKongSectionViewBinding
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import com.callaria.superclass.ktx.R as KtxR

/**
 * 首页 金刚区通用组件
 *
 * 每页最多展示两排，每排五个；超过 10 个时横向分页展示
 */
open class HomeKingKongBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : ConstraintLayout(context, attrs, def) {

    /**
     * One page holds MAX_ROW * MAX_COLUMN = 10 entries; setData, the indicator width and the
     * decoration all derive page and row boundaries from these two values.
     */
    companion object {
        const val MAX_ROW = 2                       //最多展示两排
        const val MAX_COLUMN = 5                    //最多展示5列
        /**
         * getItemLength treats any name of this length or longer as length 5, which matches the
         * widest key in textWidthMap.
         */
        const val MAX_NAME_LEN = 5                  //最多支持5word,也就是五个汉字；当资源位超过这个值就按长文本处理
    }

    /**
     * Inflated with this view as parent, so the section's views become children of this layout.
     */
    private val binding: KingKongSectionViewBinding
    /**
     * A single instance added once in init; setData reconfigures it through setItemLength instead
     * of adding another, so offsets never stack.
     */
    private val itemDecoration: KingKongItemDecoration

    /**
     * 小于单排的个数时，按平均方式进行展示
     */
    private val singleTypeMinCount: Int
    /**
     * Above this count the Single row scrolls and gets 15dp edge padding; at or below it, the
     * entries share the width evenly.
     */
    private val singleTypeMaxCount: Int
    // 存储不同文本长度的测量值
    private val textWidthMap: Map<Int, Int>
    /**
     * Read once per view holder when its exposure logic is created.
     */
    protected var subjectId = 0
    /**
     * Gap above second-row entries, used by the decoration.
     */
    var topMargin = 0

    /**
     * Inflation must come first because measureTextWidths measures binding.measureTool.
     */
    init {
        binding = KingKongSectionViewBinding.inflate(LayoutInflater.from(context), this)
        topMargin = getDp(8)
        itemDecoration = KingKongItemDecoration()
        binding.kingKongArea.addItemDecoration(itemDecoration)
        // 2dp is the value the decoration ends up using.
        topMargin = getDp(2)

        singleTypeMinCount = if(DisplayUtils.isTablet(context)){ 3 }else{3}
        singleTypeMaxCount = if(DisplayUtils.isTablet(context)){ 5 }else{4}

        // 测量不同长度文本的宽度
        textWidthMap = measureTextWidths()
    }

    /**
     * 把下标为 (余数 - 1) * 2 + 1 的条目移到列表末尾
     */
    private fun rearrangeAds(originalList: List<HomeAdInfo>): List<HomeAdInfo> {

        // 检查列表长度是否超过 10
        if (originalList.size > 10) {
            // Lists longer than ten entries come back unchanged.
            return originalList
        }

        val firstPartCount = 5
        val totalItems = originalList.size

        // For 7 entries the remainder is 2, so index (2 - 1) * 2 + 1 = 3 is moved to the end,
        // giving order 0,1,2,4,5,6,3.
        val remainingItems = totalItems % firstPartCount
        if(remainingItems == 0) {
            // Exact multiples of five, and an empty list, come back unchanged.
            return originalList
        }

        // When the target index is past the end, nothing moves: 4 entries give remainder 4 and
        // index 7, so the list keeps its order.
        val firstPart = mutableListOf<HomeAdInfo>()
        val lastItem = mutableListOf<HomeAdInfo>()


        // 填充第一部分
        originalList.forEachIndexed { index, it ->
            if (index != (remainingItems - 1) * 2 + 1) {
                firstPart.add(it)
            }

            if (index == (remainingItems - 1) * 2 + 1) {
                lastItem.add(it)
            }

        }

        val result = mutableListOf<HomeAdInfo>()

        result.addAll(firstPart)
        result.addAll(lastItem)

        // 合并两个部分
        return result
    }

    // 测量不同长度文本的宽度
    private fun measureTextWidths(): MutableMap<Int, Int> {
        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the natural width of the
        // text in measureTool's style.
        val widths = mutableMapOf<Int, Int>()
        val shortText = "出国留学"
        val longText = "出国留学吗"

        binding.measureTool.text = shortText
        binding.measureTool.measure(0, 0) // 测量 TextView
        widths[4] = binding.measureTool.measuredWidth

        binding.measureTool.text = longText
        binding.measureTool.measure(0, 0) // 测量 TextView
        widths[5] = binding.measureTool.measuredWidth

        return widths
    }


    /**
     * Does nothing while the target's gridLayoutManager is null.
     */
    private fun resetScrollPosition(view: HomeKingKongBaseView) {
        view.gridLayoutManager?.smoothScrollToPosition2(binding.kingKongArea, 0)
    }

    /**
     * Passed as is to both the click and the show listener.
     */
    protected var moduleInfo: HomeModuleInfo = HomeModuleInfo()

    /**
     * 48dp fallback width, also used as the enlarged icon size in applyAppLabelStyle.
     */
    private fun getDefaultLength() = getDp(48)

    /**
     * Starts at 3 and takes the longest name, stopping early at the first name of 5 or more
     * characters. Names of lengths 2, 4 and 3 give 4, so widths[4] is used; if every name has 3 or
     * fewer characters, or the list is empty, no key matches and the 48dp default applies.
     */
    private fun getItemLength(): Int {
        var maxCount = 3
        for (i in items.indices) {
            if (items[i].name.length >= MAX_NAME_LEN) {
                maxCount = MAX_NAME_LEN
                break
            } else if (items[i].name.length > maxCount) {
                maxCount = items[i].name.length
            }
        }
        return textWidthMap[maxCount] ?: getDefaultLength()
    }

    /**
     * Assigned only in the grid branch of setData; scrollKingKong and resetScrollPosition depend
     * on it.
     */
    private var gridLayoutManager: SpeedyGridLayoutManager? = null
    /**
     * Arguments are the adapter position, moduleInfo and the holder's last exposure state.
     */
    internal var kingKongItemClickListener: ((Int, HomeModuleInfo, Boolean) -> Unit)? = null
    internal var kingKongItemShowListener: ((Int, HomeModuleInfo, Boolean) -> Unit)? = null

    /**
     * True only for more than ten entries of a grid type; the decoration and the indicator logic
     * both read it.
     */
    private var paged = false
    private val items: MutableList<KingKongData> = mutableListOf()
    /**
     * Both listeners are kept so the next setData can detach them before adding new ones.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    /**
     * Returns the argument it was given.
     */
    fun convertModuleInfo(info: HomeModuleInfo): HomeModuleInfo {
        return info
    }


    protected fun setData(list: List<KingKongData>, type: KingKongType = KingKongType.LimitMaxCOLUMN) {
        this.items.clear()
        // 超过两排时分页展示
        val itemSize = list.size
        // 12 entries set paged; exactly 10 do not.
        this.paged = itemSize > MAX_ROW * MAX_COLUMN
        this.items.addAll(list)

        //单排时横向线性排列
        if( type == KingKongType.Single){
            paged = false
            binding.kingKongArea.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        else{
            // Up to ten entries use a vertical grid with 5 spans, so 7 entries fill rows of 5 and
            // 2. Beyond ten, a horizontal grid with 2 rows fills column by column, so positions 0
            // and 1 share the first column and odd positions sit in the bottom row.
            this.gridLayoutManager = if (itemSize <= MAX_ROW * MAX_COLUMN) {
                SpeedyGridLayoutManager(context, MAX_COLUMN)
            } else {
                SpeedyGridLayoutManager(context, MAX_ROW, RecyclerView.HORIZONTAL, false)
            }

            binding.kingKongArea.layoutManager = gridLayoutManager
        }

        var length = getItemLength()
        // The decoration may replace the measured length; for the Average type it returns a fifth
        // of the available width.
        length = itemDecoration.setItemLength(length, type)

        // A new adapter is built on each call because item width is fixed at construction.
        val adapter = KingKongAdapter(length, type)
        adapter.addData(this.items)

        this.binding.kingKongArea.adapter = adapter
        // Removing the previous listeners keeps repeated setData calls from stacking them.
        scrollListener?.let { binding.kingKongArea.removeOnScrollListener(it) }
        touchListener?.let { binding.kingKongArea.removeOnItemTouchListener(it) }
        scrollListener = null
        touchListener = null
        binding.indicatorBg.visibility = if (paged) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.indicatorRedPart.visibility = if (paged) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (paged) {
            //初始化指示条红色部分宽度
            binding.indicatorRedPart.layoutParams.apply {
                // The red bar's width is the indicator width divided by the page count, (size + 9)
                // / 10. For 15 items the divisor is 2, so the bar is half as wide.
                width = resources.getDimensionPixelSize(R.dimen.kingkong_indicator_width) / ((this@HomeKingKongBaseView.items.size + MAX_ROW * MAX_COLUMN - 1) / (MAX_ROW * MAX_COLUMN))
            }.also { binding.indicatorRedPart.layoutParams = it }
            // offset is the scrolled fraction, offset / (range - extent), from 0 to 1, and the bar
            // moves by that fraction of its free track. With range 2000, extent 1000 and offset
            // 500, the fraction is 0.5 and the bar sits halfway.
            binding.kingKongArea.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val range = binding.kingKongArea.computeHorizontalScrollRange()
                    // Negative ranges are clamped to 0.
                    val scrollRange = if (range <= 0) 0 else range
                    val offset: Float = (binding.kingKongArea.computeHorizontalScrollOffset() * 1.0 / (scrollRange - binding.kingKongArea.computeHorizontalScrollExtent())).toFloat()
                    val maxDeltaX: Float = (binding.indicatorBg.width - binding.indicatorRedPart.width).toFloat()
                    binding.indicatorRedPart.translationX = offset * maxDeltaX
                }
            }.also { scrollListener = it })
            this.binding.kingKongArea.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                private var startX = 0f
                private var startY = 0f
                // Always returns false, so the RecyclerView still handles every event itself; the
                // listener only toggles whether the parent may intercept.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The parent is blocked from the first touch, before the direction of
                            // the drag is known.
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            this.startX = e.x
                            this.startY = e.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val deltaX: Float = e.x - this.startX
                            val deltaY: Float = e.y - this.startY
                            // Mostly horizontal movement keeps the parent blocked. Mostly vertical
                            // movement hands the gesture back to the parent.
                            if (abs(deltaX) > abs(deltaY)) {
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                rv.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                        else -> rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }.also { touchListener = it })
            // Nested scrolling is enabled only for the paged grid.
            this.binding.kingKongArea.isNestedScrollingEnabled = true
        } else {
            this.binding.kingKongArea.isNestedScrollingEnabled = false
        }

        adapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while the view is attached; onEvent is the subscriber method
        // EventBus finds on this class.
        EventBus.getDefault().register(this@HomeKingKongBaseView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this@HomeKingKongBaseView)
    }

    /**
     * Delivered on the main thread, so the scroll can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubjectChangeGuide.ScrollEvent) {
        if (event.isCloseGuide) { scrollKingKong() }
    }

    /**
     * Positions 0 to 9 fill the first page, so position 11 lies on the second page. After 1000 ms
     * resetScrollPosition scrolls back to position 0.
     */
    fun scrollKingKong() {
        this.gridLayoutManager?.smoothScrollToPosition1(binding.kingKongArea, 11)
        Handler().postDelayed({
            this.resetScrollPosition(this@HomeKingKongBaseView)
        }, 1000)
    }

    fun setOnKingKongItemClick(onKingKongItemClick: ((Int, HomeModuleInfo, Boolean) -> Unit)) {
        this.kingKongItemClickListener = onKingKongItemClick
    }

    fun setOnKingKongItemShow(onKingKongItemShow: ((Int, HomeModuleInfo, Boolean) -> Unit)) {
        this.kingKongItemShowListener = onKingKongItemShow
    }

    /**
     * RecyclerView clears outRect before each call, so sides left unset stay 0.
     */
    inner class KingKongItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // For a scrolling Single row, the first entry gets 15dp on the left, later entries get
            // spacing on the left, and the last entry gets 15dp on the right. Otherwise every
            // entry gets spacing on both sides, which matches the count * 2 divisor in
            // setItemLength.
            if (type == KingKongType.Single) {
                if (this@HomeKingKongBaseView.items.size > singleTypeMaxCount) {
                    outRect.left = 0
                    if( itemPosition == 0 )
                    {
                        outRect.left = getDp(15)
                    }
                    if( itemPosition > 0 ) {
                        outRect.left = spacing
                    }
                    if( itemPosition == this@HomeKingKongBaseView.items.size - 1 )
                    {
                        outRect.right = getDp(15)
                    }
                } else {
                    outRect.left = spacing
                    outRect.right = spacing
                }
            } else{
                // In the paged two-row grid, positions 0 and 1 (the first column) get no left
                // offset, later columns get half spacing, and odd positions (the bottom row) get
                // topMargin.
                if (paged){
                    if (itemPosition > MAX_ROW - 1) {
                        outRect.left = spacing / 2
                    }
                    if (itemPosition > MAX_ROW - 1) {
                        outRect.left = spacing / 2
                    }
                    if (itemPosition % MAX_ROW == 1) {
                        outRect.top = topMargin
                    }
                    outRect.right = spacing / 2
                } else {
                    // In the unpaged vertical grid, positions 5 and up form the second row.
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                    if (itemPosition >= MAX_COLUMN) {
                        outRect.top = topMargin
                    }
                }
                outRect.right = spacing / 2
            }
        }

        /**
         * On tablets the width is read on every call; on phones it is the width captured when the
         * decoration was created.
         */
        private fun getAvailableWidth() = if (DisplayUtils.isTablet(this@HomeKingKongBaseView.context)) getScreenWidth() else screenWidth

        private var screenWidth = DisplayUtils.getScreenWidth(this@HomeKingKongBaseView.context)
        private var itemLength = 0
        private var spacing = 0
        private var type = KingKongType.LimitMaxCOLUMN

        /**
         * 计算间距，返回实际的条目宽度
         */
        internal fun setItemLength(itemLen: Int, type:KingKongType): Int {
            this.itemLength = itemLen
            this.type = type

            if (type == KingKongType.Single) {
                // With the phone counts (min 3, max 4), width 1080 and length 60: 4 entries give
                // (1080 - 240) / 8 = 105 px per side, and 2 entries are spaced as if there were 3,
                // giving (1080 - 180) / 6 = 150 px.
                this.spacing = if (this@HomeKingKongBaseView.items.size > singleTypeMinCount) {
                                    //首个条目额外留了 15dp 左边距，计算间距时要扣掉
                                    if( this@HomeKingKongBaseView.items.size > singleTypeMaxCount )
                                    {
                                         ((getAvailableWidth() - getDp(15) - (singleTypeMaxCount + 0.5) * itemLength ) / singleTypeMaxCount).toInt()
                                    }else{
                                        (getAvailableWidth() - (this@HomeKingKongBaseView.items.size) * itemLength) / ((this@HomeKingKongBaseView.items.size) * 2)
                                    }
                                }
                                else{
                                    (getAvailableWidth() - singleTypeMinCount * itemLen) / (singleTypeMinCount * 2)
                                }
            }
            else
            {
                 // Because width = 15dp + 4.5 * length + max * spacing in the scrolling Single
                 // case, the visible row shows four full entries and half of the fifth. Here, five
                 // entries sit between 15dp side margins with four gaps.
                 if(this.type == KingKongType.LimitMaxCOLUMN)
                 {
                     this.spacing = (getAvailableWidth() - getDp(15) * 2 - (MAX_COLUMN) * itemLength) / (MAX_COLUMN - 1)
                 }
                 else
                 {
                     // Any other grid type gives each entry a fifth of the width with no spacing.
                     this.itemLength = getAvailableWidth() / MAX_COLUMN
                     this.spacing = 0
                 }
            }
            return itemLength
        }
    }

    /**
     * Item roots are inflated without a parent, so the width from setData is set explicitly and
     * height wraps its content.
     */
    inner class KingKongAdapter(val itemLength: Int, val type: KingKongType) : BaseRecyclerViewAdapter<KingKongData>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<KingKongData> {
            val binding = KingKongItemLayoutBinding.inflate(LayoutInflater.from(this@HomeKingKongBaseView.context))
            binding.root.layoutParams = LinearLayout.LayoutParams(itemLength, ViewGroup.LayoutParams.WRAP_CONTENT)
            return KingKongViewHolder(binding, type)
        }
    }

    /**
     * position is updated in bind and read lazily by the exposure lambda, so exposure reports the
     * currently bound position.
     */
    inner class KingKongViewHolder(val binding: KingKongItemLayoutBinding,  val type: KingKongType) : BaseViewHolder<KingKongData>(binding.root) {

        private var position = 0
        var selected = false
        init {
            // 曝光埋点
            HomePageExposeLogic(
                binding.root,
                subjectId,
                {position }, ModuleCodeEnum.NORMAL_TRANSFORMERS.moduleCode,
                exposeCallback = {
                    selected = it
                    kingKongItemShowListener?.invoke(position, moduleInfo, selected)
                }
            )

            // 重置一下大图的引用尺寸
            if( type == KingKongType.Average )
            {
                // On phones, sizes scale only upward, by screen width / 375. A ratio of 414 / 375
                // = 1.104 gives an icon of 48dp * 1.104 and text size 13.25. Tablets use fixed
                // values of 58dp, 22dp and 14.
                val big = 48
                val smail = 18
                var iconH = getDp(big)
                var txtH = getDp(smail)
                var textSize: Float
                textSize = 12f
                if( DisplayUtils.isTablet(context) )
                {
                    textSize = 14f
                    iconH = getDp(58)
                    txtH = getDp(22)
                }
                else {
                    // 计算缩放比例
                    val scaleFactor = DisplayUtils.getScreenWidth(context, true) / 375f
                   if( scaleFactor > 1 ) {
                       iconH = (getDp(big) * scaleFactor).toInt()
                       txtH = (getDp(smail) * scaleFactor).toInt()
                       textSize = 12 * scaleFactor
                       MyLogger.d("HomeKingKongBaseView", "ratio：${scaleFactor} iconSize:$iconH textSize:$textSize lineHeight: $txtH")
                   }
                }

                // 更新图片宽高
                binding.extraMenuImage.layoutParams.apply {
                    width = iconH
                    height = iconH
                }.also { binding.extraMenuImage.layoutParams = it }

                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size is in dp rather than sp.
                var txtSy = 1
                binding.extraMenuText.setTextSize(txtSy, textSize)

                // 更新文字高度
                binding.extraMenuText.layoutParams.apply {
                    height = txtH
                }.also { binding.extraMenuText.layoutParams = it }

            }
        }

        // 客堂样式逻辑适配
        private fun applyAppLabelStyle() {
            // Runs on every bind, so for these labels the 48dp icon and 4dp text margin replace
            // any sizes set in init.
            if( IAppContext.get().getAppLabel() == "tutu" || IAppContext.get().getAppLabel() == "ketang" ) {
                // 图标加大
                binding.extraMenuImage.layoutParams.apply {
                    width = getDefaultLength()
                    height = getDefaultLength()
                }.also { binding.extraMenuImage.layoutParams = it }

                binding.extraMenuText.updateMargin(top = getDp(4))
            }
        }


        override fun bind(kingKongData: KingKongData, position: Int) {
            this.position = position
            binding.extraMenuText.text = kingKongData.name
            ImageRender.getInstance().setImage(
                binding.extraMenuImage,
                kingKongData.url,
                R.drawable.king_kong_icon_default
            )

            // 点击回调，600ms 内的重复点击忽略
            binding.root.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View) {
                    // The tag holds the last accepted click time; a missing tag counts as 0, so
                    // the first click always passes.
                    val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        val moduleInfo = this@HomeKingKongBaseView.moduleInfo
                        // moduleInfo is read at click time, not at bind time.
                        this@HomeKingKongBaseView.kingKongItemClickListener?.invoke(position, moduleInfo, selected)
                        v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })

            applyAppLabelStyle()
        }
    }

    /**
     * Exposes the init-time counts, 3 in both cases for the minimum and 5 or 4 for the maximum, to
     * code outside the view.
     */
    fun getSINGLE_TYPE_MIN_COUNT() : Int {
        return singleTypeMinCount
    }

    fun getSINGLE_TYPE_MAX_COUNT() : Int {
        return singleTypeMaxCount
    }
}
