/*
 * Launches the payment SDK's cashier screen and interprets the result code it returns, logging
 * each outcome through Tracker. navigateToSdkPaymentActivity builds the auth parameters and starts
 * the cashier with a request code. handelPayResult stores the order details in fields and branches
 * on the code. On success it posts a finish event and opens the success page through the
 * "/web/provider" web service, then posts a PayResultRNEvent two seconds later. On timeout it
 * opens the timeout URL instead.
 */
package com.callaria.superclass.router

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams
import com.baijiahulian.pay.sdk.third.ThirdPay
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.address.event.PayResultRNEvent
import com.callaria.superclass.router.event.WebActivityFinishPayEvent
import com.callaria.superclass.router.service.WebService
import org.greenrobot.eventbus.EventBus

/**
 * The order fields are written only by handelPayResult and read by the private helpers, so each
 * new result overwrites the previous order's values.
 */
class PayV2Manager {
    private val successFlag = "1"
    /**
     * Recorded as is_success for every non-success outcome.
     */
    private val failFlag = "0"
    private var orderId: String? = ""
    private var price: String? = ""
    var isActivityOrder: Boolean = false
    private var productName: String? = ""
    private var paySuccessUrl: String? = ""
    private var payTimeoutUrl: String? = ""

    /**
     * 支付成功后，跳转到对应页面
     */
    private fun continueNavigateToPaySuccess(mainActivity: Context) {
        // Unlike the timeout path, no finish event is posted when the success URL is null or
        // empty.
        if (TextUtils.isEmpty(paySuccessUrl)) {
            Tracker.w("[支付]支付成功 continueNavigateToPaySuccess ，paySuccessUrl = null").track()
            return
        }
        EventBus.getDefault().post(WebActivityFinishPayEvent(paySuccessUrl))
        // Returns null when nothing is registered at "/web/provider"; that case is logged and the
        // page is not opened.
        val service = ARouter.getInstance().build("/web/provider").navigation(mainActivity)
        if (service == null) {
            Tracker.w("[支付]支付成功 continueNavigateToPaySuccess，service = null").track()
            return
        }

        // The page title is "支付成功" (payment succeeded), and both the navigation bar and the status
        // bar are shown.
        val params = WebService.ControlParams("支付成功", false)
        params.showNavigationBar = true
        params.showStatusBar = true
        (service as WebService).openWeb(mainActivity, paySuccessUrl, params, null)
    }

    /**
     * Reads productName when the delayed callback runs, not when it was scheduled. A second
     * handelPayResult within the 2 s delay therefore changes the product reported.
     */
    private fun postPayResultEvent(v2Manager: PayV2Manager) {
        EventBus.getDefault().post(PayResultRNEvent.build(v2Manager.productName, true))
    }

    /**
     * 支付超时
     */
    private fun handlePayTimeout(mainActivity: Context) {
        // Posted before the emptiness check, so the finish event is sent even when there is no
        // timeout URL to open.
        EventBus.getDefault().post(WebActivityFinishPayEvent(payTimeoutUrl))
        if (TextUtils.isEmpty(payTimeoutUrl)) {
            Tracker.w("[支付]支付超时，payTimeout payTimeoutUrl = null").track()
            return
        }
        val service = ARouter.getInstance().build("/web/provider").navigation(mainActivity)
        val params = WebService.ControlParams("订单详情", false)
        params.showNavigationBar = true
        params.showStatusBar = true
        if (service == null) {
            Tracker.w("[支付]支付超时，payTimeout service = null").track()
            return
        }
        (service as WebService).openWeb(mainActivity, payTimeoutUrl, params, null)
    }

