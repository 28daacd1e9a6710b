package com.ixtavan.pay.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An order the pay page hands to the native pay dialog: the order to pay and the name of the page's
 * JS callback (window.callbackMap.<payCallBack>) that gets the result.
 */
data class PayOrderInfo(
    @SerializedName("orderInfo")
    var orderInfo: OrderInfo = OrderInfo(),
    @SerializedName("payCallBack")
    var payCallBack: String = ""
) : Serializable {

    data class OrderInfo(
        @SerializedName("payOrderNumber")
        var payOrderNumber: String = "0"
    ) : Serializable
}
