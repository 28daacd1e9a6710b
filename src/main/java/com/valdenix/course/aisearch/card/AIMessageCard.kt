package com.valdenix.course.aisearch.card

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.api.model.AIContentModel
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.card.longpress.LongPressHandler
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.markdown.core.utils.filterImage
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.databinding.CardAiSearchAiMessageLayoutBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.network.rx.impl.GsonFactory

/**
 * The AI's answer in the chat (card type CARD_CODE_AI; AISearchPageComponentFactory makes it): moduleData is an
 * AIContentModel, whose thinking goes to the thinking view and whose content is rendered as markdown (LaTeX
 * labels prepared by preHandleLatexLabel); while the answer is awaited the three dots pulse. A long press opens the
 * card's operations (LongPressOperationManager). Written from its factory and its siblings (InspectorAgainAIMessageCard,
 * UserMessageCard), which the first commit holds.
 */
class AIMessageCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding = CardAiSearchAiMessageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val longPressHandler = LongPressHandler(context, LongPressOperationManager(context))
    private var currentModuleInfo: AISearchModuleInfo? = null

    private val handler = Handler(Looper.getMainLooper())
    private val dots = arrayOf(binding.dot1, binding.dot2, binding.dot3)
    private var dotIndex = 0

    /** Dims one dot a step, every 150 ms, in turn. */
    private val dotAnimator = object : Runnable {
        override fun run() {
            val dot = dots[dotIndex]
            dot.alpha = if (dot.alpha == 0.4f) 1f else 0.4f
            dotIndex = (dotIndex + 1) % dots.size
            handler.postDelayed(this, 150)
        }
    }

    private fun toggleLoading(show: Boolean) {
        handler.removeCallbacks(dotAnimator)
        if (show) {
            binding.loadingIndicator.visible()
            handler.post(dotAnimator)
        } else {
            binding.loadingIndicator.gone()
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        currentModuleInfo = moduleInfo
        if (moduleInfo.moduleLocalData.loading) {
            binding.llContent.gone()
            toggleLoading(true)
            return
        }
        toggleLoading(false)
        binding.llContent.visible()
        val model = try {
            GsonFactory.getGson().fromJson(moduleInfo.moduleData, AIContentModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: AIContentModel()
        binding.preThinkView.setContent(model.content.isNotEmpty(), moduleInfo, model.thinkContent)
        MarkwonGetter.getMarkwonInstance(context).setMarkdown(binding.tvTitle, preHandleLatexLabel(model.content).filterImage())
        binding.tvTitle.visible(model.content.isNotEmpty())
        if (moduleInfo.finish && moduleInfo.moduleLocalData.supportLongPress) {
            longPressHandler.setLongPressListener(binding.tvTitle, moduleInfo)
        } else {
            binding.tvTitle.setOnTouchListener(null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentModuleInfo?.let { eventAISearchCardShow(it.cardType, it.ishistorical) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(dotAnimator)
    }
}
