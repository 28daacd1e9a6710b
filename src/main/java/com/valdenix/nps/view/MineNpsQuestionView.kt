/*
 * Wraps two alternative question views and an anonymous checkbox, and shows exactly one of the two
 * views. The choice is made once, at construction, by comparing npsSyncToggle with the NEW_UI
 * group name. After that, the visibility of npsQuestionView is the only state used to route calls.
 * Both checkbox changes and updateView go to whichever view is visible.
 */
package com.valdenix.nps.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.nps.abtest.NpsGroup
import com.valdenix.nps.abtest.npsSyncToggle
import com.valdenix.nps.data.NpsData
import com.valdenix.nps.databinding.MineNpsQuestionViewLayoutBinding
import com.valdenix.nps.utils.npsAnonymousClick
import com.callaria.superclass.base.extensions.gone

class MineNpsQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: MineNpsQuestionViewLayoutBinding
    init {
        binding = MineNpsQuestionViewLayoutBinding.inflate(LayoutInflater.from(context), this)
        // Later routing trusts visibility, so toggling either child's visibility elsewhere would
        // redirect the anonymous flag and data updates.
        if (npsSyncToggle == NpsGroup.NEW_UI.groupName) {
            binding.npsQuestionNewView.visibility = View.VISIBLE
            binding.npsQuestionView.gone()
        } else {
            binding.npsQuestionView.visibility = View.VISIBLE
            binding.npsQuestionNewView.gone()
        }
        binding.cbAnonymous.setOnCheckedChangeListener { _, isChecked ->
            npsAnonymousClick()
            // The value comes from the checkbox itself, not the lambda argument, and is copied
            // into the visible child only.
            if (binding.npsQuestionView.visibility == View.VISIBLE) {
                binding.npsQuestionView.anonymous = binding.cbAnonymous.isChecked
            } else {
                binding.npsQuestionNewView.anonymous = binding.cbAnonymous.isChecked
            }
        }
    }

    fun updateView(npsData: NpsData, npsFrom: Int) {
        if (binding.npsQuestionView.visibility == View.VISIBLE) {
            binding.npsQuestionView.updateView(npsData, npsFrom)
        } else {
            binding.npsQuestionNewView.updateView(npsData, npsFrom)
        }
    }
}
