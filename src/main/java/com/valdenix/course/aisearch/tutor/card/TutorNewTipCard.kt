/*
 * Inflates the tip layout into itself; bind only records the module info and changes none of the
 * views.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.databinding.CardTutorNewTipLayoutBinding

class TutorNewTipCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {
    val binding: CardTutorNewTipLayoutBinding =
        CardTutorNewTipLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by bind and not read anywhere else in this class.
     */
    private var moduleInfo: AISearchModuleInfo? = null

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
    }
}
