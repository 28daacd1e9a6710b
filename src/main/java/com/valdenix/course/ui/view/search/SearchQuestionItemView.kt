/*
 * Draws one row of the search question tree: a title rendered from HTML, a left icon chosen by
 * depth and expand state, and clickable title and right icon. The owner supplies the click
 * behaviour through setJumpAction and calls bindData, or updateIcon alone after toggling expand
 * state. Clicks on either target are debounced to one per 600 ms per view.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.valdenix.course.api.model.SearchQuestionItemItemChildData
import com.valdenix.course.databinding.ViewSearchQuestionItemLayoutBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR

/**
 * 搜索问答 child item view
 */
class SearchQuestionItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attributeSet, defStyle) {

    private val binding = ViewSearchQuestionItemLayoutBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Lets the owning view reach the left icon directly.
     */
    val imageView: AppCompatImageView get() = binding.ivLeft

    /**
     * Stays null until setJumpAction is called, so earlier clicks do nothing.
     */
    private var jumpAction:(()->Unit)? = null
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        // The title and right icon share one handler, but each keeps its own timestamp tag, so the
        // debounce is per view.
        listOf<View>(binding.tvTitle, binding.ivRight).forEach { view ->
            view.setOnClickListener {
                // 忽略 600 毫秒内的重复点击
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    jumpAction?.invoke()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    fun setJumpAction(jumpAction: () -> Unit) {
        this.jumpAction = jumpAction
    }

    /**
     * Returns the title as plain text, without the styling that Html.fromHtml adds.
     */
    fun getText():String{
        return binding.tvTitle.text.toString()
    }

    /**
     * 更新icon
     */
    fun updateIcon(state: SearchQuestionItemItemChildData) {
        // Level 0 to 2 selects the drawable set, then a non-empty chapterList picks show or close
        // from isShowChild, and an empty one picks none; for example level 1 with children and
        // isShowChild false gives search_question_level_2_close.
        val drawId = when (state.level) {
            0 -> {
                if (state.chapterList.isNotEmpty()) {
                    if (state.isShowChild) R.drawable.search_question_level_1_show else R.drawable.search_question_level_1_close
                } else {
                    R.drawable.search_question_level_1_none
                }
            }
            1 -> {
                if (state.chapterList.isNotEmpty()) {
                    if (state.isShowChild) R.drawable.search_question_level_2_show else R.drawable.search_question_level_2_close
                } else {
                    R.drawable.search_question_level_2_none
                }
            }
            2 -> {
                if (state.chapterList.isNotEmpty()) {
                    if (state.isShowChild) R.drawable.search_question_level_3_show else R.drawable.search_question_level_3_close
                } else {
                    R.drawable.search_question_level_3_none
                }
            }
            else -> {
                // Any other level hides the icon and leaves through the elvis return, so no
                // drawable is loaded.
                binding.ivLeft.gone()
                null
            }
        } ?: return
        // Shown again here because an earlier call may have hidden it for an unknown level.
        binding.ivLeft.visible()
        binding.ivLeft.setImageDrawable(ContextCompat.getDrawable(context,drawId))
    }

    fun bindData(state: SearchQuestionItemItemChildData,position: Int){
        binding.tvTitle.text = Html.fromHtml(state.chapterName)
        updateIcon(state)
    }


}
