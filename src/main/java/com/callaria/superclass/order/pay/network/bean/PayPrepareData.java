/*
 * Gson-filled reply that prepares a payment. It holds app and partner ids, a prepay id, a nonce, a
 * timestamp, a package value and signatures, plus an order string, the pay type and trade details.
 * All fields are private strings. There are no setters, so values can only come from parsing.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

/**
 * 当前类 for 支付准备数据
 */

public class PayPrepareData extends ContractBase {

    private String body;

    private String noncestr;

    /**
     * package is a Java keyword, so the field takes another name, and SerializedName maps the JSON
     * key onto it.
     */
    @SerializedName("package")
    private String package_sign;

    private String partnerid;

    private String prepayid;

    private String server_trade_no;

    private String timestamp;

    private String pay_time;

    private String trade_sign;

    private String sign_type;

    private String sign;

    private String order_str;

    private String pay_type;

    private String subject;

    private String notify_url;

    private String pay_timeout;

    private String appid;

    /**
     * Getter names do not always follow field names: getNonceStr reads noncestr, getPrepayID reads
     * prepayid and getServerTradeNO reads server_trade_no.
     */
    public String getAppId() {
        return appid;
    }

    public String getBody() {
        return body;
    }

    public String getNonceStr() {
        return noncestr;
    }

    public String getNotifyURL() {
        return notify_url;
    }

    public String getOrderStr() {
        return order_str;
    }

    public String getPackageSign() {
        return package_sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPayTime() {
        return pay_time;
    }

    public String getPayTimeout() {
        return pay_timeout;
    }

    public String getPayType() {
        return pay_type;
    }

    public String getPrepayID() {
        return prepayid;
    }

    public String getServerTradeNO() {
        return server_trade_no;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return sign_type;
    }

    public String getSubject() {
        return subject;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTradeSign() {
        return trade_sign;
    }

    @Override
    public String toString() {
        // Lists most fields for logging but leaves out appid, partnerid, timestamp and sign;
        // noncestr and package are printed as nonce_str and package_sign, not under their JSON
        // keys.
        return "PayPrepareData{" +
                "prepay_id='" + prepayid + '\'' +
                ", server_trade_no='" + server_trade_no + '\'' +
                ", order_str='" + order_str + '\'' +
                ", trade_sign='" + trade_sign + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", nonce_str='" + noncestr + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", package_sign='" + package_sign + '\'' +
                ", pay_timeout='" + pay_timeout + '\'' +
                ", pay_time='" + pay_time + '\'' +
                '}';
    }
}
