/*
 * Builds the welcome notice text for the login prompt: the same three clickable agreement links as
 * LoginNoticeDialog, followed by numbered points about data collection and permissions. The single
 * function uses the given Context for the link colour and for starting WebViewActivity. The links
 * react to taps only if the TextView showing the text has a link movement method, as
 * LoginNoticeDialog sets for its own content.
 */
package com.ixtavan.login.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import com.ixtavan.common_library.R
import com.ixtavan.commonview.NoBaseLineUrlSpan
import com.ixtavan.commonview.OnUrlClickListener
import com.ixtavan.login.WebViewActivity
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.blankj.utilcode.util.StringUtils

object LoginNoticeDialogHelper {

    /**
     * 返回登录提示弹窗的协议说明内容
     */
    fun getLoginNoticeDialogContent(context: Context): SpannableStringBuilder {
        // Each link listener captures the passed context, so the returned text keeps that context
        // reachable for as long as it is held.
        val useTerms = SpannableString("《用户服务协议》")
        useTerms.setSpan(
            NoBaseLineUrlSpan(context.getColor(R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        context.startActivity(WebViewActivity.getIntent(context, LoginConfigUtils.USE_TERMS_URL))
                    }
                }),
            0,
            useTerms.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyPolicy = SpannableString("《个人信息保护政策》")
        privacyPolicy.setSpan(
            NoBaseLineUrlSpan(context.getColor(R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        context.startActivity(WebViewActivity.getIntent(context, LoginConfigUtils.PRIVACY_POLICY_URL))
                    }
                }),
            0,
            privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //跳转儿童个人信息保护规则文件
        val childUrl = SpannableString(StringUtils.getString(R.string.child2))
        // The label is read through StringUtils rather than the passed context, while the colour
        // and the navigation still use that context.
        childUrl.setSpan(
            NoBaseLineUrlSpan(context.getColor(R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        context.startActivity(WebViewActivity.getIntent(context, LoginConfigUtils.CHILD_URL))
                    }
                }),
            0,
            childUrl.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Line breaks split the text into a greeting, the links sentence and three numbered
        // points; the last point has no trailing newline, so no blank line follows it.
        val content = SpannableStringBuilder()
            .append("欢迎您来到晴川课堂！\n")
            .append("请您仔细阅读")
            .append(useTerms)
            .append("、")
            .append(privacyPolicy)
            .append("和")
            .append(childUrl)
            .append("，我们将严格按照政策内容保护好您的个人信息，感谢您的信任。\n")
            .append("1、为了提供更好的服务，我们将收集您的设备信息、操作日志、学习情况等信息，用于账户注册、学习诊断、客服与售后等服务。\n")
            .append("2、在您使用课程录音、作品、分享等功能时，我们会获取您的麦克风、相册等权限信息。\n")
            .append("3、未经您的授权，我们不会与任何第三方共享或提供您的信息")
        return content
    }
}
