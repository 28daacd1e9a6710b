/*
 * Shows the screen that confirms a changed bound phone number. lunch passes the number as an
 * intent extra. onCreate records a report event, styles the status bar, inflates the layout and
 * reads the extra, then initViews displays the number and wires the close button.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import android.widget.ImageView
import android.widget.TextView

class BindPhoneSuccessActivity : BaseActivity() {
    private lateinit var immersionBar: ImmersionBar
    /**
     * Set in onCreate from the PHONE_NUMBER extra, or empty when the extra is absent, before
     * initViews reads it; because it is lateinit, reading it earlier throws.
     */
    lateinit var phoneNumber: String
    private fun initViews() {
        val countryCode = CommonPhoneNumberUtils.getCountryCodeInSp(this)
        // A number that is invalid or empty for the country code kept in preferences leaves the
        // number view with its layout's default text.
        if (IllegalDetection.isPhoneNumber(phoneNumber, countryCode)) {
            var displayPhone = CommonPhoneNumberUtils.getDisplayPhone(phoneNumber, countryCode)
            findViewById<TextView>(R.id.bind_phone_success_number_tv).setText(displayPhone)
        }
        findViewById<ImageView>(R.id.bind_phone_success_close_iv).setOnClickListener {  finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountReportHelper.record("ChangeBindingPhone", "修改绑定手机号成功页面")
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor("#FFFFFF")
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // find nothing.
        setContentView(R.layout.activity_bind_phone_success)
        phoneNumber = intent.getStringExtra(PHONE_NUMBER) ?: ""
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val PHONE_NUMBER = "phoneNumber"
        /**
         * Starting the screen here keeps the extra under the same PHONE_NUMBER key that onCreate
         * reads.
         */
        fun lunch(activity: Activity, phoneNumber: String) {
            var intent = Intent(activity, BindPhoneSuccessActivity::class.java)
            intent.putExtra(PHONE_NUMBER, phoneNumber)
            activity.startActivity(intent)
        }
    }
}
