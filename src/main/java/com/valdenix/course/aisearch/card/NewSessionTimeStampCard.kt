/*
 * Shows a timestamp row that marks the start of a new session in the AI search list. On each bind
 * it formats the module's createTime through DateTimeUtils.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.databinding.CardAiSearchNewSessionTimestampLayoutBinding
import com.callaria.superclass.base.utils.DateTimeUtils

class NewSessionTimeStampCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * Inflated with attachToParent true, so the timestamp views are added as children of this card
     * when it is constructed.
     */
    val binding =
        CardAiSearchNewSessionTimestampLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var moduleInfo: AISearchModuleInfo? = null

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        binding.apply {
            tvNewSessionTimestamp.text =
                DateTimeUtils.formatMessageTimestamp(moduleInfo.createTime)
        }
    }
}
