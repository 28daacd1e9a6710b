/*
 * Renders hot search words through a TabFlowAdapter on a TabFlowLayout and manages what happens
 * when they overflow and fold. setAdapter registers this view as the adapter's data-change
 * listener and builds the children, and each later onChanged rebuilds them from scratch. On a fold
 * change, words not yet reported are sent as exposure events once each, with their indexes kept in
 * exposedIndexes. If the list is folded, updateFoldedTabs places a more control on the item at the
 * fold index or on the item before it. Tapping that control runs moreClickListener, unfolds the
 * list and asks the adapter to notify again.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.valdenix.course.ui.adapter.TabFlowAdapter
import com.valdenix.course.ui.view.tab.TabFlowLayout
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

open class SiteSearchTabListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabFlowLayout(context, attrs, defStyleAttr), TabFlowAdapter.OnDataChangedListener {

    private var adapter: TabFlowAdapter<String>? = null

    var moreClickListener: (() -> Unit)? = null

    /**
     * Gates exposure tracking: while false, fold changes only affect layout and nothing is added
     * to exposedIndexes.
     */
    var allowUploadHubble = false

    //保存已经打点的位置，不需要重复打
    private val exposedIndexes = mutableListOf<Int>()


    init {
        setOnFoldChangedListener(object : OnFoldChangedListener {
            override fun onFoldChange(
                canFold: Boolean,
                isFold: Boolean,
                index: Int,
                surplusWidth: Int
            ) {
                if (allowUploadHubble) {
                    val list = adapter?.list
                    if (!list.isNullOrEmpty()) {
                        list.forEachIndexed { i, s ->
                            if (!exposedIndexes.contains(i)) {
                                // When folded, only positions below index are reported; when
                                // unfolded, every position not yet reported is. Example: folded at
                                // index 3 reports positions 0, 1 and 2.
                                if (!isFold || i < index) {
                                    MyLogger.d("tabListHot", "onFoldChange: index = $index, i=${i} s = ${s}")
                                    trackHotWordExposure(s)
                                    exposedIndexes.add(i)
                                }
                            }
                        }
                    }
                }

                //折叠或者展开
                if (canFold && isFold) {
                    updateFoldedTabs(index, surplusWidth)
                }
            }

        })
    }

    /**
     * Prefers the folded item itself: more goes at the row end if the item alone is too wide, or
     * after its text if the leftover width has room. Otherwise more goes on the previous item and
     * this item is made invisible. It returns early if more is already visible, so repeated fold
     * callbacks do not redo the placement. With index 0, getChildAt(-1) is null and nothing
     * changes.
     */
    private fun updateFoldedTabs(index: Int, surplusWidth: Int) {
        val childView = getChildAt(index)
        if (childView is SiteSearchTabItemView) {
            val displayMore = childView.moreView.visibility
            if (displayMore == View.VISIBLE) {
                return
            }

            if (needsMoreButton(childView)) {
                // 显示 more
                childView.displayMore(isSingleLine = true)
                setMoreViewClickListener(childView)
            } else {
                val moreWidth = measureWidth(childView.moreContainer)
                // more 所需宽度 = moreView 宽度 + moreView 左边距
                val leftMargin = (childView.moreContainer.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
                // Example: with 40 px left over, a 30 px more view plus an 8 px margin needs 38
                // px, so more fits after the text.
                if (surplusWidth > moreWidth + leftMargin) {
                    // 此时同一行有多余的空间展示 more
                    childView.displayMore(isSingleLine = false)
                    setMoreViewClickListener(childView)
                } else {
                    // 在上一个item上显示更多，并隐藏当前item
                    val lastView = getChildAt(index - 1)
                    if (lastView is SiteSearchTabItemView) {
                        lastView.displayMore(isSingleLine = needsMoreButton(lastView))
                        setMoreViewClickListener(lastView)
                        childView.invisible()
                    }
                }

            }
        }
    }

    /**
     * True when the item's natural width reaches the screen width minus 16dp on each side minus
     * the more view's width and left margin. In that case text and more cannot sit side by side
     * within a row.
     */
    private fun needsMoreButton(childView: SiteSearchTabItemView): Boolean {
        val goneWidth = measureWidth(childView.moreContainer) + (
                (childView.moreContainer.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0
                )
        val viewWidth = screenWidth - 2 * 16.dp
        return (measureWidth(childView) >= viewWidth - goneWidth)
    }

    private fun measureWidth(view: View): Int {
        // A spec of 0 is UNSPECIFIED with size 0, so the result is the view's natural width,
        // unaffected by the space available.
        view.measure(0, 0)
        return view.measuredWidth
    }

    private fun trackHotWordExposure(word: String) {
        // 热门搜索词曝光埋点
        Tracker.d("热门搜索词曝光")
            .withString("search_words", word)
            .track("13241815284082688")
    }


    /**
     * Rebuilds all children from the adapter, skipping any word whose view comes back null. It
     * needs setAdapter first, or it throws. exposedIndexes is not cleared here, so positions
     * reported before a rebuild stay reported.
     */
    private fun refreshTabs() {
        if (childCount != 0) {
            removeAllViews()
        }
        val adapter = adapter ?: throw RuntimeException("adapter cannot be empty")
        val dataList = adapter.list
        if (dataList.isNullOrEmpty()) {
            // 如果为空，则不添加数据
        } else {
            dataList.forEachIndexed { i, s ->
                val view = adapter.getView(this, s, i)
                adapter.initView(view, s, i)
                if (view != null) {
                    addView(view)
                }
            }
        }
    }


    /**
     * After unfolding, notifyDataChanged goes to the listener that setAdapter registered, which is
     * this view.
     */
    private fun setMoreViewClickListener(childView: SiteSearchTabItemView) {
        childView.setMoreViewListener {
            moreClickListener?.invoke() ?: Unit
            setMFold(false)
            adapter?.notifyDataChanged()
        }
    }

    /**
     * 指定的 Adapter 进行 View 的 Inflate
     *
     * @param tagAdapter 标签适配器
     */
    fun setAdapter(tagAdapter: TabFlowAdapter<String>) {
        this.adapter = tagAdapter
        // Registering before refreshTabs means later data changes on this adapter rebuild the
        // children through onChanged.
        this.adapter!!.setOnDataChangedListener(this)
        refreshTabs()
    }

    override fun onChanged() {
        refreshTabs()
    }
}
