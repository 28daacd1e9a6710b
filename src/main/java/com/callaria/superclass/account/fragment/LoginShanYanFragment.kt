/*
 * Shows the one-tap phone login screen inside LoginActivity, and also offers WeChat login and a
 * switch to the passcode screen. The phone number, protocol name and protocol URL all come from
 * the host activity. initViews runs from onViewCreated and picks one of two layout groups by app
 * label. Both login buttons go through the same fast-click and agreement checks before they act.
 * Visible time is measured from startTimeMillis and sent to trackPageDuration when the fragment is
 * hidden or paused.
 */
package com.callaria.superclass.account.fragment

import android.os.Bundle
import android.os.SystemClock
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.account.LoginActivity
import com.callaria.superclass.account.R
import com.callaria.superclass.account.RichTextUtils
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.account.statistics.trackPageDuration
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.common.util.TimeUtils

class LoginShanYanFragment : LoginFragment() {

    /**
     * Returns an empty string when the fragment is detached; otherwise it casts the host to
     * LoginActivity, which fails on any other host.
     */
    private val protocolName: String
        get() = if (null != activity) (activity as LoginActivity).shanYanPhoneProtocolName else ""

    private val protocolUrl: String
        get() = if (null != activity) (activity as LoginActivity).shanYanPhoneProtocolUrl else ""

    /**
     * Fills the protocol template with the title, protocol name and app name. Four accent-coloured
     * links are handed to RichTextUtils: the phone protocol, then the user protocol, privacy
     * policy and child policy. Each link opens its URL in a web view.
     */
    override fun getAgreementText(title: String): SpannableStringBuilder {
        val colors = ContextCompat.getColor(requireContext(), R.color.colorGTAccent)
        val childs = arrayOf(
            RichTextUtils.RichChild(getString(R.string.login_agreement_info4, protocolName),
                colors,
                { NavigationUtils.navigateToWebView(protocolUrl) }),
            RichTextUtils.RichChild(getString(R.string.login_agreement_info1,
                getString(R.string.app_name)),
                colors,
                { NavigationUtils.navigateToWebView(IAppContext.get().getUserProtocolUrl()) }),
            RichTextUtils.RichChild(getString(R.string.login_agreement_info2),
                colors,
                { NavigationUtils.navigateToWebView(IAppContext.get().getUserPrivacyPolicyUrl()) }),
            RichTextUtils.RichChild(getString(R.string.login_agreement_info3),
                colors,
                { NavigationUtils.navigateToWebView(IAppContext.get().getChildPolicyUrl()) }))

        return RichTextUtils.getSpanBuilder(getString(R.string.login_agreement_protocol, title, protocolName, getString(R.string.app_name)),
            *childs)
    }

    /**
     * When shown, the timer restarts; when hidden, the time since the last start is reported. For
     * example, shown at 10,000 ms and hidden at 25,000 ms reports 15,000 ms after formatting.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startTimeMillis = SystemClock.elapsedRealtime()
        } else {
            val duration: Long = SystemClock.elapsedRealtime() - startTimeMillis
            trackPageDuration(TimeUtils.formatMillisToSeconds(duration), "一键登录")
        }
    }

    override fun onPause() {
        super.onPause()
        // The visibility check stops a hidden fragment from reporting a second time, since hiding
        // has already reported its duration.
        if (isVisible) {
            val duration: Long = SystemClock.elapsedRealtime() - startTimeMillis
            trackPageDuration(TimeUtils.formatMillisToSeconds(duration), "一键登录")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_shanyan_login,
        container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * Rapid repeat taps are dropped by AccountUtils.isFastClick before anything runs.
     */
    private fun handleShanYanLogin() {
        if (AccountUtils.isFastClick()) {
            return
        }
        // Kept as a lambda so the same report-and-advance steps run either at once or later from
        // the agreement dialog's callback.
        val loginFunc = {
            AccountReportHelper.oneKeyViewSignInClick()
            HubbleStatisticsUtils.onEvent(context, "5123705877325824")
            workflow.pressNextBtn("LoginShanYanFragment")
        }
        // Log in directly once the agreement is accepted, otherwise ask for it first
        if (accountViewModel.agreeTheAgreement.value == true) {
            loginFunc()
        } else if (context != null) {
            (activity as LoginActivity).showAgreementDialog("number_login", { loginFunc() })
        }
    }

