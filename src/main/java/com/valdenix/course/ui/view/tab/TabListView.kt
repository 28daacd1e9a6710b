/*
 * A TabFlowLayout subclass that creates one child view per adapter string and rebuilds all
 * children whenever the adapter reports a change. On every fold change from the parent layout, it
 * can send one exposure event per visible tag index, remembering which indexes were already sent
 * so they are not sent again. When the layout is folded, it puts a "more" button on the tag at
 * finalIndex or on the tag before it. Clicking that button calls moreClickListener, clears the
 * inherited mFold flag and triggers a rebuild.
 */
package com.valdenix.course.ui.view.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.valdenix.course.ui.adapter.TabFlowAdapter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

/**
 * <pre>
 * @describe 流式列表控件
 * </pre>
 */
open class TabListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TabFlowLayout(context, attrs, defStyleAttr), TabFlowAdapter.OnDataChangedListener {

    private var adapter: TabFlowAdapter<String>? = null
    /**
     * Not cleared when tags are rebuilt, so an index reported for one list stays reported for
     * later lists.
     */
    private val exposedIndexes = mutableListOf<Int>()
    var moreClickListener: (() -> Unit)? = null

    /**
     * Gates the exposure tracking in the fold listener.
     */
    var allowUploadHubble: Boolean = false

    /**
     * Skips the item if it is not a TabItemView or already shows its button. For example, with a
     * surplus of 120 and a button width of 80 plus a margin of 8, the button fits inline. With a
     * surplus of 60, the previous tag gets the button and this tag is hidden.
     */
    private fun applyMoreButton(containerIndex: Int, surplus: Int) {
        getChildAt(containerIndex)?.let {
            if (it !is TabItemView) return@let
            if (it.moreView.visibility == View.VISIBLE) return@let
            if (isMoreOverflowing(it)) {
                // 标签本身已占满一行，更多按钮按单行样式靠右展示
                it.displayMore(visible = true, isSingleLine = true)
                setMoreViewClickListener(it)
            } else if (surplus > it.moreContainer.measureWidth() + ((it.moreContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)) {
                // 剩余空间足够放下更多按钮，不需要换行
                it.displayMore(visible = true, isSingleLine = false)
                setMoreViewClickListener(it)
            } else {
                // 换行了
                getChildAt(containerIndex - 1)?.let { pre ->
                    if (pre !is TabItemView) return@let
                    pre.displayMore(visible = true, isSingleLine = isMoreOverflowing(pre))
                    setMoreViewClickListener(pre)
                    it.invisible()
                }
            }
        }
    }

    private fun View.measureWidth(): Int {
        // Passing the raw UNSPECIFIED constant as the spec lets the view report its natural,
        // unconstrained width.
        this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return measuredWidth
    }

    // 预测控件换行
    private fun isMoreOverflowing(item: TabItemView): Boolean {
        val moreWidth = item.moreContainer.measureWidth() + ((item.moreContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        // If getDp(16) returned 48 on a 1080-wide screen with a button width of 88, the limit
        // would be 1080 - 96 - 88 = 896, so a 900-wide tag counts as overflowing.
        return item.measureWidth() >= (getScreenWidth() - getDp(16) * 2 - moreWidth)
    }

    private fun trackHotWordExposure(word: String) {
        Tracker.d("热门搜索词曝光")
                .withString("search_words", word)
                .track("13241815284082688")
    }


    private fun refreshTags() {
        if (childCount != 0) {
            removeAllViews()
        }
        // Throws when no adapter has been set; setAdapter assigns the adapter before its first
        // refresh.
        val adp = adapter?:throw RuntimeException("adapter cannot be empty")
        if (!adp.list.isNullOrEmpty()) {
            adp.let { adpt ->
                adpt.list?.let {
                    it.forEachIndexed { index, t ->
                        //获取ItemView
                        val converView = adp.getView(this, t, index)
                        //初始化ItemView数据
                        adp.initView(converView, t, index)
                        // Views returned as null are not added, so child indexes can fall behind
                        // list indexes.
                        if (converView != null) {
                            addView(converView)
                        }
                    }
                }
            }
        }

    }

    private fun setMoreViewClickListener(it: TabItemView) {
        it.setMoreViewListener {
            moreClickListener?.invoke()
            // Clears the fold flag inherited from TabFlowLayout before the rebuild that
            // notifyDataChanged triggers.
            mFold = false
            adapter?.notifyDataChanged()
        }
    }

    override fun onChanged() {
        refreshTags()
    }

    fun setAdapter(tagAdapter: TabFlowAdapter<String>) {
        adapter = tagAdapter
        // Registering the listener routes later notifyDataChanged calls into onChanged and
        // refreshTags.
        tagAdapter.setOnDataChangedListener(this)
        refreshTags()
    }

    init {
        setOnFoldChangedListener(object : OnFoldChangedListener {
            override fun onFoldChange(canFold: Boolean, fold: Boolean, finalIndex: Int, surplusWidth: Int) {
                if (allowUploadHubble) {
                    val tags = adapter?.list
                    if (!tags.isNullOrEmpty()) {
                        tags.forEachIndexed { index, s ->
                            val itemExposed = exposedIndexes.contains(index)
                            // When unfolded, every index is reported. When folded with finalIndex
                            // 3, only indexes 0 to 2 are reported.
                            if (!itemExposed && (!fold || index < finalIndex)) {
                                MyLogger.d("tabListHot", "onFoldChange: index = $finalIndex, i=$index s = $s")
                                trackHotWordExposure(s)
                                exposedIndexes.add(index)
                            }
                        }
                    }
                }
                // The button is handled only when folding is possible and the layout is actually
                // folded.
                if (canFold && fold) {
                    // 折叠时为超出的标签处理更多按钮
                    applyMoreButton(finalIndex, surplusWidth)
                }
            }

        })
    }


}
