/*
 * Shows the user's text message as Markdown. bind first passes the text through
 * preHandleLatexLabel to handle LaTeX labels, then Markwon renders it into tvContent. The module
 * is stored so that onAttachedToWindow can report a show event.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.card.preHandleLatexLabel
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.databinding.CardTutorUserTextMessageLayoutBinding

/**
 * 用户上传的文本卡片
 *
 */
class TutorUserTextMessageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding: CardTutorUserTextMessageLayoutBinding =
        CardTutorUserTextMessageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 卡片数据
     */
    private var moduleInfo: AISearchModuleInfo? = null

    /**
     * 绑定数据
     */
    override fun bind(module: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = module
        MarkwonGetter.getMarkwonInstance(context).setMarkdown(binding.tvContent, preHandleLatexLabel(module.moduleData))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before bind there is no module and no event. After that, each attach to a window reports
        // the card as shown again.
        moduleInfo?.let {
            eventAISearchCardShow(it.cardType, it.ishistorical)
        }
    }

}
