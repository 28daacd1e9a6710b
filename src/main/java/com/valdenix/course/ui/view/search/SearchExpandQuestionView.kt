/*
 * Renders a question search card with a title, an optional jump button and a tree of chapter rows
 * that expand and collapse. bind passes module data to bindData, which stores position and item,
 * fills the title, writes index and depth onto each top-level chapter, and rebuilds the rows
 * through setItems and createItemView. Row clicks go to toggleChildren, which builds nested rows
 * on first open and then shows or hides them. The exposure callback and the jump click read the
 * position and questionItem fields when they fire, so they report whatever was bound last.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.api.model.SearchQuestionExpandItemData
import com.valdenix.course.api.model.SearchQuestionItemItemChildData
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.databinding.ViewSearchQuestionItemTitleLayoutBinding
import com.valdenix.course.statistic.searchCustomCardClick
import com.valdenix.course.statistic.searchCustomCardShow
import com.valdenix.course.ui.view.SearchCardBindListener
import com.valdenix.course.util.SearchFirstExposeLogic
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.expose.ExposeLogic

/**
 * 可展开/收起的item列表view
 */
class SearchExpandQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val searchType: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SearchCardBindListener {
    /**
     * Set by bindData; used for the first-screen lookup and as the index in card show and click
     * reports.
     */
    private var position = 0
    private var parentListSize = 0
    private val binding = ViewSearchQuestionItemTitleLayoutBinding
        .inflate(LayoutInflater.from(context), this)
    /**
     * 12dp radius, applied only when the card is a paging view.
     */
    private val cornerRadius = getDp(12)
    /**
     * Empty data until the first bindData, so the exposure callback always has an item to read.
     */
    private var questionItem = SearchQuestionExpandItemData()

    init {
        setupExposeLogic()
        binding.tvTitle.fakeBold(700)
        // Default padding is 12dp at the sides and 16dp top and bottom; applyBackground may
        // replace the bottom value.
        setPadding(getDp(12), getDp(16), getDp(12), getDp(16))
    }

    /**
     * Writes tree depth onto the data recursively: bindData passes -1, so a top-level item gets 0,
     * its children 1, grandchildren 2.
     */
    private fun assignLevels(item: SearchQuestionItemItemChildData, parentLevel: Int) {
        item.level = parentLevel + 1
        item.chapterList.forEach { assignLevels(it, item.level) }
    }


    /**
     * 顶部卡片点击上报
     */
    private fun reportCardClick(
        item: SearchQuestionExpandItemData,
        index: Int
    ) {
        searchCustomCardClick(
            item.lastCategoryId,
            index,
            SearchViewEnum.QUESTION.code,
            true, item.jumpButtonName,
            isFirstScreen = isFirstExposeState()
        )
    }

    /**
     * 二级上报
     */
    private fun reportChapterClick(
        item: SearchQuestionItemItemChildData
    ) {
        searchCustomCardClick(
            item.chapterNumber,
            item.index,
            SearchViewEnum.QUESTION.code,
            isFirstScreen = isFirstExposeState()
        )
    }


    /**
     * Builds one row and, if the item is marked expanded, its nested rows recursively one level
     * deeper.
     */
    private fun createItemView(item: SearchQuestionItemItemChildData, level: Int, index: Int): View {
        val view = SearchQuestionItemView(context)
        // Indentation by depth: level 0 gets none, levels 1 and 2 get 16dp, level 3 and deeper
        // 41dp.
        val marginStart = when {
            level == 0 -> 0
            level >= 3 -> getDp(41)
            else -> getDp(16)
        }
        // Gap above: the first top-level row gets 0, later top-level rows 16dp, any nested row
        // 12dp; level 2 at index 0 gives start 16dp and top 12dp.
        val marginTop = when {
            level == 0 && index == 0 -> 0
            level == 0 -> getDp(16)
            else -> getDp(12)
        }
        // Both values are applied as padding on the row, not as layout margins.
        view.setPadding(marginStart, marginTop, 0, 0)
        view.bindData(item, index)
        /**
         * 显示子View
         */
        if (item.isShowChild) {
            item.chapterList.forEachIndexed { index, chapterList ->
                view.addView(createItemView(chapterList, level + 1, index))
            }
        }
        view.setOnClickListener { onItemClick(item, this, view, level, it) }
        // The jump action works on every row, leaf or not, and is separate from the expand click.
        view.setJumpAction {
            Router.navigation(context, item.jumpUrl)
            reportChapterClick(item)
        }
        return view
    }