    /**
     * 收到支付sdk返回状态, 主要是处理一些埋点和上报
     */
    fun handelPayResult(
        context: Context,
        orderId: String,
        price: String,
        paySuccessUrl: String,
        productName: String,
        payTimeoutUrl: String,
        resultCode: Int, data: Intent?
    ) {
        // Copied into fields so the navigation helpers and the delayed event can read them without
        // parameters.
        this.orderId = orderId
        this.price = price
        this.isActivityOrder = isActivityOrder
        this.paySuccessUrl = paySuccessUrl
        this.productName = productName
        this.payTimeoutUrl = payTimeoutUrl

        // When data is null, both extras are null, and "$pageSimpleName$msg" below yields the text
        // "nullnull".
        val msg = data?.getStringExtra("msg")
        val pageSimpleName = data?.getStringExtra("pageSimpleName")
        Tracker.d("[支付]PayV2Manager 收到 支付sdk 返回状态：")
            .withActionValue(resultCode.toString())
            .withString("orderId", orderId)
            .withString("price", price)
            .withString("paySuccessUrl", paySuccessUrl)
            .withString("productName", productName)
            .withString("payTimeoutUrl", payTimeoutUrl)
            .withInt("resultCode", resultCode)
            .withString("msg", msg)
            .track()
        // The codes match Activity.RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1);
        // the value 2 is handled as a timeout.
        when (resultCode) {
            -1//RESULT_OK
            -> {
                // 支付成功
                Tracker.d("[支付]支付成功").track()
                // Navigation happens at once, while the result event follows 2000 ms later.
                continueNavigateToPaySuccess(context)
                // 2秒后发送支付结果事件
                Handler(Looper.getMainLooper()).postDelayed({
                    postPayResultEvent(this@PayV2Manager)
                }, 2000)
            }

            0//RESULT_CANCELED
            ->
                // 支付取消
                Tracker.d("[支付]支付取消")
                    .withString("is_success", failFlag)
                    .withString("error_info", "$pageSimpleName$msg")
                    .track()

            // This case and any unlisted code call track with the same argument, while the cancel
            // and timeout cases use the no-argument form.
            1//RESULT_FIRST_USER
            -> Tracker.d("[支付]支付失败 RESULT_FIRST_USER")
                .withString("is_success", failFlag)
                .withString("error_info", "$pageSimpleName$msg")
                .track("7105177587181568")

            2//RESULT_TIMEOUT/支付超时;
            -> {
                Tracker.d("[支付]支付超时")
                    .withString("is_success", failFlag)
                    .withString("error_info", "$pageSimpleName$msg")
                    .track()
                // Logged first, then the order page is opened at the timeout URL.
                handlePayTimeout(context)
            }

            else -> Tracker.d("[支付]支付失败")
                .withString("is_success", failFlag)
                .withString("error_info", "$pageSimpleName$msg").track("7105177587181568")
        }
    }

    /**
     * @param payAccountType 支付方式
     * @param orderNumber 订单号
     * @param key 支付票据
     * @param sign 支付票据签名
     * @param userNumber 用户ID
     * @param successUrl 支付成功页 URL
     * @param requestCode 请求码
     */
    fun navigateToSdkPaymentActivity(context: Context, payAccountType: String?, orderNumber: String?, key: String?, sign: String?, userNumber: String?, successUrl: String?, requestCode: Int) {
        // The merchant id and WeChat app id come from IAppContext, client is the fixed constant,
        // and everything else comes straight from the arguments.
        val authParams = CashierGetAuthParams().apply {
            merchantId = IAppContext.get().getMerchantId()
            appid = IAppContext.get().getWxAppId()
            client = CASHIER_GET_AUTH_PARAMS_CLIENT
            this.payAccountType = payAccountType
            this.orderNumber = orderNumber
            this.key = key
            this.sign = sign
            this.userNumber = userNumber
            this.successUrl = successUrl
        }
        // Logs every argument except key.
        Tracker.d("[支付]唤起支付sdk 收银台 payV2Manager.navigateToSdkPaymentActivity")
            .withString("payAccountType", payAccountType)
            .withString("orderNumber", orderNumber)
            .withString("sign", sign)
            .withString("userNumber", userNumber)
            .withString("successUrl", successUrl)
            .withInt("requestCode",requestCode)
            .track()
        // The requestCode is passed through so the launching screen can match the result the
        // cashier returns.
        ThirdPay.newPayWithPaymentActivity(context, authParams, requestCode)
    }

    companion object {
        /**
         * Fixed client value sent in every cashier auth request.
         */
        const val CASHIER_GET_AUTH_PARAMS_CLIENT = "3"
    }
}
