/*
 * Base class for server responses. It holds the status, code, error text and message read from the
 * response, plus named constants for status values the app checks. isSeccuss accepts either status
 * or code being zero.
 */
package com.callaria.superclass.network.model;

import java.io.Serializable;

public class ContractBase implements Serializable {
    /**
     * 当前请求接口成功：status == 0 或者 code ==0 都成功
     */
    public static final int STATUS_SUCCESS = 0;

    /**
     * 当前用户session过期
     */
    public static final int STATUS_SESSION_TIMEOUT = 16;

    /**
     * 当前用户在其他设备登录
     */
    public static final int STATUS_SIGN_IN_OTHER_DEVICE = 29;

    /**
     * 课程冲突
     */
    public static final int STATUS_ORDER_COURSE_CONFLICT = 350002;

    /**
     * 时间冲突
     */
    public static final int STATUS_ORDER_TIME_CONFLICT = 350001;

    /**
     * 已售尽
     */
    public static final int STATUS_HAS_SELL_OUT = 402;

    /**
     * 需要考试
     */
    public static final int STATUS_ORDER_NEED_EXAM = 350004;

    /**
     * 已有同样的订单存在
     */
    public static final int STATUS_HAS_EXIST_SAME_ORDER = 420;

    /**
     * 订单已过期
     */
    public static final int STATUS_ORDER_HAS_EXPIRED = 421;

    /**
     * 课程已购买，不可重复购买
     */
    public static final int STATUS_HAS_BOUGHT = 440;

    /**
     * 不可创建订单
     */
    public static final int STATUS_CANNOT_CREATE_ORDER = 442;

    /**
     * 公开课
     */
    public static final int STATUS_ORDER_PUBLIC_CLASS = 447;

    /**
     * 用户优惠券 支付成功
     */
    public static final int STATUS_USER_COUPON_PAY_SUCCESS = 445;

    /**
     * 用户优惠券已过期
     */
    public static final int STATUS_COUPON_EXPIRED = 446;

    /**
     * 购物车 已经加入
     */
    public static final int STATUS_CART_HAS_JOINED = 350007;

    /**
     * 优惠发生 变更
     */
    public static final int STATUS_ORDER_PROMOTION_CHANGE = 486;

    //APP 版本号不兼容
    public static final int STATUS_APP_VERSION_INCOMPATIBLE = 710;

    //当前用户没有绑定手机号
    public static final int STATUS_UNBIND_PHONE = 600;

    /**
     * Three related status values with no description given here; they are only named constants
     * and no logic in this class uses them.
     */
    public static final int STATUS_NO_INTERCLASS_LEARNING = 60002;
    public static final int STATUS_NO_INTERCLASS_LEARNING_REFUND = 60003;
    public static final int STATUS_NO_INTERCLASS_LEARNING_REFUND_GROUPON = 60004;

    //订单已存在
    public static final int STATUS_ORDER_HAS_EXIST = 62013;
    //已有相同的订单
    public static final int STATUS_ORDER_HAS_SAME = 62014;

    public static final int TYPE_LIVE_VALDENIX = 0;
    public static final int TYPE_LIVE_GSX = 1;

    /**
     * Defaults to -1 so that a response without a code field does not pass the code == 0 check by
     * itself.
     */
    public int code = -1;
    /**
     * Unlike code, this keeps Java's default of 0, which equals STATUS_SUCCESS.
     */
    public int status;
    public String error_info;
    public String msg;

    public String getErrorInfo() {
        return error_info;
    }

    public int getStatus(){
    return status;
    }

    /**
     * 当前响应是否成功
     *
     * @return
     */
    public boolean isSeccuss() {
        // Either field being zero is enough: status=0, code=5 gives true; status=16, code=-1 gives
        // false. A response that never sets status counts as successful whatever its code.
        return status == STATUS_SUCCESS || code == 0;
    }

    @Override
    public String toString() {
        // Shows only status and error_info; code and msg are left out.
        return "ContractBase[status=" + status + ",error_info=" + error_info + "]";
    }
}
