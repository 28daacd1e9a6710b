/*
 * Maps the response of a payment-method selection request onto Gson data classes, with each JSON
 * key fixed by @SerializedName so the Kotlin names can differ, such as order_info becoming
 * orderInfo. PaySelectType nests three parts: account extras such as the coin balance and
 * pay-password flags, the order being paid, and the list of offered payment options. Gson fills
 * fields by reflection, so a missing key can leave a non-null-typed property null.
 */
package com.callaria.superclass.order.pay.network.bean

import com.google.gson.annotations.SerializedName

/**
 * @file：PaySelectType
 * @description：选择支付方式接口数据类
 */

data class PaySelectType(
        @SerializedName("additional")
        val additional: Additional,

        @SerializedName("order_info")
        val orderInfo: OrderInfo,

        @SerializedName("pay_list")
        val payList: List<Pay>
) {

    /**
     * additional的实体类
     */
    data class Additional(
            @SerializedName("coin_balance")
            val coinBalance: String,

            @SerializedName("has_pay_password")
            val hasPayPassword: Boolean,

            @SerializedName("need_pay_passwd")
            val needPayPasswd: Boolean,

            @SerializedName("pay_account_type")
            val payAccountType: String,
    )

    /**
     * order_info实体类
     */
    data class OrderInfo(
            @SerializedName("expire_time")
            val expireTime: Int,

            @SerializedName("is_xb_pay_course")
            val isXbPayCourse: String,

            @SerializedName("order_number")
            val orderNumber: String,

            @SerializedName("pay_money")
            val payMoney: Int,

            @SerializedName("purchase_id")
            val purchaseId: String,

            @SerializedName("status")
            val status: String,

            @SerializedName("status_name")
            val statusName: String,

            @SerializedName("title")
            val title: String
    )

    /**
     * pay_list实体类
     */
    data class Pay(
            @SerializedName("action")
            val action: String,

            @SerializedName("icon")
            val icon: String,

            @SerializedName("id")
            val id: String,

            @SerializedName("name")
            val name: String,
    ){
        /**
         * Holds the action values a Pay entry may carry. As const val they are inlined wherever
         * they are used.
         */
        companion object{
            /**
             * Action string of the WeChat Pay option.
             */
            const val WX_PAY_ACTION = "weixinpay"
            /**
             * Action string of the Alipay option.
             */
            const val ALI_PAY_ACTION = "alipay"
        }
    }
}