    /**
     * 点击展开/收起子项
     */
    private fun onItemClick(
        item: SearchQuestionItemItemChildData,
        viewGroup: SearchExpandQuestionView,
        view: SearchQuestionItemView,
        level: Int,
        itemview: View
    ) {
        /**
         * 展开
         */
        if (item.chapterList.isNotEmpty()) {
            // Items with an empty chapterList ignore the click.
            viewGroup.toggleChildren(item, view, level)
            return
        }
    }

    /**
     * 获取此卡片的首屏状态
     */
    private fun isFirstExposeState(): Boolean {
        return SearchFirstExposeLogic.getFirstExposeMapValue(searchType, position, SearchViewEnum.QUESTION.code).state
    }

    /**
     * 上报逻辑 卡片曝光
     */
    private fun reportCardShow(item: SearchQuestionExpandItemData, index: Int, isFirstScreen: Boolean) {
        searchCustomCardShow(
            item.lastCategoryId,
            index,
            SearchViewEnum.QUESTION.code,
            isFirstScreen = isFirstScreen,
            searchType = searchType
        )
    }


    private fun toggleChildren(item: SearchQuestionItemItemChildData, view: SearchQuestionItemView, level: Int) {
        if (!item.isShowChild) {
            // Already built once: show the hidden nested rows again instead of rebuilding them.
            if (view.childCount > 1) {
                for (it in 1 until view.childCount) {
                    val child = view.getChildAt(it)
                    child.visible()
                }
            } else {
                item.chapterList.forEachIndexed { index, chapterList ->
                    view.addView(createItemView(chapterList, level + 1, index))
                }
            }
        } else {
            // Marked expanded but without nested rows: build them and return without flipping the
            // flag or icon, so the item stays expanded.
            if (view.childCount <= 1) {
                if (item.chapterList.isNotEmpty()) {
                    item.chapterList.forEachIndexed { index, next -> view.addView(createItemView(next, level + 1, index)) }
                }
                return
            }
            // Hidden rather than removed, so reopening reuses these rows.
            for (it in 1 until view.childCount) {
                val child = view.getChildAt(it)
                child.gone()
            }
        }
        // The flag flips only after the views match the new state; the icon is then refreshed from
        // it.
        item.isShowChild = !item.isShowChild
        view.updateIcon(item)
    }

    private fun applyBackground(questionItem: SearchQuestionExpandItemData) {
        binding.bottomLine.visible(
            questionItem.displayBottomLine
        )
        if (questionItem.isPagingView) {
            background = GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE, radius = cornerRadius)
            return
        }
        // Bottom padding is 16dp without a bottom line and 0 with one.
        val paddingBottom = if (!questionItem.displayBottomLine) {
            getDp(16)
        } else {
            0
        }
        setPadding(getDp(12), getDp(16), getDp(12), paddingBottom)
        background = GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE)
    }

    private fun updateTitleView(questionItem: SearchQuestionExpandItemData) {
        // The module name is parsed as HTML.
        binding.tvTitle.text = Html.fromHtml(questionItem.chapterModuleName)
        binding.tvJump.text = questionItem.jumpButtonName
        binding.tvJump.visible(
            !questionItem.jumpButtonName.isBlank()
        )
        binding.tvJump.setOnClickListener {
            // Debounce: the last accepted click time is kept in the view tag; a missing tag counts
            // as 0, so the first click passes and clicks within 600ms of it are dropped.
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600
            ) {
                Router.navigation(context, questionItem.jumpUrl)
                // Reads the field rather than the parameter, which bindData has made the same
                // item.
                reportCardClick(this.questionItem, position)
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun setupExposeLogic() {
        ExposeLogic(this, exposeCallback = {
            reportCardShow(questionItem, position, isFirstExposeState())
        })
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        moduleInfo.moduleData.run {
            bindData(itemPosition, parentListSize, questionItem)
        }
    }

    fun bindData(
        position: Int,
        parentSize: Int,
        questionItem: SearchQuestionExpandItemData
    ) {
        this.position = position
        this.parentListSize = parentSize
        this.questionItem = questionItem
        updateTitleView(questionItem)
        val items = questionItem.chapterList.mapIndexed { index, it ->
            it.updateChildIndex(index)
            assignLevels(it, -1)
            it
        }
        setItems(items)
        applyBackground(questionItem)
    }

    fun setItems(items: List<SearchQuestionItemItemChildData>) {
        val parentView = binding.llParentExpand
        if (items.isEmpty()) {
            parentView.gone()
            return
        }
        parentView.visible()
        // Each bind rebuilds every row; expansion survives only through isShowChild on the data,
        // so expanded items come back expanded.
        parentView.removeAllViews()
        items.forEachIndexed { index, data -> parentView.addView(createItemView(data, 0, index)) }
    }
}
