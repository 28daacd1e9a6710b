/*
 * Renders a prefix followed by agreement names joined with "、" into a TextView, making each name a
 * separate clickable span. initText joins the names, installs LinkMovementMethod and sets the text
 * built by buildAgreementText. A click passes that agreement's agreementUrl to the listener read
 * at click time, so setOnAgreementClickListener may be called before or after initText.
 */
package com.callaria.superclass.account.logoff.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callaria.superclass.account.R
import com.callaria.superclass.account.logoff.bean.AgreementBean

class AgreementTextViewUtil(textView: TextView?, list: List<AgreementBean>) {
    private var textView: TextView? = textView
    private var agreementBeans: List<AgreementBean>? = list
    /**
     * Taken once from the TextView at construction; when it is null, the spans keep the default
     * link color and underline.
     */
    private var context: Context? = textView?.context
    private var clickListener: OnAgreementClickListener? = null

    private fun buildAgreementText(agreementName: String, prefixStr: String): SpannableStringBuilder {
        val prefixWordSpan = SpannableString(prefixStr)
        prefixWordSpan.setSpan(prefixWordSpan, 0, prefixWordSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val spanBuilder = SpannableStringBuilder(prefixWordSpan)
        //  设置整体
        spanBuilder.append(agreementName)
        //  获取所有协议名称列表
        val agreementNameList = agreementName.split("、")
        //  设置每个协议在整体的位置
        if (agreementNameList.isNotEmpty()) {
            // offset counts the characters taken by earlier names plus their separators, and the
            // loop relies on agreementBeans being in the same order as the joined string. Example:
            // a prefix of length 3 with the names "AB" and "CDE" gives spans 3 to 5 and 6 to 9 in
            // "xxxAB、CDE".
            var offset = 0
            for (i in agreementBeans!!.indices) {
                val agreement = agreementBeans!![i]
                val name = agreement.agreementName.toString()
                //  获取每个协议名称在整个协议字符串的开头位置，再加上前缀位置的坐标
                val start = offset + prefixWordSpan.length
                // The +1 skips the single-character "、" that follows each name in the joined text.
                offset += name.length + 1

                //  设置协议的的点击和样式
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickListener?.onAgreementClick(agreement.agreementUrl)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        context?.let {
                            ds.color = ContextCompat.getColor(it, R.color.color_FF3741)
                            ds.isUnderlineText = false
                        }
                    }
                }, start, start + name.length, 0)
            }
        }
        return spanBuilder
    }

    fun initText(prefixStr: String) {
        agreementBeans?.let {
            val agreementNameStringBuilder = StringBuilder()
            // Joins the names as "A、B、". Dropping the trailing "、" gives "A、B".
            for (i in it.indices) {
                agreementNameStringBuilder.append(it[i].agreementName)
                agreementNameStringBuilder.append("、")
            }
            val finalAgreementName = agreementNameStringBuilder.removeSuffix("、").toString()
            // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
            // receive clicks.
            textView?.movementMethod = LinkMovementMethod.getInstance()
            textView?.setText(buildAgreementText(finalAgreementName, prefixStr), TextView.BufferType.SPANNABLE)
        }
    }

    fun setOnAgreementClickListener(listener: OnAgreementClickListener?) {
        this.clickListener = listener
    }

    interface OnAgreementClickListener {
        fun onAgreementClick(url: String?)
    }
}
