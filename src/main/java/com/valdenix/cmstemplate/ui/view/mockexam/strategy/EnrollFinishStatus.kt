/*
 * Final state after enrollment closes. The bar hides the avatars, disables the finish button and
 * shows a partly grayed tip line. onConfirm does nothing, because the disabled button cannot
 * trigger it.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView
import com.callaria.superclass.base.IAppContext

/**
 * 报名结束
 */
class EnrollFinishStatus(userView: MockExamBottomEnrollView) : AbsMockExamStatus(userView) {
    override fun getStatus(): UserExamStatusEnum {
        return UserExamStatusEnum.EXAM_END
    }

    override fun showUI() {
        binding.avatar.visibility = View.GONE
        binding.btnConfirm.text = binding.root.context.getString(R.string.cms_mock_exam_finish)
        binding.btnConfirm.isEnabled = false
        //结果
        binding.tvEnrollCount.text = SpannableString(
            binding.root.context.getString(R.string.cms_mock_exam_finish_tips)
        ).apply {
            val changeColor = ContextCompat.getColor(IAppContext.getApplication(), R.color.colorB2B7C1)
            // Grays indexes 0 to 3 and index 10 to the end, so only indexes 4 to 9 of the tip keep
            // the default color. The tip resource must be at least 10 characters long for these
            // fixed offsets.
            this.setSpan(ForegroundColorSpan(changeColor), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            this.setSpan(ForegroundColorSpan(changeColor), 10, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onConfirm() {

    }
}
