/*
 * A one-tap phone-number login screen that inflates one layout holding three alternative groups,
 * hides them all, and then shows exactly one, picked by the app label and, for "tutu", a
 * synchronously read remote toggle. Each variant shows the number from the hosting LoginActivity,
 * logs an exposure event tagged with its page_style, links to the passcode fragment and wires a
 * one-tap login button; the two tutu variants also wire a WeChat entry. Every login click goes
 * through a handler that runs the action at once if the agreement is already accepted, or
 * otherwise passes it as the callback of the activity's agreement dialog. The fragment casts its
 * activity to LoginActivity throughout, so it only works inside that host.
 */
package com.callaria.superclass.account.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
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
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.NavigationUtils

/**
 * 闪验免密登录.
 */
class LoginShanYanFragment4Tutu : LoginFragment() {

    /**
     * 隐私协议名称.
     */
    private val protocolName : String
        get() = if (activity != null) (activity as LoginActivity).shanYanPhoneProtocolName else ""

    /**
     * 隐私协议链接.
     */
    private val protocolUrl : String
        get() = if (activity != null) (activity as LoginActivity).shanYanPhoneProtocolUrl else ""

    /**
     * 点击一键登陆的处理.
     */
    private fun handleShanYanLogin() {
        // Nothing happens when isFastClick returns true. The login steps are wrapped in a lambda
        // so the same code can run right away or later from the agreement dialog.
        if (!AccountUtils.isFastClick()) {
            val loginFunc = {
                AccountReportHelper.oneKeyViewSignInClick()
                HubbleStatisticsUtils.onEvent(context, "5123705877325824")
                workflow.pressNextBtn("LoginShanYanFragment")
            }
            // Comparing with true treats a null LiveData value as not agreed, so the dialog is
            // shown. If context is null, neither branch runs and the click is dropped.
            if (accountViewModel.agreeTheAgreement.value == true) {
                loginFunc.invoke()
            } else if (context != null) {
                (activity as LoginActivity).showAgreementDialog("number_login", { loginFunc.invoke() })
            }
        }
    }

    /**
     * Works like handleShanYanLogin but uses the "wechat_login" dialog key. Because context is
     * read inside the lambda, performWX is skipped if the fragment is detached by the time the
     * dialog callback runs.
     */
    private fun handleWechatLogin() {
        if (!AccountUtils.isFastClick()) {
            val loginFunc = {
                AccountReportHelper.record("PasscodeLogin", "点击微信登录按钮")
                context?.let { AppAccountUtils.performWX(it) }
            }
            if(accountViewModel.agreeTheAgreement.value == true){
               loginFunc.invoke()
            }else if (context != null) {
                (activity as LoginActivity).showAgreementDialog("wechat_login", { loginFunc.invoke() })
            }
        }

    }

    private fun initDefault() {
        // initViews has already hidden all three groups, so only this default group becomes
        // visible.
        requireView().findViewById<Group>(R.id.shanyan_group).visibility = View.VISIBLE
        Tracker.d("闪验一键登录曝光")
                .withString("page_style", "default")
            .track("5123704345618432")
        val titleView = requireView().findViewById<TextView>(R.id.tv_login_shanyan_phoneNum)
        // The number comes from the activity and is shown as it is; a host that is not a
        // LoginActivity makes this cast throw.
        val phoneNum = (activity as LoginActivity).shanYanPhoneNumber
        titleView.text = phoneNum

        val subTitleBtn = requireView().findViewById<TextView>(R.id.btn_login_shanyan_subTitle)
        // The link switches the workflow to the passcode fragment by name instead of starting a
        // new screen.
        subTitleBtn.setOnClickListener {
            workflow.showSpecifiedFragment("LoginPasscodeFragment")
        }
        val subTitle = getString(R.string.login_shanyan_other)
        val loginBtn = requireView().findViewById<TextView>(R.id.btn_login_shanyan_login)
        loginBtn.setOnClickListener {
            handleShanYanLogin()
        }
        loginBtn.setText(R.string.login_shanyan_login)
    }

    /**
     * 手机号优先登录方式.
     */
    private fun initPhoneNumberLoginFirst() {
        // Phone-number-first variant: the same exposure event id as the other variants, told apart
        // only by page_style.
        requireView().findViewById<Group>(R.id.shanyan_group_tutu_layout2).visibility = View.VISIBLE
        Tracker.d("闪验一键登录曝光 phone_number_first")
                .withString("page_style", "phone_number_first")
            .track("5123704345618432")
        val subTitleBtn = requireView().findViewById<TextView>(R.id.btn_login_shanyan_subTitle_layout_2)
        subTitleBtn.setOnClickListener {
            workflow.showSpecifiedFragment("LoginPasscodeFragment")
        }
        val subTitle = getString(R.string.login_shanyan_other)
        // The WeChat click is tracked with its own event id before the agreement check, so it is
        // counted even when the user then declines the dialog.
        requireView().findViewById<LinearLayout>(R.id.ll_wechat_login_layout2).setOnClickListener {
            Tracker.d("微信授权登录点击-手机号优先")
                    .track("14623756953479168")

            handleWechatLogin()
        }
        val titleView = requireView().findViewById<TextView>(R.id.tv_login_shanyan_phoneNum_layout2)
        val phoneNum = (activity as LoginActivity).shanYanPhoneNumber
        titleView.text = phoneNum
        val loginBtn = requireView().findViewById<TextView>(R.id.btn_login_shanyan_login_layout2)
        loginBtn.setOnClickListener {
            handleShanYanLogin()
        }
        loginBtn.setText(R.string.login_shanyan_login)
    }


