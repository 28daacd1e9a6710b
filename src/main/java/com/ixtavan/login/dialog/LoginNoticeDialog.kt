/*
 * Shows a modal consent dialog whose body links to three agreement pages, each opened in
 * WebViewActivity, with cancel and confirm buttons whose clicks go to an external
 * BtnOnClickListener. When the dialog is created, initView inflates the binding and wires both
 * buttons through showBottomBtn. It then fills the title and content, using
 * createLoginNoticeContent for the text. Last, refreshUI adds a top margin to the content when the
 * text is long. The dialog never dismisses itself on a button tap; the listener decides what each
 * button does.
 */
package com.ixtavan.login.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.dp2px
import com.ixtavan.commonview.NoBaseLineUrlSpan
import com.ixtavan.commonview.OnUrlClickListener
import com.ixtavan.login.R
import com.ixtavan.login.WebViewActivity
import com.ixtavan.login.databinding.LoginNoticeDialogBinding
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.blankj.utilcode.util.StringUtils

class LoginNoticeDialog : Dialog {

    companion object {
        /**
         * Character threshold compared with the whole consent text's length; above it the content
         * gets an extra top margin.
         */
        const val MUX_LINE_SIZE = 18
    }

    /**
     * Assigned only in initView, so it must not be read before onCreate has run.
     */
    private lateinit var loginNoticeDialogBinding: LoginNoticeDialogBinding

    /**
     * Read at each click, so it may be set before or after the dialog is shown; while null, button
     * taps do nothing.
     */
    var btnOnClickListener: BtnOnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        loginNoticeDialogBinding = LoginNoticeDialogBinding.inflate(layoutInflater)
        setContentView(loginNoticeDialogBinding.root)

        // Touches outside the window do not dismiss the dialog, leaving the buttons as the way to
        // answer.
        setCanceledOnTouchOutside(false)

        loginNoticeDialogBinding.commonDialogStyleOne.visibility = View.VISIBLE
        // Must follow the inflation above, since it reads the button views from the binding.
        showBottomBtn()
        loginNoticeDialogBinding.topImageView.setImageResource(R.drawable.learn_review_class)
        loginNoticeDialogBinding.titleTextView.text = context.getString(R.string.warm_common_tip)
        val content = createLoginNoticeContent()
        loginNoticeDialogBinding.contentTextView.text = content
        // 使协议链接部分可点击
        loginNoticeDialogBinding.contentTextView.movementMethod =
            LinkMovementMethod()
        loginNoticeDialogBinding.leftBtn.text = context.getString(R.string.common_cancel)
        loginNoticeDialogBinding.rightBtn.text = context.getString(R.string.common_confirm)
        // The fixed parts alone give 3 + 8 + 1 + 10 = 22 characters before the child text is
        // added, so with this text the threshold of 18 is passed and refreshUI runs.
        if (content.length > MUX_LINE_SIZE) {
            refreshUI()
        }

    }

    private fun showBottomBtn() {
        loginNoticeDialogBinding.confirmBtn.visibility = View.GONE
        loginNoticeDialogBinding.leftBtn.visibility = View.VISIBLE
        loginNoticeDialogBinding.rightBtn.visibility = View.VISIBLE
        loginNoticeDialogBinding.leftBtn.setOnClickListenerWithEffect{
            btnOnClickListener?.onLeftClick(it)
        }
        loginNoticeDialogBinding.rightBtn.setOnClickListenerWithEffect {
            btnOnClickListener?.onRightClick(it)
        }
    }


    private fun refreshUI() {
        val layoutParams = loginNoticeDialogBinding.contentTextView.layoutParams
        // Only these two parent layout types get the 6 dp margin; any other parameter type is
        // passed back unchanged.
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.topMargin = dp2px(6F) // 转换下margin 让title和content有一个间距
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = dp2px(6F)
        }
        // Setting the parameters back makes the view request a new layout, so the changed margin
        // takes effect.
        loginNoticeDialogBinding.contentTextView.layoutParams = layoutParams

    }

    /**
     * 返回用户内容协议部分
     */
    private fun createLoginNoticeContent(): SpannableStringBuilder {
        val useTerms = SpannableString("《用户服务协议》")
        // Each link segment is spanned over its full length with exclusive bounds, so plain text
        // appended next to it does not become part of the link.
        useTerms.setSpan(
            NoBaseLineUrlSpan(
                context.getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        // Opens the terms page in WebViewActivity, using the dialog's context to
                        // start it.
                        context.startActivity(
                            WebViewActivity.getIntent(
                                context,
                                LoginConfigUtils.USE_TERMS_URL
                            )
                        )
                    }
                }), 0, useTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyPolicy = SpannableString("《个人信息保护政策》")
        privacyPolicy.setSpan(
            NoBaseLineUrlSpan(
                context.getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        context.startActivity(
                            WebViewActivity.getIntent(
                                context,
                                LoginConfigUtils.PRIVACY_POLICY_URL
                            )
                        )
                    }
                }), 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //跳转儿童个人信息保护规则文件
        val childUrl = SpannableString(StringUtils.getString(com.ixtavan.common_library.R.string.child2))
        childUrl.setSpan(NoBaseLineUrlSpan(
            context.getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
            object : OnUrlClickListener {
                override fun onClick(view: View) {
                    context.startActivity(
                        WebViewActivity.getIntent(
                            context,
                            LoginConfigUtils.CHILD_URL
                        )
                    )
                }
            }), 0, childUrl.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Appending a Spannable copies its spans into the builder, so the three link segments stay
        // clickable in the joined text.
        val content = SpannableStringBuilder()
            .append("我同意")
            .append(useTerms)
            .append("、")
            .append(privacyPolicy)
            .append("和")
            .append(childUrl)
            .append("并授权晴川课堂提供数字认证服务")
        return content
    }

}
