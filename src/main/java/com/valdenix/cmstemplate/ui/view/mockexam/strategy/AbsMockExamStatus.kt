/*
 * Base for the bottom enroll bar's status strategies. Each subclass shares the same view binding
 * and reports one UserExamStatusEnum. It fills the bar in showUI and handles the button in
 * onConfirm. onAttached and onDetached are empty hooks for subclasses that hold listeners.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.databinding.LayoutCmsMockBottomEnrollBinding
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView
import com.callaria.superclass.base.IAppContext

/**
 * 用户报名状态,不同的状态,处理不同的逻辑
 *
 */
abstract class AbsMockExamStatus(userView: MockExamBottomEnrollView) {

    val binding: LayoutCmsMockBottomEnrollBinding = userView.binding

    /**
     * Ten days in milliseconds, which is 864,000,000. The 1000L factor makes the product a Long.
     */
    val tenDay = 10 * 24 * 3600 * 1000L

    abstract fun getStatus(): UserExamStatusEnum

    /**
     * 显示UI
     */
    abstract fun showUI()

    /**
     * 按钮点击
     */
    abstract fun onConfirm()

    /**
     * 移除回调
     */
    open fun onDetached() {

    }

    /**
     * 添加回调
     */
    open fun onAttached() {
    }

    /**
     * 数字和小数点标红
     */
    fun pickNumRed(text: String): SpannableString {
        if (text.isEmpty()) {
            return SpannableString(text)
        }
        val spannableStringBuilder = SpannableString(text)
        val color = ContextCompat.getColor(IAppContext.getApplication(), R.color.colorFF443D)
        // Each digit or '.' gets its own one-character span. For "12.5 分", indexes 0 to 3 are
        // colored and the rest of the text is left as it is.
        for (i in text.indices) {
            if (Character.isDigit(text[i]) || text[i] == '.') {
                spannableStringBuilder.setSpan(ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableStringBuilder
    }
}