    /**
     * 微信登录优先.
     */
    private fun initWeChatLoginFirst() {
        requireView().findViewById<Group>(R.id.shanyan_group_tutu).visibility = View.VISIBLE
        Tracker.d("闪验一键登录曝光-微信优先")
                .withString("page_style", "wechat_first")
            .track("5123704345618432")
        val subTitleBtn = requireView().findViewById<TextView>(R.id.btn_login_shanyan_subTitle_tutu)
        subTitleBtn.setOnClickListener {
            workflow.showSpecifiedFragment("LoginPasscodeFragment")
        }
        val subTitle = getString(R.string.login_shanyan_other)
        // Same flow as the phone-first WeChat entry, but with a different click event id.
        requireView().findViewById<LinearLayout>(R.id.ll_wechat_login_tutu).setOnClickListener {
            Tracker.d("微信授权登录点击 wechat_first")
                    .track("14528280037582848")
            handleWechatLogin()
        }

        val phoneNum = (activity as LoginActivity).shanYanPhoneNumber
        // Example: for number 138****0000 the text is "本机号码 138****0000 登录"; indexOf returns 5
        // (four characters plus a space) and endIndex is 16, so characters 5 to 15 are bold.
        val text = "本机号码 $phoneNum 登录"
        val builder = SpannableStringBuilder(text)
        // 号码部分加粗显示
        val startIndex = text.indexOf(phoneNum)
        // The number is always inside the text it was built into, and indexOf finds its first
        // occurrence. An empty number gives index 0 and a zero-length span.
        if (startIndex != -1) {
            val endIndex = startIndex + phoneNum.length
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val loginBtn = requireView().findViewById<TextView>(R.id.btn_login_shanyan_login_tutu)
        loginBtn.setOnClickListener {
            handleShanYanLogin()
        }
        // The spannable is assigned directly, so the bold span set above is kept on the button
        // label.
        loginBtn.text = builder
    }

    private fun initViews() {
        // The icon depends only on the "valdenix" label, but the layout depends only on "tutu". Any
        // other label shows the tutu icon with the default layout.
        if (IAppContext.get().getAppLabel() == "valdenix") {
            requireView().findViewById<ImageView>(R.id.icon_login_shanyan_tutu).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.icon_login_shanyan_valdenix).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.icon_login_shanyan_valdenix).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.icon_login_shanyan_tutu).visibility = View.VISIBLE
        }
        // Hiding every group first means that only the one picked below is visible, whatever the
        // layout's initial visibility is.
        requireView().findViewById<Group>(R.id.shanyan_group_tutu).visibility = View.GONE
        requireView().findViewById<Group>(R.id.shanyan_group_tutu_layout2).visibility = View.GONE
        requireView().findViewById<Group>(R.id.shanyan_group).visibility = View.GONE
        if (IAppContext.get().getAppLabel() == "tutu") {
            // The toggle is read synchronously; isAllow true selects the WeChat-first layout, and
            // anything else falls back to phone-number-first.
            val toggle = RockUtils.getSyncToggle(RockToggleName.LoginWXFirstSwitch)
            Log.e("dev", "toggle status: ${toggle.isAllow}")
            if (toggle.isAllow) {
                Log.e("dev", "toggle status: toggle is allow")
                initWeChatLoginFirst()
            } else {
                Log.e("dev", "toggle status: toggle is null")
                initPhoneNumberLoginFirst()
            }

        } else {
            initDefault()
        }
    }

    /**
     * The title, the carrier protocol name and the app name are formatted into the full sentence.
     * Each RichChild pairs one substring with the accent color and a click action that opens a web
     * page.
     */
    override fun getAgreementText(title: String): SpannableStringBuilder {
        val linkColor = ContextCompat.getColor(requireContext(), R.color.colorGTAccent)
        return RichTextUtils.getSpanBuilder(
            getString(R.string.login_agreement_protocol, title, protocolName, getString(R.string.app_name)),
            RichTextUtils.RichChild(getString(R.string.login_agreement_info4, protocolName), linkColor) {

                // protocolUrl is read from the activity when the link is clicked, so it is an
                // empty string if the fragment is detached at that moment.
                NavigationUtils.navigateToWebView(protocolUrl)

            },
            RichTextUtils.RichChild(getString(R.string.login_agreement_info1, getString(R.string.app_name)), linkColor) {

                // The user agreement, privacy policy and child policy URLs come from IAppContext
                // at click time, not from the activity.
                NavigationUtils.navigateToWebView(IAppContext.get().getUserProtocolUrl())

            },
            RichTextUtils.RichChild(getString(R.string.login_agreement_info2), linkColor) {

                NavigationUtils.navigateToWebView(IAppContext.get().getUserPrivacyPolicyUrl())

            },
            RichTextUtils.RichChild(getString(R.string.login_agreement_info3), linkColor) {

                NavigationUtils.navigateToWebView(IAppContext.get().getChildPolicyUrl())

            }
        )
    }


    /**
     * A single layout holds the icons and all three variant groups; initViews switches their
     * visibility.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_shanyan_login_tutu, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the base class setup is finished, and at this point requireView
        // returns the newly inflated view.
        initViews()
    }
}
