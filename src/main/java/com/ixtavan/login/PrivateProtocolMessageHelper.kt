/*
 * Builds the text for the privacy-consent dialog. Each of three bracketed titles gets a blue
 * NoBaseLineUrlSpan, and a click on it opens WebViewActivity on a LoginConfigUtils URL. The titles
 * are then joined with fixed paragraphs in a SpannableStringBuilder. The click listeners capture
 * the given Context, so it stays reachable while the text is held.
 */
package com.ixtavan.login

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.string
import com.ixtavan.commonview.NoBaseLineUrlSpan
import com.ixtavan.commonview.OnUrlClickListener
import com.ixtavan.login.shanyan.LoginConfigUtils

object PrivateProtocolMessageHelper {
    fun getPrivateProtocolDialogMessage(context: Context): CharSequence {
        val ss1 = SpannableString("《用户服务协议》")
        val useTermsSpan = NoBaseLineUrlSpan(color(R.color.theme_color_text_blue),
                object : OnUrlClickListener {
            override fun onClick(view: View) {
                context.startActivity(WebViewActivity.getIntent(context,
                        LoginConfigUtils.USE_TERMS_URL))
            }
        })
        // The span covers the whole title, brackets included, and EXCLUSIVE_EXCLUSIVE keeps text
        // appended next to it from joining the link.
        ss1.setSpan(useTermsSpan, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val ss2 = SpannableString("《个人信息保护政策》")
        val privacyPolicySpan = NoBaseLineUrlSpan(color(R.color.theme_color_text_blue),
                object : OnUrlClickListener {
            override fun onClick(view: View) {
                context.startActivity(WebViewActivity.getIntent(context,
                        LoginConfigUtils.PRIVACY_POLICY_URL))
            }
        })
        ss2.setSpan(privacyPolicySpan, 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // This title comes from resources, so its span length follows the resource text.
        val ss3 = SpannableString(string(R.string.child2))
        val childPolicySpannable = NoBaseLineUrlSpan(color(R.color.theme_color_text_blue),
                object : OnUrlClickListener {
            override fun onClick(view: View) {
                context.startActivity(WebViewActivity.getIntent(context,
                        LoginConfigUtils.CHILD_URL))
            }
        })
        ss3.setSpan(childPolicySpannable, 0, ss3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Appending a Spanned copies its spans, so each link keeps working at its new offset.
        val ssb = SpannableStringBuilder()
        ssb.append("欢迎您来到毛豆爱学！\n")
        ssb.append("\n　　请您仔细阅读")
        ssb.append(ss1)
        ssb.append(" 、")
        ssb.append(ss2)
        ssb.append("和")
        ssb.append(ss3)
        ssb.append("，我们将严格按照政策内容保护好您的个人信息，感谢您的信任。\n")
        ssb.append("\n1、为了提供更好的服务，我们将收集您的设备信息、操作日志、学习情况等信息，用于账户注册、学习诊断、客服与售后等服务。\n")
        ssb.append("\n2、在您使用录音、作品等功能时，我们会获取您的麦克风、相册等权限信息。\n")
        ssb.append("\n3、未经您的授权，我们不会与任何第三方共享或提供您的信息。")

        return ssb
    }
}
