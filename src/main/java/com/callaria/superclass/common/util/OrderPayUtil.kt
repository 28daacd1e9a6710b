/*
 * Extracts an order id from a payment-result error and runs the steps that follow a free-course
 * enrollment. tryFollowTeacherAfterOrderCreate gets the order id through getOrderIdFromPayResult
 * and logs it. It then reports the enrollment through HubbleUtil and GTLoganUtil. The
 * follow-teacher dialog is shown only for an Activity context that is not finishing.
 * BuyFreeProSuccessEvent is posted on the default EventBus last.
 */
package com.callaria.superclass.common.util

import android.app.Activity
import android.content.Context
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.manufacturer.getHuaWeiChannel
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager
import com.callaria.superclass.courser.common.util.HubbleUtil
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object OrderPayUtil {
    @JvmStatic
    fun getOrderIdFromPayResult(e: Throwable?): String {
        // The result stays empty for a null or non-ApiException error, for data with neither key,
        // and for data that fails to parse.
        var orderId = ""
        if (e is ApiException) {
            try {
                val data = e.data
                if (data != null) {
                    // The data is parsed from its toString() text, so it must render as a JSON
                    // object. A parse error only reaches the catch and is tracked, never rethrown.
                    val jsonObject = JSONObject(data.toString())
                    // When both keys are present, "order_id" takes precedence over "orderNumber".
                    orderId = if (jsonObject.has("order_id")) {
                        jsonObject.getString("order_id")
                    } else if (jsonObject.has("orderNumber")) {
                        jsonObject.getString("orderNumber")
                    } else {
                        ""
                    }
                }
            } catch (ex: Exception) {
                Tracker.d("OrderPayUtil - getOrderIdFromPayResult")
                    .withString("exception", ex.toString())
                    .track()
            }
        }

        return orderId
    }

    @JvmStatic
    fun tryFollowTeacherAfterOrderCreate(
        context: Context,
        source: String? = "",
        courseId: String? = "",
        enrollType: String? = "detail",
        statType: String? = null,
        resultData: Throwable?,
    ) {

        // Shadowing the parameter lets a caller pass an explicit null, which becomes "" before it
        // is reported.
        var source = source
        if (source == null) source = ""
        val channel = Env.getChannel() ?: ""
        // An order id is found only when the result arrived as an ApiException carrying data.
        val orderId = getOrderIdFromPayResult(resultData)
        Tracker.d("OrderPayUtil - tryFollowTeacherAfterOrderCreate")
            .withString("orderId", orderId)
            .track()

        HubbleUtil.publicClassEnrollSuccess(context, source, channel, getHuaWeiChannel(), statType)

        GTLoganUtil.w("公开课报名成功")

        //判断弹窗
        if (context is Activity && !context.isFinishing) {
            // Non-Activity contexts skip the dialog but still go through the reporting and the
            // event below.
            EnrollDialogManager.getInstance().showFollowTeacherDialog(
                context,
                courseId,
                orderId,
                enrollType
            )
        }
        // Posted whether or not the dialog was shown or an order id was found.
        EventBus.getDefault().post(BuyFreeProSuccessEvent(courseId))
    }
}
