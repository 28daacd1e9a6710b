/*
 * Renders the AI reasoning section: a status title over a Markdown body, collapsed or expanded by
 * tapping either one. setContent reads its state from AISearchModuleInfo, decides visibility, sets
 * the title and renders the body after preHandleLatexLabel. It then applies the stored
 * expandDeepThink flag. Toggling writes the new flag back into that same module object, so a
 * rebind with it restores the choice. refreshViews swaps the title's trailing arrow and shows or
 * hides the body.
 */
package com.valdenix.course.aisearch.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valdenix.course.R
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.card.preHandleLatexLabel
import com.valdenix.course.databinding.ItemThinkingViewBinding
import com.callaria.superclass.base.extensions.getCompatDrawable
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 描述：AI思考
 */
class ThinkingView @JvmOverloads constructor(
    context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrSet, defStyleAttr) {

    private val binding = ItemThinkingViewBinding.inflate(LayoutInflater.from(context), this)

    private var moduleInfo: AISearchModuleInfo? = null

    private val iconSize = (getDp(16))

    /**
     * This starts true. A setContent whose flag is also true hits the setter's early return, so
     * refreshViews does not run for it.
     */
    private var _expanded = true
    var expanded: Boolean
        get() = _expanded
        private set(value) {
            if (_expanded == value) return
            _expanded = value
            refreshViews()
        }

    init {
        orientation = VERTICAL
        binding.tvThinkStatus.setOnClickListener { toggleExpanded() }
        binding.tvThinkContent.setOnClickListener { toggleExpanded() }
    }

    private fun refreshViews() {
        binding.tvThinkContent.visible(_expanded)
        val drawable = context.getCompatDrawable(
            if (_expanded) R.drawable.card_ai_search_think_arrow_expand else R.drawable.card_ai_search_think_arrow
        )
        // Compound drawables need explicit bounds; these give a 16dp square.
        drawable?.setBounds(0, 0, iconSize, iconSize)
        binding.tvThinkStatus.setCompoundDrawables(
            null,
            null,
            drawable,
            null
        )
    }

    private fun toggleExpanded() {
        _expanded = !_expanded
        // The flag is stored on the module so the next setContent with the same object keeps the
        // user's choice.
        moduleInfo?.expandDeepThink = _expanded
        refreshViews()
    }

    fun setContent(contentIsNotEmpty: Boolean, moduleInfo: AISearchModuleInfo, mdContent: String) {
        this.moduleInfo = moduleInfo
        var title = moduleInfo.thinkStatus.name
        val isHistorical = moduleInfo.ishistorical == 1
        // Historical entries with no content show the stopped label instead of the status name.
        if (isHistorical && !contentIsNotEmpty) {
            title = "已停止思考"
        }
        val expanded = moduleInfo.expandDeepThink
        if (isHistorical) {
            // Historical rows show exactly when mdContent is non-empty. Live rows switch to
            // visible only from GONE, so an INVISIBLE view stays invisible.
            visible(mdContent.isNotEmpty())
        } else {
            if (mdContent.isNotEmpty()) {
                if (visibility == View.GONE) {
                    visible()
                }
            } else {
                gone()
            }
        }
        binding.tvThinkStatus.text = title
        MarkwonGetter.getMarkwonInstance(context).setMarkdown(binding.tvThinkContent, preHandleLatexLabel(mdContent))
        updateExpanded(expanded)
    }

    /**
     * 更新标题状态
     */
    fun updateThinkingTitle(contentIsNotEmpty: Boolean) {
        // The title is replaced only when the module's local data asks for the check and there is
        // no content; otherwise the title set by setContent stays.
        if (moduleInfo?.moduleLocalData?.needCheckThinkingTitle == true && !contentIsNotEmpty) {
            binding.tvThinkStatus.text = "已停止思考"
        }
    }

    private fun updateExpanded(isExpand: Boolean) {
        expanded = isExpand
    }

}
