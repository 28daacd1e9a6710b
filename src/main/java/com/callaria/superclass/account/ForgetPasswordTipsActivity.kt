/*
 * Shows the forgot-password help screen, a tips sentence whose customer-service and phone parts
 * are clickable links. The activity first sets a default text from string resources. It has
 * already registered a LiveData observer that replaces that text with server-provided content and
 * actions once the ViewModel publishes them. Both paths build their spans through RichTextUtils in
 * the same colour.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar

class ForgetPasswordTipsActivity : BaseActivity() {

    private lateinit var immersionBar: ImmersionBar

    private lateinit var accountPasswordViewModel: AccountPasswordViewModel

    companion object {
        /**
         * Starts this screen from the given activity, with no extras.
         */
        fun lunch(activity: Activity) {
            val intent = Intent(activity, ForgetPasswordTipsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Builds one coloured clickable child per ActionInfo, so two actions give two links. Each
     * click passes that entry's content and action to richAction.
     */
    private fun getRichText(content: String, actionList: Array<ActionInfo>): SpannableStringBuilder {
        val richChild = Array(actionList.size) { i ->
            RichTextUtils.RichChild(actionList[i].content, Color.parseColor("#FF3741")) {
                RichTextUtils.richAction(actionList[i].content, actionList[i].action, this)
            }
        }
        return RichTextUtils.getSpanBuilder(content, *richChild)
    }

    private fun initViewModel() {
        accountPasswordViewModel = ViewModelProviders.of(this)[AccountPasswordViewModel::class.java]

        accountPasswordViewModel.forgetPasswordTipsData.observe(this, Observer {
            // LinkMovementMethod is needed for the clickable spans to receive taps. It is set here
            // as well because the observer runs independently of initViews.
            findViewById<TextView>(R.id.password_forget_tips_tv).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.password_forget_tips_tv).text = getRichText(it.content, it.actionList)
        })
        accountPasswordViewModel.getForgetPasswordTips()
    }

    private fun initViews() {
        val customServiceBtn = this.getString(R.string.online_customer_service)
        val phone = getString(R.string.online_customer_service_phone)
        val tips = this.getString(R.string.password_forget_tips)
        // Fills the tips template's format arguments in order, with the service label first and
        // then the phone string.
        val content = String.format(tips, customServiceBtn, phone)

        val richChild = arrayOf(
                RichTextUtils.RichChild(customServiceBtn, Color.parseColor("#FF3741")) {
                    RichTextUtils.richAction(customServiceBtn, "customerService", this)
                },
                RichTextUtils.RichChild(phone, Color.parseColor("#FF3741")) {
                    RichTextUtils.richAction(phone, "call", this)
                }
        )
        findViewById<TextView>(R.id.password_forget_tips_tv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.password_forget_tips_tv).text = RichTextUtils.getSpanBuilder(content, *richChild)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_forget_tips)
        trackPageDuration("\u65e0\u6cd5\u63a5\u53d7\u9a8c\u8bc1\u7801")

        immersionBar = ImmersionBar.with(this)
        // All bar settings must come before init(), which applies them.
        immersionBar.run {
            statusBarColor("#FFFFFF")
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
        }

        // The observer is registered before the default text is set. LiveData delivers only once
        // the activity is started, so the server text overwrites the default and not the reverse.
        initViewModel()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