    /**
     * Follows the same order as handleShanYanLogin: fast-click guard, tracking, then an agreement
     * check before the WeChat call.
     */
    private fun handleWechatLogin() {
        if (AccountUtils.isFastClick()) {
            return
        }
        Tracker.d("点击途途微信授权登录").track("14528280037582848")
        val loginFunc = {
            AccountReportHelper.record("PasscodeLogin", "点击微信登录按钮")
            context?.let { AppAccountUtils.performWX(it) }
        }
        if (accountViewModel.agreeTheAgreement.value == true) {
            loginFunc()
        } else if (context != null) {
            (activity as LoginActivity).showAgreementDialog("wechat_login", { loginFunc() })
        }
    }

    /**
     * Uses view!!, so it must run only after onCreateView has returned a view, as it does from
     * onViewCreated.
     */
    private fun initViews() {
        // Only "valdenix" shows the valdenix icon, and any other label shows the tutu icon.
        if (IAppContext.get().getAppLabel() == "valdenix") {
            view!!.findViewById<ImageView>(R.id.icon_login_shanyan_tutu).visibility =
                View.GONE
            view!!.findViewById<ImageView>(R.id.icon_login_shanyan_valdenix).visibility =
                View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.icon_login_shanyan_valdenix).visibility =
                View.GONE
            view!!.findViewById<ImageView>(R.id.icon_login_shanyan_tutu).visibility =
                View.VISIBLE
        }
        // Only "tutu" gets the tutu layout. Every other label, "valdenix" included, uses the standard
        // group.
        if (IAppContext.get().getAppLabel() == "tutu") {
            // The tutu and standard groups are always toggled as a pair, so only one set of
            // controls is visible.
            view!!.findViewById<Group>(R.id.shanyan_group_tutu).visibility = View.VISIBLE
            view!!.findViewById<Group>(R.id.shanyan_group).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.btn_login_shanyan_subTitle_tutu)
                .setOnClickListener {
                    workflow.showSpecifiedFragment("LoginPasscodeFragment")
                }
            getString(R.string.login_shanyan_other)
            view!!.findViewById<LinearLayout>(R.id.ll_wechat_login_tutu).setOnClickListener {
                handleWechatLogin()
            }

            val str = (activity as LoginActivity).shanYanPhoneNumber
            val changeSignStr = "本机号码 $str 登录"

            val spanString = SpannableStringBuilder(changeSignStr)
            // Finds the first occurrence of the number in the label so only that range is bolded.
            // For example, with the number "123" the label starts it at index 5 and ends it at 8,
            // giving a bold span of [5, 8).
            var numberPos = changeSignStr.indexOf(str)
            // If the number is not found, the label is shown without bold.
            if (numberPos != -1) {
                numberPos += str.length
                spanString.setSpan(StyleSpan(Typeface.BOLD),
                    numberPos - str.length,
                    numberPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // In the tutu layout the number sits inside the button text, while the standard layout
            // shows it in its own TextView.
            view!!.findViewById<TextView>(R.id.btn_login_shanyan_login_tutu).apply {
                setOnClickListener {
                    handleShanYanLogin()
                }
                text = spanString
            }
        } else {
            view!!.findViewById<Group>(R.id.shanyan_group_tutu).visibility = View.GONE
            view!!.findViewById<Group>(R.id.shanyan_group).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_login_shanyan_phoneNum).apply {
                text = (activity as LoginActivity).shanYanPhoneNumber
            }
            view!!.findViewById<TextView>(R.id.btn_login_shanyan_subTitle)
                .setOnClickListener {
                    workflow.showSpecifiedFragment("LoginPasscodeFragment")
                }
            getString(R.string.login_shanyan_other)
            // Both layouts send the login button to handleShanYanLogin, so the agreement rule is
            // the same in each.
            view!!.findViewById<TextView>(R.id.btn_login_shanyan_login).apply {
                setOnClickListener {
                    handleShanYanLogin()
                }
                setText(R.string.login_shanyan_login)
            }

        }
    }
}
