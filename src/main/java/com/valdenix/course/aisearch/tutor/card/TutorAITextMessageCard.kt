/*
 * Shows one AI tutor text message as a list card, rendering its moduleData as Markdown through a
 * shared Markwon instance after preHandleLatexLabel preprocessing. bind stores the module and sets
 * up a pin-to-top control whose taps post a TutorPinTopEvent on the default EventBus. Attaching
 * the view to a window reports a card-show statistic for the module bound last.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.card.preHandleLatexLabel
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleStatus
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.databinding.CardTutorAiTextMessageLayoutBinding
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R
import org.greenrobot.eventbus.EventBus

class TutorAITextMessageCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr),
    AISearchPageCardProxy {

    val binding: CardTutorAiTextMessageLayoutBinding =
        CardTutorAiTextMessageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var moduleInfo: AISearchModuleInfo? = null

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        binding.apply {
            // The plain text set here is replaced by the rendered Markdown from the Markwon call
            // below.
            tvContent.text = moduleInfo.moduleData

            MarkwonGetter.getMarkwonInstance(context)
                .setMarkdown(binding.tvContent, preHandleLatexLabel(moduleInfo.moduleData))

            // Pin-to-top is offered only for finished messages that are not a welcome message
            val function = context as? IFunction
            val canPinToTop = if (function?.supportPinTop() == true) {
                when (moduleInfo.status) {
                    SubtitleStatus.End, SubtitleStatus.Interrupted ->
                        RtcConfigHolder.rtcMainConfig?.welcomeList?.any {
                            it.startsWith(moduleInfo.moduleData)
                        } != true
                    else -> false
                }
            } else {
                false
            }

            // INVISIBLE rather than GONE keeps the control's space in the layout.
            binding.llPinToTop.visibility = if (canPinToTop) View.VISIBLE else View.INVISIBLE

            llPinToTop.setOnClickListener {
                val tag = it.getTag(R.id.fastClickKey)
                // The last accepted tap time lives in a view tag; with no tag it counts as 0, so
                // the first tap passes.
                val lastNoticeReportTime: Long = if (tag == null) 0 else tag as Long
                val over1 = SystemClock.elapsedRealtime() - lastNoticeReportTime > 600L
                if (over1) {
                    EventBus.getDefault().post(TutorPinTopEvent(moduleInfo))
                    // The time is stamped only on accepted taps, so rejected ones do not extend
                    // the window: accepted at 1000 ms, a tap at 1500 is dropped and one at 1700
                    // posts.
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // moduleInfo stays null until bind runs, so a card attached before binding reports
        // nothing.
        moduleInfo?.let { eventAISearchCardShow(it.cardType, it.ishistorical) }
    }

    // Copies the raw module text to the clipboard
    private fun copyText(moduleInfo: AISearchModuleInfo, view: View): Boolean {
        try {
            // The toast is shown before copying; errors are only printed and true is returned
            // either way.
            GTUIToastManager.showToast("已复制原始文本")
            val cmb =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("text", moduleInfo.moduleData)
            cmb?.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
