/*
 * Describes a class change result: class name, order id and refund price in fen. Each key accepts
 * both a snake_case name and a camelCase alternate. getRefundPriceInYuan turns the fen price into
 * a localized yuan string through the private formatter.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.order.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public final class ChangeClass implements Serializable{

    private static final long serialVersionUID = -537699815741502811L;

    /**
     * 获取人民币分转元值。
     * <p><br/>
     * 这里返回的字符串含有对应的国际化字符串语言内容。
     *
     * @param moneyFen 价格值（人民币）, 单位：分
     * @return 输出项目值
     */
    private String getMoneyFenToYuan(@NonNull Integer moneyFen) {

        // Divides by 100 as a float and keeps two decimals in the default locale. For example,
        // 1999 becomes "19.99", and a locale that uses a comma separator gives "19,99".
        String result = String.format(
                Locale.getDefault(),
                "%.2f",
                moneyFen / 100.0F
        );
        // Without an application the string resource can't be loaded, so a plain ¥ prefix is used
        // instead, giving for example "¥19.99".
        if ( null == Env.getApplication() ) {
            return  "¥" + result;
        }

        // Otherwise the amount is inserted into the money_in_yuan_string resource, so the currency
        // wording follows the app's language.
        result = Env.getApplication().getString(
                R.string.money_in_yuan_string,
                result);
        return result;
    }

    @SerializedName(alternate = "clazzName", value = "clazz_name")
    private @Nullable String mClassName;

    @SerializedName(alternate = "orderId", value = "order_id")
    private @Nullable String mOrderId;

    @SerializedName(alternate = "refundPrice", value = "refund_price")
    private @Nullable Integer mRefundPrice;

    /**
     * 获取班级名称。
     *
     * @return 班级名称
     */
    public @Nullable String getClassName() {
        return mClassName;
    }

    /**
     * 获取订单编号。
     *
     * @return 订单编号
     */
    public @Nullable String getOrderId() {
        return mOrderId;
    }

    /**
     * 获取退款价格。
     *
     * @return 退款价格
     */
    public @Nullable Integer getRefundPrice() {
        return mRefundPrice;
    }

    /**
     * 获取退款价格，返回的字符串为人民币格式符串。
     *
     * @return 退款价格，格式字符串，元为单位
     */
    public @NonNull String getRefundPriceInYuan() {

        // A missing refund price is formatted as 0, giving "0.00" in the chosen wording, so this
        // never returns null.
        return getMoneyFenToYuan(null == mRefundPrice ? 0 : mRefundPrice);
    }
}
